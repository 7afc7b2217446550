/*
 * Tests VRInternalFrame inside a VRMdiFrame that is opened once in the BeforeAll method and shared
 * through the static field mdi. Each Tela passes that field to its superclass, so no screen can be
 * built before abrirJanela has run. The tests cover several behaviours: where a screen first
 * appears, its entry in the Janela menu, and how its bounds are written to vrgui.log on sair and
 * read back on the next open. They also cover the save question that Escape raises once a field
 * has changed, change detection on the NCM and mercadológico lookups, and which required fields
 * are collected. Most tests touch the UI inside edt, and depois is used for actions that open a
 * modal question, which responder then answers.
 */
package selnevan.bean.internalFrame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static selnevan.TesteGUI.depois;
import static selnevan.TesteGUI.dialogo;
import static selnevan.TesteGUI.edt;
import static selnevan.TesteGUI.procurar;
import static selnevan.TesteGUI.responder;
import static selnevan.TesteGUI.despachar;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import selnevan.bean.button.VRButton;
import selnevan.bean.consultaMercadologico.VRConsultaMercadologico;
import selnevan.bean.consultaNcm.VRConsultaNcm;
import selnevan.bean.mdiFrame.VRMdiFrame;
import selnevan.bean.textField.VRTextField;
import selnevan.bean.toolBarPadrao.VRToolBarPadrao;
import selnevan.classe.Util;
import selnevan.classe.VRException;

class VRInternalFrameTest {

    static VRMdiFrame mdi;
    /**
     * The log file that sair writes screen bounds to; log() rewrites it and the first two tests
     * read it back.
     */
    static final Path LOG = Paths.get(Util.getRoot() + "vr/log/vrgui.log");

    /** A screen with a save toolbar; its first button has no icon, which the search for a save button must pass over. */
    public static class Tela extends VRInternalFrame {
        final VRButton btnLimpar = new VRButton();
        /**
         * The toolbar is built with this frame and shows its save button, so the frame has a save
         * action for the Escape question to call.
         */
        final VRToolBarPadrao barra = new VRToolBarPadrao(this);
        final VRTextField txt = new VRTextField();
        final VRConsultaNcm ncm = new VRConsultaNcm();
        final VRConsultaMercadologico merc = new VRConsultaMercadologico();
        /**
         * Counts salvar calls, so the Escape tests can tell whether answering Sim really saved.
         */
        int salvos;

        public Tela() throws Exception {
            // Uses the shared mdi, which must already be set by abrirJanela.
            super(mdi);
            setTitle(getClass().getSimpleName());
            getContentPane().setLayout(new FlowLayout());
            btnLimpar.setText("Limpar");
            add(btnLimpar);
            add(barra);
            add(txt);
            add(ncm);
            add(merc);
            barra.setVisibleSalvar(true);
            // The size is set before centralizarForm because centering uses it; the first test
            // expects x = (width - 400) / 2 and y = (height - 300) / 3.
            setSize(400, 300);
            centralizarForm();
        }

        @Override
        public void salvar() {
            salvos++;
        }
    }

    /**
     * Its class name begins with Tela's full name, so its log line starts with the same text as
     * Tela's; the second test uses this.
     */
    public static class TelaCliente extends Tela {
        public TelaCliente() throws Exception {
        }
    }

    @BeforeAll
    static void abrirJanela() throws Exception {
        // The shared MDI frame is built and shown on the event thread, once for the whole class.
        edt(() -> {
            mdi = new VRMdiFrame();
            mdi.setSize(1000, 700);
            mdi.setVisible(true);
        });
    }

    @AfterAll
    static void fecharJanela() throws Exception {
        edt(mdi::dispose);
    }

    /** Leaves in vrgui.log the lines of other classes and these. */
    static void log(String... linhas) throws Exception {
        // The directories are created first, so the write below also works when the root holds no
        // log folder yet.
        Files.createDirectories(LOG.getParent());
        List<String> todas = new ArrayList<>();
        // A missing log counts as empty.
        for (String linha : Files.exists(LOG) ? Files.readAllLines(LOG) : List.<String>of()) {
            // Nested screens are named "...VRInternalFrameTest$Tela" and "...$TelaCliente", so
            // they start with this prefix too, and any saved bounds for them are dropped here.
            if (!linha.startsWith(VRInternalFrameTest.class.getName())) {
                todas.add(linha);
            }
        }
        // Calling log() with no lines just clears this class's entries; the given lines are then
        // appended after the other classes' lines.
        todas.addAll(List.of(linhas));
        Files.write(LOG, todas);
    }

