/*
 * Checks VRComboBox against rows inserted once into a test database. The tests cover loading a
 * table with a filter and a descending order, loading CEST rows for an NCM id, marking several
 * items with check boxes, and the dotted line painted on the closed value when it has focus.
 * usuarios builds the user combo that two tests share. itens turns any combo into "id description"
 * strings for comparison. linhasTracejadas renders the UI's current value into an image and counts
 * the dotted rows.
 */
package selnevan.bean.comboBox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static selnevan.TesteGUI.edt;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.plaf.basic.BasicComboBoxUI;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import selnevan.remote.ItemComboVO;
import vr.database.BancoTeste;

class VRComboBoxTest {

    @BeforeAll
    static void dados() throws Exception {
        // Runs once for the class, so every test sees the same rows; ncmcest links 411 to cest 412
        // and 411, and links 412 to 413.
        BancoTeste.conectar().execute("INSERT INTO usuario VALUES (411, 'ANA'), (412, 'BRUNO'), (413, 'CARLA'), (414, 'DIEGO');"
                + "INSERT INTO cest VALUES (411, 1, 2, 3, 'AUTOPECAS'), (412, 28, 39, 0, 'OUTROS'), (413, 5, 6, 7, 'SEM NCM');"
                + "INSERT INTO ncmcest VALUES (411, 412), (411, 411), (412, 413)");
    }

    static VRComboBox usuarios() throws Exception {
        VRComboBox combo = new VRComboBox();
        combo.setTabela("usuario");
        combo.setCampoId("id");
        combo.setCampoDescricao("nome");
        // The filter leaves DIEGO (414) out, and with the descending order by nome below the
        // expected list is CARLA, BRUNO, ANA.
        combo.setFiltro("WHERE id BETWEEN 411 AND 413");
        combo.setCampoOrdenacao("nome", "DESC");
        combo.carregar();
        return combo;
    }

    static List<String> itens(VRComboBox combo) {
        List<String> itens = new ArrayList<>();
        // Walks the items by index, so the list follows the combo's own order.
        for (int i = 0; i < combo.getItemCount(); i++) {
            itens.add(combo.getId(i) + " " + combo.getDescricao(i));
        }
        return itens;
    }

    @Test
    void carregaDaTabelaComFiltroEOrdem() throws Exception {
        edt(() -> {
            VRComboBox combo = usuarios();
            assertEquals(List.of("413 CARLA", "412 BRUNO", "411 ANA"), itens(combo));
            // Selects by id rather than by index; getDescricao then reports the text of the chosen
            // item.
            combo.setId(412);
            assertEquals("BRUNO", combo.getDescricao());
        });
    }

    @Test
    void carregaOsCestDoNcm() throws Exception {
        edt(() -> {
            VRComboBox combo = new VRComboBox();
            combo.carregarCest(411);
            // Only cest 411 and 412 are linked to 411, and 411 comes first though 412 was inserted
            // first; each label pads the three numeric parts to two, three and two digits, so 1,
            // 2, 3 gives 01.002.03 and 28, 39, 0 gives 28.039.00, followed by the description.
            assertEquals(List.of("411 01.002.03 - AUTOPECAS", "412 28.039.00 - OUTROS"), itens(combo));
        });
    }

    @Test
    void checkBoxMarcaOsItensEscolhidos() throws Exception {
        JFrame frame = new JFrame();
        // A one-slot array lets the lambdas below assign and share the combo, since a captured
        // local must be effectively final.
        VRComboBox[] combo = new VRComboBox[1];
        edt(() -> {
            combo[0] = usuarios();
            combo[0].setCheckBox(true);
            frame.add(combo[0]);
            frame.pack();
            frame.setVisible(true);
            combo[0].carregar();
        });
        edt(() -> {
            // Right after loading nothing is marked and the popup is closed.
            assertEquals("", combo[0].getSelecionados());
            assertFalse(combo[0].isPopupVisible());
            // Each selection toggles a mark: indexes 0 and 2 mark 413 and 411, and index 1 chosen
            // twice ends unmarked, so only those two ids are reported, joined by a comma and a
            // space.
            combo[0].setSelectedIndex(0);
            combo[0].setSelectedIndex(2);
            combo[0].setSelectedIndex(1);
            combo[0].setSelectedIndex(1);
        });
        edt(() -> {
            assertEquals("413, 411", combo[0].getSelecionados());
            frame.dispose();
        });
    }

    @Test
    void valorFechadoComFocoTemBordaTracejada() throws Exception {
        VRComboBox combo = new VRComboBox();
        combo.addItem(new ItemComboVO(1, "UM"));
        edt(() -> {
            // Without focus no row qualifies; with focus exactly two rows do.
            assertEquals(0, linhasTracejadas(combo, false));
            assertEquals(2, linhasTracejadas(combo, true));
        });
    }

    /** Paints the closed value as the combo's UI does and counts rows dotted every other pixel. */
    private static int linhasTracejadas(VRComboBox combo, boolean foco) {
        // A 120x20 RGB canvas, the same size as the rectangle handed to paintCurrentValue.
        BufferedImage imagem = new BufferedImage(120, 20, BufferedImage.TYPE_INT_RGB);
        Graphics g = imagem.getGraphics();
        ((BasicComboBoxUI) combo.getUI()).paintCurrentValue(g, new Rectangle(0, 0, 120, 20), foco);
        g.dispose();
        // Dots are recognised by the combo's foreground colour.
        int cor = combo.getForeground().getRGB();
        int linhas = 0;
        for (int y = 0; y < 20; y++) {
            int pontos = 0;
            for (int x = 0; x + 1 < 120; x++) {
                // Counts each pixel of that colour followed by one that differs, so a line dotted
                // every other pixel across 120 pixels gives about 59 such starts, while text gives
                // far fewer.
                if (imagem.getRGB(x, y) == cor && imagem.getRGB(x + 1, y) != cor) {
                    pontos++;
                }
            }
            // More than 40 starts makes the row count as dotted.
            linhas += pontos > 40 ? 1 : 0;
        }
        return linhas;
    }
}
