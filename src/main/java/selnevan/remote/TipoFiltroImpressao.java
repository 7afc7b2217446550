/*
 * Print filter kinds whose ids 0 to 3 equal their ordinals; getId still declares throws Exception.
 */
package selnevan.remote;

public enum TipoFiltroImpressao {
    DATA_INICIO(0),
    DATA_TERMINO(1),
    LOJA(2),
    TEXTO(3);
    
    // Atributo
    private int id = 0;
    
    // Construtor
    private TipoFiltroImpressao(int i_id) {
        id = i_id;
    }

    // Retorna o id
    public int getId() throws Exception {
        return id;
    }
}
