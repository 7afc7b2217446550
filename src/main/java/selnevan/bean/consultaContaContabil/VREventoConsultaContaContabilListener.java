/*
 * Panel callbacks: abreTelaConsulta on F9 or the button, aposConsulta after a successful lookup
 * that asked for notification.
 */
package selnevan.bean.consultaContaContabil;

import java.util.EventListener;

public interface VREventoConsultaContaContabilListener extends EventListener
{
  public void abreTelaConsulta(VREventoConsultaContaContabil evento);
  public void aposConsulta(VREventoConsultaContaContabil evento);
}
