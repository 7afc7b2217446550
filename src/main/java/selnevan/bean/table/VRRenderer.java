/*
 * Paints a cell in the style of a header: a panel holding a label with the value's text and a
 * Metal table-header border, with a new panel and label built on every call.
 */
package selnevan.bean.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.plaf.metal.MetalBorders;
import javax.swing.table.TableCellRenderer;

import selnevan.bean.label.VRLabel;
import selnevan.bean.panel.VRPanel;

class VRRenderer implements TableCellRenderer{

    @Override
    public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int col){
        VRPanel panel=new VRPanel();
        VRLabel label=new VRLabel();
        label.setText(value.toString());
        panel.add(label);
        panel.setBorder(new MetalBorders.TableHeaderBorder());
        return panel;
    }
}
