/*
 * Bean metadata for VRTextField that gives a builder its display name, nine explicitly exposed
 * properties with a mask drop-down, the superclass's properties merged in, and 16 and 32 pixel
 * icons.
 */
package selnevan.bean.textField;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class VRTextFieldBeanInfo extends SimpleBeanInfo {
    private static final Class beanClass = VRTextField.class;

    private static BeanDescriptor beanDescriptor = null;

    private static Image         icon           = null;

    /**
     * A fresh descriptor is built on each call; the static field just keeps the most recent one.
     */
    public BeanDescriptor getBeanDescriptor() {
        beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR TextField");
        return beanDescriptor;
    }

    /**
     * Only these nine properties are listed explicitly, in this array order. Each needs a getter
     * and setter on VRTextField, or the IntrospectionException is turned into an Error.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor mascaraPD = new PropertyDescriptor("mascara", beanClass);
            PropertyDescriptor columnsPD = new PropertyDescriptor("columns", beanClass);
            PropertyDescriptor caixaAltaPD = new PropertyDescriptor("caixaAlta", beanClass);
            PropertyDescriptor selecionaTextoPD = new PropertyDescriptor("selecionaTexto", beanClass);
            PropertyDescriptor negativoPD = new PropertyDescriptor("negativo", beanClass);
            PropertyDescriptor teclaEnterPD = new PropertyDescriptor("teclaEnter", beanClass);
            PropertyDescriptor obrigatorio = new PropertyDescriptor("obrigatorio", beanClass);
            PropertyDescriptor placeHolderPD = new PropertyDescriptor("placeHolder", beanClass);
            PropertyDescriptor ortografia = new PropertyDescriptor("ortografia", beanClass);
            PropertyDescriptor[] rv =
            { caixaAltaPD, mascaraPD, columnsPD, selecionaTextoPD, negativoPD, teclaEnterPD, obrigatorio, placeHolderPD,
                    ortografia };
            // The editor class is set after the array is built; the array holds the same
            // descriptor object, so the setting still applies.
            mascaraPD.setPropertyEditorClass(MascaraPropertyEditor.class);
            return rv;
        } catch (IntrospectionException e) {
            throw new Error(e.toString());
        }
    }

    /**
     * Merges the introspected info of VRTextField's superclass so its inherited properties stay
     * visible; returns null after printing the trace if introspection fails.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        Class superclass = VRTextField.class.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[]
            { superBeanInfo };
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Colour and mono variants of each size share one PNG resource next to this class; any other
     * icon kind yields null.
     */
    public Image getIcon(int iconKind) {
        if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
            icon = loadImage("textField16.png");
        } else if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
            icon = loadImage("textField32.png");
        } else
            icon = null;

        return icon;
    }
}
