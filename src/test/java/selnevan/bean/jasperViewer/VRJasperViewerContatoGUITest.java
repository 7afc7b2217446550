/*
 * Tests the contact picker that the mail form's Para: button opens. It searches by name, store and
 * company, and loads the email addresses of the marked rows into the mail form. The BeforeAll
 * method resets the test database to two stores, one phone type, one user and three contacts,
 * which every test reads.
 */
package selnevan.bean.jasperViewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static selnevan.TesteGUI.depois;
import static selnevan.TesteGUI.dialogo;
import static selnevan.TesteGUI.edt;
import static selnevan.TesteGUI.procurar;
import static selnevan.TesteGUI.responder;

import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import selnevan.bean.checkBox.VRCheckBox;
import selnevan.bean.comboBox.VRComboBox;
import selnevan.bean.tableEx.VRTableEx;
import selnevan.bean.textField.VRTextField;
import selnevan.classe.Util;
import selnevan.remote.ItemComboVO;
import vr.database.BancoTeste;

class VRJasperViewerContatoGUITest {

    @BeforeAll
    static void contatos() throws Exception {
        // As the store filter tests expect, ANA SOUZA and CARLOS belong to store 1 and BRUNO LIMA
        // to store 2. Ana's email has spaces and capitals, and Carlos has none.
        BancoTeste.conectar().execute("DELETE FROM agendatelefone; DELETE FROM loja; DELETE FROM tipotelefone; DELETE FROM usuario;"
                + "INSERT INTO loja VALUES (1, 'LOJA 1'), (2, 'LOJA 2');"
                + "INSERT INTO tipotelefone VALUES (1, 'CELULAR');"
                + "INSERT INTO usuario VALUES (1, 'ADMIN');"
                + "INSERT INTO agendatelefone VALUES (1, 1, 'ANA SOUZA', '1199', 1, 'ACME', ' Ana@X.com ', 1),"
                + " (2, 2, 'BRUNO LIMA', '1198', 1, 'ACME LTDA', 'b@y.com', 1), (3, 1, 'CARLOS', '1197', 1, 'OUTRA', NULL, 1)");
    }

    private static AbstractButton botao(Container tela, String imagem) {
        // Picks the first button whose icon text ends with "/" plus the image name; get() throws
        // if no button matches.
        return procurar(tela, AbstractButton.class).stream()
                .filter(b -> b.getIcon() != null && b.getIcon().toString().endsWith("/" + imagem)).findFirst().get();
    }

    /** Fills name, store and company, then presses Consultar. */
    private static void consultar(VRJasperViewerContatoGUI tela, String nome, int idLoja, String empresa) {
        // Relies on field order in the content pane: the first text field is the name and the
        // second is the company.
        List<VRTextField> campos = procurar(tela.getContentPane(), VRTextField.class);
        campos.get(0).setText(nome);
        procurar(tela.getContentPane(), VRComboBox.class).get(0).setId(idLoja);
        campos.get(1).setText(empresa);
        botao(tela.getContentPane(), "consultar.png").doClick();
    }

    @Test
    void paraCarregaOsEmailsDosContatosMarcados() throws Exception {
        VRJasperViewerMailGUI[] mail = new VRJasperViewerMailGUI[1];
        // A real mail form with the sample report, so its Para: button opens the picker and
        // receives the loaded addresses.
        edt(() -> mail[0] = new VRJasperViewerMailGUI(VRJasperViewerMailGUITest.relatorio()));
        depois(() -> VRJasperViewerMailGUITest.botao(mail[0], "Para:").doClick());
        // The picker is the dialog that Para: opened.
        VRJasperViewerContatoGUI tela = (VRJasperViewerContatoGUI) dialogo();

        edt(() -> {
            VRComboBox cboLoja = procurar(tela.getContentPane(), VRComboBox.class).get(0);
            List<String> lojas = new ArrayList<>();
            for (int i = 0; i < cboLoja.getItemCount(); i++) {
                lojas.add(((ItemComboVO) cboLoja.getItemAt(i)).descricao);
            }
            assertEquals(List.of("LOJA 1", "LOJA 2", "TODOS"), lojas);
            assertEquals(-1, cboLoja.getId());

            // The company filter "acme" matches ACME and ACME LTDA without regard to case, and id
            // -1 takes all stores.
            consultar(tela, "", -1, "acme");
            VRTableEx tabela = procurar(tela.getContentPane(), VRTableEx.class).get(0);
            assertEquals(2, tabela.getRowCount());
            // The code column shows the id padded to six digits.
            assertEquals("000001", tabela.getValueAt(0, 1));
            assertEquals("BRUNO LIMA", tabela.getValueAt(1, 2));
            // Clicking the first check box marks both listed rows, since both addresses are loaded
            // below.
            procurar(tela.getContentPane(), VRCheckBox.class).get(0).doClick();
            botao(tela.getContentPane(), "carregar.png").doClick();
        });
        edt(() -> {
            // Carregar closes the picker and writes the addresses trimmed, in lower case and
            // joined with "; ".
            assertFalse(tela.isDisplayable());
            assertEquals("ana@x.com; b@y.com", procurar(mail[0].getContentPane(), VRTextField.class).get(0).getText());
            // Deletes the report PDF that the mail form wrote under vr/tmp, named by its first
            // attachment entry.
            new File(Util.getRoot() + "vr/tmp/" + ((ItemComboVO) procurar(mail[0].getContentPane(), VRComboBox.class).get(0).getItemAt(0)).descricao).delete();
            mail[0].sair();
        });
    }

    @Test
    void consultarFiltraPorNomeELojaOuAvisaQueNaoEncontrou() throws Exception {
        VRJasperViewerContatoGUI[] tela = new VRJasperViewerContatoGUI[1];
        edt(() -> tela[0] = new VRJasperViewerContatoGUI(null));

        // ANA is in store 1, so searching store 2 finds nothing and shows a warning.
        depois(() -> consultar(tela[0], "ana", 2, ""));
        assertEquals("Registro(s) não encontrado(s)!", responder("OK"));
        edt(() -> {
            assertEquals(0, procurar(tela[0].getContentPane(), VRTableEx.class).get(0).getRowCount());
            // The name words match in either order, so "souza ana" finds ANA SOUZA.
            consultar(tela[0], "souza ana", 1, "");
            assertEquals(1, procurar(tela[0].getContentPane(), VRTableEx.class).get(0).getRowCount());
        });
    }

    @Test
    void contatoMarcadoSemEmailNoBancoRecebeOAviso() throws Exception {
        VRJasperViewerContatoGUI[] tela = new VRJasperViewerContatoGUI[1];
        edt(() -> {
            tela[0] = new VRJasperViewerContatoGUI(null);
            consultar(tela[0], "carlos", -1, "");
            // Marks the single row directly through column 0 instead of clicking the check box.
            procurar(tela[0].getContentPane(), VRTableEx.class).get(0).setValueAt(true, 0, 0);
        });
        depois(() -> botao(tela[0].getContentPane(), "carregar.png").doClick());
        // Loading a marked contact with no email shows a warning naming that contact.
        assertEquals("O contato CARLOS não possui email cadastrado!", responder("OK"));
    }
}
