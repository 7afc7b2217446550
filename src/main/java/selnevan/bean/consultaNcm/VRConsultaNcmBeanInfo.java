/*
 * Describes VRConsultaNcm to bean-aware GUI builders, giving it a display name and 16- or 32-pixel
 * icons loaded from images beside this class.
 */
package selnevan.bean.consultaNcm;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class VRConsultaNcmBeanInfo extends SimpleBeanInfo {

    private static final Class beanClass = VRConsultaNcm.class;

    @Override
    public BeanDescriptor getBeanDescriptor() {
        // A new descriptor is built on every call and stored in the static field.
        beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR ConsultaNcm");
        return beanDescriptor;
    }

    private static BeanDescriptor beanDescriptor = null;
    private static Image icon = null;

    @Override
    public Image getIcon(int iconKind) {
        // Colour and mono requests share one image per size; any other kind returns null.
        if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
            icon = loadImage("consultaNcm16.png");
            return icon;
        }
        if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
            icon = loadImage("consultaNcm32.png");
            return icon;
        }
        icon = null;
        return icon;
    }
}
