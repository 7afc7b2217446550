/*
 * Shows a borderless modal "about" dialog with the program name, version and date over a
 * background image. setSobre fills the labels and keeps the version and program id for later use.
 * Clicking the window or the background, or pressing Escape, disposes it. The "Notas da Versão"
 * link uses the kept version and id to build the address of a release notes page and opens it in
 * the system browser.
 */
package selnevan.gui;

import java.awt.Desktop;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.ImageIcon;

import selnevan.bean.dialog.VRDialog;
import selnevan.bean.label.VRLabel;
import selnevan.classe.Util;
import selnevan.remote.Programa;

/**
 *
 * @Descrição: Tela "Sobre" com programa, versão e data
*/
public class SobreGUI extends VRDialog {

    /**
     * Kept for the release notes link; only its first two dot-separated parts are used.
     */
    private String versao = "";
    /**
     * Stays 0 until setSobre runs; the overloads that take no id pass -1.
     */
    private int idPrograma = 0;

    public SobreGUI() throws Exception {
        initComponents();
        centralizarForm();

        this.setModal(true);
    }

    public void setSobre(String i_programa, String i_versao, String i_data, int i_idPrograma) {
        // The overloads fill the missing arguments with "" for the image and -1 for the id, then
        // delegate to the five-argument form.
        setSobre(i_programa, i_versao, i_data, "", i_idPrograma);
    }

    public void setSobre(String i_programa, String i_versao, String i_data) {
        setSobre(i_programa, i_versao, i_data, "", -1);
    }

    public void setSobre(String i_programa, String i_versao, String i_data, String i_imagem) {
        setSobre(i_programa, i_versao, i_data, i_imagem, -1);
    }

    public void setSobre(String i_programa, String i_versao, String i_data, String i_imagem, int i_idPrograma) {
        lblPrograma.setText(i_programa);
        lblVersao.setText("Versão " + i_versao);
        lblData.setText("Data: " + i_data);

        versao = i_versao;
        idPrograma = i_idPrograma;

        // An empty path keeps the default background; any other path is loaded as a classpath
        // resource.
        if (!i_imagem.equals("")) {
            lblFundo.setIcon(new ImageIcon(getClass().getResource(i_imagem)));
        }
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        lblPrograma = new VRLabel();
        lblVersao = new VRLabel();
        lblData = new VRLabel();
        vRLabel2 = new VRLabel();
        lblNotasVersao = new VRLabel();
        lblFundo = new VRLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setUndecorated(true);
        // Clicks and key presses on the dialog itself close it too, so the user can close it
        // without a title bar.
        addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
        });
        addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }
        });
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lblPrograma.setForeground(new java.awt.Color(51, 51, 51));
        lblPrograma.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblPrograma.setText("Programa");
        lblPrograma.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18));
        getContentPane().add(lblPrograma, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 350, 30));

        lblVersao.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblVersao.setText("X.X.X");
        getContentPane().add(lblVersao, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 110, 130, -1));

        lblData.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblData.setText("XX/XX/XXXX");
        getContentPane().add(lblData, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 130, 130, -1));

        vRLabel2.setText("Copyright © Acme Sistemas");
        getContentPane().add(vRLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 220, -1, -1));

        lblNotasVersao.setText("Notas da Versão");
        lblNotasVersao.setLink(true);
        lblNotasVersao.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblNotasVersaoMouseClicked(evt);
            }
        });
        getContentPane().add(lblNotasVersao, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 220, 80, -1));

        // Added last and sized to the whole 390 by 260 area, so it is painted beneath the labels;
        // it also takes most clicks, which is why it has its own close listeners.
        lblFundo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        lblFundo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/selnevan/img/sobre.png"))); // NOI18N
        lblFundo.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblFundoMouseClicked(evt);
            }
        });
        lblFundo.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                lblFundoKeyPressed(evt);
            }
        });
        getContentPane().add(lblFundo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 390, 260));

        pack();
    }

    private void formMouseClicked(java.awt.event.MouseEvent evt) {
        dispose();
    }

    private void lblFundoMouseClicked(java.awt.event.MouseEvent evt) {
        dispose();
    }

    private void formKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            dispose();
        }
    }

    /**
     * Same Escape handling as formKeyPressed, for when the background label has the key focus.
     */
    private void lblFundoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            dispose();
        }
    }

    private void lblNotasVersaoMouseClicked(MouseEvent evt) {
        try {
            Desktop desktop = Desktop.getDesktop();
            // a página de notas usa apenas "maior.menor" da versão
            String[] vVersao = versao.split("\\.", -1);
            String versaoWiki = vVersao[0] + "." + vVersao[1];
            // Only one program id gets a page address that ends in its version; every other id,
            // including the default -1, opens the generic notes page.
            if (idPrograma == Programa.VRMASTER.getId()) {
                desktop.browse(new URI("http://docs.example:34000/wiki/index.php/Notas_da_versao_VRMaster_" + versaoWiki));
            } else {
                desktop.browse(new URI("http://docs.example:34000/wiki/index.php/Notas_da_versao_"));
            }
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, this.getTitle());
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private VRLabel lblData;
    private VRLabel lblFundo;
    private VRLabel lblNotasVersao;
    private VRLabel lblPrograma;
    private VRLabel lblVersao;
    private VRLabel vRLabel2;
    // End of variables declaration//GEN-END:variables
}
