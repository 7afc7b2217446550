/*
 * Describes VRButton to bean-aware GUI builders: its display name, palette icons, the
 * pressedForegroundColor property, and JButton's own bean info.
 */
package selnevan.bean.button;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class VRButtonBeanInfo extends SimpleBeanInfo {
 
	private static final Class beanClass = VRButton.class;
	private static BeanDescriptor beanDescriptor = null;
	private static Image icon = null;
	
	
	public BeanDescriptor getBeanDescriptor(){
		beanDescriptor = new BeanDescriptor(beanClass);
		beanDescriptor.setDisplayName("VR Button");
		return beanDescriptor;
	}
	
	
	public Image getIcon(int iconKind) {
		switch (iconKind) {
	    // Color and mono requests of one size share a single image, loaded by loadImage relative
	    // to this class; any other kind returns null.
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
	
	
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// This is the only property listed. The getter and setter names must match VRButton's
			// methods, or introspection fails and the Error below is thrown.
			PropertyDescriptor pressedForegroundColor = new PropertyDescriptor("pressedForegroundColor", beanClass, "getPressedForegroundColor", "setPressedForegroundColor");
			PropertyDescriptor rv[] = {pressedForegroundColor};
			return rv;
		} 
		catch (IntrospectionException e) {
			throw new Error(e.toString());
		}
	}
	
	
	  public  BeanInfo[] getAdditionalBeanInfo() {
		    Class superclass = VRButton.class.getSuperclass();
		    try {
		      // Supplies the inherited JButton properties that the one-entry array above would
		      // otherwise hide. On failure the trace is printed and null is returned.
		      BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
		      return new BeanInfo[] { superBeanInfo };
		    } catch (IntrospectionException ex) {
		      ex.printStackTrace();
		      return null;
		    }
		  }
}
