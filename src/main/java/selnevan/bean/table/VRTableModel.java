package selnevan.bean.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

/**
 * Model that VRTable builds in setModel: only the columns set in setColunasEditaveis can be edited,
 * and each column reports the class of its values, so Boolean columns show and edit as check boxes.
 */
public class VRTableModel extends DefaultTableModel {

    private List<Integer> vColunaEditavel = new ArrayList<Integer>();

    public VRTableModel() {
    }

    public void setColunasEditaveis(List<Integer> i_vColunaEditavel) {
        this.vColunaEditavel = i_vColunaEditavel;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return vColunaEditavel.contains(column);
    }

    /**
     * The class of the first non-null value of the column; Object when the column has none.
     */
    @Override
    public Class<?> getColumnClass(int column) {
        for (int l = 0; l < getRowCount(); l++) {
            if (getValueAt(l, column) != null) {
                return getValueAt(l, column).getClass();
            }
        }
        return Object.class;
    }
}
