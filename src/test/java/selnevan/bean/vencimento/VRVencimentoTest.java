/*
 * Tests VRVencimento shown in a plain JFrame. Its button opens a popup with a VRCalendar date
 * field and a table; each date sent with the popup's Enviar button goes to the table, to
 * vVencimento and to the component's combo, and Delete on a table row removes it from both. Other
 * cases check that disposing the frame drops one MenuSelectionManager listener, that a combo
 * position is the item's id, that the table is redrawn from the current items each time the popup
 * opens, and that a day picked with real mouse clicks fills the date field.
 */
package selnevan.bean.vencimento;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import selnevan.TesteGUI;
import selnevan.bean.button.VRButton;
import selnevan.bean.calendar.VRCalendar;
import selnevan.bean.comboBox.VRComboBox;
import selnevan.bean.table.VRTable;

class VRVencimentoTest {

    private JFrame frame;
    private VRVencimento vencimento;
    private JPopupMenu popup;
    private VRTable tabela;

    @BeforeEach
    void abrir() throws Exception {
        vencimento = new VRVencimento();
        TesteGUI.edt(() -> {
            frame = new JFrame();
            frame.getContentPane().setLayout(new FlowLayout());
            frame.add(vencimento);
            frame.setSize(600, 400);
            frame.setVisible(true);
        });
    }

    @AfterEach
    void fechar() throws Exception {
        TesteGUI.edt(() -> frame.dispose());
    }

    private void abrirPopup() throws Exception {
        // Clicks the component's first VRButton to open the popup, then finds the popup in the
        // frame's layered pane and the table in it; popup and tabela are looked up again on every
        // call.
        TesteGUI.edt(TesteGUI.procurar(vencimento, VRButton.class).get(0)::doClick);
        popup = TesteGUI.procurar(frame.getLayeredPane(), JPopupMenu.class).get(0);
        tabela = TesteGUI.procurar(popup, VRTable.class).get(0);
    }

    /** The list's Enviar button: the one that is not the date field's calendar button. */
    private VRButton enviar() {
        return TesteGUI.procurar(popup, VRButton.class).stream().filter(b -> !(b.getParent() instanceof VRCalendar)).findFirst().get();
    }

    private void enviar(String data) throws Exception {
        TesteGUI.edt(() -> {
            // Sets the date text directly and clicks Enviar in the same event-thread task.
            TesteGUI.procurar(popup, VRCalendar.class).get(0).setText(data);
            enviar().doClick();
        });
    }

    @Test
    void fecharATelaTiraAListaDoGerenciadorDeMenus() throws Exception {
        // Change listeners on the shared default manager while the frame is open; disposing must
        // remove exactly one.
        int aberta = MenuSelectionManager.defaultManager().getChangeListeners().length;
        TesteGUI.edt(() -> frame.dispose());
        assertEquals(aberta - 1, MenuSelectionManager.defaultManager().getChangeListeners().length);
    }

    @Test
    void enviaDatasEDeleteRemoveDaTabelaEDaCombo() throws Exception {
        abrirPopup();
        enviar("10/05/2024");
        // A blank date is not added, so three sends leave two dates.
        enviar("  /  /    ");
        enviar("10/06/2024");
        assertEquals(2, vencimento.vVencimento.size());
        assertEquals(2, tabela.getRowCount());
        assertEquals(2, vencimento.getItemCount());

        TesteGUI.edt(() -> tabela.setRowSelectionInterval(0, 0));
        // A raw KEY_PRESSED for Delete on the table with row 0 selected removes 10/05/2024,
        // leaving 10/06/2024 first in the combo.
        TesteGUI.edt(() -> tabela.dispatchEvent(new KeyEvent(tabela, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED)));
        assertEquals(1, tabela.getRowCount());
        assertEquals(1, vencimento.getItemCount());
        assertEquals("10/06/2024", TesteGUI.procurar(vencimento, VRComboBox.class).get(0).getItemAt(0).toString());
    }

    @Test
    void cadaVencimentoDaComboTemOIdDaSuaPosicao() throws Exception {
        abrirPopup();
        enviar("10/05/2024");
        enviar("10/06/2024");
        VRComboBox combo = TesteGUI.procurar(vencimento, VRComboBox.class).get(0);
        TesteGUI.edt(() -> combo.setSelectedIndex(1));
        // With two dates, selecting index 1 gives id 1.
        assertEquals(1, vencimento.getId());
    }

    @Test
    void popupRedesenhaATabelaAoAbrir() throws Exception {
        abrirPopup();
        enviar("10/05/2024");
        TesteGUI.edt(() -> popup.setVisible(false));

        VencimentoVO vo = new VencimentoVO();
        vo.vencimento = "20/07/2024";
        // Items are replaced through clear and addItem while the popup is hidden; reopening must
        // show 20/07/2024, not the earlier 10/05/2024.
        vencimento.clear();
        vencimento.addItem(List.of(vo));
        abrirPopup();
        assertEquals(1, tabela.getRowCount());
        // The cell's text need only begin with the date.
        assertTrue(tabela.getValueAt(0, 0).toString().startsWith("20/07/2024"));
    }

    /** A real press and release of the mouse in the middle of the component, as the user clicks. */
    private void clicar(Robot robot, Component c) throws Exception {
        Point p = c.getLocationOnScreen();
        // Aims at the component's centre in screen coordinates.
        robot.mouseMove(p.x + c.getWidth() / 2, p.y + c.getHeight() / 2);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
        // The empty task runs after events the click queued, so the caller sees their effect.
        TesteGUI.edt(() -> {});
    }

    @Test
    void diaEscolhidoNoMesDaListaEnviaOVencimento() throws Exception {
        Robot robot = new Robot();
        // Lets the frame finish showing before real input is sent.
        robot.waitForIdle();
        abrirPopup();
        VRCalendar data = TesteGUI.procurar(popup, VRCalendar.class).get(0);
        // Real clicks are used here; the calendar must open while the list popup stays open.
        clicar(robot, TesteGUI.procurar(data, VRButton.class).get(0));
        assertTrue(popup.isVisible());
        assertTrue(data.isPopupVisible());

        // Day 15 of the month on show; isShowing skips buttons with the same text that are not on
        // screen.
        JButton dia = TesteGUI.procurar(frame.getLayeredPane(), JButton.class).stream()
                .filter(b -> "15".equals(b.getText()) && b.isShowing()).findFirst().get();
        clicar(robot, dia);
        assertFalse(data.isPopupVisible());
        assertTrue(popup.isVisible());
        // Picking the day closes only the calendar popup and puts a date starting with 15/ in the
        // field.
        assertTrue(data.getText().startsWith("15/"));

        TesteGUI.edt(enviar()::doClick);
        assertEquals(1, tabela.getRowCount());
        assertEquals(1, vencimento.getItemCount());
    }
}
