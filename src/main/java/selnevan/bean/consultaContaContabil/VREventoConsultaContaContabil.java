/*
 * Event passed to both listener callbacks, with the lookup panel as its source.
 */
package selnevan.bean.consultaContaContabil;

import java.util.EventObject;

public class VREventoConsultaContaContabil extends EventObject
{
  public VREventoConsultaContaContabil(Object source)
  {
    super(source);
  }
}
