package selnevan.bean.panel;

import javax.swing.JPanel;

/**
 * Base panel of the beans. Its constructor calls nothing that the beans override: they forward
 * focus, key and enabled calls to child fields that do not exist yet while it runs.
 */
public class VRPanel extends JPanel {

    public VRPanel() {
    }
}
