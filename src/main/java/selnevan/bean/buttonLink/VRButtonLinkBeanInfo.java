/*
 * Gives GUI builders the display name and palette icons for VRButtonLink, reusing the plain
 * button's file names. Properties come from default introspection.
 */
package selnevan.bean.buttonLink;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class VRButtonLinkBeanInfo extends SimpleBeanInfo {
	 
	private static final Class beanClass = VRButtonLink.class;
	private static BeanDescriptor beanDescriptor = null;
	private static Image icon = null;
	
	
	public BeanDescriptor getBeanDescriptor(){
		beanDescriptor = new BeanDescriptor(beanClass);
		beanDescriptor.setDisplayName("VR Button Link");
		return beanDescriptor;
	}
	
	
	public Image getIcon(int iconKind) {
		switch (iconKind) {
	    // The 16-pixel and 32-pixel kinds each map to one image loaded relative to this class;
	    // other kinds return null.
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
