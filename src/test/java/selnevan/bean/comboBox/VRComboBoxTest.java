package selnevan.bean.comboBox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static selnevan.TesteGUI.edt;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.plaf.basic.BasicComboBoxUI;

import org.junit.jupiter.api.Test;

import selnevan.remote.ItemComboVO;

class VRComboBoxTest {

    @Test
    void valorFechadoComFocoTemBordaTracejada() throws Exception {
        VRComboBox combo = new VRComboBox();
        combo.addItem(new ItemComboVO(1, "UM"));
        edt(() -> {
            assertEquals(0, linhasTracejadas(combo, false));
            assertEquals(2, linhasTracejadas(combo, true));
        });
    }

    /** Paints the closed value as the combo's UI does and counts rows dotted every other pixel. */
    private static int linhasTracejadas(VRComboBox combo, boolean foco) {
        BufferedImage imagem = new BufferedImage(120, 20, BufferedImage.TYPE_INT_RGB);
        Graphics g = imagem.getGraphics();
        ((BasicComboBoxUI) combo.getUI()).paintCurrentValue(g, new Rectangle(0, 0, 120, 20), foco);
        g.dispose();
        int cor = combo.getForeground().getRGB();
        int linhas = 0;
        for (int y = 0; y < 20; y++) {
            int pontos = 0;
            for (int x = 0; x + 1 < 120; x++) {
                if (imagem.getRGB(x, y) == cor && imagem.getRGB(x + 1, y) != cor) {
                    pontos++;
                }
            }
            linhas += pontos > 40 ? 1 : 0;
        }
        return linhas;
    }
}
