/*
 * Checks that Alt+Right and Alt+Left step through a VRTabbedPane's tabs and stop at both ends. The
 * keys are sent to a text field inside the first tab, after setAtalho has bound the shortcuts to
 * the internal frame that holds the tabs.
 */
package selnevan.bean.tabbedPane;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static selnevan.TesteGUI.edt;
import static selnevan.TesteGUI.despachar;

import java.awt.BorderLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import selnevan.bean.internalFrame.VRInternalFrame;
import selnevan.bean.mdiFrame.VRMdiFrame;
import selnevan.bean.textField.VRTextField;

class VRTabbedPaneTest {

    @Test
    void altDireitaEAltEsquerdaTrocamDeAbaSemDarAVolta() throws Exception {
        VRMdiFrame mdi = new VRMdiFrame();
        VRTabbedPane abas = new VRTabbedPane();
        VRTextField txt = new VRTextField();
        List<Integer> vistas = new ArrayList<>();
        edt(() -> {
            mdi.setSize(800, 600);
            mdi.setVisible(true);
            VRInternalFrame tela = new VRInternalFrame(mdi);
            tela.getContentPane().setLayout(new BorderLayout());
            JPanel dados = new JPanel();
            dados.add(txt);
            abas.addTab("Dados", dados);
            abas.addTab("Endereço", new JPanel());
            abas.addTab("Contatos", new JPanel());
            tela.add(abas);
            // The shortcuts are tied to the frame, so keys pressed in the nested text field still
            // switch tabs.
            abas.setAtalho(tela);
            tela.setSize(400, 300);
            tela.setVisible(true);
            // Starting on tab 0: Right gives 1, 2, then stays at 2; Left gives 1, 0, then stays at
            // 0.
            for (int tecla : new int[] {KeyEvent.VK_RIGHT, KeyEvent.VK_RIGHT, KeyEvent.VK_RIGHT, KeyEvent.VK_LEFT, KeyEvent.VK_LEFT, KeyEvent.VK_LEFT}) {
                despachar(txt, tecla, InputEvent.ALT_DOWN_MASK);
                vistas.add(abas.getSelectedIndex());
            }
            // Disposed inside the same task, after every key has been handled.
            mdi.dispose();
        });
        assertEquals(List.of(1, 2, 2, 1, 0, 0), vistas);
    }
}
