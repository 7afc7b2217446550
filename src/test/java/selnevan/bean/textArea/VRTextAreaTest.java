/*
 * Checks that VRTextArea uppercases typed text, caps it at the column count, keeps the required
 * colour, undoes and redoes with Ctrl+Z and Ctrl+Y, and takes the look-and-feel disabled colour.
 */
package selnevan.bean.textArea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static selnevan.TesteGUI.digitar;
import static selnevan.TesteGUI.tecla;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

import selnevan.classe.Util;

class VRTextAreaTest {

    @Test
    void caixaAltaLimiteCorObrigatoriaEDesfazer() throws Exception {
        VRTextArea area = new VRTextArea();
        area.setColumns(5);
        area.setObrigatorio(true);
        digitar(area, "abc12x");
        // Five columns allow five characters: "abc12x" loses the x and is uppercased.
        assertEquals("ABC12", area.getText());
        assertEquals(Util.COR_OBRIGATORIO, area.getBackground());

        tecla(area, KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
        // Ctrl+Z removes only the last typed character, the 2.
        assertEquals("ABC1", area.getText());
        tecla(area, KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
        assertEquals("ABC12", area.getText());

        area.setEnabled(false);
        assertEquals(UIManager.getColor("TextArea.disabledBackground"), area.getBackground());
    }
}
