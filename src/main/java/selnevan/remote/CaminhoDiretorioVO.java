/*
 * Plain value holder for the strings tela and caminho, both empty by default.
 */
package selnevan.remote;

public class CaminhoDiretorioVO {

    // Propriedades
    public String tela = "";
    public String caminho = "";

    // Construtor
    public CaminhoDiretorioVO() {
    }
}
