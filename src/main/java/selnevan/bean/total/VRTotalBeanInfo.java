/*
 * Gives design-time metadata for VRTotal: a descriptor named "VR Total", plus total16.png or
 * total32.png chosen by icon size alone, with null for any other kind. Each call builds or loads
 * its result again into a static field and returns it.
 */
package selnevan.bean.total;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class VRTotalBeanInfo extends SimpleBeanInfo {

    private static final Class beanClass = VRTotal.class;
    private static BeanDescriptor beanDescriptor = null;
    private static Image icon = null;

    @Override
    public BeanDescriptor getBeanDescriptor() {
        beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR Total");
        return beanDescriptor;
    }

    @Override
    public Image getIcon(int iconKind) {
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                icon = loadImage("total16.png");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                icon = loadImage("total32.png");
                break;
            case BeanInfo.ICON_MONO_16x16:
                icon = loadImage("total16.png");
                break;
            case BeanInfo.ICON_MONO_32x32:
                icon = loadImage("total32.png");
                break;
            default:
                icon = null;
        }
        return icon;
    }
}
