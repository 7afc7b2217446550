/*
 * Lets the user pick which visible columns of a VRTableEx go into a spreadsheet, mark which of
 * them get a total, choose the .xls or .xlsx format, and then writes and opens the file.
 * carregarColunaTabela must run first: it stores the source table and fills tblPlanilha with one
 * row per visible source column, holding an include flag, the title, a sum checkbox and the source
 * column id. exportar then reads those rows back and uses Apache POI to copy every source row, as
 * text or numbers, into a file under Util.getRoot() + "vr/tmp/". It appends a totals row for the
 * summed columns and hands the file to the desktop to open.
 */
package selnevan.bean.tableEx;

import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

import selnevan.bean.button.VRButton;
import selnevan.bean.buttonGroup.VRButtonGroup;
import selnevan.bean.buttonLink.VRButtonLink;
import selnevan.bean.checkBox.VRCheckBox;
import selnevan.bean.comboBox.VRComboBox;
import selnevan.bean.dialog.VRDialog;
import selnevan.bean.frame.VRFrame;
import selnevan.bean.internalFrame.VRInternalFrame;
import selnevan.bean.panel.VRPanel;
import selnevan.bean.radioButton.VRRadioButton;
import selnevan.bean.table.VRColumnTable;
import selnevan.bean.table.VRTable;
import selnevan.bean.textField.VRTextField;
import selnevan.classe.Util;
import selnevan.classe.VRException;
import selnevan.remote.Arquivo;

public class VRTableExportacaoPlanilhaGUI extends VRDialog {

    /**
     * Source table to export; null until carregarColunaTabela stores it, and exportar reads from
     * it without a check, so that call must come first.
     */
    private VRTableEx tabelaOrigem = null;

    /**
     * Source column indexes of the visible columns, in picker row order: entry n is the source
     * column shown in tblPlanilha row n. Rebuilt on each carregarColunaTabela call.
     */
    List<Integer> colunas = null;

    /**
     * Builds the generated components before centralizarForm runs; the picker table stays empty
     * until carregarColunaTabela is called.
     */
    public VRTableExportacaoPlanilhaGUI() throws Exception {
        initComponents();
        centralizarForm();
    }

    @Override
    public void sair() throws Exception {
        // Only hides the dialog, so tblPlanilha and the format choice keep their state; the Gerar
        // handler relies on that, because it hides the dialog before exportar reads the
        // selections.
        setVisible(false);
    }

