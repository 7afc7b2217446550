/*
 * Exports a JasperReports print to a PDF in a temporary folder and shows a modal email form with
 * that PDF as the first attachment. The user can pick recipients through a contact dialog, add
 * files with a chooser, remove the selected attachment with the Delete key, and send. Attachment
 * paths live in vAnexo. The combo box is rebuilt from that list after every change, so each item's
 * id equals its list position. The constructor must run initComponents, store the print, export
 * the PDF and fill the combo in that order. A successful send deletes only the generated PDF and
 * closes the dialog.
 */
package selnevan.bean.jasperViewer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

import selnevan.bean.button.VRButton;
import selnevan.bean.comboBox.VRComboBox;
import selnevan.bean.dialog.VRDialog;
import selnevan.bean.fileChooser.VRFileChooser;
import selnevan.bean.label.VRLabel;
import selnevan.bean.panel.VRPanel;
import selnevan.bean.textField.VRTextField;
import selnevan.bean.toolBar.VRToolBar;
import selnevan.classe.Util;
import selnevan.classe.VRException;
import selnevan.remote.Arquivo;
import selnevan.remote.ItemComboVO;

/**
 * Modal dialog that owns the attachment list and the generated PDF's path for as long as it is
 * open.
 */
public class VRJasperViewerMailGUI extends VRDialog{

    /**
     * Report passed to the constructor; its name becomes the prefix of the PDF file name.
     */
    private JasperPrint jasperPrint=null;
    /**
     * Full paths of every attachment, in display order. Entry i matches the combo item whose id is
     * i, and entry 0 is the generated PDF until the user deletes it.
     */
    private List<String> vAnexo = new ArrayList<>();
    /**
     * Path of the exported PDF, kept so that enviar can delete that one file after a successful
     * send without touching files the user added.
     */
    private String fileImpressao=null;

    /** Creates new form VRJasperViewerMailGUI */
    public VRJasperViewerMailGUI(JasperPrint i_jasperPrint) throws Exception {
        // Every form field is null until initComponents runs, so it must come before any method
        // that touches cboAnexo or the text fields.
        initComponents();
        centralizarForm();
        // Must be assigned before criarAnexoPdf, which reads the report's name and exports it.
        jasperPrint=i_jasperPrint;
        setModal(true);
        // If the export throws, the constructor throws too and no dialog is returned to the
        // caller.
        criarAnexoPdf();
        exibirAnexo();
        // Installed last, after the items exist; rows show file names, and the closed box shows
        // every name joined.
        cboAnexo.setRenderer(new VRJasperViewerMailGUI.MyListCellRenderer());
    }

    private void criarAnexoPdf() throws Exception{
        // The export below writes into this folder under Util.getRoot(), so the folder is created
        // first.
        Arquivo.mkdir(Util.getRoot()+"vr/tmp");
        // Name is report name plus the current time as HHmmss; for example a report named Vendas
        // exported at 14:05:09 becomes root + "vr/tmp/Vendas140509.pdf".
        fileImpressao=Util.getRoot()+"vr/tmp/"+jasperPrint.getName()+Util.formatData(new Date(), "HHmmss")+".pdf";
        // The path is listed before the file is written, so if the export fails the constructor
        // still aborts through the exception.
        vAnexo.add(fileImpressao);
        JasperExportManager.exportReportToPdfFile(jasperPrint,fileImpressao);
    }

    private void enviar() throws Exception{
        // txtDestinatario is flagged obrigatorio in initComponents, so an empty recipient field
        // stops here before anything is sent.
        Util.validarCampoTela(getCampoObrigatorio());
        // All paths in vAnexo are passed, including user-added files. If this throws, the PDF is
        // kept and the dialog stays open, so the user can retry.
        Util.enviarEmail(txtDestinatario.getText(), txtAssunto.getText(), txtMensagem.getText(), vAnexo);
        // Any failure while deleting the temporary PDF is ignored, so a send that already
        // succeeded is still reported as a success.
        try{
            new File(fileImpressao).delete();
        }catch(Exception e){
        }
        // The dialog is closed before the success message is shown, so the message appears on its
        // own rather than over the form.
        sair();
        Util.exibirMensagem("Enviado com sucesso!", getTitle());
    }

