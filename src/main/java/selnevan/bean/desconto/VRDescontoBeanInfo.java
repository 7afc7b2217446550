/*
 * Describes the VRDesconto bean to visual builders. getBeanDescriptor builds a new descriptor with
 * its display name on each call and keeps it in the static field. getIcon loads desconto.png for
 * both the 16 and 32 pixel kinds and returns null for any other kind.
 */
package selnevan.bean.desconto;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo do componente VRDesconto.
 */
public class VRDescontoBeanInfo extends SimpleBeanInfo {

    private static final Class beanClass = VRDesconto.class;
    private static BeanDescriptor beanDescriptor = null;
    private static Image icon = null;

    @Override
    public BeanDescriptor getBeanDescriptor() {
        beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR Desconto");
        return beanDescriptor;
    }

    @Override
    public Image getIcon(int iconKind) {
        if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
            icon = loadImage("desconto.png");
        } else if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
            icon = loadImage("desconto.png");
        } else {
            icon = null;
        }
        return icon;
    }
}
