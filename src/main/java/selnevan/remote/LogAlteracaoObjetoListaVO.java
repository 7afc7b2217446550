/*
 * Value and description plus a mutable list of LogAlteracaoObjetoVO entries, starting empty.
 */
package selnevan.remote;

import java.util.ArrayList;
import java.util.List;

public class LogAlteracaoObjetoListaVO {
   public String valor = "";
   public String descricao = "";
   public List<LogAlteracaoObjetoVO> vCampo = new ArrayList<>();
   
   // Construtor
   public LogAlteracaoObjetoListaVO() {
    }
}
