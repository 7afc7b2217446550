/*
 * Describes VRConsultaContaContabil to bean tools, giving a display name and a 16- or 32-pixel
 * icon loaded relative to this class.
 */
package selnevan.bean.consultaContaContabil;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class VRConsultaContaContabilBeanInfo extends SimpleBeanInfo {

    private static final Class beanClass = VRConsultaContaContabil.class;
    private static BeanDescriptor beanDescriptor = null;
    private static Image icon = null;

    @Override
    public BeanDescriptor getBeanDescriptor() {
	beanDescriptor = new BeanDescriptor(beanClass);
	beanDescriptor.setDisplayName("VR ConsultaContaContabil");
	return beanDescriptor;
    }

    @Override
    public Image getIcon(int iconKind) {
	// Colour and mono requests share the same image; any other icon kind gets null.
	if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
	    icon = loadImage("consultaContaContabil16.png");
	} else if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
	    icon = loadImage("consultaContaContabil32.png");
	} else {
	    icon = null;
	}

	return icon;
    }
}
