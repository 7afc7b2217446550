/*
 * Checks VRFileChooser as a required field inside a VRInternalFrame of a VRMdiFrame, and checks
 * cancelling its file dialog. The first test shows the screen and validates it while empty. It
 * then chooses a temporary file through the bean's button and validates again. The second test
 * calls abrir directly and cancels. Modal dialogs are opened through depois and reached with
 * dialogo.
 */
package selnevan.bean.fileChooser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static selnevan.TesteGUI.depois;
import static selnevan.TesteGUI.dialogo;
import static selnevan.TesteGUI.edt;
import static selnevan.TesteGUI.procurar;

import java.awt.BorderLayout;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;

import selnevan.bean.button.VRButton;
import selnevan.bean.internalFrame.VRInternalFrame;
import selnevan.bean.mdiFrame.VRMdiFrame;
import selnevan.bean.textField.VRTextField;
import selnevan.classe.OperacaoCanceladaException;
import selnevan.classe.Util;
import selnevan.classe.VRException;

class VRFileChooserTest {

    @Test
    void arquivoObrigatorioDaTelaEscolhidoPeloBotao() throws Exception {
        VRMdiFrame mdi = new VRMdiFrame();
        VRFileChooser flc = new VRFileChooser();
        VRInternalFrame[] tela = new VRInternalFrame[1];
        edt(() -> {
            mdi.setSize(800, 600);
            mdi.setVisible(true);
            tela[0] = new VRInternalFrame(mdi);
            tela[0].getContentPane().setLayout(new BorderLayout());
            flc.setName("Arquivo");
            flc.setObrigatorio(true);
            tela[0].add(flc);
            tela[0].setSize(400, 100);
            tela[0].setVisible(true);
            // Taken after the chooser is added, so choosing a file later makes telaAlterada true.
            tela[0].getEstadoTelaInicial();
        });
        VRTextField txtArquivo = procurar(flc, VRTextField.class).get(0);
        // The inner text field carries the required colour, but the screen lists the chooser
        // itself as the required field.
        assertEquals(Util.COR_OBRIGATORIO, txtArquivo.getBackground());
        assertEquals(List.of(flc), tela[0].getCampoObrigatorio());
        VRException erro = assertThrows(VRException.class, () -> edt(() -> Util.validarCampoTela(tela[0].getCampoObrigatorio())));
        // The message is built from the name set above, Arquivo.
        assertEquals("O campo Arquivo é obrigatório!", erro.getMessage());
        // Validation moves focus to the inner text field; the test polls for up to 100 x 20 ms = 2
        // s, since focus changes arrive later.
        for (int i = 0; i < 100 && !txtArquivo.isFocusOwner(); i++) {
            Thread.sleep(20);
        }
        assertTrue(txtArquivo.isFocusOwner());

        File arquivo = Files.createTempFile("anexo", ".txt").toFile();
        // The button opens a modal JFileChooser, so it is clicked through depois and the chooser
        // is taken from the open dialog.
        depois(() -> procurar(flc, VRButton.class).get(0).doClick());
        JFileChooser escolha = procurar(dialogo(), JFileChooser.class).get(0);
        edt(() -> {
            escolha.setSelectedFile(arquivo);
            escolha.approveSelection();
        });
        edt(() -> {
            // getArquivo returns the chosen file's absolute path, which now passes validation.
            assertEquals(arquivo.getAbsolutePath(), flc.getArquivo());
            Util.validarCampoTela(tela[0].getCampoObrigatorio());
            assertTrue(tela[0].telaAlterada());
            mdi.dispose();
        });
        // Removes the temporary file made for the test.
        arquivo.delete();
    }

    @Test
    void cancelarAEscolhaLancaOperacaoCancelada() throws Exception {
        VRFileChooser flc = new VRFileChooser();
        // depois keeps the exception thrown by abrir so it can be checked after the dialog closes.
        AtomicReference<Exception> erro = depois(flc::abrir);
        JFileChooser escolha = procurar(dialogo(), JFileChooser.class).get(0);
        edt(escolha::cancelSelection);
        edt(() -> {
        });
        assertInstanceOf(OperacaoCanceladaException.class, erro.get());
        // After cancelling, getArquivo returns an empty string.
        assertEquals("", flc.getArquivo());
    }
}
