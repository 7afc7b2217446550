/*
 * Registers a listener on a VRTeclado, clicks every button in the order they are found, and checks
 * that each click reaches the matching listener method. After the listener is removed, a click
 * reaches nothing.
 */
package selnevan.bean.teclado;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static selnevan.TesteGUI.edt;
import static selnevan.TesteGUI.procurar;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

class VRTecladoTest {

    @Test
    void cadaTeclaChegaAoListener() throws Exception {
        List<String> chamadas = new ArrayList<>();
        VREventoTecladoListener listener = new VREventoTecladoListener() {
            public void numero(VREventoTeclado evt) {
                chamadas.add(evt.num);
            }

            public void entra(VREventoTeclado evt) {
                chamadas.add("entra");
            }

            public void cancela(VREventoTeclado evt) {
                chamadas.add("cancela");
            }

            public void corrige(VREventoTeclado evt) {
                chamadas.add("corrige");
            }

            public void limpa(VREventoTeclado evt) {
                chamadas.add("limpa");
            }
        };
        VRTeclado teclado = new VRTeclado();
        // With decimal mode on, a comma key is among the buttons, and it reports through numero
        // after 0.
        teclado.setDecimal(true);
        teclado.addEventoTecladoListener(listener);
        edt(() -> procurar(teclado, AbstractButton.class).forEach(AbstractButton::doClick));
        // The expected order follows the buttons' order in the panel: the digits row by row from
        // 7, then the comma, corrige, limpa, cancela and entra.
        assertEquals(List.of("7", "8", "9", "4", "5", "6", "1", "2", "3", "0", ",", "corrige", "limpa", "cancela", "entra"),
                chamadas);

        // The digits stand in three columns, as on a keypad: 7, 4, 1 and 0 one above the other.
        List<AbstractButton> teclas = procurar(teclado, AbstractButton.class);
        edt(() -> {
            // Sizing and laying out the panel gives the buttons real positions before their x
            // coordinates are compared.
            teclado.setSize(240, 200);
            teclado.doLayout();
        });
        assertEquals(1, Stream.of(0, 3, 6, 9).map(i -> teclas.get(i).getX()).distinct().count());

        teclado.removeEventoTecladoListener(listener);
        edt(() -> procurar(teclado, AbstractButton.class).get(0).doClick());
        // The count is still 15, so the click after removal added nothing.
        assertEquals(15, chamadas.size());
    }
}
