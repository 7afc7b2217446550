/*
 * Holds a group title and the columns under it; VRGroupableTableHeader asks each group through
 * contains whether a column belongs to it.
 */
package selnevan.bean.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

/**
 * A title that VRGroupableTableHeader draws above the columns added to it.
 */
public class VRColumnGroup {

    private String titulo = "";

    private List<TableColumn> vColuna = new ArrayList<TableColumn>();

    public VRColumnGroup(String i_titulo) {
        this.titulo = i_titulo;
    }

    public void add(TableColumn i_coluna) {
        vColuna.add(i_coluna);
    }

    /**
     * Package-private, so only code in this package reads the title.
     */
    String getTitulo() {
        return titulo;
    }

    boolean contains(TableColumn i_coluna) {
        return vColuna.contains(i_coluna);
    }
}