    private void exibirAnexo() throws Exception{
        // Rebuilt from scratch on every change so item ids always match the current positions in
        // vAnexo.
        cboAnexo.removeAllItems();
        int i=0;
        for (String oAnexo : vAnexo) {
            // Backslashes are normalised before splitting so Windows and Unix paths both yield the
            // bare file name; for example "C:\vr\tmp\a.pdf" becomes "a.pdf".
            String[] anexo=oAnexo.replace("\\", "/").split("/");
            // The id i is the item's index in vAnexo, which is what excluirAnexo relies on when it
            // removes by selected index.
            cboAnexo.addItem(new ItemComboVO(i, anexo[anexo.length-1].toString()));
            // Runs once per item, so with an empty list the combo keeps its current size.
            cboAnexo.setSize(txtAssunto.getSize());
            i++;
        }
    }

    private void adicionarAnexo() throws Exception{
        VRFileChooser flcAnexo=new VRFileChooser();
        flcAnexo.abrir();
        // Appended at the end, so the positions of existing attachments, and therefore their combo
        // ids, do not change.
        vAnexo.add(flcAnexo.getArquivo());
        exibirAnexo();
    }

    private void excluirAnexo() throws Exception{
        // getSelectedIndex returns -1 when nothing is selected, for example after the last
        // attachment has been removed.
        if(cboAnexo.getSelectedIndex()==-1)
            throw new VRException("Nenhum item selecionado!");
        // The removal below runs only if this call returns without throwing.
        Util.exibirMensagemConfirmar("Confirma exclusão?", getTitle());
        // getSelectedIndex is an int, so List.remove(int) removes by position, not by string
        // value. Removing position 0 drops the generated PDF from the mail, although enviar still
        // deletes that file after sending.
        vAnexo.remove(cboAnexo.getSelectedIndex());
        // Re-listing renumbers the ids; for example [a, b, c] with b removed becomes [a, c] with
        // ids 0 and 1.
        exibirAnexo();
    }

    private void carregarDestinatario() throws Exception{
        // The contact dialog gets this dialog as its argument. setEmail is this class's public
        // entry for adding addresses.
        VRJasperViewerContatoGUI form=new VRJasperViewerContatoGUI(this);
        form.setVisible(true);
    }

