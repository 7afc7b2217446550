/*
 * Callback pair for a lookup field: one when a search screen should open, one after a lookup.
 */
package selnevan.bean.consultaCampo;

import java.util.EventListener;

public interface VREventoConsultaCampoListener extends EventListener
{
	public void abreTelaConsulta(VREventoConsultaCampo evt);
	public void aposConsulta(VREventoConsultaCampo evt);
}
