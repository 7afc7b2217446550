/*
 * Turns spell checking on for a VRTextField and a VRTextArea, both with setMascara("") and
 * setCaixaAlta(false), starting without the pt_BR dictionary files. For each one it checks that in
 * "uma kasa" only kasa is underlined, and that a right-click on it opens a popup offering casa. It
 * then checks that choosing casa replaces the word and clears the underline.
 */
package selnevan.ortografia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static selnevan.TesteGUI.edt;

import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import selnevan.TesteGUI;
import selnevan.bean.textArea.VRTextArea;
import selnevan.bean.textField.VRTextField;
import selnevan.classe.Util;

class SpellcheckTest {

    @Test
    void campoEAreaSublinhamAPalavraErradaESugeremACorrecao() throws Exception {
        // As on a new machine: no copy of the dictionary and no vr/tmp folder (the folder goes
        // only when empty, as other beans keep files there too).
        File tmp = new File(Util.getRoot() + "/vr/tmp/");
        new File(tmp, "pt_BR.aff").delete();
        new File(tmp, "pt_BR.dic").delete();
        tmp.delete();

        VRTextField campo = new VRTextField();
        campo.setMascara("");
        campo.setCaixaAlta(false);
        campo.setOrtografia(true);
        corrigir(campo);

        VRTextArea area = new VRTextArea();
        area.setMascara("");
        area.setCaixaAlta(false);
        area.setOrtografia(true);
        corrigir(area);
    }

    private static void corrigir(JTextComponent texto) throws Exception {
        JFrame frame = new JFrame();
        edt(() -> {
            frame.add(texto);
            frame.setSize(300, 80);
            frame.setVisible(true);
        });
        // The dictionary loads on its own thread; the mouse adapter is the last piece it wires up.
        for (int i = 0; i < 200 && !Arrays.stream(texto.getMouseListeners()).anyMatch(l -> l instanceof SpellcheckMouseAdapter); i++) {
            Thread.sleep(50);
        }
        edt(() -> texto.setText("uma kasa"));
        // The empty task lets work queued by setText run before the underlines are read.
        edt(() -> {
        });

        UnderlineHighlighter sublinhado = (UnderlineHighlighter) texto.getHighlighter();
        List<String> sublinhadas = new ArrayList<>();
        edt(() -> {
            // Walks each offset and keeps the text of each underline starting there, so a word is
            // listed once however many offsets it covers.
            for (int i = 0; i < texto.getText().length(); i++) {
                Highlighter.Highlight h = sublinhado.getUnderline(i);
                if (h != null && h.getStartOffset() == i) {
                    sublinhadas.add(texto.getText(i, h.getEndOffset() - i));
                }
            }
            // Offset 5 is inside kasa, which spans 4 to 8; a right-button click at its centre asks
            // for suggestions.
            Rectangle2D r = texto.modelToView2D(5);
            texto.dispatchEvent(new MouseEvent(texto, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    (int) r.getCenterX(), (int) r.getCenterY(), 1, true, MouseEvent.BUTTON3));
        });
        assertEquals(List.of("kasa"), sublinhadas);

        // The suggestion popup is the first element of the menu selection path.
        JPopupMenu sugestoes = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        JMenuItem casa = TesteGUI.procurar(sugestoes, JMenuItem.class).stream().filter(m -> m.getText().equals("casa"))
                .findFirst().orElseThrow();
        edt(casa::doClick);
        edt(() -> {
        });
        assertEquals("uma casa", texto.getText());
        // No underline remains at offset 5 after casa is chosen.
        assertNull(sublinhado.getUnderline(5));
        edt(frame::dispose);
    }
}
