/*
 * A toolbar that cannot float, uses the framework font, and passes setEnabled on to every
 * component it holds.
 */
package selnevan.bean.toolBar;

import java.awt.Component;

import javax.swing.JToolBar;

import selnevan.classe.Fonte;
import selnevan.classe.Util;

public class VRToolBar extends JToolBar{
    
    public VRToolBar(){
        initComponents();
        setFloatable(false);
        setFont(Fonte.getFont());
    }
    
    
    
   /**
    * Does not call super.setEnabled, so only the current child components change. A component
    * added later keeps its own enabled state. Errors appear in a message titled "VRToolBar".
    */
   @Override
    public void setEnabled(boolean i_value){
       try {
           for (Component filho : getComponents()) {
               filho.setEnabled(i_value);
           }
       } catch (Exception ex) {
          Util.exibirMensagemErro(ex,"VRToolBar");
       }
   }
    
    
    
    private void initComponents(){
    }
}
