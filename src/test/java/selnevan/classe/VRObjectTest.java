/*
 * Checks VRObject's change log: getEstadoObjetoInicial takes a snapshot, and getEstadoObjetoFinal
 * compares the object with it and writes alteracao, one line per changed field or changed list
 * item.
 */
package selnevan.classe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import selnevan.annotation.Propriedade;

class VRObjectTest {

    public static class ItemVO {
        @Propriedade(isChave = true)
        public int idProduto;
        @Propriedade(nome = "PREÇO")
        public double preco;

        ItemVO(int idProduto, double preco) {
            this.idProduto = idProduto;
            this.preco = preco;
        }
    }

    public static class PedidoVO extends VRObject {
        @Propriedade(nome = "DESCRICAO")
        public String descricao = "Pedido";
        /**
         * verificaAlteracao false keeps this field out of alteracao, so changing usuario is not
         * reported.
         */
        @Propriedade(verificaAlteracao = false)
        public String usuario = "ana";
        public List<ItemVO> itens = new ArrayList<>();
    }

    @Test
    void alteracaoListaOsCamposEOsItensAlterados() {
        PedidoVO pedido = new PedidoVO();
        pedido.itens.add(new ItemVO(10, 1.5));
        pedido.itens.add(new ItemVO(20, 3));
        pedido.getEstadoObjetoInicial();

        pedido.descricao = "Pedido 2";
        pedido.usuario = "bia";
        pedido.itens.get(0).preco = 2;
        pedido.getEstadoObjetoFinal();

        // Labels come from Propriedade nome, the item is identified by its isChave value 10,
        // doubles are written with a comma, and lines are joined by a newline.
        assertEquals("DESCRICAO: Pedido -> Pedido 2\nPRODUTO 10 - PREÇO: 1,5 -> 2,0", pedido.alteracao);

        // A new round without changes leaves nothing to tell.
        pedido.getEstadoObjetoInicial();
        pedido.getEstadoObjetoFinal();
        assertEquals("", pedido.alteracao);
    }
}
