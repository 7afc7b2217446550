package selnevan.bean.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table header that draws a row of group titles above the columns of each VRColumnGroup. Columns
 * outside any group keep their title over the whole height of the header.
 */
public class VRGroupableTableHeader extends JTableHeader {

    private List<VRColumnGroup> vGrupo = new ArrayList<VRColumnGroup>();

    public VRGroupableTableHeader(TableColumnModel i_columnModel) {
        super(i_columnModel);
        // Moving a column would carry it out of its group, as VRTable also forbids on its own
        // header.
        setReorderingAllowed(false);
    }

    @Override
    public void updateUI() {
        super.updateUI();
        setUI(new GroupableTableHeaderUI());
    }

    public void addColumnGroup(VRColumnGroup i_grupo) {
        vGrupo.add(i_grupo);
        revalidate();
        repaint();
    }

    private VRColumnGroup getColumnGroup(TableColumn i_coluna) {
        for (VRColumnGroup oGrupo : vGrupo) {
            if (oGrupo.contains(i_coluna)) {
                return oGrupo;
            }
        }
        return null;
    }

    private class GroupableTableHeaderUI extends BasicTableHeaderUI {

        private final VRRenderer rendererGrupo = new VRRenderer();

        private Component getComponenteGrupo(VRColumnGroup i_grupo) {
            return rendererGrupo.getTableCellRendererComponent(getTable(), i_grupo.getTitulo(), false, false, -1, -1);
        }

        /**
         * Height of the group row: the tallest group title, or 0 while the columns shown have no
         * group.
         */
        private int getAlturaGrupo() {
            int altura = 0;
            for (int c = 0; c < getColumnModel().getColumnCount(); c++) {
                VRColumnGroup oGrupo = getColumnGroup(getColumnModel().getColumn(c));
                if (oGrupo != null) {
                    altura = Math.max(altura, getComponenteGrupo(oGrupo).getPreferredSize().height);
                }
            }
            return altura;
        }

        @Override
        public Dimension getPreferredSize(JComponent c) {
            Dimension tamanho = super.getPreferredSize(c);
            tamanho.height += getAlturaGrupo();
            return tamanho;
        }

        /**
         * Walks the columns in view order; consecutive columns of one group share a single group
         * cell on top, and their own titles fill the height below it.
         */
        @Override
        public void paint(Graphics g, JComponent c) {
            TableColumnModel columnModel = getColumnModel();
            int alturaGrupo = getAlturaGrupo();
            int x = 0;
            int col = 0;

            while (col < columnModel.getColumnCount()) {
                VRColumnGroup oGrupo = getColumnGroup(columnModel.getColumn(col));

                if (oGrupo == null) {
                    x += paintColuna(g, col, x, 0);
                    col++;
                } else {
                    int xGrupo = x;
                    while (col < columnModel.getColumnCount() && getColumnGroup(columnModel.getColumn(col)) == oGrupo) {
                        x += paintColuna(g, col, x, alturaGrupo);
                        col++;
                    }
                    rendererPane.paintComponent(g, getComponenteGrupo(oGrupo), header, xGrupo, 0, x - xGrupo, alturaGrupo, true);
                }
            }
            rendererPane.removeAll();
        }

        /**
         * Paints the title of view column i_coluna from i_y to the bottom and returns its width.
         */
        private int paintColuna(Graphics g, int i_coluna, int i_x, int i_y) {
            TableColumn oColuna = getColumnModel().getColumn(i_coluna);
            TableCellRenderer renderer = oColuna.getHeaderRenderer();
            if (renderer == null) {
                renderer = getDefaultRenderer();
            }
            Component componente = renderer.getTableCellRendererComponent(getTable(), oColuna.getHeaderValue(), false, false, -1, i_coluna);
            rendererPane.paintComponent(g, componente, header, i_x, i_y, oColuna.getWidth(), getHeight() - i_y, true);
            return oColuna.getWidth();
        }
    }
}
