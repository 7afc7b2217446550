/*
 * Runs the lookup panels against rows inserted once into the test database, showing each panel
 * alone in one shared frame. The parameterized test drives a panel as a user would: it types
 * digits into the enabled code field and triggers focus lost, then reads the disabled description
 * field and the events recorded by a proxy listener. An unknown code must raise the not-found
 * dialog, and F9 and the panel's button must each open the lookup screen. The other tests call
 * panel methods directly on the event thread to check ids and descriptions after clear, failed
 * lookups, other masks and id lookups.
 */
package selnevan.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static selnevan.TesteGUI.depois;
import static selnevan.TesteGUI.edt;
import static selnevan.TesteGUI.procurar;
import static selnevan.TesteGUI.responder;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import selnevan.bean.button.VRButton;
import selnevan.bean.consultaAreaArmazenagem.VRConsultaAreaArmazenagem;
import selnevan.bean.consultaCampo.VRConsultaCampo;
import selnevan.bean.consultaCentroCusto.VRConsultaCentroCusto;
import selnevan.bean.consultaCest.VRConsultaCest;
import selnevan.bean.consultaCfop.VRConsultaCfop;
import selnevan.bean.consultaContaContabil.VRConsultaContaContabil;
import selnevan.bean.consultaMercadologico.VRConsultaMercadologico;
import selnevan.bean.consultaNcm.VRConsultaNcm;
import selnevan.bean.consultaSubstituicaoEstadual.VRConsultaSubstituicaoEstadual;
import selnevan.bean.consultaTipoCentroCusto.VRConsultaTipoCentroCusto;
import selnevan.bean.consultaTipoPlanoConta.VRConsultaTipoPlanoConta;
import selnevan.bean.textField.VRTextField;
import selnevan.classe.VRException;
import vr.database.BancoTeste;

/** The eleven lookup panels against their tables: typed code and left, code not found, F9 and button. */
public class VRConsultaTest {

    /**
     * A factory, so each parameterized run builds and configures a new panel when the test starts,
     * not when the arguments are made.
     */
    interface Criar {
        JPanel criar() throws Exception;
    }

    /**
     * Shared by all tests: dados creates it, mostrar swaps its content, and fechar disposes it.
     */
    static JFrame frame;

    @BeforeAll
    static void dados() throws Exception {
        // The codes typed below match these rows: NCM digits 97530864 split into 9753, 8 and 64,
        // which is row 401; the CFOP digits 3949 match '3.949'.
        BancoTeste.conectar().execute("INSERT INTO wms.areaarmazenagem VALUES (401, 97, 531, 8, 1);"
                + "INSERT INTO wms.areaarmazenagemsala VALUES (401, 401, 64);"
                + "INSERT INTO centrocusto VALUES (401, 7, 8, 9, 'CENTRO DE CUSTO');"
                + "INSERT INTO cest VALUES (401, 97, 531, 8, 'CEST DE TESTE');"
                + "INSERT INTO cfop VALUES ('3.949', 'VENDA DE MERCADORIA');"
                + "INSERT INTO contacontabilfiscal VALUES (401, '97531', 'CAIXA');"
                + "INSERT INTO mercadologico VALUES (7, 8, 9, 0, 0, 'MERCEARIA');"
                + "INSERT INTO ncm VALUES (401, 9753, 8, 64, 3, 'NCM DE TESTE');"
                + "INSERT INTO substituicaoestadual VALUES (401, 97, 53, 2, 'SUBSTITUICAO');"
                + "INSERT INTO tipocentrocusto VALUES (401, 7, 8, 9, 'TIPO DE CENTRO', 1);"
                + "INSERT INTO tipocentrocusto VALUES (402, 7, 8, 0, 'TIPO DE DOIS NIVEIS', 1);"
                + "INSERT INTO tipoplanoconta VALUES (7, 8, 'ATIVO');"
                + "INSERT INTO tipotelefone VALUES (401, 'CELULAR')");
        // The frame is created and shown on the event thread, before any test puts a panel in it.
        edt(() -> {
            frame = new JFrame();
            frame.setSize(500, 100);
            frame.setVisible(true);
        });
    }

    @AfterAll
    static void fechar() throws Exception {
        edt(frame::dispose);
    }

