/*
 * Gives bean-introspection tools a descriptor for VRConsultaAreaArmazenagem with the display name
 * "VR ConsultaAreaArmazenagem", plus 16- and 32-pixel icons loaded relative to this class. The
 * static fields are overwritten on each call rather than cached.
 */
package selnevan.bean.consultaAreaArmazenagem;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class VRConsultaAreaArmazenagemBeanInfo extends SimpleBeanInfo {

    private static final Class beanClass = VRConsultaAreaArmazenagem.class;
    private static BeanDescriptor beanDescriptor = null;
    private static Image icon = null;

    public VRConsultaAreaArmazenagemBeanInfo() {
        super();
    }

    public BeanDescriptor getBeanDescriptor() {
        beanDescriptor = new BeanDescriptor(beanClass);

        beanDescriptor.setDisplayName("VR ConsultaAreaArmazenagem");

        return beanDescriptor;
    }

    public Image getIcon(int iconKind) {

        // Color and mono kinds share the same image for each size, and any other kind returns
        // null.
        if (iconKind == ICON_COLOR_16x16 || iconKind == ICON_MONO_16x16) {

            icon = loadImage("consultaMercadologico16.png");
        } else if (iconKind == ICON_COLOR_32x32 || iconKind == ICON_MONO_32x32) {

            icon = loadImage("consultaMercadologico32.png");
        } else {

            icon = null;
        }
        return icon;
    }
}
