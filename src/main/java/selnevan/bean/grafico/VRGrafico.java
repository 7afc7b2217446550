/*
 * Swing panel that draws a list of key/value entries as one of four JFreeChart charts (pie, bar,
 * NPS bar or NPS line) and lists the same entries in a table with a colour column, a value column
 * and an optional total row. Callers fill vDados through inserirDado, set the chart type, value
 * format and column names, then call exibirDados, which builds the chart first and the table
 * second, because the pie table rows read their colours back from the finished chart. The chart
 * panel and the table share one area and are shown one at a time; btnAlternar swaps them. The
 * palette vCores and the start offset indice decide which colour each pie slice gets.
 */
package selnevan.bean.grafico;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.StandardChartTheme;
import org.jfree.chart.labels.PieToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.ui.RectangleInsets;

import selnevan.bean.button.VRButton;
import selnevan.bean.label.VRLabel;
import selnevan.bean.panel.VRPanel;
import selnevan.bean.table.VRColumnTable;
import selnevan.bean.tableEx.VRTableEx;
import selnevan.bean.textField.VRTextField;
import selnevan.classe.Util;
import selnevan.remote.TipoDadoGrafico;

public class VRGrafico extends VRPanel {

    public final static String MASK_DECIMAL0 = "Decimal 0";
    public final static String MASK_DECIMAL2 = "Decimal 2";
    public final static String MASK_DECIMAL3 = "Decimal 3";
    public final static String TIPO_PIZZA = "Pizza";
    public final static String TIPO_BARRA = "Barra";
    public final static String TIPO_BARRA_NPS = "Barra NPS";
    public final static String TIPO_LINHA_NPS = "Linha NPS";
    private String nomeChave = "";
    private String nomeValor = "";
    private String tipo = "";
    /**
     * Offset into vCores of the first pie slice colour; exibirGrafico reduces it modulo the
     * palette size and writes the result back here.
     */
    public int indice = 0;
    /**
     * Numeric id of the value format used by the table cells; it starts at two decimals and is
     * changed only by setTipoDado and setTipo.
     */
    private int tipoValor = TipoDadoGrafico.DECIMAL2.getId();
    /**
     * Entries in insertion order; the chart skips those with an empty chave, but the table and its
     * total include every entry.
     */
    private List<VRDadoGrafico> vDados = new ArrayList();
    private JFreeChart chart = null;
    /**
     * One theme object reused on every render; its fonts and shadow flag are set again at the
     * start of each exibirGrafico call.
     */
    private StandardChartTheme chartTheme = (StandardChartTheme) StandardChartTheme.createJFreeTheme();
    public String titulo = "";
    public String tipoGrafico = "";
    public boolean exibeTotal = false;
    public boolean exibeLegenda = true;
    /**
     * Pie slice palette of 30 colours; exibirGrafico may grow it by repeating it, and the grown
     * list stays in place for later renders.
     */
    private List<Color> vCores = new ArrayList();

    public VRGrafico() {
        initComponents();
        vCores.add(new Color(135, 206, 250));
        vCores.add(new Color(255, 140, 0));
        vCores.add(new Color(218, 112, 214));
        vCores.add(new Color(173, 255, 47));
        vCores.add(new Color(255, 222, 173));
        vCores.add(new Color(255, 100, 0));
        vCores.add(new Color(99, 184, 255));
        vCores.add(new Color(255, 140, 105));
        vCores.add(new Color(238, 201, 0));
        vCores.add(new Color(84, 255, 159));
        vCores.add(new Color(255, 255, 0));
        vCores.add(new Color(100, 149, 237));
        vCores.add(new Color(210, 180, 140));
        vCores.add(new Color(72, 118, 255));
        vCores.add(new Color(238, 169, 184));
        vCores.add(new Color(162, 205, 90));
        vCores.add(new Color(255, 0, 0));
        vCores.add(new Color(193, 205, 205));
        vCores.add(new Color(60, 179, 113));
        vCores.add(new Color(238, 118, 0));
        vCores.add(new Color(159, 182, 205));
        vCores.add(new Color(238, 230, 133));
        vCores.add(new Color(238, 122, 233));
        vCores.add(new Color(0, 229, 238));
        vCores.add(new Color(50, 205, 50));
        vCores.add(new Color(139, 71, 38));
        vCores.add(new Color(171, 130, 255));
        vCores.add(new Color(193, 205, 193));
        vCores.add(new Color(0, 139, 139));
        vCores.add(new Color(189, 183, 107));

        // The chart area starts visible and the table hidden, which matches the table icon set on
        // btnAlternar in initComponents.
        pnlGrafico.setMaximumSize(new Dimension(getHeight(), getWidth()));
        pnlGrafico.setVisible(true);
        tblConsulta.setMaximumSize(new Dimension(getHeight(), getWidth()));
        tblConsulta.setVisible(false);
    }