    public void carregarColunaTabela(VRTableEx i_tabela) throws Exception {
        // An empty source table is refused before anything is stored, so in that case tabelaOrigem
        // keeps its previous value.
        if (i_tabela.getRowCount() <= 0) {
            throw new VRException("Não existem registros a serem exportados!");
        }

        this.tabelaOrigem = i_tabela;

        // The .xls format holds at most 65,536 rows per sheet, and the export adds a header row
        // and perhaps a totals row, so above 65,000 data rows only .xlsx stays selectable. The
        // button group then leaves optXls unselected.
        if (this.tabelaOrigem.getRowCount() > 65000) {
            optXls.setEnabled(false);
            optXlsx.setSelected(true);
        }

        // Picker layout: column 0 is the include flag, 1 the source title, 2 a VRCheckBox for the
        // total and 3 the source column id; exportar reads them back from these same positions.
        List<VRColumnTable> vColuna = new ArrayList<>();
        vColuna.add(new VRColumnTable("Selecionado", 40, false, SwingConstants.CENTER, true, null));
        vColuna.add(new VRColumnTable("Coluna", 150, true, SwingConstants.LEFT, false, null));
        vColuna.add(new VRColumnTable("Soma", 40, true, SwingConstants.CENTER, true, null));
        vColuna.add(new VRColumnTable("Id", 0, false, SwingConstants.CENTER, false, null, false));

        int contaColuna = 0;

        colunas = new ArrayList<Integer>();
        // Source columns come from the list returned by getvColuna() or, when that is null, from
        // the getColunas() array; only visible ones get a picker row, so hidden columns can never
        // be exported.
        if (this.tabelaOrigem.getvColuna() != null) {
            for (int col = 0; col < this.tabelaOrigem.getvColuna().size(); col++) {
                if (this.tabelaOrigem.getvColuna().get(col).visivel) {
                    contaColuna++;
                    colunas.add(col);
                }
            }
        } else {
            for (int col = 0; col < this.tabelaOrigem.getColunas().length; col++) {
                if (this.tabelaOrigem.getColunas()[col].visivel) {
                    contaColuna++;
                    colunas.add(col);
                }
            }
        }

        // One row per visible column, each with the four picker columns; for example, 6 source
        // columns with 4 visible give a 4 x 4 array.
        Object[][] dados = new Object[contaColuna][vColuna.size()];

        for (int col = 0; col < contaColuna; col++) {
            VRCheckBox chkCampo = new VRCheckBox();
            dados[col][0] = false;
            if (this.tabelaOrigem.getvColuna() != null) {
                dados[col][1] = this.tabelaOrigem.getvColuna().get(colunas.get(col)).titulo;
                // The sum checkbox starts checked only for columns flagged soma and is disabled
                // for the rest, so totals can only be asked for on those columns.
                chkCampo.setEnabled(this.tabelaOrigem.getvColuna().get(colunas.get(col)).soma);
                chkCampo.setSelected(this.tabelaOrigem.getvColuna().get(colunas.get(col)).soma);
                // In this branch the stored id is the id of the column at position
                // getOrdem(index), not the visible column's own entry; exportar later parses it
                // and uses it as the column index passed to getValueAt.
                dados[col][3] = this.tabelaOrigem.getvColuna().get(this.tabelaOrigem.getOrdem(colunas.get(col))).id;
            } else {
                dados[col][1] = this.tabelaOrigem.getColunas()[colunas.get(col)].titulo;
                chkCampo.setEnabled(this.tabelaOrigem.getColunas()[colunas.get(col)].soma);
                chkCampo.setSelected(this.tabelaOrigem.getColunas()[colunas.get(col)].soma);
                // Without a column list, the source column index itself is stored as the id.
                dados[col][3] = colunas.get(col);
            }

            // Column 2 holds the checkbox component itself, not a Boolean; the editor and renderer
            // installed below work on that stored instance.
            dados[col][2] = chkCampo;

        }

        tblPlanilha.setModel(dados, vColuna);

        // Both the editor and the renderer hand back the VRCheckBox stored in the cell, so a click
        // toggles the very object that exportar later asks isSelected().
        TableColumn colSoma = tblPlanilha.getColumnModel().getColumn(2);
        colSoma.setCellEditor(new MyDefaultCheckBoxEditor());
        colSoma.setCellRenderer(new MyTableCheckBoxRenderer());
    }

