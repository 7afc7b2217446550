/*
 * Checks how VRDesktopPane paints its background: the image as a square centred in the pane, or
 * text when the image is null. pintar lays the pane out in a 300x100 BorderLayout panel and paints
 * it into an image, which the test samples pixel by pixel.
 */
package selnevan.bean.desktopPane;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static selnevan.TesteGUI.edt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class VRDesktopPaneTest {

    /** Paints it inside a panel, as in a window, whose foreground is the colour of the text. */
    static BufferedImage pintar(VRDesktopPane desktop) throws Exception {
        BufferedImage imagem = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB);
        edt(() -> {
            JPanel painel = new JPanel(new BorderLayout());
            // The BorderLayout centre makes the pane fill all 300x100.
            painel.add(desktop);
            painel.setSize(300, 100);
            painel.doLayout();
            Graphics2D g = imagem.createGraphics();
            painel.paint(g);
            g.dispose();
        });
        return imagem;
    }

    @Test
    void pintaOFundoNumQuadradoCentralOuOTextoQuandoFalta() throws Exception {
        VRDesktopPane desktop = new VRDesktopPane();
        assertNotNull(desktop.img);
        BufferedImage vermelho = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = vermelho.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 10, 10);
        g.dispose();
        desktop.img = vermelho;
        BufferedImage tela = pintar(desktop);
        // Red at x 101 and 198 but not at 98 fits a 100-pixel square, the pane's height, starting
        // at (300 - 100) / 2 = 100.
        assertEquals(Color.RED.getRGB(), tela.getRGB(101, 50));
        assertEquals(Color.RED.getRGB(), tela.getRGB(198, 50));
        assertNotEquals(Color.RED.getRGB(), tela.getRGB(98, 50));

        desktop.img = null;
        tela = pintar(desktop);
        // A corner pixel far from the centre gives the background colour.
        int fundo = tela.getRGB(290, 90);
        boolean texto = false;
        for (int x = 50; x < 150; x++) {
            for (int y = 40; y < 52; y++) {
                // Any pixel in the band x 50 to 149, y 40 to 51 that differs from the background
                // counts as drawn text.
                texto |= tela.getRGB(x, y) != fundo;
            }
        }
        assertTrue(texto);
    }
}
