/*
 * Check box that moves focus forward on Tab and, by default, also on Enter. When Escape is pressed
 * it searches its ancestors for a VRInternalFrame and, if that frame allows Escape, runs the
 * frame's change check and then its exit. The font comes from Fonte.getFont().
 */
package selnevan.bean.checkBox;

import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashSet;

import javax.swing.JCheckBox;
import javax.swing.KeyStroke;

import selnevan.bean.internalFrame.VRInternalFrame;
import selnevan.classe.Fonte;

public class VRCheckBox extends JCheckBox {
    /**
     * Whether Enter moves focus forward like Tab does. The field initializer alone does not
     * install any keys; only setTeclaEnter applies them.
     */
    private boolean teclaEnter = true;

    public VRCheckBox() {
        initComponents();
        // The setter must run so that the traversal key set actually exists on the component.
        setTeclaEnter(true);
        setFont(Fonte.getFont());
    }

    public boolean isTeclaEnter() {
        return teclaEnter;
    }

    public void setTeclaEnter(boolean teclaEnter) {
        this.teclaEnter = teclaEnter;

        // The set always holds Tab, and holds Enter only when the flag is true, so passing false
        // leaves Tab as the only forward key.
        HashSet kTab = new HashSet(1);
        kTab.add(KeyStroke.getKeyStroke("TAB"));

        if (teclaEnter) kTab.add(KeyStroke.getKeyStroke("ENTER"));

        // This replaces the component's whole forward traversal set with exactly these keys.
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, kTab);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        // Every key press goes to formKeyPressed. That method only acts on Escape.
        this.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }
        });
    }//GEN-END:initComponents

    private void formKeyPressed(KeyEvent evt) {//GEN-FIRST:event_formKeyPressed
        try {
            if (evt.getKeyCode()==KeyEvent.VK_ESCAPE) {
                // Walks up to 10 parents looking for the enclosing internal frame
                Container oContainer = this.getParent();
                int i = 0;
                while (true) {
                    // getParent is called once before the first test, so the search starts at the
                    // grandparent. The loop checks at most 12 ancestors, at i = 0 through 11.
                    oContainer = oContainer.getParent();
                    if (oContainer instanceof VRInternalFrame) {
                        final VRInternalFrame form = (VRInternalFrame)oContainer;
                        // Consumed so the frame's own Escape binding does not ask and close again.
                        evt.consume();
                        if (form.isTeclaEsc()) {
                            form.verificarAlteracaoTela();
                            form.sair();
                        }
                        break;
                    }
                    
                    if (i > 10) {
                        break;
                    }

                    i++;
                }
            }
        } catch (Exception e) {
            
        }
    }//GEN-LAST:event_formKeyPressed

}
