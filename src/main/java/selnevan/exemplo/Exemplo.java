/*
 * Starts a sample program: it sets the look and feel and a default database connection, then, on
 * the event thread, opens a 1024 by 700 main frame with one internal screen inside it. The screen
 * stacks a toolbar and a row of labelled fields above a table that has headings and no rows. Any
 * exception while the windows are built is shown in an error message.
 */
package selnevan.exemplo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import selnevan.bean.calendar.VRCalendar;
import selnevan.bean.consultaNcm.VRConsultaNcm;
import selnevan.bean.internalFrame.VRInternalFrame;
import selnevan.bean.label.VRLabel;
import selnevan.bean.mdiFrame.VRMdiFrame;
import selnevan.bean.panel.VRPanel;
import selnevan.bean.table.VRColumnTable;
import selnevan.bean.tableEx.VRTableEx;
import selnevan.bean.textField.VRTextField;
import selnevan.bean.toolBarPadrao.VRToolBarPadrao;
import selnevan.classe.Util;
import vr.core.collection.Properties;
import vr.database.VRConexao;

/**
 * Exemplo de programa que usa a biblioteca: o look and feel, a conexão de ~/.vr/vr.properties e
 * uma janela principal com uma tela de alguns beans.
 */
public class Exemplo {

    public static void main(String[] args) throws Exception {
        Util.setLookAndFeel();
        // The first connection built from the properties becomes the default before any window
        // exists; an exception here leaves main, which is declared to throw.
        VRConexao.setDefault(VRConexao.buildConexoesFromProperties(Properties.getVrProperties()).get(0));

        // Swing components are built on the event thread, and exceptions thrown there do not reach
        // main, so they are caught inside the lambda.
        SwingUtilities.invokeLater(() -> {
            try {
                VRMdiFrame mdiFrame = new VRMdiFrame();
                mdiFrame.setTitle("Exemplo");
                mdiFrame.setSize(1024, 700);
                // The main frame is shown first and then handed to the screen's constructor as its
                // owner.
                mdiFrame.setVisible(true);

                new ExemploGUI(mdiFrame).setVisible(true);
            } catch (Exception ex) {
                Util.exibirMensagemErro(ex, "Exemplo");
            }
        });
    }

    /**
     * A tela: a barra padrão, os campos e a tabela.
     */
    public static class ExemploGUI extends VRInternalFrame {

        private final VRTextField txtDescricao = new VRTextField();
        private final VRCalendar txtData = new VRCalendar();
        private final VRConsultaNcm txtNcm = new VRConsultaNcm();
        private final VRTableEx tblNcm = new VRTableEx();
        /**
         * The two columns differ only in their heading; setModel in the constructor attaches them
         * to the table.
         */
        private final VRColumnTable[] colunas = {
            new VRColumnTable("Código", true, SwingConstants.LEFT, false, null),
            new VRColumnTable("Descrição", true, SwingConstants.LEFT, false, null)
        };

        public ExemploGUI(VRMdiFrame i_mdiFrame) throws Exception {
            super(i_mdiFrame);
            setTitle("Exemplo de tela");

            // The toolbar takes this screen as its argument; the four calls below make the query,
            // add, save and exit buttons visible.
            VRToolBarPadrao toolBar = new VRToolBarPadrao(this);
            toolBar.setVisibleConsultar(true);
            toolBar.setVisibleIncluir(true);
            toolBar.setVisibleSalvar(true);
            toolBar.setVisibleSair(true);

            // FlowLayout sizes each component by its preferred size, so the description field gets
            // a fixed width of 200.
            txtDescricao.setPreferredSize(new Dimension(200, 20));
            VRPanel pnlCampo = new VRPanel();
            pnlCampo.setLayout(new FlowLayout(FlowLayout.LEFT));
            pnlCampo.add(new VRLabel("Descrição"));
            pnlCampo.add(txtDescricao);
            pnlCampo.add(new VRLabel("Data"));
            pnlCampo.add(txtData);
            pnlCampo.add(new VRLabel("NCM"));
            pnlCampo.add(txtNcm);

            // The toolbar sits above the row of fields, and the table fills the rest of the
            // content pane.
            VRPanel pnlTopo = new VRPanel();
            pnlTopo.setLayout(new BorderLayout());
            pnlTopo.add(toolBar, BorderLayout.NORTH);
            pnlTopo.add(pnlCampo, BorderLayout.CENTER);

            getContentPane().setLayout(new BorderLayout());
            getContentPane().add(pnlTopo, BorderLayout.NORTH);
            getContentPane().add(tblNcm, BorderLayout.CENTER);
            // An array with zero rows makes the table show only the two headings.
            tblNcm.setModel(new Object[0][], colunas);
            setSize(980, 520);
        }
    }
}
