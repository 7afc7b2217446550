package selnevan.ortografia;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.Position;
import javax.swing.text.View;

/**
 * Highlighter that draws a wavy line in one colour under the ranges it marks. It extends
 * DefaultHighlighter, so the caret's selection is still painted, and its own methods add and
 * remove only the underlines, never the selection.
 */
public class UnderlineHighlighter extends DefaultHighlighter
{
    private final Highlighter.HighlightPainter painter;

    public UnderlineHighlighter(Color color)
    {
        painter = new SquigglePainter(color);
    }

    public void addUnderline(int start, int end) throws BadLocationException
    {
        addHighlight(start, end, painter);
    }

    public void removeUnderlines()
    {
        for (Highlighter.Highlight h : getHighlights()) {
            if (h.getPainter() == painter) {
                removeHighlight(h);
            }
        }
    }

    /**
     * Returns the underline whose range holds the character at offset, or null when there is none.
     */
    public Highlighter.Highlight getUnderline(int offset)
    {
        for (Highlighter.Highlight h : getHighlights()) {
            if (h.getPainter() == painter && h.getStartOffset() <= offset && offset < h.getEndOffset()) {
                return h;
            }
        }
        return null;
    }

    private static class SquigglePainter extends LayeredHighlighter.LayerPainter
    {
        private final Color color;

        SquigglePainter(Color color)
        {
            this.color = color;
        }

        /**
         * Used only when the highlighter does not draw layered highlights; the range is taken as
         * one line.
         */
        @Override
        public void paint(Graphics g, int p0, int p1, Shape bounds, JTextComponent c)
        {
            try {
                Rectangle r = c.modelToView2D(p0).getBounds().union(c.modelToView2D(p1).getBounds());
                drawSquiggle(g, r);
            } catch (BadLocationException e) {
            }
        }

        /**
         * Called once for each line piece of the range, with that piece's view.
         */
        @Override
        public Shape paintLayer(Graphics g, int p0, int p1, Shape bounds, JTextComponent c, View view)
        {
            try {
                Shape shape = view.modelToView(p0, Position.Bias.Forward, p1, Position.Bias.Backward, bounds);
                Rectangle r = shape instanceof Rectangle ? (Rectangle) shape : shape.getBounds();
                drawSquiggle(g, r);
                return r;
            } catch (BadLocationException e) {
                return null;
            }
        }

        private void drawSquiggle(Graphics g, Rectangle r)
        {
            g.setColor(color);
            int y = r.y + r.height - 2;
            for (int x = r.x; x < r.x + r.width; x += 2) {
                int up = (x - r.x) % 4 == 0 ? 0 : 1;
                g.drawLine(x, y + up, Math.min(x + 2, r.x + r.width), y + 1 - up);
            }
        }
    }
}
