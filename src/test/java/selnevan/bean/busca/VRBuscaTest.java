/*
 * Drives VRBusca through a real frame: text is typed into its inner VRTextField, the popup VRList
 * is awaited by polling every open window, and its rows and position under the field are checked.
 * Keyboard and mouse choices on the list are then checked against the form ids raised to the
 * search listener. A search with no match is then checked to paint the field red. The second test
 * checks that this red foreground is set on the event dispatch thread, even when the bean is never
 * shown.
 */
package selnevan.bean.busca;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static selnevan.TesteGUI.digitar;
import static selnevan.TesteGUI.edt;
import static selnevan.TesteGUI.procurar;
import static selnevan.TesteGUI.tecla;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import selnevan.bean.list.VRList;
import selnevan.bean.textField.VRTextField;

class VRBuscaTest {

    @Test
    void listaOsItensPorModuloAbreATelaEPintaDeVermelhoSemResultado() throws Exception {
        VRBusca busca = new VRBusca();
        // The rows, the form id 12 and the missing result for "xyz" asserted below all depend on
        // the contents of this resource.
        busca.setXml("busca-teste.xml");
        List<Integer> abertas = new ArrayList<>();
        // Each search event adds its idFormulario here; the test later expects exactly one entry.
        busca.addEventoBuscaListener(e -> abertas.add(e.idFormulario));
        JFrame frame = new JFrame();
        edt(() -> {
            JPanel painel = new JPanel(null);
            // The panel has a null layout, so the bean keeps these exact bounds, 20 pixels high at
            // y 60, which the popup position check relies on.
            busca.setBounds(10, 60, 145, 20);
            painel.add(busca);
            frame.setContentPane(painel);
            frame.setSize(400, 300);
            frame.setVisible(true);
        });
        VRTextField texto = procurar(busca, VRTextField.class).get(0);

        digitar(texto, "ro ca");
        tecla(texto, KeyEvent.VK_A, 0);
        // The list shows up some time after the key event, so it is found by polling rather than
        // read at once.
        VRList lista = esperarLista();
        List<String> linhas = new ArrayList<>();
        // The model and the popup's screen position are read on the event dispatch thread.
        edt(() -> {
            ListModel<?> modelo = lista.getModel();
            for (int i = 0; i < modelo.getSize(); i++) {
                BuscaVO item = (BuscaVO) modelo.getElementAt(i);
                linhas.add(item.modulo + "|" + item.nome);
            }
            JPopupMenu popup = (JPopupMenu) SwingUtilities.getAncestorOfClass(JPopupMenu.class, lista);
            // The popup's top edge must equal the field's bottom edge: with the field 20 high, the
            // popup sits 20 pixels below the field's screen y.
            assertEquals(busca.getLocationOnScreen().y + busca.getHeight(), popup.getLocationOnScreen().y);
        });
        // Rows are rendered as modulo|nome, so an item with an empty modulo shows as
        // "|Fornecedor".
        assertEquals(List.of("Cadastro|Produto", "|Fornecedor", "Fiscal|Cadastro de CFOP"), linhas);

        // Without the accounting licence the Fiscal item stays closed; a click opens Produto.
        edt(() -> lista.setSelectedIndex(2));
        // Enter is pressed with row 2, the Fiscal item, selected; it must add nothing to abertas.
        tecla(texto, KeyEvent.VK_ENTER, 0);
        edt(() -> lista.setSelectedIndex(0));
        // A single BUTTON1 click at (5, 5) is sent straight to the list while row 0, Produto, is
        // selected.
        edt(() -> lista.dispatchEvent(new MouseEvent(lista, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1,
                false, MouseEvent.BUTTON1)));
        assertEquals(List.of(12), abertas);

        digitar(texto, "xyz");
        tecla(texto, KeyEvent.VK_Z, 0);
        // Polls up to 100 times 50 ms, about 5 s, for the no-result colour.
        for (int i = 0; i < 100 && !Color.red.equals(texto.getForeground()); i++) {
            Thread.sleep(50);
        }
        assertEquals(Color.red, texto.getForeground());
        edt(frame::dispose);
    }

    @Test
    void aBuscaMudaOCampoNaThreadDeEventos() throws Exception {
        VRBusca busca = new VRBusca();
        busca.setXml("busca-teste.xml");
        VRTextField texto = procurar(busca, VRTextField.class).get(0);
        List<Boolean> naThreadDeEventos = new ArrayList<>();
        // Records, for each foreground change, whether the listener ran on the event dispatch
        // thread.
        texto.addPropertyChangeListener("foreground", e -> naThreadDeEventos.add(SwingUtilities.isEventDispatchThread()));

        digitar(texto, "xyz");
        tecla(texto, KeyEvent.VK_Z, 0);
        for (int i = 0; i < 100 && naThreadDeEventos.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Exactly one change is expected, and it must come on the event dispatch thread.
        assertEquals(List.of(true), naThreadDeEventos);
    }

    /**
     * Scans every window every 50 ms, up to 100 rounds, and returns the first VRList that is
     * showing and has at least one row; after about 5 s it fails the test.
     */
    private static VRList esperarLista() throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                for (VRList lista : procurar(w, VRList.class)) {
                    if (lista.isShowing() && lista.getModel().getSize() > 0) {
                        return lista;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("A lista da busca não abriu");
    }
}
