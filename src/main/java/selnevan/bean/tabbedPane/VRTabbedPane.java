/*
 * A tabbed pane that uses the shared application font and can bind Alt+Right and Alt+Left on an
 * internal frame to step the selected tab. The constructor attaches listeners that forward to
 * private handlers, then sets the font. setAtalho must be called with the frame after construction
 * for the shortcuts to exist. The frame holds the key bindings and their actions, and the actions
 * change this pane's selection.
 */
package selnevan.bean.tabbedPane;

import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

import selnevan.bean.internalFrame.VRInternalFrame;
import selnevan.classe.Fonte;

public class VRTabbedPane extends JTabbedPane{

    /**
     * Frame whose input and action maps hold the tab shortcuts; it stays null until setAtalho is
     * called.
     */
    private VRInternalFrame internalFrame = null;

    /** 
     * Cria o objeto.
     */
    public VRTabbedPane(){
        initComponents();
        this.setFont(Fonte.getFont());
    }

    /**
     * Registra no formulário os atalhos de troca de aba deste painel.
     * @param i_internalFrame form.
     */
    public void setAtalho(VRInternalFrame i_internalFrame){
        // The bindings use WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so they fire while focus is
        // anywhere in the frame. The action names are fixed, so a second pane registered on the
        // same frame replaces these actions.
        try{
            this.internalFrame=i_internalFrame;
            //Setando ALT + SETA PARA DIREITA (próximo painel)
            this.internalFrame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT,InputEvent.ALT_DOWN_MASK),"abaProximo");
            this.internalFrame.getActionMap().put("abaProximo",new AbstractAction("abaProximo") {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // The selection stops at the last tab and does not wrap: with 3 tabs, index 2
                    // stays at 2. With no tabs, -1 < -1 is false, so nothing changes.
                    if (getSelectedIndex()<getTabCount()-1){
                        setSelectedIndex(getSelectedIndex()+1);
                    }
                }
            });
            //Setando ALT + SETA PARA ESQUERDA (aba anterior)
            this.internalFrame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,InputEvent.ALT_DOWN_MASK),"abaAnterior");
            this.internalFrame.getActionMap().put("abaAnterior",new AbstractAction("abaAnterior") {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // Index 0, or -1 when nothing is selected, leaves the selection as it is.
                    if (getSelectedIndex()>0){
                        setSelectedIndex(getSelectedIndex()-1);
                    }
                }
            });
        }catch (Exception e){
            // NÃO FAZENDO NADA MESMO, PORQUE SE CAIU NA EXCESSÃO, É PORQUE QUEM ESTAVA CHAMANDO NÃO QUIS PASSAR O PONTEIRO.
        }
    }

    private void initComponents(){
        addComponentListener(new ComponentAdapter(){
            @Override
            public void componentShown(ComponentEvent evt){
                formComponentShown(evt);
            }
        });
        addContainerListener(new ContainerAdapter(){
            @Override
            public void componentAdded(ContainerEvent evt){
                formComponentAdded(evt);
            }
        });
    }

    private void formComponentShown(ComponentEvent evt){

    }

    private void formComponentAdded(ContainerEvent evt){

    }

}
