/*
 * A JLabel with two helpers: one restyles it as a link, the other wraps text in html tags so Swing
 * renders it as HTML.
 */
package selnevan.bean.label;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.JLabel;

public class VRLabel extends JLabel {

    public VRLabel() {
    }

    public VRLabel(String texto) {
        super(texto);
    }

    /**
     * Drawn as a link: underlined, in the link colour, with a hand cursor.
     */
    public void setLink(boolean link) {
        // Passing false changes nothing, so a label once made a link stays one.
        if (link) {
            Map attributes = getFont().getAttributes();
            attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
            setFont(getFont().deriveFont(attributes));
            setForeground(new Color(0, 0, 255));
            setCursor(new Cursor(Cursor.HAND_CURSOR));
        }
    }

    public void setHtml(String html) {
        setText("<html>" + html + "</html>");
    }
}
