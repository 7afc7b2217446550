package selnevan.bean.mdiFrame;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import selnevan.bean.desktopPane.VRDesktopPane;
import selnevan.bean.internalFrame.VRInternalFrame;
import selnevan.classe.Fonte;

/**
 * Main window that the screens (VRInternalFrame) open in, with a "Janela" menu of the open ones.
 */
public class VRMdiFrame extends JFrame {

    public VRDesktopPane desktopPane = new VRDesktopPane();
    /** The open screens, kept by VRInternalFrame. */
    public List<VRInternalFrame> vJanela = new ArrayList<>();
    private final JMenu mnuJanela = new JMenu("Janela");

    public VRMdiFrame() {
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(mnuJanela);
        mnuJanela.setFont(Fonte.getFont());
        setJMenuBar(menuBar);
        getContentPane().add(desktopPane, BorderLayout.CENTER);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
    }

    /**
     * Rebuilds the Janela menu: one item per open screen that brings it to the front.
     */
    public void atualizarJanela() throws Exception {
        mnuJanela.removeAll();
        for (VRInternalFrame janela : vJanela) {
            JMenuItem item = new JMenuItem(janela.getTitle());
            item.setFont(Fonte.getFont());
            item.addActionListener(evt -> janela.setVisible(true));
            mnuJanela.add(item);
        }
    }
}
