package selnevan.bean.table;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import selnevan.classe.Fonte;
import selnevan.classe.Util;

public class VRTableCellRenderer extends DefaultTableCellRenderer{
    /**
     * One alignment per model column index; the list needs an entry for every rendered column, or
     * get throws.
     */
    private List<Integer> vAlinhamento=new ArrayList();

    public List<Integer> getAlinhamento(){
        return vAlinhamento;
    }

    public void setAlinhamento(List<Integer> vAlinhamento){
        this.vAlinhamento=vAlinhamento;
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column) {
        // The superclass returns this renderer, so setBackground below acts on the same component.
        // setForeground also stores the unselected color the superclass applies, so it is cleared
        // first and a cell of another type takes the table's color, not the last cell's.
        setForeground(null);
        Component cell=super.getTableCellRendererComponent(table,value,isSelected, hasFocus, row, column);
        cell.setFont(Fonte.getFont());
        if (cell==null){
            return null;
        }
        if (isSelected){
            setBackground(UIManager.getColor("Table.selectionBackground"));
        }else{
            // Striped rows: even rows use the normal table background and odd rows a fixed light
            // gray.
            if (row%2==0){
                setBackground(UIManager.getColor("Table.background"));
            }else{
                setBackground(Util.COR_ZEBRADO);
            }
        }
        if (
                value instanceof Integer || 
                value instanceof Long || 
                value instanceof Double ||
                value instanceof String
        ){
            //Se o conteúdo começa com traço e o restante é número, pinta como negativo.
            //Em caso de exceção, usa a cor padrão.
            try{
                // Example: "-1.234,56%" loses its dashes, dots, commas and percent sign and
                // becomes "123456", so the cell counts as negative. Other value types keep the
                // foreground the superclass gives them.
                if (value.toString().startsWith("-") &&
                        Util.isNumero(
                        value.toString().replace("-","").replace(".","").replace(",","").replace("%","").trim()
                )){
                    if (isSelected){
                        // The negative color when selected is a light cyan that shows on the
                        // selection background.
                        cell.setForeground(new Color(0,255,255));
                    }else{
                        cell.setForeground(Color.RED);
                    }
                }else{
                    if (isSelected){
                        // Selected text uses the table background color as its foreground.
                        cell.setForeground(UIManager.getColor("Table.background"));
                    }else{
                        cell.setForeground(UIManager.getColor("Table.foreground"));
                    }
                }
            }catch (Exception ex){
                if (isSelected){
                    cell.setForeground(UIManager.getColor("Table.background"));
                }else{
                    cell.setForeground(UIManager.getColor("Table.foreground"));
                }
            }
        }
        // Applied to every cell, whatever the value type, by the column's model index.
        setHorizontalAlignment(vAlinhamento.get(table.convertColumnIndexToModel(column)));
        return cell;
    }
}
