/*
 * Callbacks from VRConsultaTipoPlanoConta: abreTelaConsulta on the button or F9, and aposConsulta
 * after a successful focus-lost lookup.
 */
package selnevan.bean.consultaTipoPlanoConta;

import java.util.EventListener;

public interface VREventoConsultaTipoPlanoContaListener extends EventListener {

    public void abreTelaConsulta(VREventoConsultaTipoPlanoConta evt);

    public void aposConsulta(VREventoConsultaTipoPlanoConta evt);
}
