/*
 * Checks VRGrafico, which shows key and value pairs as a JFreeChart chart beside a VRTableEx
 * listing the same rows. After the inserirDado calls, exibirDados builds both. The tests compare
 * each row's colour swatch with the chart's paint for the pie, bar, NPS bar and NPS line types.
 * They also check the row text, the formatted values, the TOTAL row and the button that switches
 * between chart and table. A chart with no type still fills the table.
 */
package selnevan.bean.grafico;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static selnevan.TesteGUI.edt;
import static selnevan.TesteGUI.procurar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import selnevan.bean.tableEx.VRTableEx;

class VRGraficoTest {

    private static Color cor(VRTableEx tabela, int linha) {
        // Column 0 holds a Component whose background is the row's colour.
        return ((Component) tabela.getValueAt(linha, 0)).getBackground();
    }

    @ParameterizedTest
    @ValueSource(strings = {VRGrafico.TIPO_PIZZA, VRGrafico.TIPO_BARRA, VRGrafico.TIPO_BARRA_NPS, VRGrafico.TIPO_LINHA_NPS})
    void exibeOGraficoEATabelaComCoresETotal(String tipoGrafico) throws Exception {
        edt(() -> {
            VRGrafico grafico = new VRGrafico();
            grafico.setTipoGrafico(tipoGrafico);
            grafico.setTipo(VRGrafico.MASK_DECIMAL2);
            grafico.setNomeChave("Nota");
            grafico.setNomeValor("Respostas");
            grafico.setExibeTotal(true);
            // Two rows, keys 6 and 9; with exibeTotal on, the table gains a third TOTAL row of 10
            // + 1234.5 = 1244.5.
            grafico.inserirDado("6", 10, "6");
            grafico.inserirDado("9", 1234.5, "9");
            grafico.exibirDados();

            ChartPanel pnlGraph = procurar(grafico, ChartPanel.class).get(0);
            VRTableEx tabela = procurar(grafico, VRTableEx.class).get(0);
            if (tipoGrafico.equals(VRGrafico.TIPO_PIZZA)) {
                PiePlot3D plot = (PiePlot3D) pnlGraph.getChart().getPlot();
                // The table swatch for key 9 matches its pie slice.
                assertEquals(plot.getSectionPaint("9"), cor(tabela, 1));
            } else {
                CategoryPlot plot = pnlGraph.getChart().getCategoryPlot();
                // One column per key on the category axis.
                assertEquals(2, plot.getDataset().getColumnCount());
                if (tipoGrafico.equals(VRGrafico.TIPO_BARRA_NPS)) {
                    assertTrue(plot.getRenderer() instanceof VRGrafico.CustomRenderer);
                    // once drawn, drawing again changes nothing, so the chart does not redraw itself
                    BufferedImage imagem = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
                    // Draws once before listening, so any change fired by the first draw is not
                    // counted.
                    pnlGraph.getChart().draw(imagem.createGraphics(), new Rectangle(300, 200));
                    int[] mudancas = {0};
                    pnlGraph.getChart().addChangeListener(e -> mudancas[0]++);
                    // A second draw must fire no chart change event, since one would make the
                    // panel redraw again.
                    pnlGraph.getChart().draw(imagem.createGraphics(), new Rectangle(300, 200));
                    assertEquals(0, mudancas[0]);
                    assertTrue(((BarRenderer) plot.getRenderer()).getBarPainter() instanceof StandardBarPainter);
                    // Row 0, key 6, is red and row 1, key 9, is green in the table.
                    assertEquals(Color.red, cor(tabela, 0));
                    assertEquals(Color.green, cor(tabela, 1));
                } else if (tipoGrafico.equals(VRGrafico.TIPO_LINHA_NPS)) {
                    // The line type paints its series blue, and the table uses the same blue.
                    assertEquals(Color.BLUE, ((LineAndShapeRenderer) plot.getRenderer()).getSeriesPaint(0));
                    assertEquals(Color.BLUE, cor(tabela, 1));
                }
            }
            assertEquals(3, tabela.getRowCount());
            // Key text gets a leading space, and values use dot thousands, comma decimals and a
            // trailing space.
            assertEquals(" 9", tabela.getValueAt(1, 1));
            assertEquals("1.234,50 ", tabela.getValueAt(1, 2));
            assertEquals("TOTAL", tabela.getValueAt(2, 1));
            assertEquals("1.244,50 ", tabela.getValueAt(2, 2));

            // The chart panel's parent is shown first and the table is hidden.
            assertTrue(pnlGraph.getParent().isVisible());
            assertFalse(tabela.isVisible());
            // The toggle button is found by its icon's toString ending in /exibirTabela.png.
            AbstractButton btnAlternar = procurar(grafico, AbstractButton.class).stream()
                    .filter(b -> b.getIcon() != null && b.getIcon().toString().endsWith("/exibirTabela.png")).findFirst().get();
            btnAlternar.doClick();
            assertTrue(tabela.isVisible());
            assertFalse(pnlGraph.getParent().isVisible());
            // After switching, its tooltip offers to show the chart again.
            assertEquals("Exibir Gráfico", btnAlternar.getToolTipText());
        });
    }

    @Test
    void pizzaComChaveVaziaERepetidaPintaCadaLinhaComSuaFatia() throws Exception {
        edt(() -> {
            VRGrafico grafico = new VRGrafico();
            grafico.setTipoGrafico(VRGrafico.TIPO_PIZZA);
            // The empty key is row 0, and A appears twice, so rows 1 and 3 share the A slice
            // colour.
            grafico.inserirDado("", 5);
            grafico.inserirDado("A", 1);
            grafico.inserirDado("B", 2);
            grafico.inserirDado("A", 3);
            grafico.exibirDados();

            PiePlot3D plot = (PiePlot3D) procurar(grafico, ChartPanel.class).get(0).getChart().getPlot();
            VRTableEx tabela = procurar(grafico, VRTableEx.class).get(0);
            assertEquals(plot.getSectionPaint("A"), cor(tabela, 1));
            assertEquals(plot.getSectionPaint("B"), cor(tabela, 2));
            assertEquals(plot.getSectionPaint("A"), cor(tabela, 3));
        });
    }

    @Test
    void semTipoDeGraficoAindaPreencheATabela() throws Exception {
        edt(() -> {
            VRGrafico grafico = new VRGrafico();
            // No setTipoGrafico call here; exibirDados still fills the table.
            grafico.inserirDado("Loja 1", 1.5);
            grafico.inserirDado("Loja 2", 2);
            grafico.exibirDados();

            VRTableEx tabela = procurar(grafico, VRTableEx.class).get(0);
            // Only two rows, since exibeTotal is not set.
            assertEquals(2, tabela.getRowCount());
            assertEquals(" Loja 2", tabela.getValueAt(1, 1));
            // The whole number 2 is still formatted with two decimals.
            assertEquals("2,00 ", tabela.getValueAt(1, 2));
        });
    }
}
