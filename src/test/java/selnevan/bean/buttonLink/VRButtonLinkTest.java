/*
 * Checks the default link look of VRButtonLink: pure blue text, a one-pixel low underline in its
 * font, the hand cursor, and no border, no filled content area and no focus.
 */
package selnevan.bean.buttonLink;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.font.TextAttribute;

import org.junit.jupiter.api.Test;

class VRButtonLinkTest {

    @Test
    void pareceUmLink() {
        VRButtonLink link = new VRButtonLink();
        assertEquals(new Color(0, 0, 255), link.getForeground());
        assertEquals(TextAttribute.UNDERLINE_LOW_ONE_PIXEL, link.getFont().getAttributes().get(TextAttribute.UNDERLINE));
        assertEquals(Cursor.HAND_CURSOR, link.getCursor().getType());
        assertFalse(link.isBorderPainted() || link.isContentAreaFilled() || link.isFocusable());
    }
}
