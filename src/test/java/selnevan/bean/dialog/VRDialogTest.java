/*
 * Checks VRDialog through Dialogo, a subclass with a check box, an NCM lookup and a save button;
 * its salvar only counts calls. abrir builds and shows the dialog on edt and records the initial
 * state with getEstadoTelaInicial, so later changes count as unsaved. The tests check centring,
 * the save prompt on Escape, cancelling that prompt, and finding a required field nested in a
 * split pane.
 */
package selnevan.bean.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static selnevan.TesteGUI.depois;
import static selnevan.TesteGUI.dialogo;
import static selnevan.TesteGUI.edt;
import static selnevan.TesteGUI.procurar;
import static selnevan.TesteGUI.responder;
import static selnevan.TesteGUI.despachar;

import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.junit.jupiter.api.Test;

import selnevan.bean.button.VRButton;
import selnevan.bean.checkBox.VRCheckBox;
import selnevan.bean.consultaNcm.VRConsultaNcm;
import selnevan.bean.textField.VRTextField;

class VRDialogTest {

    public static class Dialogo extends VRDialog {
        final VRCheckBox chk = new VRCheckBox();
        final VRConsultaNcm ncm = new VRConsultaNcm();
        /**
         * Incremented by salvar, so the tests can tell whether the dialog saved.
         */
        int salvos;

        public Dialogo() {
            setTitle("Parâmetros");
            VRButton btnSalvar = new VRButton();
            btnSalvar.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/salvar.png")));
            getContentPane().setLayout(new FlowLayout());
            add(chk);
            add(ncm);
            add(btnSalvar);
            setSize(400, 200);
            // Runs after setSize, since centring uses the 400x200 size.
            centralizarForm();
        }

        @Override
        public void salvar() {
            salvos++;
        }
    }

    static Dialogo abrir() throws Exception {
        Dialogo[] dialogo = new Dialogo[1];
        edt(() -> {
            dialogo[0] = new Dialogo();
            dialogo[0].ncm.setNcm(1234, 5, 6);
            dialogo[0].setVisible(true);
            // Called after setting the NCM and showing, so those values form the baseline that
            // later changes are compared against.
            dialogo[0].getEstadoTelaInicial();
        });
        return dialogo[0];
    }

    @Test
    void centralizadoEEscPerguntaSalvaEFecha() throws Exception {
        Dialogo d = abrir();
        Rectangle tela = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        // Centred in the usable screen area: on 1920x1040 bounds the location is (760, 420).
        assertEquals(new Point((tela.width - 400) / 2, (tela.height - 200) / 2), d.getLocation());
        edt(() -> d.chk.setSelected(true));
        // Escape goes through depois because it opens a modal question, which responder then
        // answers with Sim.
        depois(() -> despachar(d.chk, KeyEvent.VK_ESCAPE, 0));
        assertEquals("Deseja salvar as alterações?", responder("Sim"));
        edt(() -> {
        });
        // Answering Sim saves once and closes the dialog.
        assertEquals(1, d.salvos);
        assertFalse(d.isShowing());
    }

    @Test
    void ncmComPartesTrocadasPerguntaEEscNaPerguntaCancela() throws Exception {
        Dialogo d = abrir();
        // Swapping the last two NCM parts counts as a change, so Escape still asks.
        edt(() -> d.ncm.setNcm(1234, 6, 5));
        depois(() -> despachar(d.chk, KeyEvent.VK_ESCAPE, 0));
        JDialog pergunta = dialogo();
        // Escape on the question's first button dismisses it without saving and leaves the dialog
        // open.
        edt(() -> despachar(procurar(pergunta, JButton.class).get(0), KeyEvent.VK_ESCAPE, 0));
        edt(() -> {
        });
        assertTrue(d.isShowing());
        assertEquals(0, d.salvos);
        edt(d::dispose);
    }

    @Test
    void campoObrigatorioDentroDeSplitPaneEhListado() throws Exception {
        edt(() -> {
            Dialogo d = new Dialogo();
            VRTextField txt = new VRTextField();
            txt.setObrigatorio(true);
            // The required field sits inside a JSplitPane, so the search has to look into nested
            // containers.
            d.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JPanel(), txt));
            assertEquals(List.of(txt), d.getCampoObrigatorio());
            d.dispose();
        });
    }
}
