/*
 * Supplies design-time information for VRConsultaTipoCentroCusto: a display name and 16- or
 * 32-pixel icons loaded as resources through loadImage.
 */
package selnevan.bean.consultaTipoCentroCusto;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class VRConsultaTipoCentroCustoBeanInfo extends SimpleBeanInfo {

    // Bean descriptor info.
    private static final Class beanClass = VRConsultaTipoCentroCusto.class;
    private static BeanDescriptor beanDescriptor = null;
    private static Image icon = null;

    /**
     * Method to get the Beans descriptor information.
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        // Builds a new descriptor on every call and stores it in the static field.
        beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR ConsultaTipoCentroCusto");
        return beanDescriptor;
    }
    
    @Override
    public Image getIcon(int iconKind) {

        // The color and mono kinds of each size share one image. Any other kind returns null.
        if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
            icon = loadImage("consultaTipoCentroCusto16.png");
        } else if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
            icon = loadImage("consultaTipoCentroCusto32.png");
        } else {
            icon = null;
        }

        return icon;
    }
}