    /**
     * Unlike setTipo, every input sets tipoValor: "Inteiro" and anything not matched below,
     * MASK_DECIMAL0 included, give the integer format, e.g. "Decimal 0" ends up INTEIRO by the
     * final else. A null argument throws from equals.
     */
    public void setTipoDado(String i_tipoDado) {

        if (i_tipoDado.equals("Inteiro")) {
            tipoValor = TipoDadoGrafico.INTEIRO.getId();
        } else if (i_tipoDado.equals(MASK_DECIMAL2)) {
            tipoValor = TipoDadoGrafico.DECIMAL2.getId();
        } else if (i_tipoDado.equals(MASK_DECIMAL3)) {
            tipoValor = TipoDadoGrafico.DECIMAL3.getId();
        } else {
            tipoValor = TipoDadoGrafico.INTEIRO.getId();
        }
    }

    public String getNomeChave() {
        return this.nomeChave;
    }

    public void setNomeChave(String i_nome) {
        this.nomeChave = i_nome;
    }

    public String getNomeValor() {
        return this.nomeValor;
    }

    public void setNomeValor(String i_nome) {
        this.nomeValor = i_nome;
    }

    /**
     * Runs the whole render: exibirConsulta rebuilds the chart and then the table from the current
     * vDados.
     */
    public void exibirDados() throws Exception {
        this.exibirConsulta();
    }

    /**
     * Swaps in a new empty list; what is already drawn stays on screen until exibirDados runs
     * again.
     */
    public void limparDado() {
        this.vDados = new ArrayList();
    }

    /**
     * Leaves comparador as VRDadoGrafico sets it by default; the bar and NPS charts use comparador
     * as the category, so they need the three-argument form.
     */
    public void inserirDado(String chave, double valor) {
        VRDadoGrafico oDado = new VRDadoGrafico();
        oDado.chave = chave;
        oDado.valor = valor;
        vDados.add(oDado);
    }

    //utilizado para comparar no final do grafico, a variavel comparador
    public void inserirDado(String chave, double valor, String comparador) {
        VRDadoGrafico oDado = new VRDadoGrafico();
        oDado.chave = chave;
        oDado.valor = valor;
        oDado.comparador = comparador;
        vDados.add(oDado);
    }

