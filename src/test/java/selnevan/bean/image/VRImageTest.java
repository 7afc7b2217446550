/*
 * Checks how VRImage scales what it paints. It may stretch the image over the whole bean, centre
 * it as a square at 70% of the smaller side, or size the square by the height for Vertical and by
 * the width for Horizontal. It also stretches an Icon that is not an ImageIcon. pintar paints a
 * red 10x10 image at the requested size into a transparent ARGB canvas, and pintado treats any
 * non-zero alpha as painted.
 */
package selnevan.bean.image;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

import org.junit.jupiter.api.Test;

class VRImageTest {

    /** Paints the bean with a red image at that size and returns what it drew. */
    private static BufferedImage pintar(VRImage bean, int largura, int altura) throws Exception {
        BufferedImage vermelho = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = vermelho.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 10, 10);
        g.dispose();
        bean.setImage(vermelho);
        bean.setSize(largura, altura);

        BufferedImage tela = new BufferedImage(largura, altura, BufferedImage.TYPE_INT_ARGB);
        Graphics2D gt = tela.createGraphics();
        bean.paint(gt);
        gt.dispose();
        return tela;
    }

    private static boolean pintado(BufferedImage tela, int x, int y) {
        // The canvas starts fully transparent, so alpha above zero marks a pixel the bean drew.
        return (tela.getRGB(x, y) >>> 24) != 0;
    }

    @Test
    void pintaEsticadaOuNumQuadradoCentrado() throws Exception {
        VRImage image = new VRImage();
        BufferedImage tela = pintar(image, 200, 100);
        // Stretched, the image reaches both opposite corners of 200x100.
        assertTrue(pintado(tela, 0, 0) && pintado(tela, 199, 99));

        // 70% of the smaller side: a 70x70 square at (65, 15)
        image.setCentralizado(true);
        tela = pintar(image, 200, 100);
        // The square spans x 65 to 134 and y 15 to 84, so the pixels just outside each edge stay
        // empty.
        assertFalse(pintado(tela, 64, 50) || pintado(tela, 135, 50) || pintado(tela, 100, 14) || pintado(tela, 100, 85));
        assertTrue(pintado(tela, 65, 15) && pintado(tela, 134, 84));
    }

    @Test
    void horizontalCentraNaAlturaComoVerticalNaLargura() throws Exception {
        VRImage image = new VRImage();
        image.setCentralizado(true);

        // Vertical on 200x100 gives a 100-pixel square, the full height, starting at x = (200 -
        // 100) / 2 = 50.
        image.setRedimensionamento("Vertical");
        BufferedImage tela = pintar(image, 200, 100);
        assertFalse(pintado(tela, 49, 50) || pintado(tela, 150, 50));
        assertTrue(pintado(tela, 50, 0) && pintado(tela, 149, 99));

        // Horizontal on 100x200 mirrors it: full width, starting at y 50.
        image.setRedimensionamento("Horizontal");
        tela = pintar(image, 100, 200);
        assertFalse(pintado(tela, 50, 49) || pintado(tela, 50, 150));
        assertTrue(pintado(tela, 0, 50) && pintado(tela, 99, 149));
    }

    @Test
    void pintaEsticadoUmIconQueNaoEImageIcon() throws Exception {
        VRImage image = new VRImage();
        // An Icon that paints a fixed 10x10 red square at the origin it is given.
        image.setIcon(new Icon() {
            public void paintIcon(Component c, Graphics g, int x, int y) { g.setColor(Color.RED); g.fillRect(x, y, 10, 10); }
            public int getIconWidth() { return 10; }
            public int getIconHeight() { return 10; }
        });
        image.setSize(200, 100);
        BufferedImage tela = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = tela.createGraphics();
        image.paint(g);
        g.dispose();
        // Both far corners are painted, so the icon was scaled to 200x100 rather than drawn once
        // at its own size.
        assertTrue(pintado(tela, 0, 0) && pintado(tela, 199, 99));
    }
}
