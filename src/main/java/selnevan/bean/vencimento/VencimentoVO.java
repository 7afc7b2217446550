package selnevan.bean.vencimento;

public class VencimentoVO {
    /**
     * This is the combo id; the due date form never sets it, so it stays 0.
     */
    public int id = 0;
    public int idVencimento = 0;
    public String vencimento = null;
}
