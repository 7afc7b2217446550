/*
 * Event passed to VREventoConsultaNcmListener callbacks, with the firing panel as its source.
 */
package selnevan.bean.consultaNcm;

import java.util.EventObject;

public class VREventoConsultaNcm extends EventObject {
    public VREventoConsultaNcm(Object source) {
        super(source);
    }
}
