package selnevan.bean.textArea;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo para o componente TextArea, onde permite a inclusão/alteração dos comportamentos do
 * componente no netbeans IDE.
 */
public class VRTextAreaBeanInfo extends SimpleBeanInfo {

    /**
     * Classe chamada pelo bean.
     */
    private static final Class beanClass = VRTextArea.class;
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
        beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR TextArea");
        return beanDescriptor;
    }

    /**
     * Buscar propriedades do componente.
     *
     * @return Propriedades.
     */
    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Each name must match an accessor pair on VRTextArea, or IntrospectionException is
            // raised as an Error.
            PropertyDescriptor mascaraPD = new PropertyDescriptor("mascara", beanClass);
            PropertyDescriptor columnsPD = new PropertyDescriptor("columns", beanClass);
            PropertyDescriptor caixaAltaPD = new PropertyDescriptor("caixaAlta", beanClass);
            PropertyDescriptor obrigatorio = new PropertyDescriptor("obrigatorio", beanClass);
            PropertyDescriptor ortografia = new PropertyDescriptor("ortografia", beanClass);
            PropertyDescriptor[] rv = {caixaAltaPD, mascaraPD, columnsPD, obrigatorio, ortografia};
            // The editor is set after the array is built; this still works because the array holds
            // the same descriptor object.
            mascaraPD.setPropertyEditorClass(MascaraPropertyEditor.class);
            return rv;
        } catch (IntrospectionException e) {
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
        Class superclass = VRTextArea.class.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[]{superBeanInfo};
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            // Returning null means the inherited JTextArea properties are left out of the IDE
            // sheet.
            return null;
        }
    }
    private static Image icon = null;

    /**
     * Buscar ícone, nos tamanhos 16 e 32.
     * 
     * @param iconKind Tipo de exibição do ícone.
     * @return Ícone.
     */
    @Override
    public Image getIcon(int iconKind) {
        // Mono and color requests share one image per size; any other kind returns null and the
        // IDE shows no icon.
        if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
            icon = loadImage("textArea16.png");
        } else if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
            icon = loadImage("textArea32.png");
        } else {
            icon = null;
        }
        return icon;
    }
}
