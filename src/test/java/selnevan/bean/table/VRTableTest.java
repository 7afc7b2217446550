/*
 * Tests VRTable: cell formatting and colours, keeping the selection when the model is reloaded,
 * type-to-search with its hint, grouped headers, and the balloon that sums marked rows. It also
 * checks the background thread behind that balloon and the grid line switch. Each test that shows
 * a table puts it in the JFrame held in frame, which the AfterEach method disposes.
 */
package selnevan.bean.table;

import static org.junit.jupiter.api.Assertions.*;
import static selnevan.TesteGUI.edt;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.java.balloontip.BalloonTip;
import selnevan.TesteGUI;
import selnevan.bean.label.VRLabel;
import selnevan.classe.Util;

class VRTableTest {

    /**
     * Set by mostrar and disposed after each test that showed a table.
     */
    private JFrame frame;

    @AfterEach
    void fechar() throws Exception {
        if (frame != null) {
            edt(frame::dispose);
        }
    }

    private VRTable mostrar(VRTable tabela) throws Exception {
        edt(() -> {
            frame = new JFrame("Tabela");
            frame.add(new JScrollPane(tabela));
            frame.setSize(500, 300);
            frame.setVisible(true);
        });
        return tabela;
    }

    @Test
    void mostraLinhasDasColunasEGuardaASelecaoAoRecarregar() throws Exception {
        VRTable tabela = mostrar(new VRTable());
        // The last column is given width 50, yet the doLayout check below expects it at width 0.
        VRColumnTable[] colunas = {
            new VRColumnTable("Código", true, SwingConstants.LEFT, false, null),
            new VRColumnTable("Data", true, SwingConstants.CENTER, false, null),
            new VRColumnTable("Valor", false, SwingConstants.RIGHT, false, null),
            new VRColumnTable("Oculta", 50, true, SwingConstants.LEFT, false, null, false)};
        edt(() -> {
            tabela.setModel(new Object[][]{{1, "05/01/2024", "-10,50", "x"}, {2, "06/01/2024", "3,00", "y"}, {3, "07/01/2024", "1,00", "z"}}, colunas);
            assertEquals("1", tabela.getValueAt(0, 0));
            // A date string gains a weekday suffix, and a right-aligned value gains a trailing
            // space.
            assertEquals("05/01/2024 - Sex", tabela.getValueAt(0, 1));
            assertEquals("-10,50 ", tabela.getValueAt(0, 2));
            FontMetrics fm = tabela.getFontMetrics(tabela.getFont());
            // A column's maximum width is the wider of its widest value and its title, plus 15,
            // and never below 38.
            int largura = Math.max(38, Math.max(fm.stringWidth("-10,50"), fm.stringWidth("Valor")) + 15);
            assertEquals(largura, tabela.getColumnModel().getColumn(2).getMaxWidth());
            tabela.doLayout();
            assertEquals(0, tabela.getColumnModel().getColumn(3).getWidth());

            // Row 2 is selected, so the renders below of rows 0 and 1 show unselected colours.
            tabela.setRowSelectionInterval(2, 2);
            JLabel negativo = (JLabel) tabela.prepareRenderer(tabela.getCellRenderer(0, 2), 0, 2);
            // A negative value is painted red and aligned right.
            assertEquals(Color.RED, negativo.getForeground());
            assertEquals(SwingConstants.RIGHT, negativo.getHorizontalAlignment());
            // Row 1 gets the zebra stripe background.
            assertEquals(Util.COR_ZEBRADO, tabela.prepareRenderer(tabela.getCellRenderer(1, 0), 1, 0).getBackground());

            // Reloading with the same row count keeps row 2 selected.
            tabela.setModel(new Object[][]{{4, "a", "1", "a"}, {5, "b", "2", "b"}, {6, "c", "3", "c"}}, colunas);
            assertEquals(2, tabela.getSelectedRow());
            assertEquals("6", tabela.getValueAt(2, 0));
        });
    }

    private void tecla(VRTable tabela, int codigo, char letra) throws Exception {
        // Sends the key straight to the table, so it does not depend on the event queue routing
        // it.
        edt(() -> tabela.dispatchEvent(new KeyEvent(tabela, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, codigo, letra)));
    }

    private String dica() {
        // The text of the first tool tip that is showing, or null if none is.
        for (Window w : Window.getWindows()) {
            for (JToolTip tip : TesteGUI.procurar(w, JToolTip.class)) {
                if (w.isShowing() && tip.isShowing()) {
                    return tip.getTipText();
                }
            }
        }
        return null;
    }

