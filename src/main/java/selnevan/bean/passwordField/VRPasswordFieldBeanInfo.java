/*
 * Describes VRPasswordField to JavaBeans introspection: a display name, four custom properties
 * with mascara tied to MascaraPropertyEditor, the superclass's bean info merged in as additional
 * info, and icons chosen by size. Each getter builds its result again on every call and stores it
 * in a static field before returning it.
 */
package selnevan.bean.passwordField;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class VRPasswordFieldBeanInfo extends SimpleBeanInfo {

    /**
     * Target class for every descriptor here; each PropertyDescriptor finds its getter or
     * is-method and setter on it by property name.
     */
    private static final Class beanClass = VRPasswordField.class;
    private static BeanDescriptor beanDescriptor = null;
    private static Image icon = null;

    @Override
    public BeanDescriptor getBeanDescriptor() {
        beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR PasswordField");
        return beanDescriptor;
    }

    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            //Propriedades
            PropertyDescriptor mascaraPD = new PropertyDescriptor("mascara",
                    beanClass);
            PropertyDescriptor columnsPD = new PropertyDescriptor("columns",
                    beanClass);
            PropertyDescriptor caixaAltaPD = new PropertyDescriptor("caixaAlta",
                    beanClass);
            PropertyDescriptor obrigatorioPD = new PropertyDescriptor("obrigatorio",
                    beanClass);
            //Ordem das propriedades
            PropertyDescriptor rv[] = {caixaAltaPD, mascaraPD, columnsPD, obrigatorioPD};
            //Define o editor da propriedade mascara
            mascaraPD.setPropertyEditorClass(MascaraPropertyEditor.class);
            //retorna PropertyDescriptors
            return rv;
        } catch (IntrospectionException e) {
            // A missing accessor for any of the four names ends here, rethrown as an unchecked
            // Error with only the message text.
            throw new Error(e.toString());
        }
    }

    @Override
    public BeanInfo[] getAdditionalBeanInfo() {
        //Classe pai do VRPasswordField
        Class superclass = VRPasswordField.class.getSuperclass();
        // Merges in the inherited JPasswordField properties alongside the four explicit ones; on
        // failure the trace is printed and null is returned, so none are added.
        try {
            //Pega todos os getters e setter: do PasswordField
            BeanInfo superBeanInfo =
                    Introspector.getBeanInfo(superclass);
            //Array com os Get e Set
            return new BeanInfo[]{superBeanInfo};
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            return null;

        }
    }

    @Override
    public Image getIcon(int iconKind) {
        // Color and mono requests of one size share an image; loadImage resolves the file name
        // relative to this class.
        if (iconKind == BeanInfo.ICON_COLOR_16x16
                || iconKind == BeanInfo.ICON_MONO_16x16) {
            icon = loadImage("passwordField16.png");
        } else if (iconKind == BeanInfo.ICON_COLOR_32x32
                || iconKind == BeanInfo.ICON_MONO_32x32) {
            icon = loadImage("passwordField32.png");
        } else {
            icon = null;
        }
        return icon;
    }
}
