/*
 * Tests the report mail form against an in-memory GreenMail SMTP server that is started before
 * each test and stopped after it. The static Email settings are pointed at that server's port, so
 * the form sends real messages that the test can read back. It checks the PDF made from the
 * report, adding and removing attachments, the required recipient, the message parts, and which
 * files remain after a send or a failed one.
 */
package selnevan.bean.jasperViewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static selnevan.TesteGUI.depois;
import static selnevan.TesteGUI.dialogo;
import static selnevan.TesteGUI.edt;
import static selnevan.TesteGUI.procurar;
import static selnevan.TesteGUI.responder;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.base.JRBasePrintPage;
import net.sf.jasperreports.engine.base.JRBasePrintText;
import selnevan.bean.comboBox.VRComboBox;
import selnevan.bean.textField.VRTextField;
import selnevan.classe.Email;
import selnevan.classe.Util;
import selnevan.remote.ItemComboVO;

class VRJasperViewerMailGUITest {

    private GreenMail greenMail;

    @BeforeEach
    void iniciarServidor() {
        // A dynamic port, so a fixed test port that is already in use cannot stop the server from
        // starting.
        greenMail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        greenMail.start();
        // Email keeps its settings in static fields, so they are set again for each new server.
        Email.servidor = "localhost";
        Email.porta = greenMail.getSmtp().getPort();
        Email.usuario = "relatorio@vr.com";
    }

    @AfterEach
    void pararServidor() {
        greenMail.stop();
    }

    /** A one-page report named Vendas holding one text. */
    static JasperPrint relatorio() {
        // A 595 x 842 point page, the A4 size in PDF points, holding one text element.
        JasperPrint print = new JasperPrint();
        print.setName("Vendas");
        print.setPageWidth(595);
        print.setPageHeight(842);
        JRBasePrintText texto = new JRBasePrintText(print.getDefaultStyleProvider());
        texto.setX(20);
        texto.setY(20);
        texto.setWidth(300);
        texto.setHeight(20);
        texto.setText("Vendas do mês");
        JRBasePrintPage pagina = new JRBasePrintPage();
        pagina.addElement(texto);
        print.addPage(pagina);
        return print;
    }

    static AbstractButton botao(VRJasperViewerMailGUI form, String texto) {
        // Matches the button text or, for icon-only buttons, the tool tip.
        return procurar(form.getContentPane(), AbstractButton.class).stream()
                .filter(b -> texto.equals(b.getText()) || texto.equals(b.getToolTipText())).findFirst().get();
    }

    private static String anexo(VRComboBox cbo, int i) {
        // The attachment's file name as shown in the combo.
        return ((ItemComboVO) cbo.getItemAt(i)).descricao;
    }

