/*
 * Shows labeled totals as a single-row table. Each add appends a column header, an alignment and a
 * value, then rebuilds the whole model and cell renderer. vDados and vValores are kept parallel:
 * entry i in each belongs to column i. The renderer reads vDados again for every cell to get its
 * alignment, stripes the rows, and shows negative numeric text in red. An external horizontal
 * scroll bar sits to the right of the scroll pane.
 */
package selnevan.bean.total;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.layout.GroupLayout;

import selnevan.bean.label.VRLabel;
import selnevan.bean.panel.VRPanel;
import selnevan.bean.table.VRColumnTable;
import selnevan.bean.table.VRTable;
import selnevan.classe.Util;

public class VRTotal extends VRPanel {
    
    //<editor-fold desc="Atributos">
    private List<DadosVO> vDados = new ArrayList<>();
    /**
     * Cell values in the same order as vDados. Every row of the model takes its values from this
     * list.
     */
    private List<String> vValores = new ArrayList<>();
    
    
    //<editor-fold desc="InitComponents">
    private JScrollPane jScroll;
    private JScrollBar jScrollBar;
    private VRTable vRTable;
    //</editor-fold>        
    //</editor-fold>    
    
    
    //<editor-fold desc="Metodo">
    public VRTotal() {
        initComponents();
        // Installs the separate jScrollBar as the scroll pane's horizontal bar, so the horizontal
        // scroll control appears where the layout places jScrollBar.
        jScroll.setHorizontalScrollBar(jScrollBar);
    }
    //</editor-fold>        
    
    
    public void add(String i_nome, String i_valor, int i_alinhamento) throws Exception {
        DadosVO oDados = new DadosVO();
        oDados.nomeColuna = i_nome;
        oDados.alinhamento = i_alinhamento;
        vDados.add(oDados);
        vValores.add(i_valor);
        exibeValores();
    }
    
    /**
     * Builds one VRColumnTable per DadosVO and a 1 x n data array filled in list order. For
     * example, totals "Qtd" = "3" and "Valor" = "-10,00" give headers [Qtd, Valor] and row ["3",
     * "-10,00"]. The renderer is installed again after setModel for the Object class.
     */
    public void exibeValores() throws Exception {
        List<VRColumnTable> colunas = new ArrayList<>();
        for (DadosVO oDados : vDados) {
            colunas.add(new VRColumnTable(oDados.nomeColuna, true, SwingConstants.RIGHT, false, null));
        }
        Object dados[][] = new Object[1][colunas.size()];
        for (int j = 0; j < vValores.size(); j++) {
            dados[0][j] = vValores.get(j);
        }
        vRTable.setModel(dados, colunas);
        vRTable.setDefaultRenderer(Object.class, new MyTableCellRenderer());
    }
    
    /**
     * Sets an empty model first and then empties both lists, so the next add starts again at
     * column 0.
     */
    public void clear() throws Exception {
        VRColumnTable[] colunas = {};
        Object[][] dados = {};
        vRTable.setModel(dados, colunas);
        vDados.clear();
        vValores.clear();
    }
    
    //<editor-fold desc="initComponents">
    private void initComponents() {

        jScroll = new JScrollPane();
        vRTable = new VRTable();
        jScrollBar = new JScrollBar();

        setBorder(null);

        jScroll.setBorder(null);
        jScroll.setFocusable(false);

        // Starts with an empty DefaultTableModel, so the table shows nothing until the first add.
        vRTable.setModel(new DefaultTableModel(
                new Object[][]{},
                new String[]{}));
        vRTable.setEnabled(false);
        jScroll.setViewportView(vRTable);

        jScrollBar.setOrientation(JScrollBar.HORIZONTAL);
        jScrollBar.setUnitIncrement(10);

        // The scroll pane grows from 581 wide with no gap before a 28-wide scroll bar. Vertically,
        // both start at 44 and can stretch.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jScroll, GroupLayout.DEFAULT_SIZE, 581, Short.MAX_VALUE)
                .add(0, 0, 0)
                .add(jScrollBar, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(jScroll, GroupLayout.DEFAULT_SIZE, 44, Short.MAX_VALUE)
                .add(jScrollBar, GroupLayout.DEFAULT_SIZE, 44, Short.MAX_VALUE)
        );
    }
    //</editor-fold>    
    

    private class MyTableCellRenderer implements TableCellRenderer {

        public MyTableCellRenderer() {
        }

        /**
         * A new opaque VRLabel is made for every cell, because the background only paints when the
         * label is opaque. A null value shows as empty text.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            
            VRLabel lblCampo = new VRLabel(value == null ? "" : value.toString());
	    lblCampo.setOpaque(true);
            
            if (isSelected) {
		lblCampo.setBackground(UIManager.getColor("Table.selectionBackground"));
                lblCampo.setForeground(UIManager.getColor("Table.selectionForeground")); 
            } else {
                // Even rows get Util.COR_ZEBRADO and odd rows the table background. With the
                // single row this model has, unselected cells always use the striped color.
                if (row % 2 == 0) {
                    lblCampo.setBackground(Util.COR_ZEBRADO);
                } else {
                    lblCampo.setBackground(UIManager.getColor("Table.background"));
                }
		lblCampo.setForeground(UIManager.getColor("Table.foreground"));
            }
           
            if( value instanceof Integer ||
                    value instanceof Long ||
                    value instanceof Double ||
                    value instanceof String ) {                
                // Counts as negative when the text starts with "-" and what is left after removing
                // "-", ".", "," and "%" and trimming passes Util.isNumero. For example,
                // "-1.234,56%" becomes "123456" and turns red, or cyan (0, 255, 255) when
                // selected.
                try  {
                    // negative numeric values are highlighted
                    if ( ( value.toString().startsWith("-") ) &&
                            ( Util.isNumero(value.toString()
                            .replace("-","")
                            .replace(".","")
                            .replace(",","")
                            .replace("%","")
                            .trim()) ) ) {
                        if (isSelected){
                            lblCampo.setForeground( new Color(0, 255, 255));
                        } else {
                            lblCampo.setForeground( Color.RED );
                        }
                    } else {
                        if (isSelected){
                            lblCampo.setForeground( UIManager.getColor("Table.background") );
                        } else {
                            lblCampo.setForeground( UIManager.getColor("Table.foreground") );
                        }
                    }
                } catch ( Exception e ) {
                    if (isSelected){
                        lblCampo.setForeground( UIManager.getColor("Table.background") );
                    } else {
                        lblCampo.setForeground( UIManager.getColor("Table.foreground") );
                    }
                }
            }
            
            // Takes the alignment from vDados by column index, so every rendered column needs a
            // matching vDados entry.
            lblCampo.setHorizontalAlignment(vDados.get(column).alinhamento);
            return lblCampo;
        }
    }    
}
