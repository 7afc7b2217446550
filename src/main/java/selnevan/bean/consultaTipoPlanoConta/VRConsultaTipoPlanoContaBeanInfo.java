/*
 * Supplies a GUI builder with a display name and icons for VRConsultaTipoPlanoConta.
 */
package selnevan.bean.consultaTipoPlanoConta;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class VRConsultaTipoPlanoContaBeanInfo extends SimpleBeanInfo {

    private static final Class beanClass = VRConsultaTipoPlanoConta.class;
    private static BeanDescriptor beanDescriptor = null;
    private static Image icon = null;

    @Override
    public BeanDescriptor getBeanDescriptor() {
        // Each call builds a new descriptor and stores it in the static field, replacing the
        // previous one.
        beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR TipoPlanoConta");
        return beanDescriptor;
    }

    @Override
    public Image getIcon(int iconKind) {

        // Colour and mono requests of the same size share one image, loaded by loadImage relative
        // to this class; any other icon kind returns null.
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
            case BeanInfo.ICON_MONO_16x16:
                icon = loadImage("consultaTipoPlanoConta16.png");
                break;
            case BeanInfo.ICON_COLOR_32x32:
            case BeanInfo.ICON_MONO_32x32:
                icon = loadImage("consultaTipoPlanoConta32.png");
                break;
            default:
                icon = null;
                break;
        }
        return icon;
    }
}
