package selnevan.bean.teclado;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo para o componente Teclado, onde permite a inclusão/alteração dos comportamentos do
 * componente no netbeans IDE.
 */
public class VRTecladoBeanInfo extends SimpleBeanInfo {

    /**
     * Classe chamada pelo bean.
     */
    private static final Class beanClass = VRTeclado.class;
    /**
     * Descritor do bean.
     */
    private static BeanDescriptor beanDescriptor = null;

    /**
     * Buscar descritor.
     *
     * @return Descritor.
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        // A new descriptor is built on every call and overwrites the shared static field, so no
        // caller sees a stale display name.
        beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR Teclado");
        return beanDescriptor;
    }
    private static Image icon = null;

    /**
     * Buscar propriedades do componente.
     *
     * @return Propriedades.
     */
    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // The decimal property is found by the default getter and setter naming, so those
            // accessors must exist on VRTeclado or this throws.
            PropertyDescriptor decimalPD = new PropertyDescriptor("decimal", beanClass);

            PropertyDescriptor habilitarCorrigePD = new PropertyDescriptor("habilitarCorrige", beanClass, "isHabilitarCorrige", "setHabilitarCorrige");

            PropertyDescriptor habilitarLimpaPD = new PropertyDescriptor("habilitarLimpa", beanClass, "isHabilitarLimpa", "setHabilitarLimpa");


            PropertyDescriptor[] rv = {decimalPD, habilitarCorrigePD, habilitarLimpaPD};
            return rv;

        } catch (IntrospectionException e) {
            // An introspection failure here comes from a property name with no matching accessors,
            // so it is raised as an Error instead of yielding a partial list.
            throw new Error(e.toString());
        }
    }

    /**
     * Retorna informações adicionais, vindas do BeanInfo da superclasse.
     *
     * @return Informações adicionais referênte a propriedades.
     */
    @Override
    public BeanInfo[] getAdditionalBeanInfo() {
        // The superclass's BeanInfo is merged in so the IDE still shows the inherited properties
        // next to the three listed here.
        Class superclass = VRTeclado.class.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[]{superBeanInfo};
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            // Returning null means no extra BeanInfo, so only the three properties above are
            // shown.
            return null;
        }
    }

    /**
     * Buscar ícone do componente: 16 ou 32 pixels, colorido ou monocromático.
     *
     * @return Ícone.
     */
    @Override
    public Image getIcon(int iconKind) {
        if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
            icon = loadImage("teclado16.png");
        } else if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
            icon = loadImage("teclado32.png");
        } else {
            icon = null;
        }
        return icon;
    }
}
