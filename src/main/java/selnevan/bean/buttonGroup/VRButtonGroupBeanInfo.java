/*
 * Supplies the display name and palette icons for VRButtonGroup to GUI builders; property
 * descriptors are left to default introspection.
 */
package selnevan.bean.buttonGroup;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class VRButtonGroupBeanInfo extends SimpleBeanInfo {
	 
	private static final Class beanClass = VRButtonGroup.class;
	private static BeanDescriptor beanDescriptor = null;
	private static Image icon = null;
	
	
	public BeanDescriptor getBeanDescriptor(){
		beanDescriptor = new BeanDescriptor(beanClass);
		beanDescriptor.setDisplayName("VR ButtonGroup");
		return beanDescriptor;
	}
	
	
	public Image getIcon(int iconKind) {
		switch (iconKind) {
	    // Both 16-pixel kinds share one image and both 32-pixel kinds share another; unknown kinds
	    // yield null.
	    case BeanInfo.ICON_COLOR_16x16: case BeanInfo.ICON_MONO_16x16:
	    	icon = loadImage("buttonGroup16.gif");
	    	break;
	   
	    case BeanInfo.ICON_COLOR_32x32: case BeanInfo.ICON_MONO_32x32:
	    	icon = loadImage("buttonGroup32.gif");
	    	break;
	    
	    default:
	    	icon = null;
		}
		return icon;
	}
	
}
