/*
 * A read-only path field with an icon button beside it. The button runs abrir, which opens a file
 * dialog starting at the current path and writes the chosen file's absolute path into the field.
 * The required flag, focus and enabled state pass on to the inner field, and the enabled state
 * also to the button, so the panel can be checked and focused like a single field.
 */
package selnevan.bean.fileChooser;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

import selnevan.bean.button.VRButton;
import selnevan.bean.panel.VRPanel;
import selnevan.bean.textField.VRTextField;
import selnevan.classe.OperacaoCanceladaException;
import selnevan.classe.Util;

/**
 * A field with a button that picks a file.
 */
public class VRFileChooser extends VRPanel {

    private final VRTextField txtArquivo = new VRTextField();
    private final VRButton btnAbrir = new VRButton();

    public VRFileChooser() {
        setLayout(new BorderLayout());
        txtArquivo.setEditable(false);
        txtArquivo.setCaixaAlta(false);
        btnAbrir.setText("");
        btnAbrir.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/consultar.png")));
        // Every error from abrir goes to Util.exibirMensagemErro, including the cancel exception.
        // That method shows nothing for a cancel, so closing the dialog is silent.
        btnAbrir.addActionListener(evt -> {
            try {
                abrir();
            } catch (Exception ex) {
                Util.exibirMensagemErro(ex, "Atenção");
            }
        });
        add(txtArquivo, BorderLayout.CENTER);
        add(btnAbrir, BorderLayout.EAST);
    }

    /**
     * Opens the file dialog; a cancel throws OperacaoCanceladaException.
     */
    public void abrir() throws Exception {
        JFileChooser chooser = new JFileChooser(getArquivo());
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            // Throwing leaves the field as it was, and the caller learns of the cancel through the
            // exception, not through a return value.
            throw new OperacaoCanceladaException();
        }
        txtArquivo.setText(chooser.getSelectedFile().getAbsolutePath());
    }

    public String getArquivo() {
        return txtArquivo.getText();
    }

    public boolean isObrigatorio() {
        return txtArquivo.isObrigatorio();
    }

    public void setObrigatorio(boolean obrigatorio) {
        txtArquivo.setObrigatorio(obrigatorio);
    }

    /**
     * The focus goes to the path field, as Util.validarCampoTela puts it on an empty required field.
     */
    @Override
    public void requestFocus() {
        txtArquivo.requestFocus();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The field and the button are switched together, so a disabled chooser cannot be reopened
        // from its button.
        super.setEnabled(enabled);
        txtArquivo.setEnabled(enabled);
        btnAbrir.setEnabled(enabled);
    }
}