    /**
     * Appends rather than replaces, joining with "; ". For example, "a@x" followed by "b@y" gives
     * "a@x; b@y". Repeated addresses are not filtered out.
     */
    public void setEmail(String i_email) throws Exception{
        String email=txtDestinatario.getText();
        if(!email.isEmpty()){
            email+="; ";
        }
        email+=i_email;
        txtDestinatario.setText(email);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        vRPanel1 = new VRPanel();
        txtDestinatario = new VRTextField();
        vRLabel2 = new VRLabel();
        txtAssunto = new javax.swing.JTextField();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtMensagem = new javax.swing.JTextArea();
        cboAnexo =  new VRComboBox();
        vRLabel3 = new VRLabel();
        btnDestinatario = new VRButton();
        vRPanel2 = new VRPanel();
        btnSair =  new VRButton();
        btnEnviar = new VRButton();
        vRToolBar2 = new VRToolBar();
        btnEnviar2 = new VRButton();
        btnAdicionar = new VRButton();

        // Closing from the title bar disposes the dialog without deleting the temporary PDF; only
        // a successful enviar deletes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Email");
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        // Email addresses are typed freely: no forced upper case and no input mask. The required
        // flag feeds the validation in enviar.
        txtDestinatario.setCaixaAlta(false);
        txtDestinatario.setMascara("");
        txtDestinatario.setObrigatorio(true);

        vRLabel2.setText("Assunto:");

        txtAssunto.setColumns(50);

        txtMensagem.setColumns(1000);
        txtMensagem.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11));
        txtMensagem.setLineWrap(true);
        txtMensagem.setRows(5);
        txtMensagem.setWrapStyleWord(true);
        jScrollPane2.setViewportView(txtMensagem);

        cboAnexo.setMaximumSize(txtAssunto.getSize());
        cboAnexo.setMinimumSize(txtAssunto.getSize());
        // The Delete key on the attachment combo is the only way to remove an attachment.
        cboAnexo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                cboAnexoKeyPressed(evt);
            }
        });

        vRLabel3.setText("Anexo:");

        btnDestinatario.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btnDestinatario.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/mensagempara.png")));
        btnDestinatario.setText("Para:");
        btnDestinatario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDestinatarioActionPerformed(evt);
            }
        });

        GroupLayout vRPanel1Layout = new GroupLayout(vRPanel1);
        vRPanel1.setLayout(vRPanel1Layout);
        vRPanel1Layout.setHorizontalGroup(
            vRPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(vRPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(vRPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 453, Short.MAX_VALUE)
                    .addGroup(vRPanel1Layout.createSequentialGroup()
                        .addGroup(vRPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(btnDestinatario, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(vRLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(vRLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(vRPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(txtAssunto, GroupLayout.DEFAULT_SIZE, 394, Short.MAX_VALUE)
                            .addComponent(txtDestinatario, GroupLayout.DEFAULT_SIZE, 394, Short.MAX_VALUE)
                            .addComponent(cboAnexo, GroupLayout.DEFAULT_SIZE, 394, Short.MAX_VALUE))))
                .addContainerGap())
        );
        vRPanel1Layout.setVerticalGroup(
            vRPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(vRPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(vRPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnDestinatario, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtDestinatario, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(vRPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtAssunto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(vRLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(vRPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cboAnexo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(vRLabel3, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
                .addContainerGap())
        );

        btnSair.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/sair.png")));
        btnSair.setText("Sair");
        btnSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSairActionPerformed(evt);
            }
        });

        // This footer button and the toolbar button btnEnviar2 run the same send path through
        // identical handlers.
        btnEnviar.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/email.png")));
        btnEnviar.setText("Enviar");
        btnEnviar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEnviarActionPerformed(evt);
            }
        });

        GroupLayout vRPanel2Layout = new GroupLayout(vRPanel2);
        vRPanel2.setLayout(vRPanel2Layout);
        vRPanel2Layout.setHorizontalGroup(
            vRPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, vRPanel2Layout.createSequentialGroup()
                .addContainerGap(313, Short.MAX_VALUE)
                .addComponent(btnEnviar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSair, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        vRPanel2Layout.setVerticalGroup(
            vRPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(vRPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnSair, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnEnviar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        vRToolBar2.setRollover(true);

        btnEnviar2.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/email.png")));
        btnEnviar2.setToolTipText("Enviar Email");
        btnEnviar2.setFocusable(false);
        btnEnviar2.setHorizontalTextPosition(SwingConstants.CENTER);
        btnEnviar2.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnEnviar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEnviar2ActionPerformed(evt);
            }
        });
        vRToolBar2.add(btnEnviar2);

        btnAdicionar.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/anexo.png")));
        btnAdicionar.setToolTipText("Adicionar anexo");
        btnAdicionar.setFocusable(false);
        btnAdicionar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAdicionarActionPerformed(evt);
            }
        });
        vRToolBar2.add(btnAdicionar);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(vRPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(vRToolBar2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 485, Short.MAX_VALUE)
                    .addComponent(vRPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(vRToolBar2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vRPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vRPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // pack sizes the dialog from the GroupLayout preferred sizes before the constructor
        // centres it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnEnviarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEnviarActionPerformed
        try {
            // The finally block restores the cursor whether the send succeeds or fails, and any
            // error is shown with the dialog title.
            setWaitCursor();
            enviar();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, getTitle());
        }finally{
            setDefaultCursor();
        }
    }//GEN-LAST:event_btnEnviarActionPerformed

    private void btnSairActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSairActionPerformed
        try {
            sair();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, getTitle());
        }
    }//GEN-LAST:event_btnSairActionPerformed

    /**
     * Registered in initComponents but does nothing on resize.
     */
    private void formComponentResized(ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
        
    }//GEN-LAST:event_formComponentResized

    private void btnEnviar2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEnviar2ActionPerformed
        try {
            setWaitCursor();
            enviar();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, getTitle());
        }finally{
            setDefaultCursor();
        }
    }//GEN-LAST:event_btnEnviar2ActionPerformed

    private void btnAdicionarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAdicionarActionPerformed
        try {
            adicionarAnexo();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, getTitle());
        }
    }//GEN-LAST:event_btnAdicionarActionPerformed

    private void cboAnexoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_cboAnexoKeyPressed
        try {
            // Every other key is ignored; only Delete triggers removal, and its confirmation and
            // errors are shown with the dialog title.
            if(evt.getKeyCode()==KeyEvent.VK_DELETE)//Tecla DEL
                excluirAnexo();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, getTitle());
        }
    }//GEN-LAST:event_cboAnexoKeyPressed

    private void btnDestinatarioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDestinatarioActionPerformed
        try {
            carregarDestinatario();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, getTitle());
        }
    }//GEN-LAST:event_btnDestinatarioActionPerformed

    /**
     * Joins every combo item's description in list order with "; ", for example "Vendas140509.pdf;
     * nota.txt". With no items it returns an empty string.
     */
    private String getDescricaoAnexo(){
        String descricao="";
        for (int i = 0; i < cboAnexo.getItemCount(); i++) {
            if (!descricao.isEmpty()) {
                descricao += "; ";
            }
            descricao += ((ItemComboVO)cboAnexo.getItemAt(i)).descricao;
        }
        return descricao;
    }

    class MyListCellRenderer implements ListCellRenderer {
        /**
         * One label is reused for every popup row and restyled on each call. Only the closed-box
         * display below gets a fresh label.
         */
        VRLabel label=new VRLabel();

        public MyListCellRenderer(){

        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value,int index, boolean isSelected, boolean cellHasFocus) {
            // Swing passes index -1 when rendering the value inside the closed combo, so the box
            // shows all attachment names instead of the single selected one.
            if(index==-1){
                VRLabel lblCampo=new VRLabel();
                lblCampo.setOpaque(true);
                lblCampo.setText(getDescricaoAnexo());
                return lblCampo;
            }
            // The cast holds because exibirAnexo only ever adds ItemComboVO items.
            ItemComboVO oItemCombo = (ItemComboVO) value;
            label.setText(oItemCombo.descricao);
            label.setOpaque(true);
            // Colours come from the look and feel. The disabled colour follows the dialog's
            // enabled state, not the list's.
            if (isSelected) {
                label.setBackground(UIManager.getColor("ComboBox.selectionBackground"));
            } else if(VRJasperViewerMailGUI.this.isEnabled()){
                label.setBackground(UIManager.getColor("ComboBox.background"));
            } else{
                label.setBackground(UIManager.getColor("ComboBox.disabledBackground"));
            }
            if (isSelected) {
                label.setForeground(UIManager.getColor("ComboBox.selectionForeground"));
            } else {
                label.setForeground(UIManager.getColor("ComboBox.foreground"));
            }
            return label;
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private VRButton btnAdicionar;
    private VRButton btnDestinatario;
    private VRButton btnEnviar;
    private VRButton btnEnviar2;
    private VRButton btnSair;
    /**
     * Items mirror vAnexo one to one and are only rebuilt through exibirAnexo.
     */
    private VRComboBox cboAnexo;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTextField txtAssunto;
    private VRTextField txtDestinatario;
    private javax.swing.JTextArea txtMensagem;
    private VRLabel vRLabel2;
    private VRLabel vRLabel3;
    private VRPanel vRPanel1;
    private VRPanel vRPanel2;
    private VRToolBar vRToolBar2;
    // End of variables declaration//GEN-END:variables

}
