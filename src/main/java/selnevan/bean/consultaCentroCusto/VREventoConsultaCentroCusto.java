/*
 * Event carrying only its source, sent to cost-centre listeners.
 */
package selnevan.bean.consultaCentroCusto;

import java.util.EventObject;

public class VREventoConsultaCentroCusto extends EventObject{
    public VREventoConsultaCentroCusto( Object source ) {
        super( source );
    }
}