    static Tela abrir(boolean cliente) throws Exception {
        // A one-slot array, because the lambda run on the event thread cannot assign a local
        // variable.
        Tela[] tela = new Tela[1];
        edt(() -> {
            tela[0] = cliente ? new TelaCliente() : new Tela();
            tela[0].setVisible(true);
            // The starting state is taken after the screen is shown, so a later setText counts as
            // a change.
            tela[0].getEstadoTelaInicial();
        });
        return tela[0];
    }

    static List<String> itens(JMenu menu) {
        // The menu item texts in menu order, so a test can compare them with a list.
        List<String> itens = new ArrayList<>();
        for (int i = 0; i < menu.getItemCount(); i++) {
            itens.add(menu.getItem(i).getText());
        }
        return itens;
    }

    @Test
    void telaAbreCentralizadaNoMenuJanelaEVoltaOndeFoiFechada() throws Exception {
        // Clears the saved bounds first; otherwise a stored position would override centering.
        log();
        Tela tela = abrir(false);
        Tela cliente = abrir(true);
        Dimension desktop = mdi.desktopPane.getSize();
        // Worked example: on a 1000x600 desktop this is (300, 100), centered across and a third of
        // the way down.
        assertEquals(new Point((desktop.width - 400) / 2, (desktop.height - 300) / 3), tela.getLocation());
        JMenu janela = mdi.getJMenuBar().getMenu(0);
        assertEquals("Janela", janela.getText());
        assertEquals(List.of("Tela", "TelaCliente"), itens(janela));

        // Choosing the menu item must select the screen and bring it to the front, at position 0
        // of its layer.
        edt(() -> janela.getItem(0).doClick());
        assertTrue(tela.isSelected());
        assertEquals(0, mdi.desktopPane.getPosition(tela));

        // The bounds are changed just before sair, so the saved line must hold these values.
        edt(() -> {
            tela.setBounds(10, 20, 500, 350);
            tela.sair();
        });
        assertEquals(List.of("TelaCliente"), itens(janela));
        assertTrue(Files.readAllLines(LOG).contains(Tela.class.getName() + ";0;20;10;500;350"));
        // Another Tela now opens at the saved bounds instead of being centered.
        Tela outra = abrir(false);
        assertEquals(new Rectangle(10, 20, 500, 350), outra.getBounds());
        edt(() -> {
            outra.sair();
            cliente.sair();
        });
    }

    @Test
    void linhaDeOutraClasseComOMesmoComecoNaoEhLidaNemApagada() throws Exception {
        // A saved line for TelaCliente, whose name shares Tela's prefix; it must neither be read
        // nor removed by Tela.
        String linhaCliente = TelaCliente.class.getName() + ";0;5;6;300;200";
        log(linhaCliente);
        Tela tela = abrir(false);
        // Tela keeps its own 400x300 size instead of taking the client's 300 by 200.
        assertEquals(new Dimension(400, 300), tela.getSize());
        edt(tela::sair);
        // Closing Tela writes its own line but must leave the client's line in place.
        assertTrue(Files.readAllLines(LOG).contains(linhaCliente));
    }

    @Test
    void escComAlteracaoPerguntaSeSalva() throws Exception {
        // A new screen for each answer, since Sim and Não both close it.
        for (String resposta : List.of("Sim", "Não", "Cancelar")) {
            Tela tela = abrir(false);
            edt(() -> tela.txt.setText("novo"));
            // Escape on a changed field opens a modal question; responder answers it and returns
            // its message.
            depois(() -> despachar(tela.txt, KeyEvent.VK_ESCAPE, 0));
            assertEquals("Deseja salvar as alterações?", responder(resposta));
            // An empty task on the event thread, used only as a sync point so the checks below see
            // the effects of the answer.
            edt(() -> {
            });
            // Only Sim calls salvar once; Não closes without saving, and Cancelar does neither.
            assertEquals(resposta.equals("Sim") ? 1 : 0, tela.salvos, resposta);
            // Only Cancelar leaves the screen open.
            assertEquals(resposta.equals("Cancelar"), tela.isVisible(), resposta);
            edt(tela::dispose);
        }
    }

