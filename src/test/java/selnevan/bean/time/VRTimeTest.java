package selnevan.bean.time;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import selnevan.TesteGUI;
import selnevan.classe.Util;

class VRTimeTest {

    private JFrame frame;
    private VRTime time;

    @BeforeEach
    void abrir() throws Exception {
        time = new VRTime();
        JTextField outro = new JTextField(5);
        TesteGUI.edt(() -> {
            frame = new JFrame();
            frame.getContentPane().setLayout(new FlowLayout());
            frame.add(outro);
            frame.add(time);
            frame.setSize(400, 200);
            frame.setVisible(true);
        });
    }

    @AfterEach
    void fechar() throws Exception {
        TesteGUI.edt(() -> {
            // sair() only fakes the focus loss: when the display has really given the end field the
            // focus, the message takes it away for real and is raised a second time. That copy is
            // not left open for the next tests.
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog) {
                    w.dispose();
                }
            }
            frame.dispose();
        });
    }

    /** The field's focus-lost handlers, as when the user leaves it. */
    private static void sair(Component c) {
        for (FocusListener l : c.getFocusListeners()) {
            l.focusLost(new FocusEvent(c, FocusEvent.FOCUS_LOST));
        }
    }

    @Test
    void terminoAntesDoInicioDizIntervaloInvalidoEVoltaAoTermino() throws Exception {
        time.setValidarIntervaloHora(true);
        TesteGUI.edt(() -> {
            time.setHoraInicio("10:00");
            time.txtHoraTermino.setText("0930");
        });
        assertEquals("1000", time.getClipTextInicio());
        assertEquals("0930", time.getClipTextTermino());

        TesteGUI.depois(() -> sair(time.txtHoraTermino));
        TesteGUI.dialogo();
        // The end field has asked for the focus, which the screen gives it once the message closes
        AtomicReference<Component> foco = new AtomicReference<>();
        for (int i = 0; i < 40 && foco.get() != time.txtHoraTermino; i++) {
            Thread.sleep(50);
            TesteGUI.edt(() -> foco.set(frame.getMostRecentFocusOwner()));
        }
        assertEquals("Intervalo inválido!", TesteGUI.responder("OK"));
        assertSame(time.txtHoraTermino, foco.get());
    }

    @Test
    void umaHoraPreenchidaTornaAsDuasObrigatoriasESemValidacaoNaoHaErro() throws Exception {
        time.setValidarIntervaloHora(false);
        TesteGUI.edt(() -> {
            time.setHoraInicio("08:00");
            time.txtHoraTermino.setText("0700");
            sair(time.txtHoraInicio);
            time.txtHoraTermino.setText("");
            sair(time.txtHoraInicio);
        });
        assertEquals(Util.COR_OBRIGATORIO, time.txtHoraTermino.getBackground());

        TesteGUI.edt(() -> {
            time.clear();
            sair(time.txtHoraTermino);
        });
        assertNotEquals(Util.COR_OBRIGATORIO, time.txtHoraInicio.getBackground());
    }
}
