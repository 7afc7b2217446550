package selnevan.remote;

/** Classe para guardar o texto das linhas do grid na tela de detalha
 * 
 */
public class DetalheVO
{

    /**
     * Starts as "", not null.
     */
    public String linha = "";

    public String getLinha()
    {
        return linha;
    }

    public void setLinha(String i_linha)
    {
        linha = i_linha;
    }
}
