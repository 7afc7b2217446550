/*
 * Event passed to storage-area lookup listeners, carrying only its source, the panel.
 */
package selnevan.bean.consultaAreaArmazenagem;

import java.util.EventObject;

public class VREventoConsultaAreaArmazenagem extends EventObject {
    
    public VREventoConsultaAreaArmazenagem(Object source) {        
        super(source);
    }    
    
}
