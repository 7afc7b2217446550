/*
 * A panel wrapping a VRTable in a scroll pane above a footer with the row count, the checked-row
 * count and an export button. Each setModel passes the data to the inner table and then refreshes
 * the footer; the other public methods forward to the table unchanged. The export button opens
 * VRTableExportacaoPlanilhaGUI loaded with this panel, and any export error ends in an error
 * dialog.
 */
package selnevan.bean.tableEx;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import selnevan.bean.button.VRButton;
import selnevan.bean.label.VRLabel;
import selnevan.bean.panel.VRPanel;
import selnevan.bean.table.VRColumnTable;
import selnevan.bean.table.VRTable;
import selnevan.classe.Util;

/**
 * Panel holding a VRTable in a scroll pane above a footer with the row count, the checked rows and
 * a button that exports the table to a spreadsheet. The table members its callers use pass
 * straight through to the inner table.
 */
public class VRTableEx extends VRPanel {

    /**
     * initComponents must come first, since setRodape reads tblTabela, which is null until
     * initComponents creates it.
     */
    public VRTableEx() {
        initComponents();
        setRodape();
    }

    /**
     * The footer is refreshed only after the table accepts the model; if setModel throws, the
     * footer keeps the old counts.
     */
    public void setModel(Object[][] i_dados, VRColumnTable[] i_colunas) throws Exception {
        tblTabela.setModel(i_dados, i_colunas);
        setRodape();
    }

    public void setModel(Object[][] i_dados, List<VRColumnTable> i_colunas) throws Exception {
        tblTabela.setModel(i_dados, i_colunas);
        setRodape();
    }

    /**
     * Shows the row count and the checked rows counted by the table; VRTable calls it after each
     * count, but counts nothing while the table has no rows, so an empty table shows none checked.
     */
    public void setRodape() {
        // For example, with 12 rows of which 3 are checked, the footer reads "Registro(s): 12" and
        // "Selecionado(s): 3".
        lblRegistro.setText("Registro(s): " + tblTabela.getRowCount());
        lblSelecionado.setText("Selecionado(s): " + (tblTabela.getRowCount() > 0 ? tblTabela.getQtdSelecionados() : 0));
    }

    public int getRowCount() {
        return tblTabela.getRowCount();
    }

    public Object getValueAt(int row, int column) {
        return tblTabela.getValueAt(row, column);
    }

    public void setValueAt(Object value, int row, int column) {
        tblTabela.setValueAt(value, row, column);
    }

    /**
     * The row passed is a view position, which differs from the model position once the table is
     * sorted.
     */
    public int convertRowIndexToModel(int row) {
        return tblTabela.convertRowIndexToModel(row);
    }

    public void setHabilitaOrdenacao(boolean habilitaOrdenacao) {
        tblTabela.setHabilitaOrdenacao(habilitaOrdenacao);
    }

    public void setDefaultRenderer(Class<?> columnClass, TableCellRenderer renderer) {
        tblTabela.setDefaultRenderer(columnClass, renderer);
    }

    public TableColumnModel getColumnModel() {
        return tblTabela.getColumnModel();
    }

    public int getOrdem(int i_id) {
        return tblTabela.getOrdem(i_id);
    }

    public List<VRColumnTable> getvColuna() {
        return tblTabela.getvColuna();
    }

    public VRColumnTable[] getColunas() {
        return tblTabela.getColunas();
    }

    @Override
    public void requestFocus() {
        tblTabela.requestFocus();
    }

    private void exportar() throws Exception {
        VRTableExportacaoPlanilhaGUI form = new VRTableExportacaoPlanilhaGUI();
        // The form is given this panel, not the inner table, and is loaded before setVisible so it
        // is filled when it appears.
        form.carregarColunaTabela(this);
        form.setVisible(true);
    }

    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        tblTabela = new VRTable();
        vRPanel1 = new VRPanel();
        lblRegistro = new VRLabel();
        lblSelecionado = new VRLabel();
        btnExportar = new VRButton();

        // The panel itself takes no focus, so keyboard focus goes straight to the table.
        setFocusable(false);

        jScrollPane1.setViewportView(tblTabela);

        vRPanel1.setBorder(BorderFactory.createEtchedBorder());
        // The footer and its parts take no focus, so tabbing skips them and the keyboard stays
        // with the table.
        vRPanel1.setFocusable(false);

        lblRegistro.setFocusable(false);
        lblSelecionado.setFocusable(false);

        btnExportar.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/exportar.png")));
        btnExportar.setToolTipText("Exportar planilha");
        btnExportar.setFocusable(false);
        // The listener forwards to btnExportarActionPerformed, which catches every exception, so a
        // failing export only shows a dialog titled "Exportação Planilha".
        btnExportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExportarActionPerformed(evt);
            }
        });

        GroupLayout vRPanel1Layout = new GroupLayout(vRPanel1);
        vRPanel1.setLayout(vRPanel1Layout);
        // Left to right: a container gap, the two labels 18 pixels apart, then a gap that can grow
        // without limit and pushes the 22-pixel export button to the right edge.
        vRPanel1Layout.setHorizontalGroup(vRPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblRegistro)
                .addGap(18)
                .addComponent(lblSelecionado)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnExportar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE));
        // The labels and the button are centred on one another vertically, and the button is fixed
        // at 22 pixels high.
        vRPanel1Layout.setVerticalGroup(vRPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(lblRegistro)
                .addComponent(lblSelecionado)
                .addComponent(btnExportar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE));

        // The scroll pane takes all the room above the footer.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The scroll pane and the footer both stretch to the panel width; the scroll pane prefers
        // 400 pixels.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addComponent(vRPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // The scroll pane prefers 200 pixels and can grow, while the footer is held at its
        // preferred height.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vRPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
    }

    private void btnExportarActionPerformed(ActionEvent evt) {
        try {
            exportar();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Exportação Planilha");
        }
    }

    /**
     * These fields are null until initComponents assigns them.
     */
    private JScrollPane jScrollPane1;
    private VRTable tblTabela;
    private VRPanel vRPanel1;
    private VRLabel lblRegistro;
    private VRLabel lblSelecionado;
    private VRButton btnExportar;
}
