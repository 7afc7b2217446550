/*
 * Drives VRToolBarPadrao from a VRInternalFrame subclass that records each action the bar
 * triggers. The test clicks every VRButton on the bar, then sends function keys to a text field in
 * the frame. It checks which frame methods ran, in which order, that each ran under the wait
 * cursor, and that the default cursor is back afterwards. A last case makes the recorded method
 * throw and checks that the error appears in a dialog titled with the frame's title.
 */
package selnevan.bean.toolBarPadrao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static selnevan.TesteGUI.depois;
import static selnevan.TesteGUI.dialogo;
import static selnevan.TesteGUI.edt;
import static selnevan.TesteGUI.procurar;
import static selnevan.TesteGUI.responder;
import static selnevan.TesteGUI.despachar;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

import selnevan.bean.button.VRButton;
import selnevan.bean.internalFrame.VRInternalFrame;
import selnevan.bean.mdiFrame.VRMdiFrame;
import selnevan.bean.textField.VRTextField;
import selnevan.classe.VRException;

class VRToolBarPadraoTest {

    /** Writes down each method the bar calls with the cursor it had then (3 is the wait cursor); Sair keeps the cursor. */
    public static class Tela extends VRInternalFrame {
        /**
         * The bar is built with this frame; the overrides below are what its buttons and keys end
         * up calling.
         */
        final VRToolBarPadrao barra = new VRToolBarPadrao(this);
        final VRTextField txt = new VRTextField();
        final List<String> chamados = new ArrayList<>();
        /**
         * When true, every recorded call except sair throws a VRException after recording, so the
         * error path can be tested.
         */
        boolean falhar;

        public Tela(VRMdiFrame mdi) throws Exception {
            super(mdi);
            setTitle("Pedidos");
            getContentPane().setLayout(new FlowLayout());
            add(barra);
            add(txt);
            // Calls each public one-argument method whose name starts with setVisible with true,
            // through reflection, so every button of the bar is shown for the click loop below;
            // setVisible itself matches too.
            for (Method m : VRToolBarPadrao.class.getMethods()) {
                if (m.getName().startsWith("setVisible") && m.getParameterCount() == 1) {
                    m.invoke(barra, true);
                }
            }
            setSize(900, 200);
        }

        private void chamar(String metodo) throws Exception {
            // Records the method name with the frame's cursor type at that moment, e.g.
            // consultar:3 while the wait cursor is set; the entry is added before any throw, so a
            // failing call is still listed.
            chamados.add(metodo + ":" + getCursor().getType());
            if (falhar) {
                throw new VRException("Falhou " + metodo);
            }
        }

        @Override public void consultar() throws Exception { chamar("consultar"); }
        @Override public void incluir() throws Exception { chamar("incluir"); }
        @Override public void salvar() throws Exception { chamar("salvar"); }
        @Override public void excluir() throws Exception { chamar("excluir"); }
        @Override public void imprimir() throws Exception { chamar("imprimir"); }
        @Override public void cancelar() throws Exception { chamar("cancelar"); }
        @Override public void iniciar() throws Exception { chamar("iniciar"); }
        @Override public void copiar() throws Exception { chamar("copiar"); }
        @Override public void baixar() throws Exception { chamar("baixar"); }
        @Override public void exportar() throws Exception { chamar("exportar"); }
        @Override public void importar() throws Exception { chamar("importar"); }
        @Override public void parametrizar() throws Exception { chamar("parametrizar"); }
        @Override public void configurar() throws Exception { chamar("configurar"); }
        @Override public void estornar() throws Exception { chamar("estornar"); }
        @Override public void filtro() throws Exception { chamar("filtro"); }
        @Override public void finalizar() throws Exception { chamar("finalizar"); }
        @Override public void editar() throws Exception { chamar("editar"); }
        /**
         * sair records no cursor and cannot throw, so its entry is the bare name.
         */
        @Override public void sair() { chamados.add("sair"); }
    }

    @Test
    void botoesETeclasChamamOMetodoDaTelaComCursorDeEspera() throws Exception {
        VRMdiFrame mdi = new VRMdiFrame();
        Tela[] tela = new Tela[1];
        edt(() -> {
            mdi.setSize(1000, 700);
            mdi.setVisible(true);
            tela[0] = new Tela(mdi);
            tela[0].setVisible(true);
        });
        Tela t = tela[0];
        // Clicks each VRButton found in the bar, in the order procurar returns them; the expected
        // list fixes that order, with sair last.
        edt(() -> procurar(t.barra, VRButton.class).forEach(AbstractButton::doClick));
        assertEquals(List.of("consultar:3", "incluir:3", "salvar:3", "excluir:3", "imprimir:3", "cancelar:3", "iniciar:3",
                "copiar:3", "baixar:3", "exportar:3", "importar:3", "parametrizar:3", "configurar:3", "estornar:3", "filtro:3",
                "finalizar:3", "editar:3", "sair"), t.chamados);

        t.chamados.clear();
        edt(() -> {
            // F1, F2, F3, F4 and F7 lead to consultar, incluir, salvar, imprimir and excluir, as
            // the expected list shows; the keys go to the text field, not to the bar.
            for (int f : new int[] {KeyEvent.VK_F1, KeyEvent.VK_F2, KeyEvent.VK_F3, KeyEvent.VK_F4, KeyEvent.VK_F7}) {
                despachar(t.txt, f, 0);
            }
        });
        assertEquals(List.of("consultar:3", "incluir:3", "salvar:3", "imprimir:3", "excluir:3"), t.chamados);
        // Once the key actions are done the frame must be back on the default cursor.
        assertEquals(Cursor.DEFAULT_CURSOR, t.getCursor().getType());

        t.falhar = true;
        // F3 now makes salvar throw; a dialog titled Pedidos, the frame's title, must show the
        // exception's message and be closed with OK.
        depois(() -> despachar(t.txt, KeyEvent.VK_F3, 0));
        assertEquals("Pedidos", dialogo().getTitle());
        assertEquals("Falhou salvar", responder("OK"));
        edt(mdi::dispose);
    }
}
