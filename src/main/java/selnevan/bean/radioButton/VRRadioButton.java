/*
 * Radio button using the shared font, on which Enter as well as Tab moves focus forward.
 */
package selnevan.bean.radioButton;

import java.awt.KeyboardFocusManager;
import java.util.HashSet;

import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

import selnevan.classe.Fonte;

public class VRRadioButton extends JRadioButton {

    /**
     * Creates new form VRRadioButton
     */
    public VRRadioButton() {
        initComponents();
        HashSet kEnter = new HashSet(1);
        kEnter.add(KeyStroke.getKeyStroke("TAB"));
        kEnter.add(KeyStroke.getKeyStroke("ENTER"));
        // This set replaces the default forward keys, so only these two keystrokes advance focus.
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, kEnter);
        setFont(Fonte.getFont());
    }

    private void initComponents() {
    }
}
