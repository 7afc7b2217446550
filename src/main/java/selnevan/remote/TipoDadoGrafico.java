/*
 * Three chart data kinds whose ids 0 to 2 equal their declaration order.
 */
package selnevan.remote;

/**
 * Classe Enum TipoDadoGrafico.
 *
 */
public enum TipoDadoGrafico
{
    INTEIRO(0),
    DECIMAL2(1),
    DECIMAL3(2);
    
    private int id = 0;
    
    private TipoDadoGrafico(int i_id)
    {
        id = i_id;
    }

    public int getId()
    {
        return id;
    }
}