    /**
     * Builds a new chart from vDados for the current tipoGrafico and places it in pnlGrafico; an
     * unknown type leaves chart null.
     */
    private void exibirGrafico() throws Exception {
        double totalValor = 0.00;
        pnlGrafico.removeAll();
        chart = null;
        pnlGrafico.setVisible(true);
        // The theme is applied to each new chart after its dataset is built, so these fonts and
        // the disabled shadow reach every chart type.
        chartTheme.setRegularFont(new Font("Tahoma", Font.PLAIN, 9));
        chartTheme.setExtraLargeFont(new Font("Tahoma", Font.BOLD, 12));
        chartTheme.setShadowVisible(false);

        if (tipoGrafico.equals(TIPO_PIZZA)) {
            final DefaultPieDataset dataset = new DefaultPieDataset();

            for (VRDadoGrafico oDado : vDados) {
                if (!oDado.chave.isEmpty()) {
                    // Setting a key that is already present replaces that slice's value, while
                    // totalValor still adds both values, so repeated chaves raise the percentage
                    // base.
                    dataset.setValue(oDado.chave, oDado.valor);
                    totalValor += oDado.valor;
                }
            }
            final double total = totalValor;

            // No legend and no section labels are drawn (see below); a slice's name and share
            // appear only in its tooltip and in the table.
            chart = ChartFactory.createPieChart3D("", dataset, false, true, false);

            chart.getPlot().setOutlineVisible(false);
            chartTheme.apply(chart);

            chart.setBackgroundPaint(new Color(240, 240, 240));

            final PiePlot3D plot = (PiePlot3D) chart.getPlot();
            plot.setDarkerSides(true);

            plot.setLabelGenerator(null);

            Color corVermelha = new Color(255, 55, 55);
            Color corAzul = new Color(120, 184, 255);

            // Example: indice 35 with 30 colours becomes 5; with 40 entries the palette is doubled
            // to 60 so that 55 colours remain from offset 5, and slices take colours 5, 6, 7 and
            // so on.
            indice = indice%vCores.size();
            // repete a lista de cores ate haver uma cor para cada dado a partir do indice
            while ((vCores.size() - indice) < vDados.size()) {
                vCores.addAll(vCores);
            }

            // Keys come in dataset order, which is the order of the first insertion of each
            // non-empty chave, so the palette is walked in that same order.
            List<Comparable> keys = plot.getDataset().getKeys();
            ListIterator<Comparable> itKeys = keys.listIterator();
            ListIterator<Color> itColors = vCores.listIterator(indice);

            while (itKeys.hasNext()) {
                plot.setSectionPaint(itKeys.next(), itColors.next());
            }

            // Share of a slice is its value over the total of non-empty entries times 100; e.g.
            // values 30 and 90 give 25 and 75 percent, passed to Util.formatDecimal2.
            plot.setToolTipGenerator(new PieToolTipGenerator() {
                @Override
                public String generateToolTip(PieDataset pd, Comparable cmprbl
                ) {
                    return pd.getKey(pd.getIndex(cmprbl)) + " - "
                            + Util.formatDecimal2(((double) pd.getValue(cmprbl)) / total * 100) + "%";
                }
            });

        } else if (tipoGrafico.equals(TIPO_BARRA)) {
            final DefaultCategoryDataset dataset = new DefaultCategoryDataset();

            for (VRDadoGrafico oDado : vDados) {
                if (!oDado.chave.isEmpty()) {
                    // chave is the series, so it forms the legend and the bar colour, and
                    // comparador is the category along the axis; the same chave under two
                    // comparadores gives two bars of one series.
                    dataset.addValue(oDado.valor, oDado.chave, oDado.comparador);
                    totalValor += oDado.valor;
                }
            }

            // The legend follows exibeLegenda; tooltips are on and URLs off for every category
            // chart here.
            chart = ChartFactory.createBarChart("", "", "", dataset, PlotOrientation.VERTICAL, exibeLegenda, true, false);
            chart.getPlot().setOutlineVisible(true);
            chartTheme.apply(chart);
            chart.setBackgroundPaint(new Color(240, 240, 240));
        } else if (tipoGrafico.equals(TIPO_BARRA_NPS)) {
            final DefaultCategoryDataset dataset = new DefaultCategoryDataset();

            for (VRDadoGrafico oDado : vDados) {
                if (!oDado.chave.isEmpty()) {
                    // All values go into one series with an empty key, so comparador alone places
                    // each bar and CustomRenderer colours it by category position.
                    dataset.addValue(oDado.valor, "", oDado.comparador);
                    totalValor += oDado.valor;
                }
            }

            chart = ChartFactory.createBarChart("", "", "", dataset, PlotOrientation.VERTICAL, exibeLegenda, true, false);
            chart.getPlot().setOutlineVisible(false);
            CategoryPlot plot = chart.getCategoryPlot();

            // Red, yellow and green in that order, matching the indexes CustomRenderer reads for
            // low, middle and high categories.
            CategoryItemRenderer rend = new CustomRenderer(new Color[]{new Color(229, 57, 53), Color.YELLOW, new Color(139, 195, 74)});
            plot.setRenderer(rend);

            chartTheme.apply(chart);
            chart.setBackgroundPaint(new Color(240, 240, 240));

        } else if (tipoGrafico.equals(TIPO_LINHA_NPS)) {
            final DefaultCategoryDataset dataset = new DefaultCategoryDataset();

            for (VRDadoGrafico oDado : vDados) {
                if (!oDado.chave.isEmpty()) {
                    // One series named "1" holds every point, so the chart draws a single line
                    // across the comparador categories.
                    dataset.addValue(oDado.valor, "1", oDado.comparador);
                    totalValor += oDado.valor;
                }
            }
            chart = ChartFactory.createLineChart("", "", "", dataset, PlotOrientation.VERTICAL, exibeLegenda, true, false);
            chart.getPlot().setOutlineVisible(true);
            chartTheme.apply(chart);
            chart.setBackgroundPaint(new Color(240, 240, 240));
            CategoryPlot plot = chart.getCategoryPlot();
            // Series 0 is that single line; the table later reads this same colour back from the
            // first legend item.
            LineAndShapeRenderer renderer = (LineAndShapeRenderer) plot.getRenderer();
            renderer.setSeriesPaint(0, Color.BLUE);
        }

        // Padding is negative on each side, so the chart is drawn slightly past its own bounds
        // instead of leaving a margin; skipped when no chart type matched.
        if (chart != null) {
            chart.setPadding(new RectangleInsets(-10, -5, -5, -10));
        }
        // The chart panel takes the current size of pnlGrafico as its preferred size, and its
        // right-click popup menu is removed.
        final ChartPanel pnlGraph = new ChartPanel(chart);
        pnlGraph.setPreferredSize(new Dimension(pnlGrafico.getWidth(), pnlGrafico.getHeight()));
        pnlGraph.setPopupMenu(null);

        // The layout set in initComponents is null, so BorderLayout is installed here to make the
        // chart fill the area.
        pnlGrafico.removeAll();
        pnlGrafico.setLayout(new BorderLayout());
        pnlGrafico.add(pnlGraph, BorderLayout.CENTER);
        pnlGrafico.validate();

        // The earlier setVisible(true) would show both views; hiding the chart again keeps only
        // the table visible when the user had switched to it.
        if (tblConsulta.isVisible()) {
            pnlGrafico.setVisible(false);
        }

    }

