/*
 * Event whose only content is its source, the lookup panel firing it.
 */
package selnevan.bean.consultaTipoPlanoConta;

import java.util.EventObject;

public class VREventoConsultaTipoPlanoConta extends EventObject {

    public VREventoConsultaTipoPlanoConta(Object source) {
        super(source);
    }
}
