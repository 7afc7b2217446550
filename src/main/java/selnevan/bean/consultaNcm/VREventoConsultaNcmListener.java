/*
 * Callbacks fired by VRConsultaNcm: one when a search is requested, one after a lookup finds a
 * row.
 */
package selnevan.bean.consultaNcm;

import java.util.EventListener;

public interface VREventoConsultaNcmListener extends EventListener {
    void abreTelaConsulta(VREventoConsultaNcm e);
    void aposConsulta(VREventoConsultaNcm e);
}