    public void exportar() throws Exception {
        // Walks up the parent chain from the source table until it reaches a VRInternalFrame,
        // VRFrame or VRDialog, so the table must be placed inside one of these.
        Container oContainer = tabelaOrigem.getParent();
        while (!(oContainer instanceof VRInternalFrame) && !(oContainer instanceof VRFrame) && !(oContainer instanceof VRDialog)) {
            oContainer = oContainer.getParent();
        }
        // The window's accessible name becomes the file name with spaces and slashes turned into
        // underscores: "Vendas por Loja/Mes" gives "Vendas_por_Loja_Mes". A second export from the
        // same window in the same format overwrites the first file.
        String titulo = oContainer.getAccessibleContext().getAccessibleName().replace(" ", "_").replace("/", "_");

        // This only checks that the picker has rows; whether any of them is ticked is checked
        // after the header loop.
        if (tblPlanilha.getRowCount() <= 0) {
            throw new VRException("Nenhum item selecionado!");
        }

        // Files go to a vr/tmp/ folder under Util.getRoot(), which is created on first use.
        if (!Arquivo.exists(Util.getRoot() + "vr/tmp/")) {
            Arquivo.mkdir(Util.getRoot() + "vr/tmp/");
        }

        String arquivo = "";

        Workbook wb = null;
        // The format follows the radio buttons; .xls uses an in-memory HSSFWorkbook.
        if (optXls.isSelected()) {
            arquivo = Util.getRoot() + "vr/tmp/" + titulo + ".xls";
            //Define que vamos trabalhar com a versão antiga do Excel
            wb = new HSSFWorkbook();
        } else {
            // SXSSFWorkbook(100) keeps only the latest 100 rows in memory and flushes older ones
            // to a temporary file, so large tables do not have to fit in memory.
            arquivo = Util.getRoot() + "vr/tmp/" + titulo + ".xlsx";
            //Define que vamos trabalhar com a versão nova do Excel
            wb = new SXSSFWorkbook(100);
        }

        // Bold 10-point Arial, used for both the header row and the totals row.
        Font fonteCabecalho = wb.createFont();
        fonteCabecalho.setFontName("Arial");
        fonteCabecalho.setFontHeightInPoints((short) 10);
        fonteCabecalho.setBold(true);

        CellStyle estiloCabecalho = wb.createCellStyle();
        estiloCabecalho.setFont(fonteCabecalho);

        Sheet sh = wb.createSheet();
        // Streaming sheets can only auto-size the columns they track, because flushed rows are
        // gone from memory; tracking must start before any row is written so the widths account
        // for every row.
        if (sh instanceof SXSSFSheet) {
            ((SXSSFSheet) sh).trackAllColumnsForAutoSizing();
        }

        // Row 0 is the header; source row r goes to sheet row r + 1.
        Row cabecalho = sh.createRow(0);

        int coluna = 0;

        // vColunas maps output column n to its source column index; vSoma holds one running total
        // for each output column whose sum box is ticked.
        List<Integer> vColunas = new ArrayList<Integer>();

        List<SomaVO> vSoma = new ArrayList<SomaVO>();

        //Cabeçalho
        for (int linhaSelecionada = 0; linhaSelecionada < tblPlanilha.getRowCount(); linhaSelecionada++) {
            // Only ticked picker rows become output columns, in picker order, so coluna counts
            // output columns and skips unticked rows. For example, rows A (ticked), B (not) and C
            // (ticked, sum box on) give header A in column 0, C in column 1, and one SomaVO with
            // colunaDestino 1.
            if (((Boolean) tblPlanilha.getValueAt(linhaSelecionada, 0)) == true) {
                Cell cell = cabecalho.createCell(coluna);
                cell.setCellValue(tblPlanilha.getValueAt(linhaSelecionada, 1).toString());
                cell.setCellStyle(estiloCabecalho);

                // Column 3 is read back as a String and parsed into the source column index that
                // is passed to tabelaOrigem.getValueAt.
                int colunaSelecionada = Integer.parseInt((String) tblPlanilha.getValueAt(linhaSelecionada, 3));

                vColunas.add(colunaSelecionada);

                // The sum box is read from the stored VRCheckBox, so it reflects clicks made
                // through the custom editor.
                if (((VRCheckBox) tblPlanilha.getValueAt(linhaSelecionada, 2)).isSelected()) {
                    SomaVO oSoma = new SomaVO();

                    oSoma.colunaDestino = coluna;
                    oSoma.colunaOrigem = colunaSelecionada;
                    oSoma.valor = 0;

                    vSoma.add(oSoma);
                }

                coluna++;
            }
        }

        // Rows exist but none is ticked, so the export stops before any data is written or any
        // file is created.
        if (vColunas.size() <= 0) {
            throw new VRException("Nenhum item selecionado!");
        }

        Font fontePlanilha = wb.createFont();
        fontePlanilha.setFontName("Arial");
        fontePlanilha.setFontHeightInPoints((short) 10);

        CellStyle estiloPlanilha = wb.createCellStyle();
        estiloPlanilha.setFont(fontePlanilha);

        // Decimal cells show thousands separators and two decimals; integer cells use the format
        // "0".
        CellStyle estiloDecimal = wb.createCellStyle();
        estiloDecimal.setFont(fontePlanilha);
        estiloDecimal.setDataFormat(wb.createDataFormat().getFormat("#,##0.00"));

        CellStyle estiloInteiro = wb.createCellStyle();
        estiloInteiro.setFont(fontePlanilha);
        estiloInteiro.setDataFormat(wb.createDataFormat().getFormat("0"));

        //Preenche as linhas
        for (int rowIndex = 0; rowIndex < tabelaOrigem.getRowCount(); rowIndex++) {
            Row row = sh.createRow(rowIndex + 1);

            for (int colIndex = 0; colIndex < vColunas.size(); colIndex++) {
                Cell cell = row.createCell(colIndex);

                // Each value is first reduced to text: Strings as they are, Booleans and
                // VRCheckBox cells as "SIM" or "NÃO", text fields and link buttons by getText(),
                // and combo boxes by getDescricao(). A null or any other type leaves the text
                // empty, so the cell is written as an empty string.
                String texto = "";

                // The plain style applies unless the value turns out to be numeric below.
                CellStyle estilo = estiloPlanilha;

                if (tabelaOrigem.getValueAt(rowIndex, vColunas.get(colIndex)) != null) {
                    if (tabelaOrigem.getValueAt(rowIndex, vColunas.get(colIndex)) instanceof String) {
                        texto = tabelaOrigem.getValueAt(rowIndex, vColunas.get(colIndex)).toString();
                    } else if (tabelaOrigem.getValueAt(rowIndex, vColunas.get(colIndex)) instanceof Boolean) {
                        if (((Boolean) tabelaOrigem.getValueAt(rowIndex, vColunas.get(colIndex)))) {
                            texto = "SIM";
                        } else {
                            texto = "NÃO";
                        }
                    } else if (tabelaOrigem.getValueAt(rowIndex, vColunas.get(colIndex)) instanceof VRCheckBox) {
                        VRCheckBox chkCampo = (VRCheckBox) tabelaOrigem.getValueAt(rowIndex, vColunas.get(colIndex));
                        if (chkCampo.isSelected()) {
                            texto = "SIM";
                        } else {
                            texto = "NÃO";
                        }
                    } else if (tabelaOrigem.getValueAt(rowIndex, vColunas.get(colIndex)) instanceof VRTextField) {
                        VRTextField txtCampo = (VRTextField) tabelaOrigem.getValueAt(rowIndex, vColunas.get(colIndex));
                        texto = txtCampo.getText();
                    } else if (tabelaOrigem.getValueAt(rowIndex, vColunas.get(colIndex)) instanceof VRComboBox) {
                        VRComboBox cboCampo = (VRComboBox) tabelaOrigem.getValueAt(rowIndex, vColunas.get(colIndex));
                        texto = cboCampo.getDescricao();
                    } else if (tabelaOrigem.getValueAt(rowIndex, vColunas.get(colIndex)) instanceof VRButtonLink) {
                        VRButtonLink btnCampo = (VRButtonLink) tabelaOrigem.getValueAt(rowIndex, vColunas.get(colIndex));
                        texto = btnCampo.getText();
                    }
                }

                // A value counts toward every total whose source column matches, and blank text
                // adds nothing. The text is read with dots as thousands separators and a comma as
                // decimal mark: "1.234,56" loses its dots, the comma becomes a dot, and 1234.56 is
                // added. Any other non-blank text in a summed column makes parseDouble throw,
                // which ends the export before the file is written.
                for (int i = 0; i < vSoma.size(); i++) {
                    if (vSoma.get(i).colunaOrigem == vColunas.get(colIndex) && !texto.trim().isEmpty()) {
                        vSoma.get(i).valor += Double.parseDouble(texto.replace(".", "").replace(",", "."));
                    }
                }

                // Numeric-looking text becomes a numeric cell unless isMercadologico matches;
                // dotted values such as "001.002.003" stay text, so their grouping survives.
                if ((isNumero(texto.trim())) && (!isMercadologico(texto.trim()))) {
                    // A comma marks a decimal: "1.234,56" becomes 1234.56 in the decimal style.
                    if (texto.contains(",")) {
                        estilo = estiloDecimal;
                        double numeroDecimal = Double.parseDouble(texto.replace(".", "").replace(",", "."));
                        cell.setCellValue(numeroDecimal);
                    } else if ((!texto.contains(",")) && (texto.contains("."))) {
                        // A dot without a comma is read as thousands grouping: "12.345" becomes
                        // 12345 in the integer style.
                        estilo = estiloInteiro;
                        cell.setCellValue(Double.parseDouble(texto.replace(".", "")));
                    } else {
                        // Plain digits such as "0042" stay a text cell after stripping, so leading
                        // zeros are kept; the "0" number format does not change how text is shown.
                        try {
                            estilo = estiloInteiro;
                            texto = texto.replace(".", "").replace("-", "").replace("/", "").trim();
                            cell.setCellValue(texto);
                        } catch (Exception ex) {
                            cell.setCellValue(texto);
                        }
                    }
                } else {
                    // Non-numeric text, empty text included, is written as a string cell.
                    cell.setCellValue(texto);
                }
                cell.setCellStyle(estilo);
            }
        }

        //Preenche linha de totalização
        if (!vSoma.isEmpty()) {
            // The totals row sits right after the last data row: with 3 source rows, data fills
            // rows 1 to 3 and the totals go in row 4.
            Row linhaTotalizadora = sh.createRow(tabelaOrigem.getRowCount() + 1);
            for (int i = 0; i < vSoma.size(); i++) {
                // Each total lands under its own output column, so columns without a ticked sum
                // box have no cell in this row.
                Cell celulaTotalizadora = linhaTotalizadora.createCell(vSoma.get(i).colunaDestino);
                celulaTotalizadora.setCellValue(vSoma.get(i).valor);
                celulaTotalizadora.setCellStyle(estiloCabecalho);
                // Summed columns are sized here and again in the loop below, which sizes every
                // output column.
                sh.autoSizeColumn(vSoma.get(i).colunaDestino);
            }
        }

        //Ajusta tamanho das colunas
        for (int colIndex = 0; colIndex < vColunas.size(); colIndex++) {
            sh.autoSizeColumn(colIndex);
        }

        //Cria o arquivo
        FileOutputStream out = new FileOutputStream(arquivo);
        // The stream and the workbook are closed even when writing fails; dispose also deletes the
        // temporary files that SXSSFWorkbook uses for flushed rows.
        try {
            //Grava a planilha
            wb.write(out);
        } finally {
            //Fecha o arquivo
            out.close();
            wb.close();
            if (wb instanceof SXSSFWorkbook) {
                ((SXSSFWorkbook) wb).dispose();
            }
        }

        // Opening the file with its associated program is tried first, then the desktop edit
        // action; if both fail, the user only gets a message with the path of the generated file.
        try {
            Desktop.getDesktop().open(new File(arquivo));
        } catch (Exception e) {
            try {
                Desktop.getDesktop().edit(new File(arquivo));
            } catch (Exception ex) {
                Util.exibirMensagem("A arquivo " + arquivo + " foi gerado com sucesso.", getTitle());
            }
        }
    }

