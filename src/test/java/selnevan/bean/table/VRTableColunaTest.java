/*
 * Tests the per-user column layout kept by configurarColuna, using a screen that reloads its table
 * through the named refresh method. The column menu opens when the header is right-clicked. Hiding
 * a column there calls that method again. A column move is stored when the mouse is released on
 * the header. A new screen for the same user id gets the stored order and hidden state back, while
 * another user id keeps the default.
 */
package selnevan.bean.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static selnevan.TesteGUI.edt;
import static selnevan.TesteGUI.procurar;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.Test;

import vr.database.BancoTeste;

/** The per-user column layout that configurarColuna keeps in logtabela. */
class VRTableColunaTest {

    /** A screen as the program writes one: its refresh method fills the table in the stored column order. */
    public static class Tela {
        VRTable tabela = new VRTable();
        int atualizacoes = 0;

        Tela(int idUsuario) throws Exception {
            List<VRColumnTable> colunas = new ArrayList<>();
            for (String titulo : new String[] { "Código", "Nome", "UF" }) {
                colunas.add(new VRColumnTable(titulo, -1, true, SwingConstants.LEFT, false, null));
            }
            // configurarColuna gets this object and the method name, so the table can call
            // exibirConsulta again when the layout changes.
            tabela.configurarColuna(colunas, this, "tblConsulta", "exibirConsulta", idUsuario);
            exibirConsulta();
        }

        public void exibirConsulta() throws Exception {
            atualizacoes++;
            Object[] linha = new Object[3];
            // getOrdem gives each logical column's position in the stored order; with the order
            // Nome, Código, UF, getOrdem(1) is 0, so "ANA" lands in column 0.
            linha[tabela.getOrdem(0)] = "1";
            linha[tabela.getOrdem(1)] = "ANA";
            linha[tabela.getOrdem(2)] = "SP";
            tabela.setModel(new Object[][] { linha });
        }

        /**
         * Titles in stored order, with hidden ones marked " oculta".
         */
        List<String> colunas() {
            List<String> lista = new ArrayList<>();
            for (VRColumnTable c : tabela.getvColuna()) {
                lista.add(c.titulo + (c.visivel ? "" : " oculta"));
            }
            return lista;
        }
    }

    @Test
    void ocultarEMoverColunaFicamGuardadosPorUsuario() throws Exception {
        BancoTeste.conectar();
        JFrame frame = new JFrame();
        Tela[] tela = new Tela[1];
        edt(() -> {
            // User id 4 owns the layout saved below.
            tela[0] = new Tela(4);
            frame.add(new JScrollPane(tela[0].tabela));
            frame.setSize(400, 200);
            frame.setVisible(true);
            // A right click on the header opens the menu that shows or hides columns.
            tela[0].tabela.getTableHeader().dispatchEvent(new MouseEvent(tela[0].tabela.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, 10, 5, 1, false, MouseEvent.BUTTON3));
        });
        edt(() -> {
            for (Window w : Window.getWindows()) {
                for (JCheckBoxMenuItem item : procurar(w, JCheckBoxMenuItem.class)) {
                    if (item.isShowing() && item.getText().equals("Nome")) {
                        // Unchecking Nome hides that column.
                        item.doClick();
                    }
                }
            }
        });
        // Two refreshes: one from the constructor and one after hiding.
        assertEquals(2, tela[0].atualizacoes);

        edt(() -> {
            // The hidden column has width 0.
            assertEquals(0, tela[0].tabela.getColumnModel().getColumn(1).getWidth());
            tela[0].tabela.getColumnModel().moveColumn(0, 1);
            // Moving Código after Nome, then releasing the mouse on the header, saves the order
            // Nome, Código, UF.
            tela[0].tabela.getTableHeader().dispatchEvent(new MouseEvent(tela[0].tabela.getTableHeader(), MouseEvent.MOUSE_RELEASED, 0, 0, 10, 5, 1, false, MouseEvent.BUTTON1));
            frame.dispose();

            // A new screen for the same user gets the hidden Nome first and the data placed to
            // match.
            Tela outra = new Tela(4);
            assertEquals(List.of("Nome oculta", "Código", "UF"), outra.colunas());
            assertEquals("Nome", outra.tabela.getColumnModel().getColumn(0).getHeaderValue());
            assertEquals("ANA", outra.tabela.getValueAt(0, 0));
            // User 5 has nothing saved, so the default order with all columns shown applies.
            assertEquals(List.of("Código", "Nome", "UF"), new Tela(5).colunas());
        });
    }
}
