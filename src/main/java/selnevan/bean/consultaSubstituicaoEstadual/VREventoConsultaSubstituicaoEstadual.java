/*
 * Event whose only content is the lookup panel that raised it.
 */
package selnevan.bean.consultaSubstituicaoEstadual;

import java.util.EventObject;

public class VREventoConsultaSubstituicaoEstadual extends EventObject {

    public VREventoConsultaSubstituicaoEstadual(Object source) {
        super(source);
    }
}
