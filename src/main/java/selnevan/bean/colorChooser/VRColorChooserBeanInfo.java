/*
 * Gives design tools the JavaBeans metadata for VRColorChooser: the display name "VR Color
 * Chooser" and its icon.
 */
package selnevan.bean.colorChooser;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class VRColorChooserBeanInfo extends SimpleBeanInfo
{
    private static final Class beanClass = VRColorChooser.class;  
    private static BeanDescriptor beanDescriptor = null;
    private static Image icon = null;

    public BeanDescriptor getBeanDescriptor()    
    {
        beanDescriptor = new BeanDescriptor(beanClass);        
        beanDescriptor.setDisplayName ("VR Color Chooser");
        
        return beanDescriptor;
    }

    public Image getIcon(int iconKind)
    {
        // The 16x16 and 32x32 requests both load color.png relative to this class, so both sizes
        // use one image. Other kinds return null.
        if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16)
            icon = loadImage("color.png");
        else if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32)
            icon = loadImage("color.png");
        else
            icon = null;
            
        return icon;       
    }

}
