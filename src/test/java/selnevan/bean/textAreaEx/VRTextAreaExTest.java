/*
 * Checks that the footer of VRTextAreaEx shows the text length against the column limit as "n de
 * limit", after typing and after setText.
 */
package selnevan.bean.textAreaEx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static selnevan.TesteGUI.digitar;
import static selnevan.TesteGUI.procurar;
import static selnevan.TesteGUI.tecla;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

import selnevan.bean.label.VRLabel;
import selnevan.bean.textArea.VRTextArea;

class VRTextAreaExTest {

    @Test
    void rodapeContaOsCaracteresDigitadosContraOLimite() throws Exception {
        VRTextAreaEx areaEx = new VRTextAreaEx();
        areaEx.setColumns(10);
        VRTextArea area = procurar(areaEx, VRTextArea.class).get(0);
        // The second label found is the counter.
        VRLabel rodape = procurar(areaEx, VRLabel.class).get(1);
        assertEquals("0 de 10", rodape.getText());

        digitar(area, "abc");
        // A C key press with no modifier adds no character here, so the count stays at 3.
        tecla(area, KeyEvent.VK_C, 0);
        assertEquals("3 de 10", rodape.getText());

        areaEx.setText("texto");
        assertEquals("5 de 10", rodape.getText());
    }
}
