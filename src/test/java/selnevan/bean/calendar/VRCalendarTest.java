/*
 * Shows VRCalendar and VRCalendarPeriodo in frames and drives them with key presses and clicks. F6
 * or the button opens a popup calendar on the typed date, or on today when the field is empty, and
 * clicking a day writes it and closes the popup. Showing a calendar adds one listener to the
 * shared MenuSelectionManager and disposing the frame removes it. Esc inside an internal frame
 * closes that screen. A period sets, reads and enables both date fields together, and focus can be
 * sent later to the start date.
 */
package selnevan.bean.calendar;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import selnevan.TesteGUI;
import selnevan.bean.button.VRButton;
import selnevan.bean.internalFrame.VRInternalFrame;
import selnevan.bean.mdiFrame.VRMdiFrame;
import selnevan.bean.textField.VRTextField;
import selnevan.classe.Util;

class VRCalendarTest {

    /**
     * Set by exibir or by the test itself, and disposed after each test.
     */
    private JFrame frame;

    @AfterEach
    void fechar() throws Exception {
        TesteGUI.edt(() -> frame.dispose());
    }

    private void exibir(Component bean) throws Exception {
        TesteGUI.edt(() -> {
            frame = new JFrame();
            frame.getContentPane().setLayout(new java.awt.FlowLayout());
            frame.add(bean);
            frame.setSize(600, 400);
            frame.setVisible(true);
        });
    }

    private static void tecla(Component c, int codigo) throws Exception {
        // A KEY_PRESSED with no character, dispatched on the event dispatch thread.
        TesteGUI.edt(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, codigo, KeyEvent.CHAR_UNDEFINED)));
    }

    @Test
    void f6AbreNaDataDigitadaEOCliqueNumDiaEscreveEFecha() throws Exception {
        VRCalendar cal = new VRCalendar();
        exibir(cal);
        VRTextField txt = TesteGUI.procurar(cal, VRTextField.class).get(0);

        TesteGUI.edt(() -> txt.setText("15/03/2021"));
        tecla(txt, KeyEvent.VK_F6);
        assertTrue(cal.isPopupVisible());
        // The popup's calendar must start on the date typed in the field.
        assertEquals("15/03/2021", new SimpleDateFormat("dd/MM/yyyy").format(cal.jCalendar.getCalendar().getTime()));

        // Picks the first button labelled "20" in the day panel of the opened month.
        JButton dia = TesteGUI.procurar(cal.jCalendar.getDayChooser().getDayPanel(), JButton.class).stream()
                .filter(b -> b.getText().equals("20")).findFirst().get();
        TesteGUI.edt(dia::doClick);
        assertFalse(cal.isPopupVisible());
        assertEquals("20/03/2021", cal.getText());
        // getText keeps the slashes, while getClipText gives only the digits.
        assertEquals("20032021", cal.getClipText());

        // The button with an empty field opens on today
        TesteGUI.edt(() -> cal.setText(""));
        TesteGUI.edt(TesteGUI.procurar(cal, VRButton.class).get(0)::doClick);
        assertTrue(cal.isPopupVisible());
        // Both dates are formatted to day precision, so the time of day does not matter.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
                new SimpleDateFormat("dd/MM/yyyy").format(cal.jCalendar.getCalendar().getTime()));
    }

    @Test
    void fecharATelaTiraOCampoDoGerenciadorDeMenus() throws Exception {
        // The count is taken before the calendar exists, so listeners left by other code do not
        // affect the check.
        int antes = MenuSelectionManager.defaultManager().getChangeListeners().length;
        VRCalendar cal = new VRCalendar();
        exibir(cal);
        assertEquals(antes + 1, MenuSelectionManager.defaultManager().getChangeListeners().length);
        TesteGUI.edt(() -> frame.dispose());
        assertEquals(antes, MenuSelectionManager.defaultManager().getChangeListeners().length);
    }

    @Test
    void escNaTelaFechaATela() throws Exception {
        VRMdiFrame mdi = new VRMdiFrame();
        VRInternalFrame tela = new VRInternalFrame(mdi);
        VRCalendar cal = new VRCalendar();
        // Assigning the MDI frame here lets fechar dispose it after the test.
        frame = mdi;
        TesteGUI.edt(() -> {
            tela.getContentPane().add(cal);
            tela.setSize(200, 100);
            tela.setVisible(true);
            mdi.setSize(600, 400);
            mdi.setVisible(true);
        });
        // Esc in the calendar's text field must both hide and close the internal frame.
        tecla(TesteGUI.procurar(cal, VRTextField.class).get(0), KeyEvent.VK_ESCAPE);
        assertFalse(tela.isVisible());
        assertTrue(tela.isClosed());
    }

    @Test
    void periodoDefineLeHabilitaEFocaNaDataInicial() throws Exception {
        VRCalendarPeriodo periodo = new VRCalendarPeriodo();
        exibir(periodo);
        VRTextField inicio = TesteGUI.procurar(periodo, VRTextField.class).get(0);
        // Index 0 is the start date field and index 1 the end date field.
        VRTextField termino = TesteGUI.procurar(periodo, VRTextField.class).get(1);

        TesteGUI.edt(() -> {
            periodo.setTextDataInicio("01/02/2021");
            periodo.setTextDataTermino("28/02/2021");
            periodo.setEnabled(false);
            periodo.setObrigatorio(true);
        });
        // The clip form has the slashes removed, while getTextDataTermino keeps them.
        assertEquals("01022021", periodo.getClipTextDataInicio());
        assertEquals("28/02/2021", periodo.getTextDataTermino());
        assertFalse(periodo.isEnabled() || inicio.isEnabled() || termino.isEnabled());
        // While disabled, the required colour is not shown; enabling the period applies it to both
        // fields.
        assertNotEquals(Util.COR_OBRIGATORIO, inicio.getBackground());

        TesteGUI.edt(() -> periodo.setEnabled(true));
        assertEquals(Util.COR_OBRIGATORIO, inicio.getBackground());
        assertEquals(Util.COR_OBRIGATORIO, termino.getBackground());

        // Focus is put on the end date first, so reaching the start date proves requestFocusLater
        // moved it.
        TesteGUI.edt(termino::requestFocus);
        TesteGUI.edt(periodo::requestFocusLater);
        AtomicReference<Component> foco = new AtomicReference<>();
        // Focus moves later, so this polls every 50 ms for up to about 2 s.
        for (int i = 0; i < 40 && foco.get() != inicio; i++) {
            Thread.sleep(50);
            // The most recent focus owner is read on the event dispatch thread.
            TesteGUI.edt(() -> foco.set(frame.getMostRecentFocusOwner()));
        }
        assertSame(inicio, foco.get());
    }
}
