/*
 * Checks VRColorChooser: its button opens a popup with a JColorChooser, whose OK button writes the
 * chosen colour as six hex digits into the text field and paints the sample label with it. Sair
 * closes the popup and keeps the colour set before. setHexadecimal, setRGB and setDecimal are
 * checked to all show the same six-digit code in the field.
 */
package selnevan.bean.colorChooser;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.Test;

import selnevan.TesteGUI;
import selnevan.bean.button.VRButton;
import selnevan.bean.label.VRLabel;
import selnevan.bean.textField.VRTextField;

class VRColorChooserTest {

    @Test
    void botaoAbreOSeletorEOkEscreveOHexEPintaAAmostra() throws Exception {
        VRColorChooser cor = new VRColorChooser();
        JFrame frame = new JFrame();
        TesteGUI.edt(() -> {
            frame.getContentPane().setLayout(new FlowLayout());
            frame.add(cor);
            // Fixes the bean's size in the flow layout.
            cor.setPreferredSize(new java.awt.Dimension(90, 20));
            frame.setSize(1200, 600);
            frame.setVisible(true);
        });
        // The popup is looked up in the frame's layered pane, so it must be open before that
        // lookup.
        TesteGUI.edt(TesteGUI.procurar(cor, VRButton.class).get(0)::doClick);
        try {
            JPopupMenu popup = TesteGUI.procurar(frame.getLayeredPane(), JPopupMenu.class).get(0);
            TesteGUI.edt(() -> {
                // The colour (0, 10, 255) is 000AFF in hex and 10 * 256 + 255 = 2815 in decimal,
                // as asserted below.
                TesteGUI.procurar(popup, JColorChooser.class).get(0).setColor(0, 10, 255);
                TesteGUI.procurar(popup, VRButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick();
            });
            // OK must also close the popup.
            assertFalse(popup.isVisible());
            assertEquals("000AFF", TesteGUI.procurar(cor, VRTextField.class).get(0).getText());
            assertEquals(new Color(0, 10, 255), TesteGUI.procurar(cor, VRLabel.class).get(0).getBackground());
            assertEquals("000AFF", cor.getHexadecimal());
            assertEquals(2815, cor.getDecimal());
            assertEquals(new Color(0, 10, 255), cor.getRGB());
        } finally {
            TesteGUI.edt(frame::dispose);
        }
    }

    @Test
    void sairDescartaACorEscolhidaNoSeletor() throws Exception {
        VRColorChooser cor = new VRColorChooser();
        JFrame frame = new JFrame();
        TesteGUI.edt(() -> {
            frame.getContentPane().setLayout(new FlowLayout());
            frame.add(cor);
            frame.setSize(1200, 600);
            frame.setVisible(true);
            // The starting colour is set and the popup opened in the same event dispatch thread
            // task.
            cor.setHexadecimal("FF8000");
            TesteGUI.procurar(cor, VRButton.class).get(0).doClick();
        });
        try {
            JPopupMenu popup = TesteGUI.procurar(frame.getLayeredPane(), JPopupMenu.class).get(0);
            TesteGUI.edt(() -> {
                TesteGUI.procurar(popup, JColorChooser.class).get(0).setColor(0, 10, 255);
                // Sair must drop the blue picked in the chooser and leave FF8000, which is (255,
                // 128, 0).
                TesteGUI.procurar(popup, VRButton.class).stream().filter(b -> "Sair".equals(b.getText())).findFirst().get().doClick();
            });
            assertEquals("FF8000", TesteGUI.procurar(cor, VRTextField.class).get(0).getText());
            assertEquals("FF8000", cor.getHexadecimal());
            assertEquals(new Color(255, 128, 0), cor.getRGB());
        } finally {
            TesteGUI.edt(frame::dispose);
        }
    }

    @Test
    void setRGBESetDecimalMostramOMesmoCodigoQueSetHexadecimal() throws Exception {
        VRColorChooser cor = new VRColorChooser();
        // No frame is needed here; the setters update the field and the sample directly.
        VRTextField texto = TesteGUI.procurar(cor, VRTextField.class).get(0);

        cor.setHexadecimal("FF8000");
        assertEquals("FF8000", texto.getText());
        assertEquals(new Color(255, 128, 0), TesteGUI.procurar(cor, VRLabel.class).get(0).getBackground());

        cor.setRGB(0, 10, 255);
        assertEquals("000AFF", texto.getText());

        // 4095 is 0x000FFF, so the field shows 000FFF and the colour is (0, 15, 255).
        cor.setDecimal("4095");
        assertEquals("000FFF", texto.getText());
        assertEquals(new Color(0, 15, 255), cor.getRGB());
    }
}
