/*
 * Each test opens a frame holding VRCalculadora, presses F9 on its value field to open a popup
 * keypad, and clicks the keypad's buttons by their labels. The expression builds up in a field
 * inside the popup; "=" evaluates it strictly left to right and writes the result to the value
 * field with a comma as decimal separator, then closes the popup. An incomplete expression raises
 * a message and leaves the value untouched.
 */
package selnevan.bean.calculadora;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import selnevan.TesteGUI;
import selnevan.bean.button.VRButton;
import selnevan.bean.textField.VRTextField;
import selnevan.classe.Util;

class VRCalculadoraTest {

    /**
     * These fields are set up again by abrir before every test and shared by the helpers below.
     */
    private JFrame frame;
    private VRCalculadora calc;
    private VRTextField valor;
    private VRTextField campo;
    private JPopupMenu popup;

    @BeforeEach
    void abrir() throws Exception {
        // Set before the calculator is built, so its buttons take this look and feel, which the
        // size check in cadaTeclaMostraORotuloInteiro depends on.
        Util.setLookAndFeel();
        calc = new VRCalculadora();
        TesteGUI.edt(() -> {
            frame = new JFrame();
            frame.getContentPane().setLayout(new FlowLayout());
            frame.add(calc);
            frame.setSize(600, 400);
            frame.setVisible(true);
        });
        valor = TesteGUI.procurar(calc, VRTextField.class).get(0);
        f9();
        // The popup exists only after F9, so this lookup must come after f9().
        popup = TesteGUI.procurar(frame.getLayeredPane(), JPopupMenu.class).get(0);
        campo = TesteGUI.procurar(popup, VRTextField.class).get(0);
    }

    private void f9() throws Exception {
        // A KEY_PRESSED for F9 with no character, dispatched on the event dispatch thread.
        TesteGUI.edt(() -> valor.dispatchEvent(new KeyEvent(valor, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F9, KeyEvent.CHAR_UNDEFINED)));
    }

    @AfterEach
    void fechar() throws Exception {
        TesteGUI.edt(() -> frame.dispose());
    }

    private VRButton tecla(char c) {
        // Returns the first keypad button whose label is exactly the character; get() throws when
        // no button has that label.
        return TesteGUI.procurar(popup, VRButton.class).stream().filter(b -> b.getText().equals(String.valueOf(c))).findFirst().get();
    }

    private void teclas(String teclas) throws Exception {
        for (char c : teclas.toCharArray()) {
            TesteGUI.edt(tecla(c)::doClick);
        }
    }

    @Test
    void teclasMontamAContaEIgualEscreveOValorDaEsquerdaParaADireita() throws Exception {
        assertTrue(popup.isVisible());

        // C clears the expression after 9 was typed, leaving the field empty.
        teclas("9C");
        assertEquals("", campo.getText());

        teclas("2+3*4-0.5/2");
        assertEquals("2+3*4-0.5/2", campo.getText());
        teclas("=");
        // Left to right: 2+3 = 5, 5*4 = 20, 20-0.5 = 19.5, 19.5/2 = 9.75, written as "9,75".
        assertEquals("9,75", valor.getText());
        assertFalse(popup.isVisible());
    }

    @Test
    void contaIncompletaMostraErroENaoMudaOValor() throws Exception {
        teclas("5+");
        // depois starts the "=" click and responder answers the message with OK; erro must stay
        // null, so the click itself throws nothing.
        AtomicReference<Exception> erro = TesteGUI.depois(tecla('=')::doClick);
        TesteGUI.responder("OK");
        assertNull(erro.get());
        assertEquals("", valor.getText());
        assertTrue(popup.isVisible());
    }

    @Test
    void cadaTeclaMostraORotuloInteiro() {
        List<VRButton> teclas = TesteGUI.procurar(popup, VRButton.class);
        // Counts every keypad button; each one must be 40 pixels wide.
        assertEquals(17, teclas.size());
        for (VRButton b : teclas) {
            Insets i = b.getInsets();
            Rectangle vista = new Rectangle(i.left, i.top, b.getWidth() - i.left - i.right, b.getHeight() - i.top - i.bottom);
            // layoutCompoundLabel returns the text as it would be painted in the area inside the
            // insets, cut short if it does not fit, so equality means the whole label shows.
            String pintado = SwingUtilities.layoutCompoundLabel(b, b.getFontMetrics(b.getFont()), b.getText(), null,
                    b.getVerticalAlignment(), b.getHorizontalAlignment(), b.getVerticalTextPosition(),
                    b.getHorizontalTextPosition(), vista, new Rectangle(), new Rectangle(), 0);
            assertEquals(b.getText(), pintado);
            assertEquals(40, b.getWidth());
        }
    }

    @Test
    void depoisDoIgualAProximaContaComecaDoZero() throws Exception {
        // Gives 20 and then reopens the keypad; 9/4 must give 2,25, so nothing from the previous
        // result carries into the next expression.
        teclas("2+3*4=");
        f9();
        teclas("9/4=");
        assertEquals("2,25", valor.getText());
    }
}