    private static void pressionarDelete(VRComboBox cbo) {
        KeyEvent delete = new KeyEvent(cbo, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
        // Calls the last registered key listener directly with a built Delete press, so no focus
        // is needed; depois lets the confirmation it opens be answered.
        depois(() -> cbo.getKeyListeners()[cbo.getKeyListeners().length - 1].keyPressed(delete));
    }

    /** The clip button, with the file picked in the chooser it opens. */
    private static void anexar(VRJasperViewerMailGUI form, Path arquivo) throws Exception {
        depois(() -> botao(form, "Adicionar anexo").doClick());
        JFileChooser chooser = procurar(dialogo(), JFileChooser.class).get(0);
        edt(() -> {
            chooser.setSelectedFile(arquivo.toFile());
            // Accepts the chosen file as if Open had been pressed.
            chooser.approveSelection();
        });
    }

    @Test
    void enviaORelatorioEmPdfComOsAnexosATodosOsDestinatarios() throws Exception {
        VRJasperViewerMailGUI[] form = new VRJasperViewerMailGUI[1];
        edt(() -> form[0] = new VRJasperViewerMailGUI(relatorio()));
        VRComboBox cboAnexo = procurar(form[0].getContentPane(), VRComboBox.class).get(0);
        String pdf = anexo(cboAnexo, 0);
        File arquivoPdf = new File(Util.getRoot() + "vr/tmp/" + pdf);
        // The first attachment is the generated PDF in vr/tmp: "Vendas", six digits, ".pdf", and
        // not empty.
        assertTrue(pdf.matches("Vendas\\d{6}\\.pdf") && arquivoPdf.length() > 0, pdf);

        Path nota = Files.writeString(Files.createTempDirectory("anexo").resolve("nota.txt"), "nota");
        anexar(form[0], nota);
        anexar(form[0], Files.writeString(nota.resolveSibling("extra.txt"), "extra"));
        // Three entries: the PDF and the two added files.
        edt(() -> assertEquals(3, cboAnexo.getItemCount()));

        // Selects extra.txt, the entry that Delete acts on.
        edt(() -> cboAnexo.setSelectedIndex(2));
        pressionarDelete(cboAnexo);
        // Answering Não keeps every attachment.
        assertEquals("Confirma exclusão?", responder("Não"));
        edt(() -> assertEquals(3, cboAnexo.getItemCount()));
        pressionarDelete(cboAnexo);
        // Sim removes the selected entry, leaving the PDF and nota.txt.
        responder("Sim");
        edt(() -> assertEquals(2, cboAnexo.getItemCount()));
        edt(() -> assertEquals("nota.txt", anexo(cboAnexo, 1)));

        depois(() -> botao(form[0], "Enviar").doClick());
        // With no recipient, sending stops with a warning and nothing reaches the server.
        assertEquals("O campo é obrigatório!", responder("OK"));
        assertEquals(0, greenMail.getReceivedMessages().length);

        edt(() -> {
            // The first VRTextField holds the recipients, the only plain JTextField holds the
            // subject, and the text area holds the body.
            procurar(form[0].getContentPane(), VRTextField.class).get(0).setText("a@x.com; b@y.com");
            procurar(form[0].getContentPane(), javax.swing.JTextField.class).stream()
                    .filter(t -> !(t instanceof VRTextField)).findFirst().get().setText("Relatório de vendas");
            procurar(form[0].getContentPane(), JTextArea.class).get(0).setText("Segue o relatório.");
        });
        depois(() -> botao(form[0], "Enviar").doClick());
        assertEquals("Enviado com sucesso!", responder("OK"));

        MimeMessage[] recebidas = greenMail.getReceivedMessages();
        // GreenMail keeps one copy per delivered recipient, so two addresses give two messages.
        assertEquals(2, recebidas.length);
        MimeMessage msg = recebidas[0];
        assertEquals("[a@x.com, b@y.com]", Arrays.toString(msg.getRecipients(Message.RecipientType.TO)));
        assertEquals("relatorio@vr.com", msg.getFrom()[0].toString());
        assertEquals("Relatório de vendas", msg.getSubject());
        MimeMultipart corpo = (MimeMultipart) msg.getContent();
        // Three parts: the body text, the PDF, then nota.txt.
        assertEquals(3, corpo.getCount());
        assertEquals("Segue o relatório.", corpo.getBodyPart(0).getContent());
        assertEquals(pdf, corpo.getBodyPart(1).getFileName());
        // The attachment starts with "%PDF", the PDF file signature.
        assertTrue(new String(corpo.getBodyPart(1).getInputStream().readAllBytes(), "ISO-8859-1").startsWith("%PDF"));
        assertEquals("nota.txt", corpo.getBodyPart(2).getFileName());
        // A successful send deletes the generated PDF and closes the form, but keeps the user's
        // own attachment file.
        assertFalse(arquivoPdf.exists());
        assertTrue(nota.toFile().exists());
        assertFalse(form[0].isDisplayable());
    }

    @Test
    void umEnvioRecusadoMantemOPdfEOFormulario() throws Exception {
        VRJasperViewerMailGUI[] form = new VRJasperViewerMailGUI[1];
        edt(() -> form[0] = new VRJasperViewerMailGUI(relatorio()));
        String pdf = anexo(procurar(form[0].getContentPane(), VRComboBox.class).get(0), 0);
        // Stopping the server makes the send fail on connection.
        greenMail.stop();
        edt(() -> procurar(form[0].getContentPane(), VRTextField.class).get(0).setText("a@x.com"));

        depois(() -> botao(form[0], "Enviar").doClick());
        assertTrue(responder("OK").contains("connect"));
        // After the failure the PDF is kept and the form stays open, so the user can try again.
        assertTrue(new File(Util.getRoot() + "vr/tmp/" + pdf).exists());
        assertTrue(form[0].isDisplayable());
        edt(() -> form[0].sair());
        new File(Util.getRoot() + "vr/tmp/" + pdf).delete();
    }
}
