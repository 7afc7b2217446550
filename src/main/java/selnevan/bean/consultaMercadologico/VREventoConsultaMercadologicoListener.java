package selnevan.bean.consultaMercadologico;

import java.util.EventListener;

/**
 * Listeners registered through add/removeEventoConsultaMercadologicoListener. aposConsulta fires
 * only when consultar(true) finds a row.
 */
public interface VREventoConsultaMercadologicoListener extends EventListener {

  /**
   * Evento ativado quando o botao de abre tela de consulta do componente e ativado
   * @param evt
   */
  public void abreTelaConsulta(VREventoConsultaMercadologico evt);

  /**
   * Evento ativado apos consulta realizada com sucesso
   * @param evt
   */
  public void aposConsulta(VREventoConsultaMercadologico evt);

}
