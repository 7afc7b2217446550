/*
 * A Swing table that builds its columns and cells from VRColumnTable descriptors and row arrays,
 * sizes each column from its contents, and adds type-to-search, keyboard shortcuts forwarded to
 * the enclosing VRInternalFrame, and per-user column layouts stored in a logtabela database table.
 * Each model change raises a flag, and a background scheduler polling every 500 ms turns that flag
 * into one recalculation on the event thread: the sums of checked rows are shown in a balloon, and
 * the checked-row count is pushed to an enclosing VRTableEx footer. configurarColuna loads
 * vColuna, which getOrdem, the header listeners and the one-argument setModel overloads then read
 * and rewrite. The scheduler starts in the constructor, shuts down in removeNotify and is created
 * again in addNotify.
 */
package selnevan.bean.table;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.positioners.RightAbovePositioner;
import net.java.balloontip.styles.RoundedBalloonStyle;

import selnevan.bean.buttonLink.VRButtonLink;
import selnevan.bean.calendar.VRCalendar;
import selnevan.bean.checkBox.VRCheckBox;
import selnevan.bean.comboBox.VRComboBox;
import selnevan.bean.consultaCampo.VRConsultaCampo;
import selnevan.bean.consultaCfop.VRConsultaCfop;
import selnevan.bean.consultaMercadologico.VRConsultaMercadologico;
import selnevan.bean.consultaNcm.VRConsultaNcm;
import selnevan.bean.consultaTipoPlanoConta.VRConsultaTipoPlanoConta;
import selnevan.bean.fileChooser.VRFileChooser;
import selnevan.bean.internalFrame.VRInternalFrame;
import selnevan.bean.label.VRLabel;
import selnevan.bean.radioButton.VRRadioButton;
import selnevan.bean.spinner.VRSpinner;
import selnevan.bean.tableEx.VRTableEx;
import selnevan.bean.textField.VRTextField;
import selnevan.classe.Conexao;
import selnevan.classe.Fonte;
import selnevan.classe.Util;
import selnevan.classe.VRException;

public class VRTable extends JTable {

    /**
     * When true, every setModel call reinstalls an automatic row sorter for the new model through
     * setHabilitaOrdenacao.
     */
    private boolean habilitaOrdenacao = true;

    /**
     * Gates the type-to-search branch of formKeyPressed; the constructor switches it on.
     */
    private boolean habilitaBusca = false;

    private boolean showGridLine = false;

    private boolean multiSelect = false;

    /**
     * Text typed so far for the row search; it grows with each accepted key, shrinks on Backspace
     * and is emptied when the table loses focus.
     */
    private String pesquisa = "";

    /**
     * The one search tooltip on screen, if any; closeToolTip hides it and sets this back to null.
     */
    private Popup popup = null;

    /**
     * Upper bound in pixels for a column whose width is measured from plain text, used by setModel
     * and atualizarTamanhoColuna.
     */
    private int tamanhoMaximoColuna = 500;

    /**
     * Created the first time there is a sum to show and then restyled and refilled on each later
     * calculation.
     */
    private BalloonTip balloon = null;

    /**
     * Descriptors from the last setModel call; calcularValorSelecionado reads them by view column
     * position to find the summed columns.
     */
    private VRColumnTable[] colunas = null;

    /**
     * The row array from the last setModel call, holding the strings setModel wrote into it in
     * place; the sums parse their values from here.
     */
    private Object[][] dados = null;

    /**
     * Volatile because the event thread sets it (through tableChanged) and clears it, while the
     * scheduler thread reads it every tick.
     */
    private volatile boolean exibeSelecionado = false;

    /**
     * Single-thread scheduler that runs the 500 ms poll; replaced by a new one when addNotify
     * finds it shut down.
     */
    private ScheduledExecutorService scheduleService = null;

    /**
     * The user's current column layout in display order: carregarColuna loads it, header drags and
     * the popup menu rewrite it, and salvarColuna stores it.
     */
    private List<VRColumnTable> vColuna = null;

    /**
     * The default columns given to configurarColuna, with each id set to its position; used to
     * restore titles and flags on a loaded layout and for "Restaurar padrão".
     */
    private List<VRColumnTable> vColunaPadrao = null;

    /**
     * Key of the stored layout row, built from the parent's class name and the table name given to
     * configurarColuna.
     */
    private String nomeTabela = "";

    private int idUsuario = 0;

    /**
     * Raised by the column model listener during a header drag and cleared on mouse release, so a
     * whole drag is saved once when the mouse button comes up.
     */
    private boolean columnMoved = false;

    /**
     * Kept so that a second configurarColuna call can remove the previous listener before adding a
     * new one.
     */
    private TableColumnModelListener tableColumnModelListener = null;

    /**
     * Kept for the same reason as the column model listener: a repeated configurarColuna call must
     * not leave two header listeners installed.
     */
    private MouseListener mouseListener = null;

    private boolean agrupavel = false;

    /**
     * Set to true by the constructor and otherwise only stored and returned for callers.
     */
    private boolean verificaAlteracoes = false;

    /**
     * Result of the last calcularQuantidadeSelecionado run, read by callers through
     * getQtdSelecionados.
     */
    private long qtdSelecionados = 0l;

    /**
     * Creates new form VRTable
     */
    public VRTable() {
        // Installs an empty model, the resize mode and the input listeners before the settings
        // below adjust them.
        initComponents();

        this.habilitaBusca = true;

        this.setVerificaAlteracoes(true);

        this.setShowGridLine(false);

        this.setMultiSelect(false);

        // With these sets, Tab alone moves focus forward and Shift+Tab backward out of the table,
        // instead of moving between cells.
        HashSet<KeyStroke> kTab = new HashSet<KeyStroke>(1);
        kTab.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, kTab);

