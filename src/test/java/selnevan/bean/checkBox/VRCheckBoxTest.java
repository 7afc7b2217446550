/*
 * Checks key handling in VRCheckBox and VRRadioButton inside an internal frame: Enter and Tab both
 * move focus to the next component, and Esc closes the screen through sair. One MDI frame is
 * opened before all tests and disposed after them, and every Tela is built inside it. seguir
 * focuses a component, sends a key, waits for focus to leave and returns the new focus owner.
 */
package selnevan.bean.checkBox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static selnevan.TesteGUI.edt;
import static selnevan.TesteGUI.despachar;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import selnevan.bean.internalFrame.VRInternalFrame;
import selnevan.bean.mdiFrame.VRMdiFrame;
import selnevan.bean.radioButton.VRRadioButton;
import selnevan.bean.textField.VRTextField;

class VRCheckBoxTest {

    /**
     * Shared by every test; it must exist before any Tela is built, because the Tela constructor
     * passes it to its superclass.
     */
    static VRMdiFrame mdi;

    /**
     * Screen with a check box, a radio button and a text field in that focus order, counting how
     * often sair runs.
     */
    public static class Tela extends VRInternalFrame {
        final VRCheckBox chk = new VRCheckBox();
        final VRRadioButton opt = new VRRadioButton();
        final VRTextField txt = new VRTextField();
        int saidas;

        public Tela() throws Exception {
            super(mdi);
            getContentPane().setLayout(new FlowLayout());
            txt.setColumns(10);
            add(chk);
            add(opt);
            add(txt);
            setSize(400, 200);
        }

        @Override
        public void sair() throws Exception {
            // Counted before delegating, so a call is recorded even if the closing itself throws.
            saidas++;
            super.sair();
        }
    }

    @BeforeAll
    static void abrirJanela() throws Exception {
        edt(() -> {
            mdi = new VRMdiFrame();
            mdi.setSize(800, 600);
            mdi.setVisible(true);
        });
    }

    @AfterAll
    static void fecharJanela() throws Exception {
        edt(mdi::dispose);
    }

    static Tela abrir() throws Exception {
        // One-slot array so the screen built inside the lambda can be returned.
        Tela[] tela = new Tela[1];
        edt(() -> {
            tela[0] = new Tela();
            tela[0].setVisible(true);
        });
        return tela[0];
    }

    /** Presses the key on the focused component and returns the one that has the focus afterwards. */
    static Component seguir(Component focado, int codigo) throws Exception {
        edt(focado::requestFocusInWindow);
        // Focus requests complete later, so this waits up to about 2 s for the component to own
        // focus before the key is sent.
        for (int i = 0; i < 100 && !focado.isFocusOwner(); i++) {
            Thread.sleep(20);
        }
        edt(() -> despachar(focado, codigo, 0));
        // Waits up to about 2 s for focus to leave; if it never leaves, focado itself is returned.
        for (int i = 0; i < 100 && focado.isFocusOwner(); i++) {
            Thread.sleep(20);
        }
        Component[] dono = new Component[1];
        edt(() -> dono[0] = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
        return dono[0];
    }

    @Test
    void enterETabSeguemEEscFechaATela() throws Exception {
        Tela tela = abrir();
        assertEquals(tela.opt, seguir(tela.chk, KeyEvent.VK_ENTER));
        assertEquals(tela.txt, seguir(tela.opt, KeyEvent.VK_ENTER));
        assertEquals(tela.opt, seguir(tela.chk, KeyEvent.VK_TAB));
        assertEquals(tela.txt, seguir(tela.opt, KeyEvent.VK_TAB));
        // Esc on the check box must hide the screen and call sair exactly once.
        edt(() -> despachar(tela.chk, KeyEvent.VK_ESCAPE, 0));
        assertFalse(tela.isVisible());
        assertEquals(1, tela.saidas);

        Tela outra = abrir();
        // A fresh screen checks Esc on the radio button; each Tela keeps its own counter.
        edt(() -> despachar(outra.opt, KeyEvent.VK_ESCAPE, 0));
        assertFalse(outra.isVisible());
        assertEquals(1, outra.saidas);
    }
}
