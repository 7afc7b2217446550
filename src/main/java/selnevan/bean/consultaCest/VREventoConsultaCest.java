/*
 * Event whose only content is the lookup panel that raised it.
 */
package selnevan.bean.consultaCest;

import java.util.EventObject;

public class VREventoConsultaCest extends EventObject {

    public VREventoConsultaCest(Object source) {
        super(source);
    }
}