    /**
     * Each set holds a panel factory, the digits of an existing code, digits that match no row,
     * and the expected description.
     */
    static Stream<Arguments> paineis() {
        return Stream.of(
                Arguments.of((Criar) () -> {
                    VRConsultaAreaArmazenagem p = new VRConsultaAreaArmazenagem();
                    p.setMascara("##.###.##.##");
                    return p;
                }, "975310864", "975310865", "SALA 000401"),
                Arguments.of((Criar) () -> {
                    VRConsultaCampo p = new VRConsultaCampo();
                    // The generic panel needs a table: 401 matches the CELULAR row in
                    // tipotelefone, and 499 matches nothing.
                    p.setTabela("tipotelefone");
                    return p;
                }, "401", "499", "CELULAR"),
                Arguments.of((Criar) VRConsultaCentroCusto::new, "007008009", "007008001", "CENTRO DE CUSTO"),
                Arguments.of((Criar) VRConsultaCest::new, "9753108", "9753109", "CEST DE TESTE"),
                Arguments.of((Criar) VRConsultaCfop::new, "3949", "3948", "VENDA DE MERCADORIA"),
                Arguments.of((Criar) VRConsultaContaContabil::new, "97531", "97532", "CAIXA"),
                Arguments.of((Criar) VRConsultaMercadologico::new, "007008009", "007008001", "MERCEARIA"),
                Arguments.of((Criar) VRConsultaNcm::new, "97530864", "97530865", "NCM DE TESTE"),
                Arguments.of((Criar) () -> {
                    VRConsultaSubstituicaoEstadual p = new VRConsultaSubstituicaoEstadual();
                    // This panel also needs its table; 9753 splits into 97 and 53, which is row
                    // 401.
                    p.setTabela("substituicaoestadual");
                    return p;
                }, "9753", "9754", "SUBSTITUICAO"),
                Arguments.of((Criar) () -> {
                    VRConsultaTipoCentroCusto p = new VRConsultaTipoCentroCusto();
                    // Three groups of three digits turn 007008009 into 7, 8, 9, the
                    // tipocentrocusto row 401.
                    p.setMascara("###.###.###");
                    return p;
                }, "007008009", "007008001", "TIPO DE CENTRO"),
                Arguments.of((Criar) VRConsultaTipoPlanoConta::new, "007008", "007009", "ATIVO"));
    }

    @ParameterizedTest
    @MethodSource("paineis")
    void consultaAoSairDoCodigo(Criar criar, String codigo, String inexistente, String descricao) throws Exception {
        // A new panel is placed alone in the frame, so codigo and descricao find only its fields.
        JPanel painel = mostrar(criar.criar());
        // From here on, every listener call is added to the list.
        List<String> eventos = ouvir(painel);
        VRTextField txtCodigo = codigo(painel);

        // On the event thread, typing an existing code and leaving the field runs the lookup
        // before edt returns, so the description and a single aposConsulta event can be checked
        // right away.
        edt(() -> sair(txtCodigo, codigo));
        assertEquals(descricao, descricao(painel));
        assertEquals(List.of("aposConsulta"), eventos);

        // The not-found message is a modal dialog, so the action is queued with depois, which does
        // not wait; responder then finds the dialog, presses OK and returns its message.
        depois(() -> sair(txtCodigo, inexistente));
        assertEquals("Registro(s) não encontrado(s)!", responder("OK"));
        // After the failed lookup, the description from the previous one must be cleared.
        assertEquals("", descricao(painel));

        // F9 on the code field and a click on the panel's first button must each add one
        // abreTelaConsulta event.
        edt(() -> txtCodigo.dispatchEvent(new KeyEvent(txtCodigo, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F9, KeyEvent.CHAR_UNDEFINED)));
        edt(procurar(painel, VRButton.class).get(0)::doClick);
        assertEquals(List.of("aposConsulta", "abreTelaConsulta", "abreTelaConsulta"), eventos);

        // a disabled lookup no longer counts as enabled for the screens' required-field check
        edt(() -> painel.setEnabled(false));
        // isEnabled must follow setEnabled(false).
        assertFalse(painel.isEnabled());
    }

    @Test
    void ncmEsqueceOIdAposClearEConsultaSemRegistro() throws Exception {
        VRConsultaNcm ncm = (VRConsultaNcm) mostrar(new VRConsultaNcm());
        edt(() -> {
            // The parts (9753, 8, 64) match NCM row 401.
            ncm.setNcm(9753, 8, 64);
            ncm.consultar();
            assertEquals(401, ncm.getId());
            ncm.clear();
            assertEquals(0, ncm.getId());

            ncm.setNcm(9753, 8, 64);
            ncm.consultar();
            // Only the last part changes, to 65, which matches no row.
            ncm.setNcm(9753, 8, 65);
            assertThrows(VRException.class, ncm::consultar);
            assertEquals(0, ncm.getId());
        });
    }

    @Test
    void substituicaoEstadualEsqueceOIdAposConsultaSemRegistro() throws Exception {
        VRConsultaSubstituicaoEstadual st = (VRConsultaSubstituicaoEstadual) mostrar(new VRConsultaSubstituicaoEstadual());
        edt(() -> {
            st.setTabela("substituicaoestadual");
            st.setId(401);
            assertEquals(401, st.getIdSubstituicaoEstadual());
            codigo(st).setText("99.99");
            assertThrows(VRException.class, () -> st.consultar(false));
            assertEquals(0, st.getIdSubstituicaoEstadual());
        });
    }

    @Test
    void substituicaoEstadualNumaJanelaSemQuadroInternoNaoFalhaAoSelecionar() throws Exception {
        VRConsultaSubstituicaoEstadual st = (VRConsultaSubstituicaoEstadual) mostrar(new VRConsultaSubstituicaoEstadual());
        edt(() -> st.setParentSelected(true));
    }

