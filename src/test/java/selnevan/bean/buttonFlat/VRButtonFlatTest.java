/*
 * Checks that a click on the VRButton inside VRButtonFlat reaches its VREventoActionListener list
 * with the flat button itself as the event source, and that a listener removed before the click is
 * never called.
 */
package selnevan.bean.buttonFlat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import selnevan.TesteGUI;
import selnevan.bean.button.VRButton;

class VRButtonFlatTest {

    @Test
    void cliqueAvisaOsOuvintesComOProprioBotaoComoOrigem() throws Exception {
        VRButtonFlat flat = new VRButtonFlat();
        List<Object> origens = new ArrayList<>();
        VREventoActionListener removido = evt -> origens.add("removido");
        flat.addActionListener(evt -> origens.add(evt.getSource()));
        flat.addActionListener(removido);
        flat.removeActionListener(removido);

        // Only flat may end up in origens, which shows the click came through with the outer bean
        // as source and the removed listener added nothing.
        TesteGUI.edt(TesteGUI.procurar(flat, VRButton.class).get(0)::doClick);
        assertEquals(List.of(flat), origens);
    }
}
