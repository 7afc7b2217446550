package selnevan.bean.desconto;

/**
 * Classe responsável pelo VO do Desconto
 *
 */
public class DescontoVO {

    public int id = 0;
    public int idDesconto = 0;
    public double valor = 0;
}
