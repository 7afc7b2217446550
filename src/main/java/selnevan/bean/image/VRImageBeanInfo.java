/*
 * Describes VRImage to bean builder tools: a display name, 16 or 32 pixel icons, three properties
 * and the superclass's properties. The redimensionamento property gets a drop-down editor.
 */
package selnevan.bean.image;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class VRImageBeanInfo extends SimpleBeanInfo {

    private static Image icon = null;
    private static final Class beanClass = VRImage.class;
    private static BeanDescriptor beanDescriptor = null;

    public BeanDescriptor getBeanDescriptor() {

        // Rebuilt on every call, replacing the static field's previous value.
        beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("VR Image");

        return beanDescriptor;
    }

    public Image getIcon(int iconKind) {
        // 16x16 kinds load the 16 pixel PNG and 32x32 kinds the 32 pixel one, resolved relative to
        // this class. A missing resource or an unknown kind gives null.
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                icon = loadImage("image16.png");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                icon = loadImage("image32.png");
                break;
            case BeanInfo.ICON_MONO_16x16:
                icon = loadImage("image16.png");
                break;
            case BeanInfo.ICON_MONO_32x32:
                icon = loadImage("image32.png");
                break;
            default:
                icon = null;
        }

        return icon;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor redimensionamento = new PropertyDescriptor("redimensionamento", beanClass);
            PropertyDescriptor centralizado = new PropertyDescriptor("centralizado", beanClass);
            // The "image" property is bound explicitly to getIcon/setIcon, so tools edit it as an
            // Icon rather than through the setImage overloads.
            PropertyDescriptor icon = new PropertyDescriptor("image", beanClass, "getIcon", "setIcon");
            PropertyDescriptor[] descriptors = new PropertyDescriptor[]{centralizado, icon, redimensionamento};

            // The editor supplies the fixed tag list, so the tool offers only those three values.
            redimensionamento.setPropertyEditorClass(RedimensionamentoPropertyEditor.class);
            return descriptors;
        } catch (IntrospectionException e) {
            throw new Error(e.toString());
        }
    }

    public BeanInfo[] getAdditionalBeanInfo() {
        // The superclass's BeanInfo exposes JPanel's inherited properties too. Returning null on
        // failure means no additional info is given.
        Class superclass = VRImage.class.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[]{superBeanInfo};
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
