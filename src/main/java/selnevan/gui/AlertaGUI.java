/*
 * Shows a short alert as a panel inside a fading balloon tip attached to a given component, with a
 * title, three text lines and an optional set of action controls. The constructor fills the texts
 * and chooses which controls are visible from the type constants, and exibir then builds the
 * balloon around this panel and fades it in. The close button and the Visualizar link reach back
 * into state set elsewhere: the close button needs the balloon that exibir creates, and the link
 * opens whatever address setUrl last stored. Any error from opening that address is shown as an
 * error message.
 */
package selnevan.gui;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.styles.ToolTipBalloonStyle;
import net.java.balloontip.utils.FadingUtils;

import selnevan.bean.button.VRButton;
import selnevan.bean.label.VRLabel;
import selnevan.classe.Util;

/**
 *
 * @Descrição: Telas de Alerta
*/
public class AlertaGUI extends JPanel {

    /**
     * Values for the constructor's i_tipo: SIMNAO shows the Sim and Não buttons, VISUALISAR shows
     * the Visualizar link, and any other value, NENHUM included, hides all three.
     */
    public static int NENHUM = 0;
    public static int SIMNAO = 1;
    public static int VISUALISAR = 2;
    /**
     * Null until exibir runs; each call to exibir replaces it with a new balloon.
     */
    private BalloonTip balloon = null;
    private JComponent attachedComponent = null;
    /**
     * Read only when the Visualizar link is clicked, so setUrl has to be called before the user
     * can click it.
     */
    private String url = "";

    /**
     * Monta o alerta a ser exibido em um balão junto ao componente informado.
     */
    public AlertaGUI(JComponent i_attachedComponent, String i_titulo, String i_linha1, String i_linha2, String i_linha3, int i_tipo) {
        // Must run first, since it creates every label and button that the following lines fill in
        // and show or hide.
        initComponents();

        lblTitulo.setText(i_titulo);
        lblLinha1.setText(i_linha1);
        lblLinha2.setText(i_linha2);
        lblLinha3.setText(i_linha3);
        attachedComponent = i_attachedComponent;
        if (i_tipo == SIMNAO) {
            btnSim.setVisible(true);
            btnNao.setVisible(true);
            lblVisualizar.setVisible(false);
        } else if (i_tipo == VISUALISAR) {
            btnSim.setVisible(false);
            btnNao.setVisible(false);
            lblVisualizar.setVisible(true);
        } else {
            btnSim.setVisible(false);
            btnNao.setVisible(false);
            lblVisualizar.setVisible(false);
        }

        // Closes the balloon rather than the panel, because the panel is only the balloon's
        // content; this works only after exibir has set balloon.
        this.btnFechar.addActionListener(new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                balloon.closeBalloon();
            }
        });
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void exibir() throws Exception {
        // The balloon is drawn to the right of and above the attached component's north-east
        // corner, shifted by the -10 and 10 offsets, with the library's own close button turned
        // off because btnFechar takes that role.
        this.balloon = new BalloonTip(
                this.attachedComponent,
                this,
                new ToolTipBalloonStyle(new Color(240, 240, 240), null),
                BalloonTip.Orientation.RIGHT_ABOVE,
                BalloonTip.AttachLocation.NORTHEAST,
                -10,
                10,
                false);

        // Fades in over 1000 ms at 24 refreshes per second; the callback at the end of the fade
        // does nothing, but must be given, as the library calls it unchecked.
        FadingUtils.fadeInBalloon(this.balloon, e -> { }, 1000, 24);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        lblTitulo = new VRLabel();
        lblLinha1 = new VRLabel();
        lblLinha2 = new VRLabel();
        lblLinha3 = new VRLabel();
        btnFechar = new VRButton();
        lblVisualizar = new VRLabel();
        btnSim = new VRButton();
        btnNao = new VRButton();
        lblImagem = new VRLabel();

        // Every child below is placed at fixed pixel coordinates, so moving one control means
        // editing its constraint by hand.
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lblTitulo.setForeground(new java.awt.Color(231, 65, 17));
        org.openide.awt.Mnemonics.setLocalizedText(lblTitulo, "Titulo");
        lblTitulo.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 14));
        // The text column starts at x 130, which leaves the left part of the background image
        // uncovered.
        add(lblTitulo, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 10, -1, -1));

        lblLinha1.setForeground(new java.awt.Color(231, 65, 17));
        org.openide.awt.Mnemonics.setLocalizedText(lblLinha1, "Linha 1");
        lblLinha1.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 14));
        add(lblLinha1, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 40, -1, -1));

        lblLinha2.setForeground(new java.awt.Color(231, 65, 17));
        org.openide.awt.Mnemonics.setLocalizedText(lblLinha2, "Linha 2");
        lblLinha2.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 14));
        add(lblLinha2, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 60, -1, -1));

        lblLinha3.setForeground(new java.awt.Color(231, 65, 17));
        org.openide.awt.Mnemonics.setLocalizedText(lblLinha3, "Linha 3");
        lblLinha3.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 14));
        add(lblLinha3, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 80, -1, -1));

        btnFechar.setBorder(null);
        btnFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/selnevan/img/alerta/fechar.png"))); // NOI18N
        btnFechar.setContentAreaFilled(false);
        btnFechar.setFocusable(false);
        add(btnFechar, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 5, -1, -1));

        org.openide.awt.Mnemonics.setLocalizedText(lblVisualizar, "Visualizar");
        lblVisualizar.setLink(true);
        lblVisualizar.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblVisualizarMouseClicked(evt);
            }
        });
        add(lblVisualizar, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 110, -1, -1));

        btnSim.setBackground(new java.awt.Color(255, 255, 255));
        btnSim.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        org.openide.awt.Mnemonics.setLocalizedText(btnSim, "Sim");
        btnSim.setContentAreaFilled(false);
        add(btnSim, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 105, 40, -1));

        btnNao.setBackground(new java.awt.Color(255, 255, 255));
        btnNao.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        org.openide.awt.Mnemonics.setLocalizedText(btnNao, "Não");
        btnNao.setContentAreaFilled(false);
        add(btnNao, new org.netbeans.lib.awtextra.AbsoluteConstraints(175, 105, 40, -1));

        lblImagem.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(231, 65, 17)));
        lblImagem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/selnevan/img/alerta/fundo.jpg"))); // NOI18N
        // Added last, so it is painted beneath the labels and buttons added earlier; its width of
        // 401 is what keeps the close button at x 380 inside the image.
        add(lblImagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 401, -1));
    }

    private void lblVisualizarMouseClicked(MouseEvent evt) {
        try {
            // A malformed address fails in the URI constructor, and a failed browse fails inside
            // the try as well; either exception is shown as an error.
            Desktop.getDesktop().browse(new URI(this.url));
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Atenção");
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private VRButton btnFechar;
    private VRButton btnNao;
    private VRButton btnSim;
    private VRLabel lblImagem;
    private VRLabel lblLinha1;
    private VRLabel lblLinha2;
    private VRLabel lblLinha3;
    private VRLabel lblTitulo;
    private VRLabel lblVisualizar;
    // End of variables declaration//GEN-END:variables
}
