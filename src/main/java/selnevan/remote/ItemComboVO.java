package selnevan.remote;

/**
 * Classe ItemComboVO: Item simples para preencher um combo de seleção.
 */
public class ItemComboVO
{
    // VARIÁVEIS DE CLASSE

    public int id = 0;
    public String idString = "";
    public String descricao = "";
    public boolean selecionado = false;
    public boolean enabled = true;
    
    // CONSTRUTORES
    
    public ItemComboVO()
    {
    }
    
    /**
     * Only one of the two ids is filled. The other keeps its default value, either 0 or "".
     */
    public ItemComboVO(int i_id, String i_descricao)
    {
        id = i_id;
        descricao = i_descricao;
    }
    
    public ItemComboVO(String i_id, String i_descricao)
    {
        idString = i_id;
        descricao = i_descricao;
    }

    /**
     * The combo displays the description, so a null description shows as null text.
     */
    @Override
    public String toString()
    {
        return descricao;
    }

}
