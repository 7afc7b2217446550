/*
 * Supplies JavaBeans design-time metadata for VRTree: a descriptor that shows it as "VR Tree", and
 * icons loaded through SimpleBeanInfo.loadImage, which resolves each file name relative to this
 * class.
 */
package selnevan.bean.tree;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class VRTreeBeanInfo extends SimpleBeanInfo {
    private final static Class beanClass = VRTree.class;
    private static BeanDescriptor beanDescriptor = null;
    private static Image icon = null;

    /**
     * Retorna o descritor do Bean
     */
    public BeanDescriptor getBeanDescriptor(){
        // A new descriptor is built on each call, so the static field keeps only the latest one.
        beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR Tree");
        return beanDescriptor;
    }

    /**
     * Obtem o ícone do Bean
     */
    public Image getIcon(int iconKind) {

        // Colour and mono requests of one size share a file; any other kind gives null.
        switch (iconKind) {
            case ICON_COLOR_16x16:
            case ICON_MONO_16x16:
                icon = loadImage("tree16.png");
                break;
            case ICON_COLOR_32x32:
            case ICON_MONO_32x32:
                icon = loadImage("tree32.png");
                break;
            default:
                icon = null;
        }
        return icon;
    }
}
