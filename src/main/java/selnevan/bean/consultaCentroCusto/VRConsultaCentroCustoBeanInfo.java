/*
 * Gives bean builder tools a display name for VRConsultaCentroCusto and its 16- or 32-pixel icons.
 * Properties come from the default introspection.
 */
package selnevan.bean.consultaCentroCusto;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class VRConsultaCentroCustoBeanInfo extends SimpleBeanInfo {

	private final static Class beanClass = VRConsultaCentroCusto.class;
	private static BeanDescriptor beanDescriptor = null;
		
	public BeanDescriptor getBeanDescriptor() {
		beanDescriptor = new BeanDescriptor(beanClass);
		beanDescriptor.setDisplayName( "VR ConsultaCentroCusto" );
		return beanDescriptor;
	}		

	private static Image icon = null;

	public Image getIcon(int iconKind)
	{
		// Color and mono requests of the same size share one image; other kinds return null.
		switch( iconKind )
		{
			case BeanInfo.ICON_COLOR_16x16:
			case BeanInfo.ICON_MONO_16x16:  icon = loadImage( "consultaCentroCusto16.png" ); break;

			case BeanInfo.ICON_COLOR_32x32:
			case BeanInfo.ICON_MONO_32x32:  icon = loadImage( "consultaCentroCusto32.png" ); break;

			default: icon = null; break;
		}
		return icon;
	}
}
