/*
 * Progress bar that uses the shared application font and sets a 37 by 19 preferred size at
 * construction.
 */
package selnevan.bean.progressBar;

import java.awt.Dimension;

import javax.swing.JProgressBar;

import selnevan.classe.Fonte;

public class VRProgressBar extends JProgressBar {

    /**
     * Creates new form VRProgressBar
     */
    public VRProgressBar() {
        initComponents();
        setFont(Fonte.getFont());
    }

    private void initComponents() {
        setPreferredSize(new Dimension(37, 19));
    }
}
