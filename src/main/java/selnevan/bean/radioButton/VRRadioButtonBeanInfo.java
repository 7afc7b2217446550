/*
 * Gives bean builders a display name and 16- or 32-pixel icons for VRRadioButton, leaving its
 * properties to default introspection.
 */
package selnevan.bean.radioButton;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class VRRadioButtonBeanInfo extends SimpleBeanInfo {

    private static final Class beanClass = VRRadioButton.class;
    private static BeanDescriptor beanDescriptor = null;
    private static Image icon = null;

    public VRRadioButtonBeanInfo() {
    }

    @Override
    public BeanDescriptor getBeanDescriptor() {
        beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR RadioButton");
        return beanDescriptor;
    }

    @Override
    public Image getIcon(int iconKind) {
        // Both kinds of one size load the same image; an unknown kind yields null, stored in the
        // shared static field before being returned.
        if (iconKind == BeanInfo.ICON_COLOR_16x16
                || iconKind == BeanInfo.ICON_MONO_16x16) {
            icon = loadImage("radioButton16.png");
        } else if (iconKind == BeanInfo.ICON_COLOR_32x32
                || iconKind == BeanInfo.ICON_MONO_32x32) {
            icon = loadImage("radioButton32.png");
        } else {
            icon = null;
        }
        return icon;
    }
}
