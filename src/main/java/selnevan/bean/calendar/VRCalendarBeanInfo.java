/*
 * Describes VRCalendar to visual bean builders, giving it the display name "VR Calendar" and a 16
 * or 32 pixel icon.
 */
package selnevan.bean.calendar;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class VRCalendarBeanInfo extends SimpleBeanInfo {
	private static final Class beanClass = VRCalendar.class;
	private static BeanDescriptor beanDescriptor = null;
	private static Image icon = null;

	public BeanDescriptor getBeanDescriptor() {
		// Each call builds a fresh descriptor and stores it in the static field.
		beanDescriptor = new BeanDescriptor(beanClass);
		beanDescriptor.setDisplayName("VR Calendar");

		return beanDescriptor;
	}

	public Image getIcon(int iconKind) {
		// Colour and mono requests of the same size share one image, and loadImage resolves the
		// file relative to this class; any other kind returns null.
		if	(iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
			icon = loadImage("calendar16.png");
		} else if	(iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
			icon = loadImage("calendar32.png");
		} else {
			icon = null;
		}

		return icon;
	}
}
