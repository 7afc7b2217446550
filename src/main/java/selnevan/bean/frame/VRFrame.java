package selnevan.bean.frame;

import javax.swing.JFrame;

/**
 * The library's main-window class.
 */
public class VRFrame extends JFrame {

    public VRFrame() {
    }
}
