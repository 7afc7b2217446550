package selnevan;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Positions windows on the screen.
 */
public class ScreenHelper {

    /**
     * The top-left point that centres a window of that size on the screen.
     */
    public static Point getCentralizedPosition(Dimension tamanho) {
        Rectangle tela = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        return new Point(Math.max(0, tela.x + (tela.width - tamanho.width) / 2), Math.max(0, tela.y + (tela.height - tamanho.height) / 2));
    }
}