        HashSet<KeyStroke> kShiftTab = new HashSet<KeyStroke>(1);
        kShiftTab.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK));
        this.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, kShiftTab);

        // The table stays out of focus traversal until setModel loads at least one row.
        this.setFocusable(false);

        // Header dragging stays off until configurarColuna switches it on, because only then is
        // there a layout to record a move in.
        this.getTableHeader().setReorderingAllowed(false);

        this.getTableHeader().setFont(Fonte.getFont());

        // Starts the poll that recalculates sums and counts after model changes.
        exibirValorSelecionado();
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // JTable updates its view first; the flag is raised afterwards, through invokeLater, so
        // the poll sees it only after the events queued now have run.
        super.tableChanged(e);

        this.repaint();

        Runnable doExibeSelecionado = new Runnable() {

            @Override
            public void run() {
                try {
                    exibeSelecionado = true;
                } catch (Exception e) {
                }
            }
        };

        SwingUtilities.invokeLater(doExibeSelecionado);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // The poll stopped by removeNotify starts again when the table is shown once more.
        if (scheduleService.isShutdown()) {
            exibirValorSelecionado();
        }
    }

    @Override
    public void removeNotify() {
        super.removeNotify();
        // A table taken off the screen, or whose window is disposed, lets its poll thread end.
        scheduleService.shutdown();
    }

    /**
     * Each call creates a new executor; addNotify calls this only after removeNotify has shut the
     * previous one down.
     */
    private void exibirValorSelecionado() {
        scheduleService = Executors.newSingleThreadScheduledExecutor();
        // Polls every 500 ms off the event thread; work runs, on the event thread, only when
        // exibeSelecionado was raised by tableChanged, so bursts of model events cost one
        // recalculation.
        scheduleService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                try {
                    if (exibeSelecionado) {
                        // invokeAndWait blocks the poll thread until both calculations finish, so
                        // a second run cannot be queued. The flag is cleared only after both
                        // succeed, so an exception leaves it raised and the next tick retries; the
                        // outer catch keeps exceptions from leaving run, which would end a
                        // fixed-rate schedule.
                        SwingUtilities.invokeAndWait(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    calcularValorSelecionado();
                                    calcularQuantidadeSelecionado();
                                    exibeSelecionado = false;
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        }, 0, 500, TimeUnit.MILLISECONDS);
    }

    /**
     * Adds up, for each column whose descriptor has soma set, the values of every row whose
     * checkbox cell is ticked, then shows one "title: total" entry per column in a balloon
     * attached to the table's grandparent container.
     */
    public void calcularValorSelecionado() throws Exception {
        // Nothing happens unless the table sits at least two containers deep, has descriptors and
        // has rows.
        if (this.getParent() == null || this.getParent().getParent() == null || this.colunas == null || this.getRowCount() <= 0) {
            return;
        }

        // Stops early when none of the descriptors for the current view columns is marked for
        // summing.
        boolean achou = false;
        for (int c = 0; c < this.getColumnModel().getColumnCount(); c++) {
            if (this.colunas[c].soma) {
                achou = true;
                break;
            }
        }

        if (!achou) {
            return;
        }

        List<ColunaSelecionadaVO> vSelecionado = new ArrayList<ColunaSelecionadaVO>();

        for (int c = 0; c < this.getColumnModel().getColumnCount(); c++) {
            VRColumnTable oColumnTable = this.colunas[c];

            if (!oColumnTable.soma) {
                continue;
            }

            for (int l = 0; l < this.getModel().getRowCount(); l++) {
                // A row counts as checked when the cell at view column getOrdem(0) holds Boolean
                // true or a selected VRCheckBox; getOrdem(0) is the display position of the column
                // with id 0, or 0 when no layout has been configured.
                if (this.getValueAt(l, getOrdem(0)) instanceof Boolean && this.getModel().getValueAt(l, getOrdem(0)).equals(true) || this.getValueAt(l, getOrdem(0)) instanceof VRCheckBox && ((VRCheckBox) this.getModel().getValueAt(l, getOrdem(0))).isSelected()) {
                    // The value comes from dados at row l and descriptor position c, i.e. the
                    // strings that setModel wrote into the caller's row array.
                    Object dado = this.dados[l][c];

                    // achou is reused here to record whether column c already has an accumulator
                    // in vSelecionado.
                    achou = false;
                    for (ColunaSelecionadaVO oColunaProcura : vSelecionado) {
                        if (oColunaProcura.coluna == c) {
                            // Dots are dropped as thousands separators and the comma becomes the
                            // decimal point: "1.234,50" becomes "1234.50", which parses to 1234.5.
                            // A trailing space added for right alignment is ignored by
                            // Double.parseDouble.
                            oColunaProcura.valor = oColunaProcura.valor + Double.parseDouble(dado.toString().replace(".", "").replace(",", "."));
                            achou = true;
                        }
                    }

                    // The first checked row of a column creates its accumulator and seeds it with
                    // that row's value.
                    if (!achou) {
                        ColunaSelecionadaVO oSelecionado = new ColunaSelecionadaVO();
                        oSelecionado.coluna = c;
                        oSelecionado.titulo = oColumnTable.titulo;
                        oSelecionado.valor = Double.parseDouble(dado.toString().replace(".", "").replace(",", "."));
                        vSelecionado.add(oSelecionado);
                    }
                }
            }
        }

        // With no checked values, any balloon already shown is closed, so stale totals disappear.
        if (vSelecionado.isEmpty()) {
            if (balloon != null) {
                balloon.closeBalloon();
            }
        } else {
            // The balloon is created once; style, position, close button and contents are set
            // again on every run.
            if (balloon == null) {
                balloon = new BalloonTip((JComponent) this.getParent().getParent(), "");
            }

            String texto = "";

            for (ColunaSelecionadaVO oColunaProcura : vSelecionado) {
                // Each total becomes a bold title, a colon, the value from Util.formatDecimal2 and
                // three non-breaking spaces, so several columns share one line of HTML.
                texto = texto + "<b>" + oColunaProcura.titulo + "</b>: " + Util.formatDecimal2(oColunaProcura.valor) + "&nbsp;&nbsp;&nbsp;";
            }

            VRLabel lblTexto = new VRLabel();
            lblTexto.setHtml(texto);

            JButton btnFechar = new JButton(new ImageIcon(this.getClass().getResource("/selnevan/img/fechar.png")));
            btnFechar.setFocusable(false);
            btnFechar.setPreferredSize(new Dimension(14, 14));

            balloon.setStyle(new RoundedBalloonStyle(5, 5, new Color(249, 249, 229), Color.LIGHT_GRAY));
            balloon.setAttachedComponent((JComponent) this.getParent().getParent());
            balloon.setPositioner(new RightAbovePositioner(20, 7));
            balloon.setCloseButton(btnFechar, true, false);

            balloon.setContents(lblTexto);
        }

        this.repaint();
    }

    /**
     * Counts the rows whose first view column holds Boolean true or a selected VRCheckBox, stores
     * the count in qtdSelecionados, and then asks an enclosing VRTableEx to refresh its footer.
     */
    public void calcularQuantidadeSelecionado() throws Exception {
        if (this.getParent() == null || this.getParent().getParent() == null || this.colunas == null || this.getRowCount() <= 0) {
            return;
        }

        this.qtdSelecionados = 0;

        boolean achou = false;

        // The scan stops at the first checkbox-like cell in column 0; if there is none, the count
        // stays at 0.
        if (this.getRowCount() > 0) {
            for (int j = 0; j < this.getRowCount(); j++) {
                if (this.getValueAt(j, 0) != null && (this.getValueAt(j, 0) instanceof Boolean || this.getValueAt(j, 0) instanceof VRCheckBox)) {
                    achou = true;
                    break;
                }
            }
        }

        if (achou) {
            for (int i = 0; i < this.getRowCount(); i++) {
                if (this.getValueAt(i, 0) instanceof Boolean) {
                    if (this.getValueAt(i, 0).equals(true)) {
                        this.qtdSelecionados++;
                    }
                }

                if (this.getValueAt(i, 0) instanceof VRCheckBox) {
                    if (((VRCheckBox) this.getValueAt(i, 0)).isSelected()) {
                        this.qtdSelecionados++;
                    }
                }
            }
        }

        // The footer is refreshed only when the container three levels up is a VRTableEx;
        // otherwise only the field changes.
        if (this.getParent().getParent().getParent() instanceof VRTableEx) {
            VRTableEx tableEx = (VRTableEx) this.getParent().getParent().getParent();
            tableEx.setRodape();
        }
    }

    /**
     * Uses vColuna, the layout loaded by configurarColuna, as the column descriptors.
     */
    public void setModel(Object[][] i_dados) throws Exception {
        setModel(i_dados, vColuna);
    }

    public void setModel(List<Object[]> i_dados) throws Exception {
        setModel(i_dados, vColuna);
    }

    /**
     * Turns the descriptor list into an array in list order, so list position becomes view and
     * model column index.
     */
    public void setModel(Object[][] i_dados, List<VRColumnTable> i_colunas) throws Exception {
        VRColumnTable[] colunasNovo = new VRColumnTable[i_colunas.size()];

        int i = 0;
        for (VRColumnTable coluna : i_colunas) {
            colunasNovo[i] = coluna;
            i++;
        }

        setModel(i_dados, colunasNovo);
    }

    /**
     * Each row array is placed by reference and replaces the pre-allocated inner array, so every
     * row keeps its own length.
     */
    public void setModel(List<Object[]> i_dados, VRColumnTable[] i_colunas) throws Exception {
        Object[][] dadosNovo = new Object[i_dados.size()][i_colunas.length];

        int i = 0;
        for (Object[] dado : i_dados) {
            dadosNovo[i] = dado;
            i++;
        }

        setModel(dadosNovo, i_colunas);
    }

    /**
     * Rows are placed by reference as in the array overload; setModel later rewrites their cells
     * in place.
     */
    public void setModel(List<Object[]> i_dados, List<VRColumnTable> i_colunas) throws Exception {
        Object[][] dadosNovo = new Object[i_dados.size()][i_colunas.size()];

        int i = 0;
        for (Object[] dado : i_dados) {
            dadosNovo[i] = dado;
            i++;
        }

        setModel(dadosNovo, i_colunas);
    }

    /**
     * Rebuilds the view columns and a new VRTableModel from descriptors and rows. Widths are
     * measured per column, dates and numbers in the caller's rows are rewritten in place as
     * strings, and the previous row selection is restored afterwards.
     */
    public void setModel(Object[][] i_dados, VRColumnTable[] i_colunas) throws Exception {
        List<Integer> vColunaEditavel = new ArrayList<Integer>();

        List<Integer> vAlinhamento = new ArrayList<Integer>();

        this.colunas = i_colunas;

        this.dados = i_dados;

        FontMetrics fontMetrics = getFontMetrics(getFont());

        // The selected view row is remembered before the columns are torn down, so it can be
        // reselected, clamped to the new row count, at the end.
        int linhaSelecionada = getSelectedRow();

        // Turned off so that installing the model below does not replace the TableColumns built
        // here with default ones.
        setAutoCreateColumnsFromModel(false);

        VRTableModel model = new VRTableModel();

        // Removes every current view column; a new one is added for each descriptor below.
        while (getColumnCount() > 0) {
            removeColumn(getColumnModel().getColumn(0));
        }

        for (int i = 0; i < i_colunas.length; i++) {
            // The width computed below is written into the object getCopia returns, not into the
            // caller's descriptor.
            VRColumnTable oColumnTable = i_colunas[i].getCopia();

            // Binds this view column to model column i, the same position the descriptor has in
            // the array.
            TableColumn oColuna = new TableColumn(i);

            if (oColumnTable.editavel) {
                vColunaEditavel.add(i);
            }

            vAlinhamento.add(oColumnTable.alinhamento);

            // A parser must be null, a DecimalFormat or a SimpleDateFormat; anything else aborts
            // the whole rebuild with a VRException.
            if (!(oColumnTable.parser instanceof DecimalFormat) && !(oColumnTable.parser instanceof SimpleDateFormat) && (oColumnTable.parser != null)) {
                throw new VRException("Parser inválido!");
            }

            oColuna.setHeaderValue(oColumnTable.titulo);
            // A hidden column is never resizable, whatever its descriptor says.
            if (oColumnTable.visivel) {
                oColuna.setResizable(oColumnTable.redimensionavel);
            } else {
                oColuna.setResizable(false);
            }

            int tamanhoColuna = 0;

            // A tamanho of 0 skips measuring and leaves the width at 0; -1 asks for the widget
            // defaults below; other values are the width used for several widget types.
            if (oColumnTable.tamanho != 0) {
                // The title's pixel width plus 15 of padding is the least width a measured column
                // gets.
                int tamanhoTitulo = fontMetrics.stringWidth(oColumnTable.titulo) + 15;

                for (int l = 0; l < i_dados.length; l++) {

                    // A 10-character value with slashes at indexes 2 and 5 is read as dd/MM/yyyy
                    // and gets " - " plus the first three characters of Util.formatDiaSemana
                    // appended. This happens only in measured columns, and before measuring, so
                    // the width includes the suffix.
                    if (String.valueOf(i_dados[l][i]).length() == 10 && String.valueOf(i_dados[l][i]).substring(2, 3).equals("/") && String.valueOf(i_dados[l][i]).substring(5, 6).equals("/")) {
                        i_dados[l][i] = String.valueOf(i_dados[l][i]) + " - " + Util.formatDiaSemana(new SimpleDateFormat("dd/MM/yyyy").parse(String.valueOf(i_dados[l][i]))).substring(0, 3);
                    }

                    Object dado = i_dados[l][i];

                    int tamanhoConteudo = 0;

                    // Embedded widgets get fixed pixel widths instead of measured text; for
                    // several types tamanho -1 picks the built-in width and any other value is
                    // used as given.
                    if (dado instanceof VRCheckBox) {
                        tamanhoConteudo = 38;
                    } else if (dado instanceof VRRadioButton) {
                        tamanhoConteudo = 38;
                    } else if (dado instanceof VRSpinner) {
                        tamanhoConteudo = 60;
                    } else if (dado instanceof VRTextField) {
                        if (oColumnTable.tamanho == -1) {
                            tamanhoConteudo = 80;
                        } else {
                            tamanhoConteudo = oColumnTable.tamanho;
                        }
                    } else if (dado instanceof VRConsultaCampo) {
                        // A VRConsultaCampo without its description shown always takes 100,
                        // whatever tamanho says.
                        if (((VRConsultaCampo) dado).isExibeDescricao()) {
                            if (oColumnTable.tamanho == -1) {
                                tamanhoConteudo = 367;
                            } else {
                                tamanhoConteudo = oColumnTable.tamanho;
                            }
                        } else {
                            tamanhoConteudo = 100;
                        }
                    } else if (dado instanceof VRConsultaTipoPlanoConta) {
                        if (oColumnTable.tamanho == -1) {
                            tamanhoConteudo = 367;
                        } else {
                            tamanhoConteudo = oColumnTable.tamanho;
                        }
                    } else if (dado instanceof VRConsultaMercadologico) {
                        if (oColumnTable.tamanho == -1) {
                            tamanhoConteudo = 380;
                        } else {
                            tamanhoConteudo = oColumnTable.tamanho;
                        }
                    } else if (dado instanceof VRConsultaNcm) {
                        if (oColumnTable.tamanho == -1) {
                            tamanhoConteudo = 380;
                        } else {
                            tamanhoConteudo = oColumnTable.tamanho;
                        }
                    } else if (dado instanceof VRFileChooser) {
                        if (oColumnTable.tamanho == -1) {
                            tamanhoConteudo = 285;
                        } else {
                            tamanhoConteudo = oColumnTable.tamanho;
                        }
                    } else if (dado instanceof VRConsultaCfop) {
                        if (oColumnTable.tamanho == -1) {
                            tamanhoConteudo = 367;
                        } else {
                            tamanhoConteudo = oColumnTable.tamanho;
                        }
                    } else if (dado instanceof VRButtonLink) {
                        if (oColumnTable.tamanho == -1) {
                            tamanhoConteudo = 50;
                        } else {
                            tamanhoConteudo = oColumnTable.tamanho;
                        }
                    } else if (dado instanceof VRCalendar) {
                        tamanhoConteudo = 105;
                    } else if (dado instanceof VRComboBox) {
                        // A combo box is as wide as its widest item's text plus 35 pixels.
                        VRComboBox cboCampo = (VRComboBox) dado;

                        for (int j = 0; j < cboCampo.getItemCount(); j++) {
                            int tamanho = fontMetrics.stringWidth(cboCampo.getItemAt(j).toString()) + 35;
                            if (tamanhoConteudo < tamanho) {
                                tamanhoConteudo = tamanho;
                            }
                        }

                    } else if (dado instanceof JLabel || dado instanceof VRLabel) {
                        // Label text is measured plus 15 pixels, without the 38-pixel floor or the
                        // maximum cap applied to plain values.
                        JLabel lblCampo = (JLabel) dado;
                        tamanhoConteudo = fontMetrics.stringWidth(lblCampo.getText()) + 15;
                    } else {
                        // Plain values are measured as text plus 15 and clamped between 38 and
                        // tamanhoMaximoColuna: a 10-pixel string gives 38, and a 700-pixel string
                        // gives 500 with the default cap.
                        tamanhoConteudo = fontMetrics.stringWidth(String.valueOf(dado)) + 15;
                        if (tamanhoConteudo < 38) {
                            tamanhoConteudo = 38;
                        } else if (tamanhoConteudo > tamanhoMaximoColuna) {
                            tamanhoConteudo = tamanhoMaximoColuna;
                        }
                    }

                    // The result is the larger of the title width and the widest content. With a
                    // title of 60 and contents of 40 then 90, the width goes 0 to 60 and then to
                    // 90; with no rows it stays 0.
                    if (tamanhoColuna < tamanhoConteudo) {
                        if (tamanhoConteudo > tamanhoTitulo) {
                            tamanhoColuna = tamanhoConteudo;
                        } else {
                            tamanhoColuna = tamanhoTitulo;
                        }
                    }
                }
            }

            // Kept on the descriptor copy; the TableColumn limits below are taken from it.
            oColumnTable.tamanho = tamanhoColuna;

            if (oColumnTable.visivel) {
                // A fixed-width column has equal minimum and maximum, so the user cannot drag it;
                // a resizable one can shrink to 0.
                if (!oColumnTable.redimensionavel) {
                    oColuna.setMaxWidth(oColumnTable.tamanho);
                    oColuna.setMinWidth(oColumnTable.tamanho);
                } else {
                    oColuna.setMinWidth(0);
                }
                oColuna.setPreferredWidth(oColumnTable.tamanho);
            } else {
                // A hidden column keeps its place in the model but takes no space, because all
                // three widths are 0.
                oColuna.setMaxWidth(0);
                oColuna.setMinWidth(0);
                oColuna.setPreferredWidth(0);
            }

            addColumn(oColuna);

            // One model column per descriptor, so model column count and descriptor count match.
            model.addColumn(oColumnTable.titulo);
        }

        // Every row cell is normalised after the columns exist. Each row must be no longer than
        // the descriptor array, because i_colunas[c] is read for every cell.
        for (int l = 0; l < i_dados.length; l++) {
            for (int c = 0; c < i_dados[l].length; c++) {
                Object dado = i_dados[l][c];

                // Integer, Long, Double and String become strings; widgets and other objects are
                // left as they are so the renderer can draw them.
                if (dado instanceof Integer || dado instanceof Long || dado instanceof Double || dado instanceof String) {
                    if (dado instanceof Double) {
                        // Written with a decimal comma, as the sums and the export read the values.
                        dado = String.valueOf(dado).replace(".", ",");
                    }
                    // Right-aligned columns get one trailing space, e.g. Double 1234.5 becomes
                    // "1234,5 ".
                    if (i_colunas[c].alinhamento == SwingConstants.RIGHT) {
                        i_dados[l][c] = String.valueOf(dado) + " ";
                    } else {
                        i_dados[l][c] = String.valueOf(dado);
                    }
                }
            }
            model.addRow(i_dados[l]);
        }

        // One renderer handles every cell and takes the alignment from the list built above,
        // indexed by model column.
        VRTableCellRenderer renderer = new VRTableCellRenderer();
        renderer.setAlinhamento(vAlinhamento);
        setDefaultRenderer(Object.class, renderer);

        // Editability is looked up by model column index, in descriptor order.
        model.setColunasEditaveis(vColunaEditavel);

        // Installing the model fires tableChanged, which raises the flag so the poll recomputes
        // the sums and the count.
        setModel(model);

        // Re-applying the stored flag creates a fresh row sorter bound to the new model when
        // sorting is enabled.
        this.setHabilitaOrdenacao(this.habilitaOrdenacao);

        // An empty table is left out of Tab traversal.
        if (i_dados.length > 0) {
            setFocusable(true);
        } else {
            setFocusable(false);
        }

        // The old selection is restored, clamped to the new row count: row 7 with 5 new rows
        // selects row 4, and with no rows nothing is selected.
        if (linhaSelecionada >= 0) {
            if (linhaSelecionada <= getRowCount() - 1) {
                setRowSelectionInterval(linhaSelecionada, linhaSelecionada);
            } else {
                if (getRowCount() > 0) {
                    setRowSelectionInterval(getRowCount() - 1, getRowCount() - 1);
                }
            }
        }
    }

    /**
     * Returns the model row of the selection, which differs from the view row once the rows are
     * sorted, or -1 when nothing is selected.
     */
    public int getLinhaSelecionada() {
        if (getSelectedRow() >= 0) {
            return convertRowIndexToModel(getSelectedRow());
        }
        return -1;
    }

    /**
     * Takes a view row; the scroll target assumes every row has getRowHeight, so row 10 at height
     * 20 scrolls to y = 200.
     */
    public void setLinhaSelecionada(int row) {
        setRowSelectionInterval(row, row);
        this.scrollRectToVisible(new Rectangle(0, getRowHeight() * row, 0, getRowHeight()));
    }

    public void setColunaSelecionada(int column) {
        setColumnSelectionInterval(column, column);
    }

    /**
     * Returns the model column of the selection, which differs from the view column after a header
     * drag, or -1 when nothing is selected.
     */
    public int getColunaSelecionada() {
        if (getSelectedColumn() >= 0) {
            return convertColumnIndexToModel(getSelectedColumn());
        }
        return -1;
    }

    /**
     * Only the column is clamped, to the last view column; the row must already be valid.
     */
    public void setLinhaColunaSelecionada(int i_linha, int i_coluna) {
        setRowSelectionInterval(i_linha, i_linha);
        if (i_coluna > this.getColumnCount() - 1) {
            i_coluna = this.getColumnCount() - 1;
        }
        setColumnSelectionInterval(i_coluna, i_coluna);
    }

    /**
     * Moves the selection to the cell and, if editCellAt starts an editor there, gives that editor
     * keyboard focus.
     */
    public void editaCampo(int row, int column) throws Exception {
        boolean toggle = true;
        boolean extend = true;
        changeSelection(row, column, toggle, extend);
        if (this.editCellAt(row, column)) {
            getEditorComponent().requestFocus();
        }
    }

    /**
     * Shows the current search text in a tooltip 20 pixels above the parent's top-left corner on
     * screen, in red when the last search found nothing.
     */
    public void showToolTip(boolean i_achou) {
        JToolTip tip = createToolTip();
        tip.setTipText("Procurar por: " + this.pesquisa);

        if (i_achou) {
            tip.setForeground(UIManager.getColor("ToolTip.foreground"));
        } else {
            tip.setForeground(Color.RED);
        }

        // Any earlier popup is hidden first, so only one search tooltip is shown at a time.
        closeToolTip();

        Point p = getParent().getLocationOnScreen();
        PopupFactory popupFactory = PopupFactory.getSharedInstance();

        popup = popupFactory.getPopup(getParent(), tip, p.x, p.y - 20);
        popup.show();
    }

    public void closeToolTip() {
        if (popup != null) {
            popup.hide();
            popup = null;
        }
    }

    /**
     * Case-insensitive substring match of the search text against every view column of one row;
     * the first hit selects and scrolls to the row.
     */
    private boolean pesquisarColuna(int i_linha) {
        for (int c = 0; c < this.getColumnCount(); c++) {
            if (this.getValueAt(i_linha, c) != null) {
                String campo = this.getValueAt(i_linha, c).toString();

                if (campo.toUpperCase().contains(this.pesquisa.toUpperCase())) {
                    setLinhaSelecionada(i_linha);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Searches from i_index to the last row, then wraps to rows 0 through i_index - 1. With 10
     * rows and i_index 7 the order is 7, 8, 9, 0, …, 6. The current row is checked first, so
     * typing more characters keeps a row that still matches.
     */
    private boolean pesquisarLinhaBaixo(int i_index) {
        for (int l = i_index; l < this.getRowCount(); l++) {
            if (pesquisarColuna(l)) {
                return true;
            }
        }

        for (int l = 0; l < i_index; l++) {
            if (pesquisarColuna(l)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Searches upward to row 0, then from the last row down to just below i_index.
     */
    private boolean pesquisarLinhaCima(int i_index) {
        for (int l = i_index; l >= 0; l--) {
            if (pesquisarColuna(l)) {
                return true;
            }
        }

        // The wrap-around part: starting at row 3 of 10, the first loop covers 3 to 0 and this one
        // covers 9 down to 4.
        for (int l = this.getRowCount() - 1; l > i_index; l--) {
            if (pesquisarColuna(l)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Climbs at most 12 containers above the parent and calls incluir on the first VRInternalFrame
     * found. Any exception, including one from incluir or from a chain that ends sooner, is
     * swallowed here.
     */
    private void executaMetodoIncluirInternalFrame() throws Exception {
        try {
            Container oContainer = this.getParent();
            for (int i = 0; i <= 11; i++) {
                oContainer = oContainer.getParent();

                if (oContainer instanceof VRInternalFrame) {
                    ((VRInternalFrame) oContainer).incluir();
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Affects only widths computed afterwards by setModel or atualizarTamanhoColuna.
     */
    public void setTamanhoMaximoColuna(int i_value) {
        this.tamanhoMaximoColuna = i_value;
    }

    /**
     * Recomputes each view column's preferred width from the displayed values: text fields keep
     * their current width, checkboxes take 38, and other values take text width plus 15 clamped as
     * in setModel. Min and max limits set by setModel still bound the result, so hidden and fixed
     * columns keep their widths.
     */
    public void atualizarTamanhoColuna() throws Exception {
        FontMetrics fontMetrics = getFontMetrics(getFont());

        for (int c = 0; c < this.getColumnCount(); c++) {
            int tamanhoTitulo = fontMetrics.stringWidth(this.getColumnName(c)) + 15;

            int tamanhoColuna = 0;

            for (int l = 0; l < this.getRowCount(); l++) {
                int tamanhoConteudo = 0;

                Object dado = this.getValueAt(l, c);

                if (dado instanceof VRTextField) {
                    tamanhoConteudo = this.getColumnModel().getColumn(c).getWidth();
                } else if (dado instanceof VRCheckBox) {
                    tamanhoConteudo = 38;
                } else {
                    tamanhoConteudo = fontMetrics.stringWidth(String.valueOf(dado)) + 15;
                    if (tamanhoConteudo < 38) {
                        tamanhoConteudo = 38;
                    } else if (tamanhoConteudo > this.tamanhoMaximoColuna) {
                        tamanhoConteudo = this.tamanhoMaximoColuna;
                    }
                }

                if (tamanhoColuna < tamanhoConteudo) {
                    if (tamanhoConteudo > tamanhoTitulo) {
                        tamanhoColuna = tamanhoConteudo;
                    } else {
                        tamanhoColuna = tamanhoTitulo;
                    }
                }
            }

            getColumnModel().getColumn(c).setPreferredWidth(tamanhoColuna);
        }
    }

    public boolean isHabilitaOrdenacao() {
        return habilitaOrdenacao;
    }

    /**
     * Leaves the table with no columns and no rows, and also empties colunas and dados.
     */
    public void clear() throws Exception {
        VRColumnTable[] newColunas = new VRColumnTable[0];
        Object[][] newDados = new Object[0][0];
        setModel(newDados, newColunas);
    }

    /**
     * setAutoCreateRowSorter(true) installs a sorter for the current model; false removes sorting.
     */
    public void setHabilitaOrdenacao(boolean habilitaOrdenacao) {
        this.habilitaOrdenacao = habilitaOrdenacao;

        setAutoCreateRowSorter(habilitaOrdenacao);
    }

    public boolean isHabilitaBusca() {
        return habilitaBusca;
    }

    public void setHabilitaBusca(boolean habilitaBusca) {
        this.habilitaBusca = habilitaBusca;
    }

    public boolean isShowGridLine() {
        return showGridLine;
    }

    /**
     * Stores the flag and turns JTable's grid lines on or off to match.
     */
    public void setShowGridLine(boolean showGridLine) {
        this.showGridLine = showGridLine;
        setShowGrid(showGridLine);
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    /**
     * Switches between selecting many row ranges and selecting a single row.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        if (multiSelect) {
            setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        } else {
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
    }

    /**
     * Queued on the event thread, so focus is requested after the events already pending, for
     * example after the table has been shown.
     */
    public void requestFocusLater() {
        Runnable doFocus = new Runnable() {
            @Override
            public void run() {
                requestFocus();
            }
        };

        SwingUtilities.invokeLater(doFocus);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Starts with an empty model; AUTO_RESIZE_OFF keeps the widths setModel computes instead
        // of stretching columns to fill the viewport.
        setModel(new DefaultTableModel(new Object[0][], new String[0]));
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                formMouseMoved(evt);
            }
        });
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                formFocusLost(evt);
            }
        });
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }

            public void keyReleased(KeyEvent evt) {
                formKeyReleased(evt);
            }
        });
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Handles Enter, Escape and F2 before the search keys, so these three are never treated as
     * search input.
     */
    private void formKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_formKeyPressed
        try {
            // Consuming Enter stops JTable's own key binding from moving the selection to the next
            // row.
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                evt.consume();
            } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                // Escape climbs at most 12 containers to the first VRInternalFrame; if that frame
                // accepts Escape, it checks for changes and then closes.
                Container oContainer = this.getParent();
                for (int i = 0; i <= 11; i++) {
                    oContainer = oContainer.getParent();

                    if (oContainer instanceof VRInternalFrame) {
                        VRInternalFrame form = (VRInternalFrame) oContainer;
                        if (form.isTeclaEsc()) {

                            form.verificarAlteracaoTela();

                            form.sair();
                        }
                        break;
                    }
                }
            } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
                // F2 without Alt runs incluir on the enclosing internal frame.
                if (!evt.isAltDown()) {
                    try {
                        executaMetodoIncluirInternalFrame();
                    } catch (Exception ex) {
                        Util.exibirMensagemErro(ex, "Atenção");
                    }
                }
            } else if (this.habilitaBusca) {
                // An accepted printable key is appended to the search text, and the search starts
                // at the selected row, so the current row stays selected while it still matches.
                if ("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 /?!@#$%&*()-_=+[{]}:;.>,<\\|\"\n".contains(String.valueOf(evt.getKeyChar())) && !evt.isAltDown()) {
                    this.pesquisa = this.pesquisa + evt.getKeyChar();

                    if (pesquisarLinhaBaixo(getSelectedRow())) {
                        showToolTip(true);
                    } else {
                        showToolTip(false);
                    }

                } else if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE && !evt.isAltDown()) {
                    if (this.pesquisa.length() > 0) {
                        this.pesquisa = this.pesquisa.substring(0, this.pesquisa.length() - 1);
                        if (this.pesquisa.length() == 0) {
                            closeToolTip();
                        } else {
                            if (pesquisarLinhaBaixo(getSelectedRow())) {
                                showToolTip(true);
                            } else {
                                showToolTip(false);
                            }
                        }
                    }
                } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE && !evt.isAltDown()) {
                    this.pesquisa = "";
                    closeToolTip();
                } else if (evt.getKeyCode() == KeyEvent.VK_DOWN && !evt.isAltDown()) {
                    if (this.pesquisa.length() > 0) {
                        if (getSelectedRow() < this.getRowCount() - 1) {
                            pesquisarLinhaBaixo(getSelectedRow() + 1);
                        } else {
                            pesquisarLinhaBaixo(0);
                        }
                        evt.consume();
                    }
                } else if (evt.getKeyCode() == KeyEvent.VK_UP && !evt.isAltDown()) {
                    // Both branches pass the row above; from row 0 that is -1, so the first loop
                    // of pesquisarLinhaCima is skipped and the search wraps from the last row
                    // upward.
                    if (this.pesquisa.length() > 0) {
                        if (getSelectedRow() > 0) {
                            pesquisarLinhaCima(getSelectedRow() - 1);
                        } else {
                            pesquisarLinhaCima(getSelectedRow() - 1);
                        }
                        evt.consume();
                    }
                }
            }
        } catch (Exception e) {
        }
    }//GEN-LAST:event_formKeyPressed

    /**
     * When focus arrives with rows but no selection, row 0 is selected, which also gives the
     * search a starting row.
     */
    private void formFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        try {
            if (this.getRowCount() > 0) {
                int index = getSelectedRow();

                if (index == -1) {
                    setRowSelectionInterval(0, 0);
                }
            }
        } catch (Exception e) {
        }
    }//GEN-LAST:event_formFocusGained

    /**
     * Leaving the table ends the search: the text is emptied and the tooltip closed.
     */
    private void formFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusLost
        try {
            this.pesquisa = "";
            closeToolTip();
        } catch (Exception e) {
        }
    }//GEN-LAST:event_formFocusLost

    private void formKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_formKeyReleased

    }//GEN-LAST:event_formKeyReleased

    /**
     * Shows the hand cursor while the pointer is over a VRButtonLink cell and the default cursor
     * elsewhere.
     */
    private void formMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseMoved
        Point p = evt.getPoint();

        if (this.getValueAt(rowAtPoint(p), columnAtPoint(p)) instanceof VRButtonLink) {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        } else {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }//GEN-LAST:event_formMouseMoved

    /**
     * Builds a new list of the getCopia results, so adding, removing or reordering entries in one
     * list never changes the other.
     */
    private List<VRColumnTable> getCopia(List<VRColumnTable> i_coluna) throws Exception {
        List<VRColumnTable> vColunaCopia = new ArrayList<VRColumnTable>();
        for (int i = 0; i < i_coluna.size(); i++) {
            vColunaCopia.add(i_coluna.get(i).getCopia());
        }
        return vColunaCopia;
    }

    /**
     * Sets up the saved column layout: stores the user id and the defaults, builds the storage
     * key, loads any saved layout, and enables header dragging. It then installs a header
     * right-click menu and a column-move listener that keep vColuna and the database in step.
     * i_metodoAtualizacao is invoked by reflection on i_parent after a menu change, so the caller
     * can rebuild the table from vColuna.
     */
    public void configurarColuna(List<VRColumnTable> i_coluna, Object i_parent, String i_nomeTabela, String i_metodoAtualizacao, int i_idUsuario) throws Exception {
        this.idUsuario = i_idUsuario;

        this.vColunaPadrao = getCopia(i_coluna);

        for (int i = 0; i < this.vColunaPadrao.size(); i++) {
            // Ids equal default positions, so getOrdem(id) maps a default column to where the user
            // has moved it.
            this.vColunaPadrao.get(i).id = i;
        }

        // For a parent of class a.b.Tela and the name "itens", the key is "a.b.Tela.itens", so
        // each screen and table has its own stored layout.
        this.nomeTabela = i_parent.getClass().getName() + "." + i_nomeTabela;

        carregarColuna();

        this.getTableHeader().setReorderingAllowed(true);

        // Removing the previous header listener keeps a repeated call from opening two menus per
        // click.
        if (this.mouseListener != null) {
            this.getTableHeader().removeMouseListener(this.mouseListener);
        }

        mouseListener = new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A right click builds a fresh menu with one checkbox item per column, in current
                // display order, ticked when that column is visible.
                if (e.getButton() == MouseEvent.BUTTON3) {
                    JPopupMenu mnuColuna = new JPopupMenu();

                    for (int i = 0; i < vColuna.size(); i++) {
                        final VRColumnTable oColuna = vColuna.get(i);

                        JCheckBoxMenuItem menuChkItem = new JCheckBoxMenuItem(oColuna.titulo);

                        if (oColuna.visivel) {
                            menuChkItem.setSelected(true);
                        } else {
                            menuChkItem.setSelected(false);
                        }

                        menuChkItem.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                try {
                                    // Flips visibility, saves the layout and calls the refresh
                                    // method; getMethod with no parameter types finds only a
                                    // public method with no parameters.
                                    oColuna.visivel = !oColuna.visivel;
                                    salvarColuna();
                                    i_parent.getClass().getMethod(i_metodoAtualizacao).invoke(i_parent);
                                } catch (Exception ex) {
                                    Util.exibirMensagemErro(ex, "Erro ao exibir consulta");
                                }
                            }
                        });

                        mnuColuna.add(menuChkItem);
                    }

                    mnuColuna.addSeparator();

                    JMenuItem menuItem = new JMenuItem("Restaurar padrão");
                    menuItem.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            try {
                                // Restoring replaces the layout with a new copy of the defaults,
                                // saves it and refreshes; errors here are ignored, unlike a
                                // visibility toggle, which shows them.
                                vColuna = getCopia(vColunaPadrao);
                                salvarColuna();
                                i_parent.getClass().getMethod(i_metodoAtualizacao).invoke(i_parent);
                            } catch (Exception e1) {
                            }
                        }
                    });

                    mnuColuna.add(menuItem);

                    // getThis is used because inside the anonymous listener this refers to the
                    // listener, not the table.
                    mnuColuna.show(getThis(), e.getX(), e.getY());
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                try {
                    // Saving on release writes the layout once for a whole drag instead of at
                    // every step.
                    if (columnMoved) {
                        columnMoved = false;
                        salvarColuna();
                    }
                } catch (Exception e1) {
                }
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }
        };

        this.getTableHeader().addMouseListener(mouseListener);

        if (this.tableColumnModelListener != null) {
            this.getColumnModel().removeColumnModelListener(this.tableColumnModelListener);
        }

        this.tableColumnModelListener = new TableColumnModelListener() {
            @Override
            public void columnAdded(TableColumnModelEvent e) {
            }

            @Override
            public void columnRemoved(TableColumnModelEvent e) {
            }

            @Override
            public void columnMoved(TableColumnModelEvent e) {
                try {
                    // The flag is raised on every move event, including those where the index does
                    // not change; only real moves reorder vColuna.
                    columnMoved = true;

                    // Swaps the two entries: with [A, B, C] and a move from 0 to 1, removing and
                    // inserting gives [B, B, C], then [B, C], then [B, A, C].
                    if (e.getFromIndex() != e.getToIndex()) {
                        VRColumnTable oColuna1 = getColunaOrdem(e.getFromIndex());
                        VRColumnTable oColuna2 = getColunaOrdem(e.getToIndex());
                        vColuna.remove(e.getFromIndex());
                        vColuna.add(e.getFromIndex(), oColuna2);
                        vColuna.remove(e.getToIndex());
                        vColuna.add(e.getToIndex(), oColuna1);
                    }
                } catch (Exception e1) {
                }
            }

            @Override
            public void columnMarginChanged(ChangeEvent e) {
            }

            @Override
            public void columnSelectionChanged(ListSelectionEvent e) {
            }
        };

        this.getColumnModel().addColumnModelListener(this.tableColumnModelListener);
    }

    private VRTable getThis() {
        return this;
    }

    /**
     * Returns the layout entry at a display position, or null when the position is past the end.
     */
    private VRColumnTable getColunaOrdem(int i_ordem) {
        int i = 0;
        for (VRColumnTable oColunaProcura : this.vColuna) {
            if (i == i_ordem) {
                return oColunaProcura;
            }
            i++;
        }
        return null;
    }

    /**
     * Returns the display position of the column with this id: with layout ids [2, 0, 1],
     * getOrdem(0) is 1. It returns 0 when no layout is loaded and -1 when the id is absent.
     */
    public int getOrdem(int i_id) {
        int i = 0;

        if (vColuna == null) {
            return 0;
        }

        for (VRColumnTable oColuna : vColuna) {
            if (oColuna.id == i_id) {
                return i;
            }
            i++;
        }

        return -1;
    }

    /**
     * Loads the first stored configuration for this user and key. Columns are separated by ':' and
     * fields by ',', in the order titulo, tamanho, redimensionavel, alinhamento, editavel, soma,
     * id, visivel, which is the order salvarColuna writes. A trailing ':' adds no empty column,
     * because split drops trailing empty strings.
     */
    private void carregarColuna() throws Exception {
        Statement stm = null;

        ResultSet rst = null;

        StringBuilder sql = null;

        vColuna = new ArrayList<VRColumnTable>();

        try {
            stm = Conexao.createStatement();

            sql = new StringBuilder();
            sql.append("SELECT tabela, configuracao");
            sql.append(" FROM logtabela");
            // The user id is concatenated into the SQL, while the key is bound as a parameter.
            sql.append(" WHERE id_usuario = " + this.idUsuario);
            sql.append(" AND tabela = ?");
            sql.append(" ORDER BY id");

            PreparedStatement pstm = stm.getConnection().prepareStatement(sql.toString());
            pstm.setString(1, this.nomeTabela);

            rst = pstm.executeQuery();

            if (rst.next()) {
                String[] vObjeto = rst.getString("configuracao").split(":");

                for (int i = 0; i < vObjeto.length; i++) {
                    String[] vAtributo = vObjeto[i].split(",");

                    VRColumnTable oColuna = new VRColumnTable();
                    oColuna.titulo = vAtributo[0];
                    oColuna.tamanho = Integer.parseInt(vAtributo[1]);
                    oColuna.redimensionavel = Boolean.parseBoolean(vAtributo[2]);
                    oColuna.alinhamento = Integer.parseInt(vAtributo[3]);
                    oColuna.editavel = Boolean.parseBoolean(vAtributo[4]);
                    oColuna.soma = Boolean.parseBoolean(vAtributo[5]);
                    oColuna.id = Integer.parseInt(vAtributo[6]);
                    oColuna.visivel = Boolean.parseBoolean(vAtributo[7]);

                    vColuna.add(oColuna);
                }
            }

            // A saved layout is used only when it has as many columns as the defaults; it keeps
            // its own order, widths, soma and visibility, while title, editability, resizability
            // and alignment come from the default with the same id.
            if (vColuna != null && !vColuna.isEmpty() && vColuna.size() == vColunaPadrao.size()) {
                for (VRColumnTable ovColuna : vColuna) {
                    for (VRColumnTable ovColunaPadrao : vColunaPadrao) {
                        if (ovColunaPadrao.id == ovColuna.id) {
                            if (!ovColunaPadrao.equals(ovColuna)) {
                                ovColuna.titulo = ovColunaPadrao.titulo;
                                ovColuna.editavel = ovColunaPadrao.editavel;
                                ovColuna.redimensionavel = ovColunaPadrao.redimensionavel;
                                ovColuna.alinhamento = ovColunaPadrao.alinhamento;
                            }
                            break;
                        }
                    }
                }
            } else {
                // With no stored row or a different column count, the defaults are used.
                vColuna = getCopia(vColunaPadrao);
            }
        } catch (Exception ex) {
            // Any failure, from the query or from parsing a field, also falls back to the
            // defaults.
            vColuna = getCopia(vColunaPadrao);
        }
    }

    /**
     * Replaces the stored layout for this user and key: the first existing row found is deleted,
     * then the current vColuna is written as one string, e.g.
     * "Nome,120,true,2,false,false,0,true:" for a single column. Any error is swallowed, so a
     * failed save leaves the screen as it is without a message.
     */
    private void salvarColuna() throws Exception {
        Statement stm = null;

        ResultSet rst = null;

        StringBuilder sql = null;

        try {
            stm = Conexao.createStatement();

            sql = new StringBuilder();
            sql.append("SELECT id FROM logtabela");
            sql.append(" WHERE id_usuario = " + this.idUsuario);
            sql.append(" AND tabela = ?");

            PreparedStatement pstm = stm.getConnection().prepareStatement(sql.toString());
            pstm.setString(1, this.nomeTabela);

            rst = pstm.executeQuery();

            if (rst.next()) {
                stm.execute("DELETE FROM logtabela WHERE id = " + rst.getInt("id"));
            }

            StringBuilder atributo = new StringBuilder();

            for (int i = 0; i < vColuna.size(); i++) {
                VRColumnTable oColuna = vColuna.get(i);

                atributo.append(oColuna.titulo);
                atributo.append(",");
                atributo.append(oColuna.tamanho);
                atributo.append(",");
                atributo.append(oColuna.redimensionavel);
                atributo.append(",");
                atributo.append(oColuna.alinhamento);
                atributo.append(",");
                atributo.append(oColuna.editavel);
                atributo.append(",");
                atributo.append(oColuna.soma);
                atributo.append(",");
                atributo.append(oColuna.id);
                atributo.append(",");
                atributo.append(oColuna.visivel);
                atributo.append(":");
            }

            sql = new StringBuilder();
            sql.append("INSERT INTO logtabela (id_usuario, tabela, configuracao) VALUES (");
            sql.append(this.idUsuario + ", ?, ?)");

            pstm = stm.getConnection().prepareStatement(sql.toString());
            pstm.setString(1, this.nomeTabela);
            pstm.setString(2, atributo.toString());
            pstm.execute();
        } catch (Exception e) {
        }

    }

    public List<VRColumnTable> getvColuna() {
        return vColuna;
    }

    /**
     * Groups the view columns at the given positions under one header label; it works only after
     * setAgrupavel(true) has installed a VRGroupableTableHeader, and it does nothing otherwise.
     */
    public void addColumnGroup(String i_columnGroupName, List<Integer> i_vIndex) {
        if (agrupavel) {
            VRColumnGroup groupColumn = new VRColumnGroup(i_columnGroupName);

            for (Integer index : i_vIndex) {
                groupColumn.add(this.getColumnModel().getColumn(index));
            }

            ((VRGroupableTableHeader) this.getTableHeader()).addColumnGroup(groupColumn);

            ((VRGroupableTableHeader) this.getTableHeader()).setFont(Fonte.getFont());
        }
    }

    public boolean isAgrupavel() {
        return agrupavel;
    }

    /**
     * Turning grouping on installs a new grouped header on the current column model; turning it
     * off leaves the current header as it is.
     */
    public void setAgrupavel(boolean agrupavel) {
        this.agrupavel = agrupavel;
        if (this.agrupavel) {
            this.setTableHeader(new VRGroupableTableHeader(this.columnModel));
        }
    }

    public VRColumnTable[] getColunas() {
        return colunas;
    }

    public void setVerificaAlteracoes(boolean i_verificaAlteracoes) {
        this.verificaAlteracoes = i_verificaAlteracoes;
    }

    public boolean isVerificaAlteracoes() {
        return verificaAlteracoes;
    }

    public long getQtdSelecionados() {
        return qtdSelecionados;
    }

    /**
     * Returns the array held by the table, including the strings setModel wrote into it.
     */
    public Object[][] getDados() {
        return dados;
    }

    public void setDados(Object[][] dados) {
        this.dados = dados;
    }

    /**
     * One running total per summed column: its descriptor position, its title and the sum of the
     * checked rows' values.
     */
    public class ColunaSelecionadaVO {
        int coluna = 0;
        String titulo = "";
        double valor = 0;
    }
}
