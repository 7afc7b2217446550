/*
 * Gives GUI builders the display name and palette icons for VRButtonFlat. Properties come from
 * default introspection, because SimpleBeanInfo returns no descriptors.
 */
package selnevan.bean.buttonFlat;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class VRButtonFlatBeanInfo extends SimpleBeanInfo {
	 
	private static final Class beanClass = VRButtonFlat.class;
	private static BeanDescriptor beanDescriptor = null;
	private static Image icon = null;
	
	
	public BeanDescriptor getBeanDescriptor(){
		beanDescriptor = new BeanDescriptor(beanClass);
		beanDescriptor.setDisplayName("VR Button Flat");
		return beanDescriptor;
	}
	
	
	public Image getIcon(int iconKind) {
		switch (iconKind) {
	    // Color and mono kinds of one size load the same image relative to this class; other kinds
	    // return null.
	    case BeanInfo.ICON_COLOR_16x16: case BeanInfo.ICON_MONO_16x16:
	    	icon = loadImage("button16.gif");
	    	break;
	   
	    case BeanInfo.ICON_COLOR_32x32: case BeanInfo.ICON_MONO_32x32:
	    	icon = loadImage("button32.gif");
	    	break;
	    
	    default:
	    	icon = null;
		}
		return icon;
	}
	
}