    @Test
    void escNaPerguntaCancela() throws Exception {
        Tela tela = abrir(false);
        edt(() -> tela.txt.setText("novo"));
        depois(() -> despachar(tela.txt, KeyEvent.VK_ESCAPE, 0));
        JDialog pergunta = dialogo();
        // Escape pressed on the question's first button must act like Cancelar: the screen stays
        // and nothing is saved.
        edt(() -> despachar(procurar(pergunta, JButton.class).get(0), KeyEvent.VK_ESCAPE, 0));
        edt(() -> {
        });
        assertTrue(tela.isVisible());
        assertEquals(0, tela.salvos);
        edt(tela::dispose);
    }

    @Test
    void escNoCampoPerguntaUmaVez() throws Exception {
        Tela tela = abrir(false);
        // focused, as the user's field is, so JFormattedTextField's own Escape reset is in play
        edt(() -> tela.txt.requestFocus());
        // Waits up to 100 x 50 ms, five seconds, for the focus to arrive.
        for (int i = 0; i < 100 && !tela.txt.isFocusOwner(); i++) {
            Thread.sleep(50);
        }
        assertTrue(tela.txt.isFocusOwner());
        edt(() -> tela.txt.setText("novo"));
        // Two rounds, each checking that a single Escape leaves no second question showing after
        // Cancelar.
        for (int i = 0; i < 2; i++) {
            depois(() -> despachar(tela.txt, KeyEvent.VK_ESCAPE, 0));
            assertEquals("Deseja salvar as alterações?", responder("Cancelar"));
            edt(() -> {
            });
            assertFalse(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing()));
        }
        assertTrue(tela.isVisible());
        edt(tela::dispose);
    }

    @Test
    void ncmEMercadologicoComPartesTrocadasSaoAlteracao() throws Exception {
        Tela tela = abrir(false);
        edt(() -> {
            // Sets the baseline values and captures them as the starting state before swapping any
            // parts.
            tela.ncm.setNcm(1234, 5, 6);
            tela.merc.setMercadologico(1, 2, 3, 0, 0);
            tela.getEstadoTelaInicial();
            // Only the order of the last two NCM parts changes, 5, 6 into 6, 5, and that must
            // count as a change.
            tela.ncm.setNcm(1234, 6, 5);
            assertTrue(tela.telaAlterada());
            // The NCM is put back, so only the swapped mercadológico parts, 2, 3 into 3, 2, differ
            // below.
            tela.ncm.setNcm(1234, 5, 6);
            tela.merc.setMercadologico(1, 3, 2, 0, 0);
            assertTrue(tela.telaAlterada());
            tela.dispose();
        });
    }

    @Test
    void camposObrigatoriosHabilitadosSaoValidados() throws Exception {
        Tela tela = abrir(false);
        // A required field that is disabled and nested in a panel must be left out of the list.
        VRTextField desabilitado = new VRTextField();
        edt(() -> {
            tela.txt.setName("Nome");
            tela.txt.setObrigatorio(true);
            desabilitado.setObrigatorio(true);
            desabilitado.setEnabled(false);
            JPanel painel = new JPanel();
            painel.add(desabilitado);
            tela.add(painel);
        });
        // Only the enabled required field is expected.
        List<Component> campos = tela.getCampoObrigatorio();
        assertEquals(List.of(tela.txt), campos);
        // Validation fails with a message built from the field's name.
        VRException erro = assertThrows(VRException.class, () -> edt(() -> Util.validarCampoTela(campos)));
        assertEquals("O campo Nome é obrigatório!", erro.getMessage());
        edt(() -> {
            tela.txt.setText("Ana");
            // With the field filled, the same list validates without an exception.
            Util.validarCampoTela(campos);
            tela.dispose();
        });
    }
}
