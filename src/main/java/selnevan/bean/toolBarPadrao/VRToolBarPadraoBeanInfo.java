/*
 * Gives design-time metadata for VRToolBarPadrao: a descriptor named "VR ToolBarPadrao", plus
 * toolBarPadrao16.png or toolBarPadrao32.png chosen only by icon size, not by color or mono. Any
 * other kind returns null. Each call builds or loads its result again and keeps it in a static
 * field.
 */
package selnevan.bean.toolBarPadrao;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class VRToolBarPadraoBeanInfo extends SimpleBeanInfo {

    private static final Class beanClass = VRToolBarPadrao.class;
    private static BeanDescriptor beanDescriptor = null;
    private static Image icon = null;

    @Override
    public BeanDescriptor getBeanDescriptor() {
        beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR ToolBarPadrao");
        return beanDescriptor;
    }

    @Override
    public Image getIcon(int iconKind) {
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                icon = loadImage("toolBarPadrao16.png");
                break;

            case BeanInfo.ICON_COLOR_32x32:
                icon = loadImage("toolBarPadrao32.png");
                break;
            case BeanInfo.ICON_MONO_16x16:
                icon = loadImage("toolBarPadrao16.png");
                break;

            case BeanInfo.ICON_MONO_32x32:
                icon = loadImage("toolBarPadrao32.png");
                break;
            default:
                icon = null;
        }
        return icon;
    }
}
