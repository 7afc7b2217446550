/*
 * Shows an AlertaGUI as a balloon tip attached to a button in a frame. It checks that the tip
 * fades in without errors and which of its buttons are visible for the VISUALISAR and SIMNAO
 * kinds. It also checks that its Visualizar link tries to open the address given to setUrl and
 * reports a failure in a dialog, and that its first button closes it.
 */
package selnevan.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import net.java.balloontip.BalloonTip;

import org.junit.jupiter.api.Test;

import selnevan.TesteGUI;

class AlertaGUITest {

    @Test
    void balaoNoComponenteComLinkEBotoes() throws Exception {
        AtomicReference<Throwable> falha = new AtomicReference<>();
        // An exception on any thread, such as the event thread during the fade, is kept so the
        // test can fail on it; the handler is reset before the assertions.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> falha.set(e));
        JFrame janela = new JFrame("Alerta");
        JButton alvo = new JButton("Alvo");
        AtomicReference<AlertaGUI> alerta = new AtomicReference<>();
        TesteGUI.edt(() -> {
            janela.add(alvo);
            janela.setBounds(100, 300, 600, 300);
            janela.setVisible(true);
            alerta.set(new AlertaGUI(alvo, "Aviso", "Linha um", "Linha dois", "Linha três", AlertaGUI.VISUALISAR));
            alerta.get().setUrl("http://exemplo/notas da versao");
            alerta.get().exibir();
        });
        AlertaGUI a = alerta.get();
        assertTrue(a.isShowing());
        BalloonTip balao = (BalloonTip) SwingUtilities.getAncestorOfClass(BalloonTip.class, a);
        assertSame(alvo, balao.getAttachedComponent());
        // It fades in over a second, with no callback at the end
        for (int i = 0; i < 60 && balao.getOpacity() < 0.99f; i++) {
            Thread.sleep(50);
        }
        TesteGUI.edt(() -> { });
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertTrue(balao.getOpacity() > 0.99f);
        assertNull(falha.get());
        List<AbstractButton> botoes = TesteGUI.procurar(a, AbstractButton.class);
        // For VISUALISAR only the first button shows.
        assertEquals(List.of(true, false, false), botoes.stream().map(AbstractButton::isVisible).toList());

        // The link opens setUrl's address: this one is no valid URI, and the error names it
        JLabel link = TesteGUI.procurar(a, JLabel.class).stream().filter(l -> "Visualizar".equals(l.getText())).findFirst().get();
        assertTrue(link.isVisible());
        TesteGUI.depois(() -> link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
        // The message of the error dialog, closed with OK, must end with the address given to
        // setUrl.
        assertTrue(TesteGUI.responder("OK").endsWith("http://exemplo/notas da versao"));

        TesteGUI.edt(botoes.get(0)::doClick);
        assertFalse(a.isShowing());

        // SIMNAO shows Sim and Não after the first, textless button and hides the Visualizar link;
        // this alert is never displayed.
        AlertaGUI simNao = new AlertaGUI(alvo, "Pergunta", "", "", "", AlertaGUI.SIMNAO);
        assertEquals(List.of("", "Sim", "Não"), TesteGUI.procurar(simNao, AbstractButton.class).stream()
                .filter(AbstractButton::isVisible).map(AbstractButton::getText).toList());
        assertFalse(TesteGUI.procurar(simNao, JLabel.class).stream().anyMatch(l -> l.isVisible() && "Visualizar".equals(l.getText())));
        TesteGUI.edt(janela::dispose);
    }
}
