/*
 * Fills a SobreGUI through each setSobre overload and checks the program, version and date labels
 * and the background icon. It then clicks the notes label to check that failures, first in
 * building the address and then in opening the browser, are shown in a dialog. It runs only where
 * the desktop cannot browse, so the browse failure is certain.
 */
package selnevan.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.Icon;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import selnevan.TesteGUI;
import selnevan.remote.Programa;

class SobreGUITest {

    @Test
    void cadaSetSobrePreencheENotasMostramOErro() throws Exception {
        assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
        AtomicReference<SobreGUI> sobre = new AtomicReference<>();
        TesteGUI.edt(() -> sobre.set(new SobreGUI()));
        // programa, versão, data, copyright, notas, fundo
        List<JLabel> r = TesteGUI.procurar(sobre.get().getContentPane(), JLabel.class);
        // Icon of the sixth label, the background, before any setSobre call.
        Icon padrao = r.get(5).getIcon();

        sobre.get().setSobre("A", "1.0", "01/01/2020");
        assertEquals(List.of("A", "Versão 1.0", "Data: 01/01/2020"), List.of(r.get(0).getText(), r.get(1).getText(), r.get(2).getText()));
        // A program id alone leaves the default background in place.
        sobre.get().setSobre("B", "2.1", "02/02/2020", Programa.VRMASTER.getId());
        assertEquals("Versão 2.1", r.get(1).getText());
        assertSame(padrao, r.get(5).getIcon());
        sobre.get().setSobre("C", "3.2", "03/03/2020", "/selnevan/img/alerta/fundo.jpg");
        // A resource path replaces the background; 401 and 390 are the widths of the two images
        // given.
        assertEquals(401, r.get(5).getIcon().getIconWidth());
        sobre.get().setSobre("D", "4", "04/04/2020", "/selnevan/img/sobre.png", Programa.VRMASTER.getId());
        assertEquals("D", r.get(0).getText());
        assertEquals(390, r.get(5).getIcon().getIconWidth());
        assertNotSame(padrao, r.get(5).getIcon());

        // The address takes major.minor: a version without a dot fails there, shown, not thrown
        JLabel notas = r.get(4);
        TesteGUI.depois(() -> notas.dispatchEvent(new MouseEvent(notas, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
        // Splitting 4 on the dot gives one element, so reading index 1 fails with this message.
        assertEquals("Index 1 out of bounds for length 1", TesteGUI.responder("OK"));
        // With no browser to be had, browse fails and is shown too
        sobre.get().setSobre("E", "4.5.6", "05/05/2020", Programa.VRMASTER.getId());
        TesteGUI.depois(() -> notas.dispatchEvent(new MouseEvent(notas, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
        // The message names the BROWSE action.
        assertTrue(TesteGUI.responder("OK").contains("BROWSE"));
        TesteGUI.edt(sobre.get()::dispose);
    }
}
