/*
 * Gives design tools the JavaBeans metadata for VRCheckBox: the display name "VR CheckBox" and an
 * icon chosen by the requested size.
 */
package selnevan.bean.checkBox;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class VRCheckBoxBeanInfo extends SimpleBeanInfo
{
    private static final Class beanClass = VRCheckBox.class;  
    private static BeanDescriptor beanDescriptor = null;
    private static Image icon = null;

    public BeanDescriptor getBeanDescriptor()    
    {
        // A new descriptor is built on every call and stored in the static field.
        beanDescriptor = new BeanDescriptor(beanClass);        
        beanDescriptor.setDisplayName ("VR CheckBox");
        
        return beanDescriptor;
    }

    public Image getIcon(int iconKind)
    {
        // Colour and mono requests of the same size load the same image, resolved relative to this
        // class. Any other icon kind returns null.
        if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16)
            icon = loadImage("checkBox16.gif");
        else if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32)
            icon = loadImage("checkBox32.gif");
        else
            icon = null;
            
        return icon;       
    }

}
