/*
 * Event whose source is whichever object raised it; the lookup panel always passes itself.
 */
package selnevan.bean.consultaMercadologico;

import java.util.EventObject;

public class VREventoConsultaMercadologico extends EventObject {

  public VREventoConsultaMercadologico(Object source) {
    super(source);
  }

}
