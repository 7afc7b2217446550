/*
 * Describes VRComboBox to bean-builder tools by returning a descriptor with its display name and
 * icons picked by size; both methods overwrite static fields on every call.
 */
package selnevan.bean.comboBox;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

/**
 * Esta classe permite que característica customizadas de uma classe sejam aplicadas 
 * visualmente em um BeanBox.
 *
 * @see VRComboBox
 * @see BeanInfo
 */
public class VRComboBoxBeanInfo extends SimpleBeanInfo {
	private static final Class beanClass = VRComboBox.class;
	private static BeanDescriptor beanDescriptor = null;
	private static Image icon = null;
	
	public VRComboBoxBeanInfo() {
	}

   	public BeanDescriptor getBeanDescriptor() {
		// A new descriptor is built on each call and replaces the one in the static field.
		beanDescriptor = new BeanDescriptor(beanClass);
		beanDescriptor.setDisplayName("VR ComboBox");
		return beanDescriptor;
   	} 
   	
	public Image getIcon(int iconKind) {
		// Colour and mono kinds of a size share one image; any other kind yields null.
		if(iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16)
			icon = loadImage("comboBox16.gif");
		else if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32)
			icon = loadImage("comboBox32.gif");
		else
			icon = null;
		return icon;
	}
}
