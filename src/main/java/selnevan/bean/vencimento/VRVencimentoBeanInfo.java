/*
 * Supplies JavaBeans design-time metadata for VRVencimento: a descriptor that shows it as "VR
 * Vencimento", and icons loaded through SimpleBeanInfo.loadImage, which resolves the file name
 * relative to this class.
 */
package selnevan.bean.vencimento;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class VRVencimentoBeanInfo extends SimpleBeanInfo {
    private final static Class beanClass = VRVencimento.class;
    private static BeanDescriptor beanDescriptor = null;
    private static Image icon = null;

    /**
     * Retorna o descritor do Bean
     */
    public BeanDescriptor getBeanDescriptor(){
        // A new descriptor is built on each call, overwriting the static field.
        beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR Vencimento");
        return beanDescriptor;
    }

    /**
     * Obtem o ícone do Bean
     */
    public Image getIcon(int iconKind) {

        // Both sizes load the same vencimento.png, so 16x16 and 32x32 requests get one image; any
        // other kind gives null.
        switch (iconKind) {
            case ICON_COLOR_16x16:
            case ICON_MONO_16x16:
                icon = loadImage("vencimento.png");
                break;
            case ICON_COLOR_32x32:
            case ICON_MONO_32x32:
                icon =  loadImage("vencimento.png");
                break;
            default:
                icon = null;
        }
        return icon;
    }
}
