/*
 * Callbacks the lookup panel invokes: to open a search screen, and after a successful lookup.
 */
package selnevan.bean.consultaCest;

import java.util.EventListener;

public interface VREventoConsultaCestListener extends EventListener {

    public void abreTelaConsulta(VREventoConsultaCest evt);

    public void aposConsulta(VREventoConsultaCest evt);
}
