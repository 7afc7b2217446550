/*
 * Exercises VRConsultaCampo, a code field with a description lookup, for the supplier and product
 * types against rows inserted once. abrir shows a fresh field in a frame, then takes the event
 * list and the code text field through VRConsultaTest helpers. Each test drives the code field in
 * one of three ways: leaving it, typing letters that open a popup table, or a context-menu round
 * trip. It then checks the padded code, the description and the events fired. pesquisar finds the
 * popup's table by scanning every window, and fechar disposes the frame after each test.
 */
package selnevan.bean.consultaCampo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static selnevan.TesteGUI.edt;
import static selnevan.TesteGUI.procurar;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import selnevan.bean.VRConsultaTest;
import selnevan.bean.table.VRTable;
import selnevan.bean.textField.VRTextField;
import vr.database.BancoTeste;

class VRConsultaCampoTest {

    JFrame frame;
    VRConsultaCampo campo;
    VRTextField txtCodigo;
    List<String> eventos;

    @BeforeAll
    static void dados() throws Exception {
        // Product 405 has situation 2 in produtocomplemento, so the letter search must leave it
        // out; only product 402 gets a barcode.
        BancoTeste.conectar().execute("INSERT INTO fornecedor VALUES (402, 'FORNECEDOR ZEBRA', 97531864000102);"
                + "INSERT INTO produto VALUES (402, 'ZEBRA AMARELA'), (403, 'ZEBRA BRANCA'), (404, 'ZEBRA CINZA'), (405, 'ZEBRA INATIVA');"
                + "INSERT INTO produtocomplemento VALUES (402, 1), (403, 1), (404, 1), (405, 2);"
                + "INSERT INTO produtoautomacao VALUES (402, 7897531864209)");
    }

    void abrir(String tipo) throws Exception {
        edt(() -> {
            campo = new VRConsultaCampo();
            campo.setTipo(tipo);
            frame = new JFrame();
            frame.add(campo);
            frame.setSize(500, 300);
            frame.setVisible(true);
        });
        // Taken after the frame is shown; eventos is expected to gather event names such as
        // aposConsulta, and txtCodigo is the field the tests type into.
        eventos = VRConsultaTest.ouvir(campo);
        txtCodigo = VRConsultaTest.codigo(campo);
    }

    @AfterEach
    void fechar() throws Exception {
        edt(frame::dispose);
    }

    @Test
    void fornecedorPeloCnpjEProdutoPeloCodigoDeBarras() throws Exception {
        abrir(VRConsultaCampo.FORNECEDOR);
        // Leaving the field with a CNPJ resolves it to supplier 402, shown as the six-digit code
        // 000402.
        edt(() -> VRConsultaTest.sair(txtCodigo, "97531864000102"));
        assertEquals("000402", txtCodigo.getText());
        assertEquals("FORNECEDOR ZEBRA", campo.getDescricao());
        // Closes the first frame by hand before opening the product field; the second frame is
        // closed by @AfterEach.
        fechar();

        abrir(VRConsultaCampo.PRODUTO);
        // A barcode resolves the same way, and the barcode stays readable as a long.
        edt(() -> VRConsultaTest.sair(txtCodigo, "7897531864209"));
        assertEquals("000402", txtCodigo.getText());
        assertEquals("ZEBRA AMARELA", campo.getDescricao());
        assertEquals(7897531864209L, campo.getCodigoBarras());
        // eventos comes from the second abrir, so only the product lookup's event is counted.
        assertEquals(List.of("aposConsulta"), eventos);
    }

    @Test
    void pesquisaPorLetrasTomaALinhaEscolhidaNaTabelaOrdenada() throws Exception {
        abrir(VRConsultaCampo.PRODUTO);
        VRTable tabela = pesquisar("zeb");
        // only the active products (produtocomplemento.id_situacaocadastro = 1), by description
        assertEquals(List.of("ZEBRA AMARELA", "ZEBRA BRANCA", "ZEBRA CINZA"), descricoes(tabela));

        edt(() -> {
            // On the standard row sorter the first toggle sorts column 1 ascending and the second
            // descending, so view row 0 is ZEBRA CINZA, id 404, and Enter takes the row as
            // displayed.
            tabela.getRowSorter().toggleSortOrder(1);
            tabela.getRowSorter().toggleSortOrder(1);
            tabela.setRowSelectionInterval(0, 0);
            tabela.dispatchEvent(new KeyEvent(tabela, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
        assertEquals("000404", txtCodigo.getText());
        assertEquals("ZEBRA CINZA", campo.getDescricao());

        // The letters bra match all three active products, since each contains ZEBRA.
        VRTable outra = pesquisar("bra");
        edt(() -> {
            outra.getRowSorter().toggleSortOrder(1);
            outra.getRowSorter().toggleSortOrder(1);
            // Sorted descending again, view row 2 is ZEBRA AMARELA; a double click with button 1
            // takes it just as Enter did.
            outra.setRowSelectionInterval(2, 2);
            outra.dispatchEvent(new MouseEvent(outra, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
        });
        assertEquals("000402", txtCodigo.getText());
        assertEquals("ZEBRA AMARELA", campo.getDescricao());
        // One event for each accepted row.
        assertEquals(List.of("aposConsulta", "aposConsulta"), eventos);
    }

    @Test
    void aoVoltarDoMenuDeContextoConsulta() throws Exception {
        abrir(VRConsultaCampo.FORNECEDOR);
        edt(() -> {
            // The release carries popupTrigger true on button 3, as a context menu would; a code
            // is then typed and focus is handed back by calling each focus listener directly.
            txtCodigo.dispatchEvent(new MouseEvent(txtCodigo, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
            txtCodigo.setText("402");
            for (FocusListener l : txtCodigo.getFocusListeners()) {
                l.focusGained(new FocusEvent(txtCodigo, FocusEvent.FOCUS_GAINED));
            }
        });
        // Getting focus back after the menu runs the lookup for 402 exactly once.
        assertEquals("FORNECEDOR ZEBRA", campo.getDescricao());
        assertEquals(List.of("aposConsulta"), eventos);
    }

    /** Types the letters into the code field; returns the table of the popup that lists the matches. */
    VRTable pesquisar(String letras) throws Exception {
        edt(() -> {
            // Each char is sent only as a KEY_PRESSED with its extended key code; no KEY_TYPED
            // events are sent.
            for (char c : letras.toCharArray()) {
                txtCodigo.dispatchEvent(new KeyEvent(txtCodigo, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
            }
        });
        // Checks every window rather than the frame alone, returning the first VRTable that is
        // showing.
        for (Window w : Window.getWindows()) {
            for (VRTable t : procurar(w, VRTable.class)) {
                if (t.isShowing()) {
                    return t;
                }
            }
        }
        // No showing table means the letters opened no search popup.
        throw new AssertionError("Sem a tabela da pesquisa");
    }

    static List<Object> descricoes(VRTable tabela) {
        List<Object> lista = new ArrayList<>();
        for (int i = 0; i < tabela.getRowCount(); i++) {
            // Column 1 holds the description, the same column the tests sort on.
            lista.add(tabela.getValueAt(i, 1));
        }
        return lista;
    }
}
