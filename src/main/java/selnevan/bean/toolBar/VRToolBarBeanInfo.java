/*
 * Gives design-time metadata for VRToolBar: a descriptor named "VR ToolBar", plus toolBar16.png
 * for both 16x16 icon kinds and toolBar32.png for both 32x32 kinds. Color and mono requests share
 * the same images, and any other kind returns null. Each call overwrites the static descriptor or
 * icon field.
 */
package selnevan.bean.toolBar;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class VRToolBarBeanInfo extends SimpleBeanInfo {

    private static final Class beanClass = VRToolBar.class;
    private static BeanDescriptor beanDescriptor = null;
    private static Image icon = null;

    @Override
    public BeanDescriptor getBeanDescriptor() {
        beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR ToolBar");
        return beanDescriptor;
    }

    @Override
    public Image getIcon(int iconKind) {
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                icon = loadImage("toolBar16.png");
                break;

            // Both 32x32 kinds load toolBar32.png.
            case BeanInfo.ICON_COLOR_32x32:
                icon = loadImage("toolBar32.png");
                break;
            case BeanInfo.ICON_MONO_16x16:
                icon = loadImage("toolBar16.png");
                break;

            case BeanInfo.ICON_MONO_32x32:
                icon = loadImage("toolBar32.png");
                break;
            default:
                icon = null;
        }
        return icon;
    }
}
