/*
 * Checks the dialog that Main opens: its labels must show the version from pom.xml, and Escape
 * must close it and end Main.
 */
package selnevan;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class MainTest {

    @Test
    void mostraSobreComAVersaoDoPomEFechaComEsc() throws Exception {
        // Captures the text of the version tag that follows the selnevan artifactId in pom.xml;
        // find must succeed before group(1) can be read.
        Matcher pom = Pattern.compile("<artifactId>selnevan</artifactId>\\s*<version>([^<]+)</version>")
                .matcher(Files.readString(Path.of("pom.xml")));
        assertTrue(pom.find());

        // Main runs on its own thread so the test can reach the dialog; the join below expects
        // that thread to finish once the dialog closes.
        Thread programa = new Thread(() -> Main.main(new String[0]));
        programa.start();
        JDialog sobre = TesteGUI.dialogo();
        List<String> textos = TesteGUI.procurar(sobre, JLabel.class).stream().map(JLabel::getText).toList();
        assertTrue(textos.containsAll(List.of("VR Framework", "Versão " + pom.group(1), "Data: 03/08/2016")), textos.toString());

        // Escape is dispatched on the event thread as a key press on the dialog.
        TesteGUI.edt(() -> sobre.dispatchEvent(new KeyEvent(sobre, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
        // Waits up to five seconds for Main to return before checking that the thread ended and
        // the dialog was disposed.
        programa.join(5000);
        assertFalse(programa.isAlive());
        assertFalse(sobre.isDisplayable());
    }
}
