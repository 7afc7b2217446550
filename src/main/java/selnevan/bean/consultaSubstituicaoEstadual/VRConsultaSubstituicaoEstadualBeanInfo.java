/*
 * Design-time metadata for the substitution lookup panel: a display name and 16- or 32-pixel
 * icons.
 */
package selnevan.bean.consultaSubstituicaoEstadual;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class VRConsultaSubstituicaoEstadualBeanInfo extends SimpleBeanInfo {

    private static final Class beanClass = VRConsultaSubstituicaoEstadual.class;
    private static BeanDescriptor beanDescriptor = null;
    private static Image icon = null;

    @Override
    public BeanDescriptor getBeanDescriptor() {
        // A new descriptor is built on every call, replacing the shared static field.
        beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR ConsultaSubstituicaoEstadual");
        return beanDescriptor;
    }

    @Override
    public Image getIcon(int iconKind) {
        if (iconKind == ICON_COLOR_16x16 || iconKind == ICON_MONO_16x16) {
            // loadImage resolves the name relative to this BeanInfo class, and other icon kinds
            // return null.
            icon = loadImage("consultaSubstituicaoEstadual16.png");
        } else if (iconKind == ICON_COLOR_32x32 || iconKind == ICON_MONO_32x32) {
            icon = loadImage("consultaSubstituicaoEstadual32.png");
        } else {
            icon = null;
        }
        return icon;
    }
}
