/*
 * Checks Util's number and text formatting, its strict date and time checks and date arithmetic,
 * and the check digits of CPF, CNPJ and Suframa numbers. It also checks validarCampoTela, which
 * must fail naming the first empty required field of a dialog and move focus to it.
 */
package selnevan.classe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

import selnevan.TesteGUI;
import selnevan.bean.dialog.VRDialog;
import selnevan.bean.textField.VRTextField;

class UtilTest {

    @Test
    void numerosETexto() {
        // formatNumber pads with leading zeros up to the width and never cuts, so 12345 stays
        // whole for width 3; a string is padded the same way.
        assertEquals("0042", Util.formatNumber(42, 4));
        assertEquals("12345", Util.formatNumber(12345, 3));
        assertEquals("000aff", Util.formatNumber("aff", 6));
        // round takes halves away from zero: 2.675 gives 2.68 and -0.5 gives -1.0.
        assertEquals(2.68, Util.round(2.675, 2));
        assertEquals(-1.0, Util.round(-0.5, 0));
        // The decimal formats use a dot for thousands and a comma for decimals; 0.125 rounds up to
        // 0,13.
        assertEquals("1.234.567", Util.formatDecimal0(1234567));
        assertEquals("0,13", Util.formatDecimal2(0.125));
        assertEquals("1.234,500", Util.formatDecimal3(1234.5));
        // isNumero needs at least one character, all digits; getNumero keeps only the digits and
        // gives an empty string when there are none.
        assertTrue(Util.isNumero("0123"));
        assertFalse(Util.isNumero(""));
        assertFalse(Util.isNumero("12a"));
        assertEquals("123456", Util.getNumero("12.345-6"));
        assertEquals("", Util.getNumero("abc"));
        // getGoogle splits on spaces, ignoring extra ones, doubles each single quote, and joins
        // one ILIKE per word with AND inside parentheses.
        assertEquals("(nome ILIKE '%D''AGUA%' AND nome ILIKE '%AZUL%')", Util.getGoogle("nome", " D'AGUA  AZUL "));
    }

    @Test
    void datasEHorasEstritas() throws Exception {
        // Dates must be dd/MM/yyyy with a two-digit day and month and a four-digit year, and must
        // exist: 29/02 passes only in a leap year.
        assertTrue(Util.isDataValida("29/02/2024"));
        assertFalse(Util.isDataValida("29/02/2023"));
        assertFalse(Util.isDataValida("1/02/2024"));
        assertFalse(Util.isDataValida("01/02/24"));
        // Times take HH:mm or HH:mm:ss with a two-digit hour of at most 23.
        assertTrue(Util.isHoraValida("23:59"));
        assertTrue(Util.isHoraValida("23:59:59"));
        assertFalse(Util.isHoraValida("24:00"));
        assertFalse(Util.isHoraValida("7:05"));
        // Adding a month to 31/01/2024 stops at the last day of February, 29/02/2024.
        assertEquals("29/02/2024", Util.dateAdd("31/01/2024", "m", 1));
        assertEquals("01/03/2023", Util.dateAdd("28/02/2023", "d", 1));
        // GregorianCalendar months start at 0, so 2 is March; 17/03/2024 is a Sunday.
        assertEquals("Domingo", Util.formatDiaSemana(new GregorianCalendar(2024, 2, 17).getTime()));
        assertEquals("Sábado", Util.formatDiaSemana(new GregorianCalendar(2024, 2, 23).getTime()));
    }

    @Test
    void digitosDeCpfCnpjESuframa() {
        // Swapping the two check digits makes each number invalid, and a number made of one
        // repeated digit is rejected.
        assertTrue(Util.isCPFValido("52998224725"));
        assertFalse(Util.isCPFValido("52998224752"));
        assertFalse(Util.isCPFValido("11111111111"));
        assertTrue(Util.isCNPJValido("11222333000181"));
        assertFalse(Util.isCNPJValido("11222333000118"));
        assertFalse(Util.isCNPJValido("00000000000000"));
        assertTrue(Util.isInscricaoSuframaValida("200106023"));
        assertFalse(Util.isInscricaoSuframaValida("200106032"));
        // A Suframa number needs nine digits; 20010602 has eight.
        assertFalse(Util.isInscricaoSuframaValida("20010602"));
    }

    @Test
    void validarCampoTelaNomeiaEFocaOPrimeiroObrigatorioVazio() throws Exception {
        AtomicReference<VRDialog> tela = new AtomicReference<>();
        VRTextField opcional = new VRTextField();
        VRTextField preenchido = new VRTextField();
        VRTextField assunto = new VRTextField();
        VRTextField outro = new VRTextField();
        TesteGUI.edt(() -> {
            tela.set(new VRDialog());
            tela.get().setLayout(new FlowLayout());
            for (VRTextField campo : List.of(opcional, preenchido, assunto, outro)) {
                campo.setColumns(10);
                // Every field but opcional is required; preenchido has text, so assunto is the
                // first empty required one.
                campo.setObrigatorio(campo != opcional);
                tela.get().add(campo);
            }
            preenchido.setText("x");
            assunto.setName("Assunto");
            outro.setName("Outro");
            tela.get().pack();
            tela.get().setVisible(true);
        });
        List<Component> campos = tela.get().getCampoObrigatorio();
        // validarCampoTela runs on the event thread, and the VRException it throws comes back out
        // through edt.
        VRException erro = assertThrows(VRException.class, () -> TesteGUI.edt(() -> Util.validarCampoTela(campos)));
        assertTrue(erro.getMessage().contains("Assunto"), erro.getMessage());
        // Focus moves asynchronously, so the test polls for up to about 5 s.
        for (int i = 0; i < 100 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != assunto; i++) {
            Thread.sleep(50);
        }
        assertEquals(assunto, KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
        TesteGUI.edt(tela.get()::dispose);
    }
}
