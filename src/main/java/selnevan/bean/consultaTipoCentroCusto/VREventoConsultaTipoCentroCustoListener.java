/*
 * abreTelaConsulta fires after F9 or the button has cleared the code. aposConsulta fires after a
 * lookup fills the description, but only when consultar(true) is used.
 */
package selnevan.bean.consultaTipoCentroCusto;

import java.util.EventListener;

public interface VREventoConsultaTipoCentroCustoListener extends EventListener {

    public void abreTelaConsulta(VREventoConsultaTipoCentroCusto evt);
    
    public void aposConsulta(VREventoConsultaTipoCentroCusto evt);
    
}
