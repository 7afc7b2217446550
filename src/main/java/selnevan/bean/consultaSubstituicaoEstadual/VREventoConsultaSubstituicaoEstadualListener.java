/*
 * Callbacks for opening the search screen and for after a successful lookup.
 */
package selnevan.bean.consultaSubstituicaoEstadual;

import java.util.EventListener;

public interface VREventoConsultaSubstituicaoEstadualListener extends EventListener {
    public void abreTelaConsulta(VREventoConsultaSubstituicaoEstadual evento);
    public void aposConsulta(VREventoConsultaSubstituicaoEstadual evento);
}
