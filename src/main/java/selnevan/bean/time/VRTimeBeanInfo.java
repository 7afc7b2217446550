/*
 * Gives design-time metadata for VRTime: a descriptor named "VR Time" and the same clock.png image
 * for all four standard icon kinds, with null for any other kind. Each call builds a new
 * descriptor or loads the image again, then stores it in a static field and returns it, so the
 * static only holds the result of the latest call.
 */
package selnevan.bean.time;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class VRTimeBeanInfo extends SimpleBeanInfo {

    private static final Class beanClass = VRTime.class;
    private static BeanDescriptor beanDescriptor = null;
    private static Image icon = null;

    @Override
    public BeanDescriptor getBeanDescriptor() {
        beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR Time");
        return beanDescriptor;
    }

    @Override
    public Image getIcon(int iconKind) {
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                icon = loadImage("clock.png");
                break;

            case BeanInfo.ICON_COLOR_32x32:
                icon = loadImage("clock.png");
                break;
            case BeanInfo.ICON_MONO_16x16:
                icon = loadImage("clock.png");
                break;

            case BeanInfo.ICON_MONO_32x32:
                icon = loadImage("clock.png");
                break;
            // Any iconKind other than the four BeanInfo constants gives null.
            default:
                icon = null;
        }
        return icon;
    }
}
