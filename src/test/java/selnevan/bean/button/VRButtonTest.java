/*
 * Checks that VRButton shows its pressed foreground colour only while armed, pressed and under the
 * mouse. Armed and pressed alone keep blue; a mouse-entered event makes the next paint use red;
 * releasing the press brings blue back. The foreground is read after each paint into an off-screen
 * image.
 */
package selnevan.bean.button;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class VRButtonTest {

    @Test
    void mostraACorDePressionadoSoComOMouseEmCima() {
        VRButton btn = new VRButton();
        btn.setForeground(Color.BLUE);
        btn.setPressedForegroundColor(Color.RED);
        btn.setSize(60, 20);
        BufferedImage tela = new BufferedImage(60, 20, BufferedImage.TYPE_INT_ARGB);

        btn.getModel().setArmed(true);
        btn.getModel().setPressed(true);
        btn.paint(tela.getGraphics());
        assertEquals(Color.BLUE, btn.getForeground());

        // Mouse listeners are called directly, so hover state is set without a window or real
        // event dispatch.
        for (MouseListener l : btn.getMouseListeners()) {
            l.mouseEntered(new MouseEvent(btn, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false));
        }
        btn.paint(tela.getGraphics());
        assertEquals(Color.RED, btn.getForeground());

        btn.getModel().setPressed(false);
        btn.paint(tela.getGraphics());
        assertEquals(Color.BLUE, btn.getForeground());
    }
}
