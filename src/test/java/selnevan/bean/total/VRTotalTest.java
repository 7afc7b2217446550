/*
 * Builds a VRTotal and reads the VRTable inside it: each add puts a labelled value as a new column
 * of the single totals row, a negative value renders in red with the alignment given, and clear
 * removes all columns so later adds start over.
 */
package selnevan.bean.total;

import static org.junit.jupiter.api.Assertions.*;
import static selnevan.TesteGUI.edt;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.Test;

import selnevan.TesteGUI;
import selnevan.bean.table.VRTable;

class VRTotalTest {

    @Test
    void mostraUmaLinhaDeTotaisENegativosEmVermelhoEClearEsvazia() throws Exception {
        edt(() -> {
            VRTotal total = new VRTotal();
            VRTable tabela = TesteGUI.procurar(total, VRTable.class).get(0);
            total.add("Qtd", "3", SwingConstants.CENTER);
            total.add("Valor", "-10,00", SwingConstants.RIGHT);
            assertEquals(1, tabela.getRowCount());
            assertEquals("Valor", tabela.getColumnName(1));
            JLabel valor = (JLabel) tabela.prepareRenderer(tabela.getCellRenderer(0, 1), 0, 1);
            // The cell text is the value followed by one space, here "-10,00 ".
            assertEquals("-10,00 ", valor.getText());
            assertEquals(Color.RED, valor.getForeground());
            assertEquals(SwingConstants.RIGHT, valor.getHorizontalAlignment());

            total.clear();
            assertEquals(0, tabela.getColumnCount());
            total.add("Desconto", "5,00", SwingConstants.LEFT);
            assertEquals(1, tabela.getColumnCount());
            assertEquals("5,00 ", tabela.getValueAt(0, 0));
        });
    }
}
