package selnevan.bean.vencimento;

public class VencimentoVO {
    /**
     * The due date form never sets it, so it stays 0; the combo id is the position in the list.
     */
    public int id = 0;
    public int idVencimento = 0;
    public String vencimento = null;
}