    /**
     * The chart is built first because the pie colour cells read each slice's paint from it.
     * Builds a three-column grid (colour, key, formatted value), adds a TOTAL row when exibeTotal
     * is set, and installs the custom renderer and editor.
     */
    private void exibirConsulta() throws Exception {
        this.exibirGrafico();
        List<VRColumnTable> vColuna = new ArrayList();
        double total = 0.00;

        vColuna.add(new VRColumnTable("Cor", 10, true, SwingConstants.CENTER, false, null));
        vColuna.add(new VRColumnTable(nomeChave, false, SwingConstants.LEFT, false, null));
        vColuna.add(new VRColumnTable(nomeValor, true, SwingConstants.RIGHT, false, null, !exibeTotal));

        // One row per entry plus one more for the total; entries with an empty chave still get a
        // row here even though the chart omits them.
        Object[][] dados = new Object[vDados.size() + (exibeTotal ? 1 : 0)][vColuna.size()];

        int i = 0;
        for (VRDadoGrafico oDado : vDados) {
            VRTextField txtColor = new VRTextField();
            if (tipoGrafico.equals(TIPO_PIZZA)) {
                // The colour is the slice of this row's chave; an entry with an empty chave has no
                // slice and gets no colour.
                txtColor.setBackground((Color) ((PiePlot) chart.getPlot()).getSectionPaint(oDado.chave));
            } else if (tipoGrafico.equals(TIPO_BARRA_NPS)) {
                // chave must parse as an integer or NumberFormatException leaves exibirDados; e.g.
                // "6" gives red, "8" yellow and "9" green.
                int chave = Integer.parseInt(oDado.chave);
                if (chave <= 6) {
                    txtColor.setBackground(Color.red);
                } else if (chave == 7 || chave == 8) {
                    txtColor.setBackground(Color.yellow);
                } else {
                    txtColor.setBackground(Color.green);
                }
            } else if (tipoGrafico.equals(TIPO_LINHA_NPS)) {
                // Reads the line's colour from the first legend item, which is the single series
                // "1", so every row shows the same blue.
                txtColor.setBackground((Color) chart.getPlot().getLegendItems().get(0).getFillPaint());
            }
            // The colour column holds a component rather than text; CellRenderer and
            // MyDefaultCellEditor return it as is.
            dados[i][0] = txtColor;
            dados[i][1] = " " + oDado.chave;

            // tipoValor is only ever set to one of these three ids, so each row gets a formatted
            // string in column 2.
            if (tipoValor == TipoDadoGrafico.INTEIRO.getId()) {
                dados[i][2] = Util.formatDecimal0(oDado.valor);
            } else if (tipoValor == TipoDadoGrafico.DECIMAL2.getId()) {
                dados[i][2] = Util.formatDecimal2(oDado.valor);
            } else if (tipoValor == TipoDadoGrafico.DECIMAL3.getId()) {
                dados[i][2] = Util.formatDecimal3(oDado.valor);
            }
            // The table total sums every entry, including those with an empty chave that the chart
            // skipped.
            total += oDado.valor;
            i++;
        }

        // After the loop i equals vDados.size(), which is the extra row reserved for the total.
        if (exibeTotal) {
            VRTextField txtColor = new VRTextField();
            txtColor.setBackground(UIManager.getColor("Table.background"));
            dados[i][0] = txtColor;
            dados[i][1] = "TOTAL";

            if (tipoValor == TipoDadoGrafico.INTEIRO.getId()) {
                dados[i][2] = Util.formatDecimal0(total);
            } else if (tipoValor == TipoDadoGrafico.DECIMAL2.getId()) {
                dados[i][2] = Util.formatDecimal2(total);
            } else if (tipoValor == TipoDadoGrafico.DECIMAL3.getId()) {
                dados[i][2] = Util.formatDecimal3(total);
            }
        }

        tblConsulta.setModel(dados, vColuna);

        // One renderer for all Object cells handles the zebra rows, the bold total row, and red
        // text for negative numbers.
        tblConsulta.setDefaultRenderer(Object.class, new CellRenderer());

        // The custom editor goes on the column that getOrdem returns for index 2.
        TableColumn column = tblConsulta.getColumnModel().getColumn(tblConsulta.getOrdem(2));
        column.setCellEditor(new MyDefaultCellEditor());

        tblConsulta.requestFocus();
    }

