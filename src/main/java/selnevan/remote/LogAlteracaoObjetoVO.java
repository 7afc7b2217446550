/*
 * Holds one field's old and new value; vCampo nests LogAlteracaoObjetoListaVO lists, letting both
 * types form a tree.
 */
package selnevan.remote;

import java.util.ArrayList;
import java.util.List;

public class LogAlteracaoObjetoVO {
    public String campo = "";
    public String descricao = "";
    public String valorAntigo = "";
    public String valorNovo = "";
    public List<LogAlteracaoObjetoListaVO> vCampo = new ArrayList<>();
    
    // Construtor
    public LogAlteracaoObjetoVO() {
    }
}