    @Test
    void buscaAoDigitarComDicaEDescerSubirPelasOcorrencias() throws Exception {
        VRTable tabela = mostrar(new VRTable());
        edt(() -> {
            tabela.setModel(new Object[][]{{"Ana"}, {"Bruno"}, {"Mariana"}, {"Carlos"}, {"Ana Paula"}},
                    new VRColumnTable[]{new VRColumnTable("Nome", true, SwingConstants.LEFT, false, null)});
            tabela.requestFocusInWindow();
        });
        // Type-to-search needs the table to own the focus; this waits up to five seconds.
        for (int i = 0; i < 100 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != tabela; i++) {
            Thread.sleep(50);
        }
        // "r" selects Bruno, the first match; "ri" then moves to Mariana.
        tecla(tabela, KeyEvent.VK_R, 'r');
        assertEquals(1, tabela.getSelectedRow());
        tecla(tabela, KeyEvent.VK_I, 'i');
        assertEquals(2, tabela.getSelectedRow());
        assertEquals("Procurar por: ri", dica());

        tecla(tabela, KeyEvent.VK_BACK_SPACE, '\b');
        tecla(tabela, KeyEvent.VK_BACK_SPACE, '\b');
        // After the backspaces, "an" keeps Mariana, since the current row already matches.
        tecla(tabela, KeyEvent.VK_A, 'a');
        tecla(tabela, KeyEvent.VK_N, 'n');
        assertEquals(2, tabela.getSelectedRow());
        // Down moves to the next match, Ana Paula at 4, then wraps to Ana at 0; Up wraps back from
        // 0 to 4.
        tecla(tabela, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
        assertEquals(4, tabela.getSelectedRow());
        tecla(tabela, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
        assertEquals(0, tabela.getSelectedRow());
        tecla(tabela, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
        tecla(tabela, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
        assertEquals(0, tabela.getSelectedRow());
        tecla(tabela, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
        assertEquals(4, tabela.getSelectedRow());

        // "anz" matches nothing: the hint shows the text, but the selection stays.
        tecla(tabela, KeyEvent.VK_Z, 'z');
        assertEquals("Procurar por: anz", dica());
        assertEquals(4, tabela.getSelectedRow());
    }

    @Test
    void cabecalhoAgrupadoDesenhaOTituloDoGrupoSobreAsColunas() throws Exception {
        VRTable tabela = new VRTable();
        // Enabled before the table is shown.
        tabela.setAgrupavel(true);
        mostrar(tabela);
        edt(() -> {
            tabela.setModel(new Object[][]{{"Arroz", "10", "2,50"}}, new VRColumnTable[]{
                new VRColumnTable("Produto", true, SwingConstants.LEFT, false, null),
                new VRColumnTable("Quantidade", true, SwingConstants.RIGHT, false, null),
                new VRColumnTable("Preço", true, SwingConstants.RIGHT, false, null)});
            int altura = tabela.getTableHeader().getPreferredSize().height;
            // Grouping columns 1 and 2 adds a band above them, so the header must grow by more
            // than 10 pixels.
            tabela.addColumnGroup("Estoque", List.of(1, 2));
            assertTrue(tabela.getTableHeader().getPreferredSize().height > altura + 10);
            frame.validate();
        });
        // Gives the header time to lay out and paint before it is captured.
        Thread.sleep(300);
        edt(() -> {
            Rectangle grupo = tabela.getTableHeader().getHeaderRect(1).union(tabela.getTableHeader().getHeaderRect(2));
            // A white image as wide as the right edge of the grouped columns.
            BufferedImage img = new BufferedImage(grupo.x + grupo.width, tabela.getTableHeader().getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics g = img.getGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            tabela.getTableHeader().paint(g);
            // the group title fills the band above the grouped columns
            boolean texto = false;
            // Looks for a dark pixel in rows 3 to 14 over the grouped columns, where the group
            // title is drawn.
            for (int y = 3; y < 15; y++) {
                for (int x = grupo.x; x < grupo.x + grupo.width; x++) {
                    texto |= new Color(img.getRGB(x, y)).getRed() < 100;
                }
            }
            assertTrue(texto);
        });
    }

    @Test
    void balaoDosMarcadosSeAtualizaNaThreadDeEventos() throws Exception {
        List<Boolean> naThread = new CopyOnWriteArrayList<>();
        // Records on every call whether calcularValorSelecionado runs on the event thread.
        VRTable tabela = mostrar(new VRTable() {
            @Override
            public void calcularValorSelecionado() throws Exception {
                naThread.add(SwingUtilities.isEventDispatchThread());
                super.calcularValorSelecionado();
            }
        });
        // A check box column and a summed value column, which together trigger the balloon
        // calculation.
        edt(() -> tabela.setModel(new Object[][]{{true, "12,50"}}, new VRColumnTable[]{
            new VRColumnTable("", 40, true, SwingConstants.LEFT, true, null),
            new VRColumnTable("Valor", true, SwingConstants.RIGHT, false, null, true)}));
        for (int i = 0; i < 100 && naThread.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertFalse(naThread.isEmpty());
        // Every recorded call must have run on the event thread.
        assertFalse(naThread.contains(false));
    }

    @Test
    void pollTerminaAoFecharAJanelaEVoltaAoMostrarDeNovo() throws Exception {
        List<Boolean> calculou = new CopyOnWriteArrayList<>();
        // Threads that already exist, so the thread started by the VRTable constructor can be
        // picked out below.
        List<Thread> antes = new ArrayList<>(Thread.getAllStackTraces().keySet());
        VRTable tabela = new VRTable() {
            @Override
            public void calcularValorSelecionado() throws Exception {
                calculou.add(true);
            }
        };
        List<Thread> poll = new ArrayList<>(Thread.getAllStackTraces().keySet());
        // Exactly one new thread named with the standard executor prefix "pool-" must appear.
        poll.removeIf(t -> antes.contains(t) || !t.getName().startsWith("pool-"));
        assertEquals(1, poll.size());
        mostrar(tabela);
        edt(frame::dispose);
        // Disposing the window must end that thread within two seconds.
        poll.get(0).join(2000);
        assertFalse(poll.get(0).isAlive());
        calculou.clear();
        // Showing the table again must start the calculation again.
        mostrar(tabela);
        edt(() -> tabela.setModel(new Object[][]{{true, "1,00"}}, new VRColumnTable[]{
            new VRColumnTable("", 40, true, SwingConstants.LEFT, true, null),
            new VRColumnTable("Valor", true, SwingConstants.RIGHT, false, null, true)}));
        for (int i = 0; i < 100 && calculou.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertFalse(calculou.isEmpty());
    }

    @Test
    void somaDosMarcadosLeValoresDouble() throws Exception {
        VRTable tabela = mostrar(new VRTable());
        edt(() -> {
            // Double values are summed directly: 10.5 + 2.25 = 12.75, shown in the balloon as
            // "12,75" next to the bold column title.
            tabela.setModel(new Object[][]{{true, 10.5}, {true, 2.25}}, new VRColumnTable[]{
                new VRColumnTable("", 40, true, SwingConstants.LEFT, true, null),
                new VRColumnTable("Valor", true, SwingConstants.RIGHT, false, null, true)});
            tabela.calcularValorSelecionado();
            String balao = ((VRLabel) TesteGUI.procurar(frame, BalloonTip.class).get(0).getContents()).getText();
            assertTrue(balao.contains("<b>Valor</b>: 12,75"), balao);
        });
    }

    @Test
    void celulaDeOutroTipoNaoHerdaACorDaCelulaSelecionada() throws Exception {
        VRTable tabela = mostrar(new VRTable());
        edt(() -> {
            tabela.setModel(new Object[][]{{"5"}, {LocalDate.of(2024, 1, 5)}},
                    new VRColumnTable[]{new VRColumnTable("Campo", true, SwingConstants.LEFT, false, null)});
            // Rendering the selected text cell first shows whether its colour leaks into the next
            // rendered cell.
            tabela.setRowSelectionInterval(0, 0);
            tabela.prepareRenderer(tabela.getCellRenderer(0, 0), 0, 0);
            // The date cell in the unselected row must use the table's normal foreground.
            assertEquals(tabela.getForeground(), tabela.prepareRenderer(tabela.getCellRenderer(1, 0), 1, 0).getForeground());
        });
    }

    @Test
    void linhasDeGradeSeguemOArgumento() throws Exception {
        VRTable tabela = new VRTable();
        // The single flag turns both horizontal and vertical grid lines on and off.
        tabela.setShowGridLine(true);
        assertTrue(tabela.isShowGridLine());
        assertTrue(tabela.getShowHorizontalLines() && tabela.getShowVerticalLines());
        tabela.setShowGridLine(false);
        assertFalse(tabela.isShowGridLine() || tabela.getShowHorizontalLines());
    }
}
