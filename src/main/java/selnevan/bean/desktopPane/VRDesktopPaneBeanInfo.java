/*
 * Supplies builder metadata for VRDesktopPane. Each getBeanDescriptor call creates a descriptor
 * named VR DesktopPane and stores it in the static field. getIcon picks desktopPane16.png for the
 * color and mono 16 pixel kinds, desktopPane32.png for the 32 pixel kinds, and null otherwise.
 * loadImage looks the file up relative to this class.
 */
package selnevan.bean.desktopPane;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

/**
 * Desktop pane com suporte a imagem de papel de parede.
 *
 * @category Container
 */
public class VRDesktopPaneBeanInfo extends SimpleBeanInfo {

    private static final Class beanClass = VRDesktopPane.class;
    private static BeanDescriptor beanDescriptor = null;
    private static Image icon = null;

    @Override
    public BeanDescriptor getBeanDescriptor() {
        beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR DesktopPane");
        return beanDescriptor;
    }

    @Override
    public Image getIcon(int iconKind) {
        if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
            icon = loadImage("desktopPane16.png");
        } else if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
            icon = loadImage("desktopPane32.png");
        } else {
            icon = null;
        }
        return icon;
    }
}
