/*
 * Checks VRDesconto, a discount picker made of a combo, a button and a popup that holds a text
 * field, a send button and a table, all found by type with TesteGUI.procurar. Each test opens a
 * fresh bean in a 600x400 frame. Values typed in the popup reach vDesconto, the table and the
 * combo together. The tests check that delete, addItem and clear keep these three in step, that
 * ids follow position, that F6 obeys setEnabled, and that labels use two decimals with a comma.
 */
package selnevan.bean.desconto;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import selnevan.TesteGUI;
import selnevan.bean.button.VRButton;
import selnevan.bean.comboBox.VRComboBox;
import selnevan.bean.table.VRTable;
import selnevan.bean.textField.VRTextField;

class VRDescontoTest {

    private JFrame frame;
    private VRDesconto desconto;
    private VRComboBox combo;

    @BeforeEach
    void abrir() throws Exception {
        desconto = new VRDesconto();
        // Taken before the frame is shown; the first VRComboBox inside the bean is its discount
        // list.
        combo = TesteGUI.procurar(desconto, VRComboBox.class).get(0);
        TesteGUI.edt(() -> {
            frame = new JFrame();
            frame.getContentPane().setLayout(new FlowLayout());
            frame.add(desconto);
            frame.setSize(600, 400);
            frame.setVisible(true);
        });
    }

    @AfterEach
    void fechar() throws Exception {
        TesteGUI.edt(() -> frame.dispose());
    }

    private static void tecla(Component c, int codigo) throws Exception {
        // Sends only KEY_PRESSED with CHAR_UNDEFINED, which is enough for keys such as Delete and
        // F6 that carry no character.
        TesteGUI.edt(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, codigo, KeyEvent.CHAR_UNDEFINED)));
    }

    private List<JPopupMenu> popups() {
        // Looks only in the frame's layered pane, where Swing puts a popup that fits inside the
        // window as a lightweight component, so an empty list means no such popup was shown.
        return TesteGUI.procurar(frame.getLayeredPane(), JPopupMenu.class);
    }

    private void enviar(JPopupMenu popup, String valor) throws Exception {
        TesteGUI.edt(() -> {
            // Fills the popup's first text field and clicks its first button, which adds the
            // value.
            TesteGUI.procurar(popup, VRTextField.class).get(0).setText(valor);
            TesteGUI.procurar(popup, VRButton.class).get(0).doClick();
        });
    }

    @Test
    void botaoAbreAListaEnviaEDeleteRemoveDaTabelaEDaCombo() throws Exception {
        // The bean's first button opens the popup.
        TesteGUI.edt(TesteGUI.procurar(desconto, VRButton.class).get(0)::doClick);
        JPopupMenu popup = popups().get(0);
        VRTable tabela = TesteGUI.procurar(popup, VRTable.class).get(0);
        // 12,5 is stored and shown as 12,50, with comma decimals.
        enviar(popup, "12,5");
        enviar(popup, "3,00");

        assertEquals(2, desconto.vDesconto.size());
        assertEquals("12,50", tabela.getValueAt(0, 0));
        assertEquals("12,50", combo.getItemAt(0).toString());
        // getItemCount counts the discounts: two after two sends.
        assertEquals(2, desconto.getItemCount());

        TesteGUI.edt(() -> tabela.setRowSelectionInterval(0, 0));
        // Delete on the selected first row removes 12,50 from the table and the combo, leaving
        // 3,00 first in both.
        tecla(tabela, KeyEvent.VK_DELETE);
        assertEquals(1, tabela.getRowCount());
        assertEquals("3,00", tabela.getValueAt(0, 0));
        assertEquals(1, desconto.getItemCount());
        assertEquals("3,00", combo.getItemAt(0).toString());
    }

    @Test
    void cadaDescontoDaComboTemSeuIdMesmoAposAddItem() throws Exception {
        TesteGUI.edt(TesteGUI.procurar(desconto, VRButton.class).get(0)::doClick);
        enviar(popups().get(0), "10,00");
        enviar(popups().get(0), "20,00");
        // A third discount added from code, after the two sent through the popup.
        desconto.addItem(List.of(new DescontoVO()));

        TesteGUI.edt(() -> combo.setSelectedIndex(1));
        assertEquals(1, desconto.getId());
        // Ids are the item positions 0, 1 and 2, so the appended item does not reuse an earlier
        // id.
        assertEquals(List.of(0, 1, 2), List.of(combo.getId(0), combo.getId(1), combo.getId(2)));
    }

    @Test
    void f6NaComboRespeitaOEnabled() throws Exception {
        TesteGUI.edt(() -> desconto.setEnabled(false));
        // While disabled, F6 on the combo opens no popup.
        tecla(combo, KeyEvent.VK_F6);
        assertTrue(popups().isEmpty());

        TesteGUI.edt(() -> desconto.setEnabled(true));
        tecla(combo, KeyEvent.VK_F6);
        assertTrue(popups().get(0).isVisible());
    }

    @Test
    void zeroUnicoEDescartadoEAddItemEClear() throws Exception {
        DescontoVO zero = new DescontoVO();
        DescontoVO cinco = new DescontoVO();
        cinco.valor = 5;
        // A single zero discount, the default valor of a new DescontoVO.
        desconto.addItem(List.of(zero));
        TesteGUI.edt(TesteGUI.procurar(desconto, VRButton.class).get(0)::doClick);
        enviar(popups().get(0), "7,00");
        // Sending 7,00 leaves one entry with value 7, so the lone zero was dropped rather than
        // kept beside it.
        assertEquals(1, desconto.vDesconto.size());
        assertEquals(7, desconto.vDesconto.get(0).valor);

        desconto.addItem(List.of(cinco));
        assertEquals(2, desconto.getItemCount());
        // clear empties both the combo and vDesconto.
        desconto.clear();
        assertEquals(0, desconto.getItemCount());
        assertTrue(desconto.vDesconto.isEmpty());
    }

    @Test
    void addItemRotulaComDuasCasasComoARecarga() throws Exception {
        DescontoVO tres = new DescontoVO();
        DescontoVO sete = new DescontoVO();
        tres.valor = 3;
        sete.valor = 7.25;
        // addItem formats labels the same way as values sent through the popup: 3 becomes 3,00 and
        // 7.25 becomes 7,25.
        desconto.addItem(List.of(tres, sete));
        assertEquals("3,00", combo.getItemAt(0).toString());
        assertEquals("7,25", combo.getItemAt(1).toString());
    }
}