    public String getTipo() {
        return tipo;
    }

    /**
     * Stores the mask name and maps the three MASK constants to value formats; any other string
     * leaves tipoValor unchanged, unlike setTipoDado.
     */
    public void setTipo(final String tipo) {
        this.tipo = tipo;
        if (tipo.equals(VRGrafico.MASK_DECIMAL0)) {
            this.tipoValor = TipoDadoGrafico.INTEIRO.getId();
        } else if (tipo.equals(VRGrafico.MASK_DECIMAL2)) {
            this.tipoValor = TipoDadoGrafico.DECIMAL2.getId();
        } else if (tipo.equals(VRGrafico.MASK_DECIMAL3)) {
            this.tipoValor = TipoDadoGrafico.DECIMAL3.getId();
        }
    }

    public boolean isExibeTotal() {
        return exibeTotal;
    }

    public boolean isExibeLegenda() {
        return exibeLegenda;
    }

        
    public void setExibeTotal(boolean exibeTotal) {
        this.exibeTotal = exibeTotal;
    }
    
    public void setExibeLegenda(boolean exibeLegenda) {
        this.exibeLegenda = exibeLegenda;
    }

    public String getTipoGrafico() {
        return tipoGrafico;
    }

    /**
     * Takes effect on the next exibirDados; must equal one of the four TIPO constants for a chart
     * to be built.
     */
    public void setTipoGrafico(String tipoGrafico) {
        this.tipoGrafico = tipoGrafico;
    }

    public String getTitulo() {
        return titulo;
    }

