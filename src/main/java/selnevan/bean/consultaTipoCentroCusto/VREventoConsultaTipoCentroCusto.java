/*
 * Event passed to the panel's listeners. Its only data is the panel, stored as the source.
 */
package selnevan.bean.consultaTipoCentroCusto;

import java.util.EventObject;

public class VREventoConsultaTipoCentroCusto extends EventObject {

    public VREventoConsultaTipoCentroCusto(Object source) {
        super(source);
    }
    
}