    @Test
    void tipoCentroCustoComMascaraDeDoisNiveis() throws Exception {
        VRConsultaTipoCentroCusto tc = (VRConsultaTipoCentroCusto) mostrar(new VRConsultaTipoCentroCusto());
        edt(() -> {
            tc.setMascara("###.###");
            tc.setTipoCentroCusto(7, 8, 0);
            tc.consultar();
            assertEquals("TIPO DE DOIS NIVEIS", tc.getDescricao());
        });
    }

    @Test
    void areaSemSalaApagaADescricaoAnterior() throws Exception {
        VRConsultaAreaArmazenagem area = (VRConsultaAreaArmazenagem) mostrar(new VRConsultaAreaArmazenagem());
        edt(() -> {
            area.setMascara("##.###.##.##");
            area.setAreaArmazenagem(97, 531, 8, 64);
            area.consultar();
            assertEquals("SALA 000401", area.getDescricao());

            area.setConsultaCompleta(true);
            area.setAreaArmazenagem(97, 531, 8, 0);
            area.consultar();
            assertEquals("", area.getDescricao());
        });
    }

    @Test
    void areaComMascaraDeTresNiveisConsultaAteOAndar() throws Exception {
        VRConsultaAreaArmazenagem area = (VRConsultaAreaArmazenagem) mostrar(new VRConsultaAreaArmazenagem());
        List<String> eventos = ouvir(area);
        edt(() -> {
            area.setMascara("##.###.##");
            codigo(area).setText("97.531.08");
            area.consultar(true);
            assertEquals(401, area.getId());
        });
        assertEquals(List.of("aposConsulta"), eventos);
    }

    @Test
    void contaContabilPeloIdECfopComRetorno() throws Exception {
        VRConsultaContaContabil conta = (VRConsultaContaContabil) mostrar(new VRConsultaContaContabil());
        List<String> eventos = ouvir(conta);
        edt(() -> {
            conta.setId(401);
            conta.consultarId(true);
            assertEquals("97531", codigo(conta).getText());
            assertEquals("CAIXA", conta.getDescricao());
        });
        assertEquals(List.of("aposConsulta"), eventos);

        VRConsultaCfop cfop = (VRConsultaCfop) mostrar(new VRConsultaCfop());
        edt(() -> {
            cfop.addRetorno("cfop", VRConsultaCfop.STRING);
            cfop.setCfop("3.949");
            cfop.consultar();
            assertEquals("3.949", cfop.getString("cfop"));
        });
    }

    @Test
    void cfopNumaJanelaSemQuadroInternoNaoFalhaAoSelecionar() throws Exception {
        VRConsultaCfop cfop = (VRConsultaCfop) mostrar(new VRConsultaCfop());
        edt(() -> cfop.setParentSelected(true));
    }

    /**
     * Removes the previous panel and validates, so the new one is laid out before it is used; the
     * same panel is returned for chaining.
     */
    static JPanel mostrar(JPanel painel) throws Exception {
        edt(() -> {
            frame.getContentPane().removeAll();
            frame.add(painel);
            frame.validate();
        });
        return painel;
    }

    /** Registers a listener of the panel's own type that records the events it hears. */
    public static List<String> ouvir(JPanel painel) throws Exception {
        List<String> eventos = new ArrayList<>();
        // For each public method named addEventoConsulta..., a proxy of its first parameter type
        // is registered. Every call on that proxy adds the called method's name to the list. The
        // handler returns null, so this works only for listener methods that return void or a
        // reference type.
        for (Method m : painel.getClass().getMethods()) {
            if (m.getName().startsWith("addEventoConsulta")) {
                Class<?> tipo = m.getParameterTypes()[0];
                m.invoke(painel, Proxy.newProxyInstance(tipo.getClassLoader(), new Class<?>[] { tipo }, (proxy, metodo, args) -> {
                    eventos.add(metodo.getName());
                    return null;
                }));
            }
        }
        return eventos;
    }

    public static VRTextField codigo(JPanel painel) {
        // The first enabled text field, in tree order, is taken as the code field; get throws if
        // the panel has none.
        return procurar(painel, VRTextField.class).stream().filter(VRTextField::isEnabled).findFirst().get();
    }

    static String descricao(JPanel painel) {
        // The first disabled text field is taken as the description.
        return procurar(painel, VRTextField.class).stream().filter(t -> !t.isEnabled()).findFirst().get().getText();
    }

    /** Types the digits into the empty code field and leaves it (on the event thread). */
    public static void sair(VRTextField txtCodigo, String digitos) {
        // The field is emptied and the caret set to 0, so the typed characters go in order from
        // the start.
        txtCodigo.setText("");
        txtCodigo.setCaretPosition(0);
        for (char c : digitos.toCharArray()) {
            // Each digit is sent as a KEY_TYPED event, so the field receives it as typed input.
            txtCodigo.dispatchEvent(new KeyEvent(txtCodigo, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
        }
        // The focus listeners are called directly instead of moving focus, so the lookup runs
        // inside this call.
        for (FocusListener l : txtCodigo.getFocusListeners()) {
            l.focusLost(new FocusEvent(txtCodigo, FocusEvent.FOCUS_LOST));
        }
    }
}
