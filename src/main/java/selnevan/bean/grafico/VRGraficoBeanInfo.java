/*
 * Describes the VRGrafico bean to JavaBeans builder tools: a display name, eight properties, the
 * superclass's properties and an icon. The tipo and tipoGrafico properties get custom editors.
 * Each getter builds its objects anew on every call. The static beanDescriptor and icon fields are
 * overwritten each time rather than cached.
 */
package selnevan.bean.grafico;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class VRGraficoBeanInfo extends SimpleBeanInfo {

    private static final Class beanClass = VRGrafico.class;
    private static BeanDescriptor beanDescriptor = null;
    private static Image icon = null;

    public BeanDescriptor getBeanDescriptor() {
        // A new descriptor is created on every call, and the previous one in the static field is
        // replaced.
        beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR Grafico");

        return beanDescriptor;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Each constructor needs VRGrafico to have a getter (get or is) and a setter following
            // bean naming for that name. If one is missing, an IntrospectionException is raised
            // and rethrown below as an Error.
            PropertyDescriptor indicePD = new PropertyDescriptor("indice", beanClass);
            PropertyDescriptor tituloPD = new PropertyDescriptor("titulo", beanClass);
            PropertyDescriptor tipoPD = new PropertyDescriptor("tipo", beanClass);
            PropertyDescriptor tipoGraficoPD = new PropertyDescriptor("tipoGrafico", beanClass);
            PropertyDescriptor nomeChavePD = new PropertyDescriptor("nomeChave", beanClass);
            PropertyDescriptor nomeValorPD = new PropertyDescriptor("nomeValor", beanClass);
            PropertyDescriptor exibeTotalPD = new PropertyDescriptor("exibeTotal", beanClass);
            PropertyDescriptor exibeLegendaPD = new PropertyDescriptor("exibeLegenda", beanClass);


            // The tool lists properties in array order, so nomeValor comes before nomeChave here
            // even though they were created the other way round.
            PropertyDescriptor[] descriptors = new PropertyDescriptor[]{indicePD, tituloPD, tipoPD, tipoGraficoPD, nomeValorPD, nomeChavePD, exibeTotalPD, exibeLegendaPD};

            // The editors are set after the array is built, which is fine because the array holds
            // these same descriptor objects.
            tipoPD.setPropertyEditorClass(TipoPropertyEditor.class);
            tipoGraficoPD.setPropertyEditorClass(TipoGraficoPropertyEditor.class);


            return descriptors;
        } catch (IntrospectionException e) {
            throw new Error(e.toString());
        }
    }

    public BeanInfo[] getAdditionalBeanInfo() {
        // Adds the superclass's BeanInfo so that inherited properties still appear beside the
        // eight above. On failure it returns null, meaning no additional info.
        Class superclass = VRGrafico.class.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[]{superBeanInfo};
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public Image getIcon(int iconKind) {
        // All four standard icon kinds load the same 16x16 GIF, resolved by loadImage relative to
        // this class, which yields null if it is not found. Any other kind also yields null.
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                icon = loadImage("grafico16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                icon = loadImage("grafico16.gif");
                break;
            case BeanInfo.ICON_MONO_16x16:
                icon = loadImage("grafico16.gif");
                break;
            case BeanInfo.ICON_MONO_32x32:
                icon = loadImage("grafico16.gif");
                break;
            default:
                icon = null;
        }

        return icon;
    }
}
