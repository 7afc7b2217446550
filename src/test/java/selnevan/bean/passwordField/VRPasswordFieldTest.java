/*
 * Checks VRPasswordField masks, the length limit and undo.
 */
package selnevan.bean.passwordField;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static selnevan.TesteGUI.digitar;
import static selnevan.TesteGUI.tecla;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class VRPasswordFieldTest {

    @Test
    void numeroLimiteTextoInteiroEDesfazer() throws Exception {
        VRPasswordField senha = new VRPasswordField();
        senha.setMascara("Numero");
        senha.setColumns(4);
        // The Numero mask drops "a", and the 4-column limit rejects "5", leaving "1234".
        digitar(senha, "12a345");
        assertEquals("1234", senha.getText());
        assertEquals(1234, senha.getInt());

        // Ctrl+Z removes the last typed digit and Ctrl+Y puts it back.
        tecla(senha, KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
        assertEquals("123", senha.getText());
        tecla(senha, KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
        assertEquals("1234", senha.getText());

        senha.setMascara("Texto");
        // The Texto mask drops "~" and upper-cases the letters.
        digitar(senha, "a~b");
        assertEquals("AB", senha.getText());
    }
}