    /**
     * Accepts plain digits or dot-grouped thousands, with an optional 1 to 4 digit part after a
     * comma or dot, such as "12", "1.234,56" or "3.5". A minus sign goes before a number with a
     * comma or dot, such as "-2,25"; a whole "-5" stays text, as the whole numbers do.
     */
    private boolean isNumero(String i_value) throws Exception {
        return i_value.matches("(-(?=.*[,.]))?((([0-9]{1,3}[.])+[0-9]{3})|[0-9]+)([,.][0-9]{1,4})?");
    }

    /**
     * Matches three to five dot-separated groups of exactly three digits, such as "001.002.003";
     * exportar keeps such values as text.
     */
    private boolean isMercadologico(String i_value) throws Exception {
        return i_value.matches("(([0-9]{3}[.]){2,4}([0-9]{3}))");
    }

    private void selecionarTodos() throws Exception {
        selecionarTodos(chkTodos.isSelected());
    }

    /**
     * The public form also sets chkTodos, so the checkbox stays in step when callers select or
     * clear all rows. Only column 0 changes, and the sum boxes keep their state; with an empty
     * picker, only the checkbox changes.
     */
    public void selecionarTodos(boolean i_selecionado) throws Exception {
        chkTodos.setSelected(i_selecionado);

        for (int i = 0; i < tblPlanilha.getRowCount(); i++) {
            tblPlanilha.setValueAt(i_selecionado, i, 0);
        }
    }
    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        vRButtonGroup1 = new VRButtonGroup();
        vRPanel1 = new VRPanel();
        btnSair = new VRButton();
        btnAbrir = new VRButton();
        jScrollPane1 = new JScrollPane();
        tblPlanilha = new VRTable();
        chkTodos = new VRCheckBox();
        optXlsx = new VRRadioButton();
        optXls = new VRRadioButton();