    /**
     * Shows the title in the header label at once; the chart itself is always created with an
     * empty title.
     */
    public void setTitulo(final String titulo) {
        this.titulo = titulo;
        txtTitulo.setText(titulo);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        pnlGrafico = new VRPanel();
        tblConsulta = new VRTableEx();
        vRPanel1 = new VRPanel();
        txtTitulo = new VRLabel();
        btnAlternar = new VRButton();

        setBorder(null);

        pnlGrafico.setBorder(null);
        pnlGrafico.setPreferredSize(new java.awt.Dimension(219, 145));
        pnlGrafico.setLayout(null);

        tblConsulta.setHabilitaOrdenacao(false);
        tblConsulta.setMinimumSize(new java.awt.Dimension(0, 0));

        vRPanel1.setBorder(null);

        txtTitulo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtTitulo.setFocusable(false);
        txtTitulo.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        txtTitulo.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

        javax.swing.GroupLayout vRPanel1Layout = new javax.swing.GroupLayout(vRPanel1);
        vRPanel1.setLayout(vRPanel1Layout);
        vRPanel1Layout.setHorizontalGroup(
                vRPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(txtTitulo, javax.swing.GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
        );
        vRPanel1Layout.setVerticalGroup(
                vRPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(txtTitulo, javax.swing.GroupLayout.DEFAULT_SIZE, 16, Short.MAX_VALUE)
        );

        btnAlternar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/selnevan/img/exibirTabela.png"))); // NOI18N
        btnAlternar.setContentAreaFilled(false);
        btnAlternar.setFocusable(false);
        btnAlternar.setMaximumSize(new java.awt.Dimension(16, 16));
        btnAlternar.setMinimumSize(new java.awt.Dimension(16, 16));
        btnAlternar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAlternarActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(tblConsulta, javax.swing.GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE)
                                .addComponent(pnlGrafico, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(btnAlternar, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(vRPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addGap(3, 3, 3))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(vRPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(btnAlternar, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pnlGrafico, javax.swing.GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tblConsulta, javax.swing.GroupLayout.DEFAULT_SIZE, 92, Short.MAX_VALUE)
                        .addGap(3, 3, 3))
        );
    }// </editor-fold>                        

    /**
     * Both views flip together, and since one starts visible and the other hidden, exactly one is
     * shown after each click.
     */
    private void btnAlternarActionPerformed(java.awt.event.ActionEvent evt) {
        tblConsulta.setVisible(!tblConsulta.isVisible());
        pnlGrafico.setVisible(!pnlGrafico.isVisible());

        // The icon and tooltip name the view the next click brings up: with the table shown, the
        // button offers the chart.
        if (tblConsulta.isVisible()) {
            btnAlternar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/selnevan/img/exibirGrafico.png")));
            btnAlternar.setToolTipText("Exibir Gráfico");
        } else {
            btnAlternar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/selnevan/img/exibirTabela.png")));
            btnAlternar.setToolTipText("Exibir Tabela");
        }
    }

    public int getIndice() {
        return indice;
    }

    /**
     * Any non-negative offset works, since the render wraps it around the palette; e.g. 32 with 30
     * colours starts at colour 2.
     */
    public void setIndice(int indice) {
        this.indice = indice;
    }

    /**
     * Draws each cell as a new label; colour cells are returned as the component stored in the
     * model, and the other cells get their colours from selection, row parity, sign and the total
     * row.
     */
    private class CellRenderer implements TableCellRenderer {

        public CellRenderer() {
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // A new label per call, so settings from one cell never carry over to the next.
            JLabel lblCampo = new JLabel(value.toString());

            lblCampo.setOpaque(true);
            if (isSelected) {
                lblCampo.setBackground(UIManager.getColor("Table.selectionBackground"));
                lblCampo.setForeground(UIManager.getColor("Table.selectionForeground"));
            } else {
                // Even rows take the look-and-feel background and odd rows Util.COR_ZEBRADO,
                // giving striped rows.
                if (row % 2 == 0) {
                    lblCampo.setBackground(UIManager.getColor("Table.background"));
                    lblCampo.setForeground(UIManager.getColor("Table.foreground"));
                } else {
                    lblCampo.setBackground(Util.COR_ZEBRADO);
                    lblCampo.setForeground(UIManager.getColor("Table.foreground"));
                }
            }

            // Column 0 returns before any styling, so the background set on the stored field in
            // exibirConsulta is what shows.
            if (column == 0) { //É USADO PRA EXIBIR AS CORES DO GRAFICO
                return (Component) value;
            } else if (column == 2) {
                lblCampo.setHorizontalAlignment(SwingConstants.RIGHT);
            }

            // When a total row exists it is the last table row, so that row is drawn in bold.
            if (exibeTotal && row == table.getRowCount() - 1) {
                lblCampo.setFont(new Font(lblCampo.getFont().getName(), Font.BOLD, lblCampo.getFont().getSize()));
            }

            // Model text is a String here (" " + chave or a formatted value), so this branch
            // decides the text colour of every text cell.
            if (value instanceof Integer || value instanceof Long || value instanceof Double || value instanceof String) {
                try {
                    // A negative number is text starting with "-" whose rest is numeric once
                    // signs, dots, commas and "%" are stripped; e.g. "-1.234,56" becomes "123456"
                    // and is drawn red, or cyan when selected.
                    if ((value.toString().startsWith("-") && Util.isNumero(value.toString().replace("-", "").replace(".", "").replace(",", "").replace("%", "").trim()))) {
                        if (isSelected) {
                            lblCampo.setForeground(new Color(0, 255, 255));
                        } else {
                            lblCampo.setForeground(Color.RED);
                        }
                    } else {
                        if (isSelected) {
                            lblCampo.setForeground(UIManager.getColor("Table.background"));
                        } else if (exibeTotal && row == table.getRowCount() - 1) {
                            lblCampo.setForeground(new Color(51, 0, 255));
                        } else {
                            lblCampo.setForeground(UIManager.getColor("Table.Foreground"));
                        }
                    }
                } catch (Exception e) {
                    if (isSelected) {
                        lblCampo.setForeground(UIManager.getColor("Table.background"));
                    } else if (exibeTotal && row == table.getRowCount() - 1) {
                        lblCampo.setForeground(new Color(51, 0, 255));
                    } else {
                        lblCampo.setForeground(UIManager.getColor("Table.Foreground"));
                    }
                }
            }

            return lblCampo;
        }
    }

    /**
     * Editor that hands back the cell's own object cast to Component and reports that object as
     * the edited value, so editing never replaces what the model holds.
     */
    private class MyDefaultCellEditor extends DefaultCellEditor {

        private Object obj = null;

        public MyDefaultCellEditor() {
            super(new VRTextField());
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // A null cell yields no editor component.
            if (value == null) {
                return null;
            } else {
                obj = value;
                return (Component) value;
            }
        }

        @Override
        public Object getCellEditorValue() {
            return obj;
        }
    }

    /**
     * Bar renderer that picks a colour from the category's column position alone, ignoring the
     * series; it needs at least three colours.
     */
    public class CustomRenderer extends BarRenderer {

        private Paint[] colors;

        public CustomRenderer(final Color[] colors) {
            this.colors = colors;
            setBarPainter(new StandardBarPainter());
        }

        @Override
        public Paint getItemPaint(final int row, final int column) {
            // The flat painter is put back once when the theme applied after this renderer is
            // installed has replaced it; setting it fires a change that repaints the chart.
            if (!(getBarPainter() instanceof StandardBarPainter)) {
                setBarPainter(new StandardBarPainter());
            }
            // Positions are zero-based: with 11 categories 0 through 10 added in order, columns 0
            // to 6 get colours[0], 7 and 8 colours[1], and 9 and 10 colours[2].
            if (column <= 6) {
                return colors[0];
            } else if (column == 7 || column == 8) {
                return colors[1];
            } else {
                return colors[2];
            }
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private selnevan.bean.button.VRButton btnAlternar;
    /**
     * pnlGrafico and tblConsulta fill the same space and btnAlternar shows one of them at a time.
     */
    private selnevan.bean.panel.VRPanel pnlGrafico;
    private selnevan.bean.tableEx.VRTableEx tblConsulta;
    private selnevan.bean.label.VRLabel txtTitulo;
    private selnevan.bean.panel.VRPanel vRPanel1;
    // End of variables declaration//GEN-END:variables
}
