/*
 * Drives the static ProgressBar dialog from the test thread. It checks the step and percent
 * labels, that a long status widens the dialog, and that the pause button blocks next until
 * pressed again. It also checks that the cancel button asks for confirmation, where Não lets the
 * work go on and Sim makes the next call to next throw OperacaoCanceladaException.
 */
package selnevan.classe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import selnevan.TesteGUI;

class ProgressBarTest {

    private static List<String> textos(JDialog dialogo) {
        return TesteGUI.procurar(dialogo, JLabel.class).stream().map(JLabel::getText).toList();
    }

    /** Answers the confirmation that opens over the progress dialog. */
    private static String responder(JDialog dialogo, String botao) throws Exception {
        // Waits up to 200 × 50 ms, about 10 s, for a dialog other than the progress one to become
        // current, then answers it.
        for (int i = 0; i < 200 && TesteGUI.dialogo() == dialogo; i++) {
            Thread.sleep(50);
        }
        return TesteGUI.responder(botao);
    }

    @Test
    void avancaAlargaPausaECancela() throws Exception {
        ProgressBar.show();
        JDialog dialogo = TesteGUI.dialogo();
        ProgressBar.setPause(true);
        ProgressBar.setMaximum(4);
        // With a maximum of 4, one step gives 1/4 and 25%.
        ProgressBar.next();
        assertTrue(textos(dialogo).containsAll(List.of("1/4", "25%")), textos(dialogo).toString());

        int largura = dialogo.getWidth();
        ProgressBar.setStatus("Importando os produtos do fornecedor, com preços, embalagens e códigos de barras");
        JLabel status = TesteGUI.procurar(dialogo, JLabel.class).stream().filter(l -> l.getText().startsWith("Importando")).findFirst().get();
        assertTrue(dialogo.getWidth() > largura + 100 && dialogo.getWidth() > status.getPreferredSize().width);

        List<AbstractButton> botoes = TesteGUI.procurar(dialogo, AbstractButton.class);
        // Pause is taken as the first button found and cancel as the second.
        AbstractButton pausa = botoes.get(0);
        AbstractButton cancelar = botoes.get(1);
        TesteGUI.edt(pausa::doClick);
        // next runs on its own thread because it blocks while paused; after 500 ms it must still
        // be waiting, and it must end once pause is pressed again.
        Thread passo = new Thread(() -> {
            try {
                ProgressBar.next();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        passo.start();
        passo.join(500);
        assertTrue(passo.isAlive());
        TesteGUI.edt(pausa::doClick);
        passo.join(5000);
        assertFalse(passo.isAlive());
        // The resumed step makes 2 of 4, 50%.
        assertTrue(textos(dialogo).containsAll(List.of("2/4", "50%")));

        // Não keeps the task going, with no error shown; Sim makes the next step throw
        TesteGUI.depois(cancelar::doClick);
        responder(dialogo, "Não");
        TesteGUI.edt(() -> { });
        // After Não the progress dialog is the current one again.
        assertSame(dialogo, TesteGUI.dialogo());
        ProgressBar.next();
        TesteGUI.depois(cancelar::doClick);
        assertEquals("Confirma o cancelamento?", responder(dialogo, "Sim"));
        TesteGUI.edt(() -> { });
        assertThrows(OperacaoCanceladaException.class, ProgressBar::next);
        ProgressBar.dispose();
        assertFalse(dialogo.isDisplayable());
    }
}
