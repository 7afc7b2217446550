/*
 * Callbacks from the lookup panel: abreTelaConsulta on F9 or the button, and aposConsulta after a
 * requested successful lookup.
 */
package selnevan.bean.consultaAreaArmazenagem;

import java.util.EventListener;

public interface VREventoConsultaAreaArmazenagemListener extends EventListener {

    public void abreTelaConsulta(VREventoConsultaAreaArmazenagem evt);

    public void aposConsulta(VREventoConsultaAreaArmazenagem evt);
}
