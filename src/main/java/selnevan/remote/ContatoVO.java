/*
 * Holds one phone-book contact as public fields that start at 0 or an empty string, not null.
 */
package selnevan.remote;

/**
 * A contact of the phone book.
 */
public class ContatoVO {
    public int id = 0;
    public int idLoja = 0;
    public String loja = "";
    public String nome = "";
    public String telefone = "";
    public String tipoTelefone = "";
    public String empresa = "";
    public String email = "";
    public String usuario = "";
}
