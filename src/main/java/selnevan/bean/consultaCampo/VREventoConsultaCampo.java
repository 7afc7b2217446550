/*
 * Event carrying only its source, handed to consulta campo listeners.
 */
package selnevan.bean.consultaCampo;

import java.util.EventObject;

public class VREventoConsultaCampo extends EventObject
{

	public VREventoConsultaCampo( Object source) 
	{
		super( source );
	}
}