        // The dialog is modal, so the code that shows it waits until it is hidden; closing it with
        // the window button disposes it, while Sair and Gerar only hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Exportação Planilha");
        setModal(true);
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentHidden(java.awt.event.ComponentEvent evt) {
                formComponentHidden(evt);
            }
        });

        btnSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/selnevan/img/sair.png"))); // NOI18N
        btnSair.setText("Sair");
        btnSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSairActionPerformed(evt);
            }
        });

        btnAbrir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/selnevan/img/gerar.png"))); // NOI18N
        btnAbrir.setText("Gerar");
        btnAbrir.setFocusable(false);
        btnAbrir.setMaximumSize(new java.awt.Dimension(71, 25));
        btnAbrir.setMinimumSize(new java.awt.Dimension(71, 25));
        btnAbrir.setPreferredSize(new java.awt.Dimension(71, 25));
        btnAbrir.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnAbrir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAbrirActionPerformed(evt);
            }
        });

        GroupLayout vRPanel1Layout = new GroupLayout(vRPanel1);
        vRPanel1.setLayout(vRPanel1Layout);
        vRPanel1Layout.setHorizontalGroup(
            vRPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, vRPanel1Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(btnAbrir, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSair, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        vRPanel1Layout.setVerticalGroup(
            vRPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(btnSair, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(btnAbrir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // The table starts with an empty model, which carregarColunaTabela replaces with the
        // column picker model.
        tblPlanilha.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tblPlanilha.setHabilitaOrdenacao(false);
        jScrollPane1.setViewportView(tblPlanilha);

        chkTodos.setText("Selecionar todos");
        chkTodos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkTodosActionPerformed(evt);
            }
        });

        // Both format options share one button group, so selecting one clears the other; .xls is
        // the default.
        vRButtonGroup1.add(optXlsx);
        optXlsx.setText(".xlsx");
        optXlsx.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                optXlsxActionPerformed(evt);
            }
        });

        vRButtonGroup1.add(optXls);
        optXls.setSelected(true);
        optXls.setText(".xls");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(chkTodos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(optXls, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(optXlsx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(vRPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(chkTodos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(optXlsx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(optXls, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vRPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Errors from each button handler are shown through Util.exibirMensagemErro with the dialog
     * title rather than thrown to Swing.
     */
    private void btnSairActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSairActionPerformed
        try {
            sair();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, getTitle());
        }
    }//GEN-LAST:event_btnSairActionPerformed

    private void formComponentHidden(ComponentEvent evt) {//GEN-FIRST:event_formComponentHidden

    }//GEN-LAST:event_formComponentHidden

    private void btnAbrirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAbrirActionPerformed
        try {
            // The dialog is hidden before exporting; exportar still reads tblPlanilha and the
            // format buttons, which keep their state, and any error is shown after the dialog is
            // gone.
            sair();
            exportar();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, getTitle());
        }
    }//GEN-LAST:event_btnAbrirActionPerformed

    private void chkTodosActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkTodosActionPerformed
        try {
            selecionarTodos();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, getTitle());
        }
    }//GEN-LAST:event_chkTodosActionPerformed

    private void optXlsxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_optXlsxActionPerformed
    }//GEN-LAST:event_optXlsxActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private VRButton btnAbrir;
    private VRButton btnSair;
    private VRCheckBox chkTodos;
    private JScrollPane jScrollPane1;
    private VRRadioButton optXls;
    private VRRadioButton optXlsx;
    private VRTable tblPlanilha;
    private VRButtonGroup vRButtonGroup1;
    private VRPanel vRPanel1;
    // End of variables declaration//GEN-END:variables

    private class MyDefaultCheckBoxEditor extends DefaultCellEditor {
        /**
         * Holds the component from the last getTableCellEditorComponent call and returns it as the
         * edited value, so the model cell keeps the same VRCheckBox.
         */
        private Object obj = null;

        public MyDefaultCheckBoxEditor() {
            // The checkbox given to DefaultCellEditor is not the one shown;
            // getTableCellEditorComponent returns the cell's own checkbox instead.
            super(new VRCheckBox());
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // A null cell gets no editor component.
            if (value == null) {
                return null;
            }
            obj = value;
            return (Component) value;
        }

        @Override
        public Object getCellEditorValue() {
            return obj;
        }
    }

    /**
     * Renders by returning the VRCheckBox stored in the cell, not this instance, after setting
     * that checkbox's alignment and background.
     */
    private class MyTableCheckBoxRenderer extends VRCheckBox implements TableCellRenderer {

        public MyTableCheckBoxRenderer() {

        }

        @Override
        public Component getTableCellRendererComponent(
                JTable table, Object value,
                boolean isSelected, boolean hasFocus,
                int row, int column) {
            VRCheckBox chkCampo = (VRCheckBox) value;
            chkCampo.setHorizontalAlignment(SwingConstants.CENTER);

            // This renderer is installed only on column 2, so the check always holds there.
            // Selected rows take the table selection colour; the others alternate, with even rows
            // in the table background and odd rows in Util.COR_ZEBRADO, so row 3 gets the striped
            // colour.
            if (column == 2) {
                if (isSelected) {
                    chkCampo.setBackground(UIManager.getColor("Table.selectionBackground"));
                } else {
                    if (row % 2 == 0) {
                        chkCampo.setBackground(UIManager.getColor("Table.background"));
                    } else {
                        chkCampo.setBackground(Util.COR_ZEBRADO);
                    }
                }
            }

            return (Component) value;
        }
    }

    /**
     * One requested total: colunaOrigem is the source table column read, colunaDestino is the
     * output sheet column where the total is written, and valor is the running sum, which starts
     * at 0.
     */
    private class SomaVO {
        public int colunaOrigem = 0;
        public int colunaDestino = 0;
        public double valor = 0;
    }
}
