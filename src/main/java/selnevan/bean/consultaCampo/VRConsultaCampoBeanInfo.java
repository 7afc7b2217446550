/*
 * Describes VRConsultaCampo to a bean builder tool: a display name, five exposed properties with a
 * tag-list editor on tipo, the superclass's bean info as additional info, and 16- or 32-pixel
 * icons.
 */
package selnevan.bean.consultaCampo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class VRConsultaCampoBeanInfo extends SimpleBeanInfo
{	
	private final static Class beanClass = VRConsultaCampo.class;
	private static BeanDescriptor beanDescriptor = null;

	
	public BeanDescriptor getBeanDescriptor()
	{
		beanDescriptor = new BeanDescriptor(beanClass);
		beanDescriptor.setDisplayName( "VR ConsultaCampo" );
		return beanDescriptor;
	}

	private static Image icon = null;

    public PropertyDescriptor[] getPropertyDescriptors() { 
        try {
            PropertyDescriptor columnsPD    = new PropertyDescriptor( "columns", beanClass);
            PropertyDescriptor tipoPD       = new PropertyDescriptor( "tipo", beanClass);
            PropertyDescriptor obrigatorio  = new PropertyDescriptor( "obrigatorio", beanClass);
            PropertyDescriptor exibeDescricao = new PropertyDescriptor( "exibeDescricao", beanClass);
            PropertyDescriptor exibePesquisa = new PropertyDescriptor( "exibePesquisa", beanClass);

            PropertyDescriptor[] rv={tipoPD, columnsPD, obrigatorio, exibeDescricao, exibePesquisa};

            // With TipoPropertyEditor attached, the tool offers tipo as a choice among the
            // editor's tags rather than free text.
            tipoPD.setPropertyEditorClass(TipoPropertyEditor.class);
            return rv;
        } catch ( IntrospectionException e ) {
            // Any listed name without a matching getter or setter on VRConsultaCampo fails here,
            // turned into an Error instead of a checked exception.
            throw new Error( e.toString() );
        }
    } 

    public BeanInfo[] getAdditionalBeanInfo()
	{
		// The superclass's bean info is returned for the introspector to merge; if introspecting
		// it fails, the stack trace is printed and null is returned, so no additional info is
		// supplied.
		Class superclass = VRConsultaCampo.class.getSuperclass();
		try
		{
			BeanInfo superBeanInfo;
			superBeanInfo = Introspector.getBeanInfo(superclass);
			BeanInfo [] result = new BeanInfo[]{ superBeanInfo };
			return result;
		} 
		catch (IntrospectionException ex) 
		{
			ex.printStackTrace();
			return null;
		}
	}

	public Image getIcon(int iconKind)
	{
		// Color and mono requests of the same size load the same image; any other kind yields
		// null.
		switch( iconKind )
		{
			case BeanInfo.ICON_COLOR_16x16:
			case BeanInfo.ICON_MONO_16x16:  icon = loadImage( "consultaCampo16.png" ); break;

			case BeanInfo.ICON_COLOR_32x32:
			case BeanInfo.ICON_MONO_32x32:  icon = loadImage( "consultaCampo32.png" ); break;

			default: icon = null; break;
		}
		return icon;
	}
}
