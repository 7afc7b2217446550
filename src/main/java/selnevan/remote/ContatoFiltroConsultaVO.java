/*
 * Plain filter holder: nome and empresa default to empty, idLoja to zero.
 */
package selnevan.remote;

public class ContatoFiltroConsultaVO {
    // Propriedades
    public String nome = "";
    public int idLoja = 0;
    public String empresa = "";

    // Construtor
    public ContatoFiltroConsultaVO()
    {
    }

}
