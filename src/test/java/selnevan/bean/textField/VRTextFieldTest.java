/*
 * Runs VRTextField through each mask that MascaraPropertyEditor lists. digitarESair types into a
 * new field, fires its focus-lost handlers, and returns either the formatted text or the message
 * of the modal dialog the validation raised. Other tests cover filling from a consult date, F5,
 * undo and redo, the numeric getters and setters, and changing the mask while the field holds a
 * value.
 */
package selnevan.bean.textField;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static selnevan.TesteGUI.digitar;
import static selnevan.TesteGUI.edt;
import static selnevan.TesteGUI.tecla;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

import selnevan.TesteGUI;
import selnevan.classe.Util;

class VRTextFieldTest {

    /** A consult-date object as the screens pass it: a public get() giving "dd/MM/yyyy". */
    private final Object consulta = new Object() {
        public String get() {
            return "15/03/2024";
        }
    };

    /** Types into a new field of that mask and leaves it: the text left, or the error message shown. */
    private static String digitarESair(String mascara, String digitado, Object consulta) throws Exception {
        VRTextField campo = new VRTextField();
        campo.setMascara(mascara);
        if (consulta != null) {
            campo.setConsultaData(consulta);
        }
        digitar(campo, digitado);
        // Validation may raise a modal message, so the handlers run through TesteGUI.depois rather
        // than edt.
        TesteGUI.depois(() -> {
            for (FocusListener l : campo.getFocusListeners()) {
                l.focusLost(new FocusEvent(campo, FocusEvent.FOCUS_LOST));
            }
        });
        // An empty task on the event thread, so the window check below comes after what the
        // handlers queued.
        edt(() -> {
        });
        // A modal dialog means validation failed; its message, read when OK is answered, is the
        // result.
        if (Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal())) {
            return TesteGUI.responder("OK");
        }
        return campo.getText();
    }

    @Test
    void cadaMascaraMoldaAEntradaEFormataOuRecusaAoSair() throws Exception {
        // Worked examples: Decimal 3 turns 15 into 0,015, and Decimal 2 keeps two places of
        // 12,345. Inscrição Suframa keeps the first nine of ten digits. Automação and Dun 14
        // left-pad 789 with zeros to 13 and 14 digits.
        String[][] casos = {
            // mascara, digitado, texto ao sair ou mensagem de erro
            {"", "ação!", "AÇÃO!"},
            {"Texto", "a~b", "AB"},
            {"Numero", "12a3", "123"},
            {"Data", "010224", "01/02/2024"},
            {"Data", "31022024", "Data inválida!"},
            {"Data", "5", "Data inválida!"},
            {"Mês/Ano", "0224", "02/2024"},
            {"Mês/Ano", "1324", "Data inválida!"},
            {"Mês/Ano", "3", "Data inválida!"},
            {"Hora", "1230", "12:30"},
            {"Hora", "2561", "Hora inválida!"},
            {"Hora Completa", "123061", "Hora inválida!"},
            {"CPF", "11144477735", "111.444.777-35"},
            {"CPF", "11144477736", "CPF inválido!"},
            {"CNPJ", "11222333000181", "11.222.333/0001-81"},
            {"CNPJ", "11222333000182", "CNPJ inválido!"},
            {"Inscrição Suframa", "1234567890", "123456789"},
            {"Inscrição Suframa", "123456784", "Inscrição Suframa inválida!"},
            {"Decimal 0", "1234", "1.234"},
            {"Decimal 1", "125", "12,5"},
            {"Decimal 2", "12,345", "12,34"},
            {"Decimal 3", "15", "0,015"},
            {"Decimal 4", "25", "0,25"},
            {"Custo", "1234", "12,34"},
            {"Desconto", "1,5+2", "15+2"},
            {"Automação", "789", "0000000000789"},
            {"Dun 14", "789", "00000000000789"},
            {"Cep", "1234567", "CEP inválido!"},
            {"Telefone", "11987654321", "(11) 987654321"},
            {"Telefone", "119876543", "Telefone inválido!"},
            {"CFOP", "510", "CFOP inválido!"},
            {"Ncm 1", "123", "Ncm inválido!"},
            {"Ncm 2", "12345", "Ncm inválido!"},
            {"Ncm 3", "1234567", "Ncm inválido!"},
            {"Mercadológico 3", "12345678", "Mercadológico inválido!"},
            {"Mercadológico 4", "12345678901", "Mercadológico inválido!"},
            {"Mercadológico 5", "12345678901234", "Mercadológico inválido!"},
            {"Centro Custo 1", "12", "Centro Custo inválido!"},
            {"Centro Custo 2", "12345", "Centro Custo inválido!"},
            {"Centro Custo 3", "12345678", "Centro Custo inválido!"},
            {"Biblioteca PDV", "12345", "Versão de Biblioteca inválido!"},
            {"Tipo Plano Conta", "12345", "Tipo Plano Conta inválido!"},
            {"CEST", "123456", "CEST inválido!"},
            {"CNAE", "123456", "CNAE inválido!"},
            {"Versão", "123", "1.23"},
            {"Substituicao Estadual", "1234", "12.34"},
        };
        // The TreeSet drops repeated masks and their order. The final comparison therefore fails
        // when the property editor offers a mask with no case here, or when a case uses a mask it
        // doesn't offer.
        Set<String> mascaras = new TreeSet<>();
        for (String[] caso : casos) {
            assertEquals(caso[2], digitarESair(caso[0], caso[1], null), caso[0] + " " + caso[1]);
            mascaras.add(caso[0]);
        }
        assertEquals(new TreeSet<>(Arrays.asList(new MascaraPropertyEditor().getTags())), mascaras);
    }

    @Test
    void poucosDigitosSomamDiasOuMesesADataDaConsulta() throws Exception {
        // The consult date is 15/03/2024: 5 days later is 20/03/2024, and 2 months after March
        // gives 05/2024.
        assertEquals("20/03/2024", digitarESair("Data", "5", consulta));
        assertEquals("05/2024", digitarESair("Mês/Ano", "2", consulta));
    }

    @Test
    void f5PreencheDataMesEHora() throws Exception {
        String hoje = Util.formatDataGUI(new Date());
        Object consultaHoje = new Object() {
            public String get() {
                return hoje;
            }
        };
        // Mês/Ano expects the date without its first three characters, dd/, which leaves MM/yyyy.
        String[][] casos = {{"Data", hoje}, {"Mês/Ano", hoje.substring(3)}, {"Hora", Util.getHoraAtual()}};
        for (String[] caso : casos) {
            VRTextField campo = new VRTextField();
            campo.setMascara(caso[0]);
            // With the consult date giving today, F5 is expected to fill today's values.
            campo.setConsultaData(consultaHoje);
            tecla(campo, KeyEvent.VK_F5, 0);
            assertEquals(caso[1], campo.getText());
        }
    }

    @Test
    void ctrlZDesfazECtrlYRefaz() throws Exception {
        VRTextField campo = new VRTextField();
        digitar(campo, "abc");
        tecla(campo, KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
        // Ctrl+Z takes back only the last typed character.
        assertEquals("AB", campo.getText());
        tecla(campo, KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
        assertEquals("ABC", campo.getText());
    }

    @Test
    void leEEscreveNumerosSemOsLiteraisDaMascara() throws Exception {
        VRTextField campo = new VRTextField();
        campo.setMascara("CPF");
        digitar(campo, "11144477735");
        // getClipText drops the dots and the dash, and getLong reads 11144477735, which is beyond
        // the int range.
        assertEquals("11144477735", campo.getClipText());
        assertEquals(11144477735L, campo.getLong());

        campo = new VRTextField();
        campo.setMascara("Numero");
        assertEquals(0, campo.getInt());
        digitar(campo, "123");
        assertEquals(123, campo.getInt());
        // Numero shows 1234 with no grouping dot, unlike Decimal 2 below.
        campo.setDouble(1234);
        assertEquals("1234", campo.getText());

        campo.setMascara("Decimal 2");
        campo.setDouble(1234.5);
        assertEquals("1.234,50", campo.getText());
        assertEquals(1234.5, campo.getDouble());
        digitar(campo, "1234");
        // Under Decimal 2, typed digits count from the right: 1234 reads as 12.34.
        assertEquals(12.34, campo.getDouble());

        campo.setMascara("Decimal 4");
        campo.setDouble(2.5);
        // 2.5 shows two places, 2,50, while 1.125 keeps its third place, 1,125.
        assertEquals("2,50", campo.getText());
        campo.setDouble(1.125);
        assertEquals("1,125", campo.getText());
    }

    @Test
    void trocarEntreNumeroEDecimal3LeComAMascaraAntiga() throws Exception {
        VRTextField campo = new VRTextField();
        campo.setMascara("Numero");
        digitar(campo, "15");
        campo.setMascara("Decimal 3");
        // The value 15 read under Numero stays 15 and is shown with Decimal 3's three places.
        assertEquals("15,000", campo.getText());

        digitar(campo, "15000");
        campo.setMascara("Decimal 0");
        // Typing 15000 under Decimal 3 gives 15,000, which Decimal 0 shows as 15.
        assertEquals("15", campo.getText());

        campo.setMascara("Decimal 3");
        campo.setDouble(1234.6);
        campo.setMascara("Numero");
        // 1234.6, read under Decimal 3, becomes 1235 once the mask is Numero, rounded to a whole
        // number.
        assertEquals(1235, campo.getDouble());
    }
}
