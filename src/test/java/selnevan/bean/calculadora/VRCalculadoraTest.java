package selnevan.bean.calculadora;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import selnevan.TesteGUI;
import selnevan.bean.button.VRButton;
import selnevan.bean.textField.VRTextField;

class VRCalculadoraTest {

    private JFrame frame;
    private VRCalculadora calc;
    private VRTextField valor;
    private VRTextField campo;
    private JPopupMenu popup;

    @BeforeEach
    void abrir() throws Exception {
        calc = new VRCalculadora();
        TesteGUI.edt(() -> {
            frame = new JFrame();
            frame.getContentPane().setLayout(new FlowLayout());
            frame.add(calc);
            frame.setSize(600, 400);
            frame.setVisible(true);
        });
        valor = TesteGUI.procurar(calc, VRTextField.class).get(0);
        TesteGUI.edt(() -> valor.dispatchEvent(new KeyEvent(valor, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F9, KeyEvent.CHAR_UNDEFINED)));
        popup = TesteGUI.procurar(frame.getLayeredPane(), JPopupMenu.class).get(0);
        campo = TesteGUI.procurar(popup, VRTextField.class).get(0);
    }

    @AfterEach
    void fechar() throws Exception {
        TesteGUI.edt(() -> frame.dispose());
    }

    private VRButton tecla(char c) {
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

        teclas("9C");
        assertEquals("", campo.getText());

        teclas("2+3*4-0.5/2");
        assertEquals("2+3*4-0.5/2", campo.getText());
        teclas("=");
        assertEquals("9,75", valor.getText());
        assertFalse(popup.isVisible());
    }

    @Test
    void contaIncompletaMostraErroENaoMudaOValor() throws Exception {
        teclas("5+");
        AtomicReference<Exception> erro = TesteGUI.depois(tecla('=')::doClick);
        TesteGUI.responder("OK");
        assertNull(erro.get());
        assertEquals("", valor.getText());
        assertTrue(popup.isVisible());
    }
}
