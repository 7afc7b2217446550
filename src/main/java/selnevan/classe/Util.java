/*
 * Static helpers shared by the beans. They cover dialogs that turn a refusal into
 * OperacaoCanceladaException and show errors, number and date formats in Brazilian Portuguese
 * style, and CPF, CNPJ and SUFRAMA checks by modulo 11 check digits. A required-field check works
 * over the bean types, and e-mail goes out through JavaMail with the settings held in Email. The
 * dialogs have no parent component and block until the user answers.
 */
package selnevan.classe;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import selnevan.bean.calendar.VRCalendar;
import selnevan.bean.comboBox.VRComboBox;
import selnevan.bean.consultaCampo.VRConsultaCampo;
import selnevan.bean.consultaCfop.VRConsultaCfop;
import selnevan.bean.consultaMercadologico.VRConsultaMercadologico;
import selnevan.bean.consultaNcm.VRConsultaNcm;
import selnevan.bean.fileChooser.VRFileChooser;
import selnevan.bean.textAreaEx.VRTextAreaEx;
import selnevan.bean.textField.VRTextField;
import vr.core.utils.OsUtils;

/**
 * Shared helpers of the framework: messages, formats, dates, document checks and e-mail.
 */
public class Util {

    /** Background of a required field. */
    public static Color COR_OBRIGATORIO = new Color(255, 255, 204);
    /** Stripe of alternate table rows. */
    public static Color COR_ZEBRADO = new Color(236, 237, 240);

    /**
     * With this locale, numbers use a comma for decimals and a dot for thousands.
     */
    private static final Locale PT_BR = new Locale("pt", "BR");
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Calendar numbers Sunday as 1.
     */
    private static final String[] DIA_SEMANA = {"Domingo", "Segunda-feira", "Terça-feira", "Quarta-feira", "Quinta-feira", "Sexta-feira", "Sábado"};

    /**
     * Shows the exception's message in a modal error dialog; the user's own cancel shows nothing.
     */
    public static void exibirMensagemErro(Exception ex, String titulo) {
        // A cancel ends an action by throwing this exception, so it stops here without a dialog.
        if (ex instanceof OperacaoCanceladaException) {
            return;
        }
        // VRException carries a message for the user, as in validarCampoTela, so only other
        // exceptions also print a stack trace.
        if (!(ex instanceof VRException)) {
            ex.printStackTrace();
        }
        // String.valueOf turns a null message into the text "null" instead of failing.
        JOptionPane.showMessageDialog(null, String.valueOf(ex.getMessage()), titulo, JOptionPane.ERROR_MESSAGE);
    }

    public static void exibirMensagem(String mensagem, String titulo) {
        JOptionPane.showMessageDialog(null, mensagem, titulo, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * The same message with JOptionPane's option type and message type.
     */
    public static void exibirMensagem(String mensagem, String titulo, int tipoOpcao, int tipoMensagem) {
        // The only button is OK, whatever option type is passed.
        JOptionPane.showOptionDialog(null, mensagem, titulo, tipoOpcao, tipoMensagem, null, new Object[]{"OK"}, "OK");
    }

    /**
     * Returns when the user answers Yes; any other answer throws OperacaoCanceladaException.
     */
    public static void exibirMensagemConfirmar(String mensagem, String titulo) throws OperacaoCanceladaException {
        // Closing the dialog is also not Yes, so it throws as well.
        if (JOptionPane.showConfirmDialog(null, mensagem, titulo, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
            throw new OperacaoCanceladaException();
        }
    }

    public static String formatNumber(long valor, int largura) {
        return formatNumber(String.valueOf(valor), largura);
    }

    /**
     * Left-pads the text with zeros up to largura; it is padded as text, so hex such as "aff" works.
     */
    public static String formatNumber(String valor, int largura) {
        // Longer text is returned unchanged, never cut: formatNumber(42, 5) gives "00042", and
        // formatNumber("12345", 3) gives "12345".
        StringBuilder sb = new StringBuilder(valor);
        while (sb.length() < largura) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    public static double round(double valor, int casas) {
        // Going through Double.toString rounds the decimal as written, not its binary value:
        // round(2.675, 2) gives 2.68, although the double 2.675 lies just below it.
        return new BigDecimal(Double.toString(valor)).setScale(casas, RoundingMode.HALF_UP).doubleValue();
    }

    public static String formatDecimal0(double valor) {
        return formatDecimal(valor, "###,##0");
    }

    public static String formatDecimal2(double valor) {
        return formatDecimal(valor, "###,##0.00");
    }

    public static String formatDecimal3(double valor) {
        return formatDecimal(valor, "###,##0.000");
    }

    private static String formatDecimal(double valor, String padrao) {
        // With pt-BR symbols, formatDecimal2(1234.5) gives "1.234,50".
        DecimalFormat df = new DecimalFormat(padrao, new DecimalFormatSymbols(PT_BR));
        // HALF_UP replaces DecimalFormat's default HALF_EVEN, so formatDecimal2(0.125) gives
        // "0,13" rather than "0,12".
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(valor);
    }

    public static boolean isNumero(String texto) {
        // Needs at least one digit, so "" is false; signs, spaces and separators also fail.
        return texto != null && texto.matches("[0-9]+");
    }

    public static String getNumero(String texto) {
        // Keeps only the digits: "123.456.789-09" gives "12345678909".
        return texto.replaceAll("[^0-9]", "");
    }

    /**
     * A SQL condition that holds when every word of the text occurs in the column.
     */
    public static String getGoogle(String coluna, String texto) {
        StringBuilder sql = new StringBuilder("(");
        // getGoogle("p.descricao", "arroz  tipo") gives (p.descricao ILIKE '%arroz%' AND
        // p.descricao ILIKE '%tipo%'), and single quotes inside a word are doubled. A blank text
        // yields one empty word and so ILIKE '%%'.
        for (String palavra : texto.trim().split("\\s+")) {
            // The builder starts as "(", length 1, so AND goes before every word except the first.
            if (sql.length() > 1) {
                sql.append(" AND ");
            }
            sql.append(coluna).append(" ILIKE '%").append(palavra.replace("'", "''")).append("%'");
        }
        return sql.append(")").toString();
    }

    public static boolean isDataValida(String data) {
        return isFormatoValido(data, "dd/MM/yyyy");
    }

    public static boolean isHoraValida(String hora) {
        // A time is accepted with or without seconds.
        return isFormatoValido(hora, "HH:mm") || isFormatoValido(hora, "HH:mm:ss");
    }

    private static boolean isFormatoValido(String texto, String padrao) {
        SimpleDateFormat sdf = new SimpleDateFormat(padrao);
        // Strict parsing rejects a day 31 in February. Comparing the reformatted text also rejects
        // input that parses but differs, such as a day without its leading zero or trailing extra
        // characters.
        sdf.setLenient(false);
        try {
            return sdf.format(sdf.parse(texto)).equals(texto);
        } catch (ParseException ex) {
            return false;
        }
    }

    /**
     * Adds n days ("d") or months ("m") to a dd/MM/yyyy date.
     */
    public static String dateAdd(String data, String unidade, int n) throws ParseException {
        Calendar c = Calendar.getInstance();
        // This parser is lenient, unlike isDataValida, so an impossible day rolls into the next
        // month instead of failing.
        c.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(data));
        // Any unit other than "m" adds days. When adding months, a day past the end of the new
        // month is cut to its last day, e.g. day 31 of January plus one month gives the last day
        // of February.
        c.add(unidade.equals("m") ? Calendar.MONTH : Calendar.DAY_OF_MONTH, n);
        return formatDataGUI(c.getTime());
    }

    public static String formatData(Date data, String padrao) {
        return new SimpleDateFormat(padrao).format(data);
    }

    public static String formatDataGUI(Date data) {
        return formatData(data, "dd/MM/yyyy");
    }

    public static String formatDiaSemana(Date data) {
        Calendar c = Calendar.getInstance();
        c.setTime(data);
        // A Sunday gives DIA_SEMANA[0], "Domingo".
        return DIA_SEMANA[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getHoraAtual() {
        return formatData(new Date(), "HH:mm");
    }

    public static boolean isCPFValido(String cpf) {
        // Needs exactly 11 digits, so punctuation must be stripped first, for example with
        // getNumero. Numbers of one repeated digit, such as 11111111111, pass the check digits, so
        // they are refused here.
        if (!cpf.matches("[0-9]{11}") || cpf.chars().distinct().count() == 1) {
            return false;
        }
        // The first check digit comes from the first nine digits with weights 10 down to 2; the
        // second comes from the first ten with weights 11 down to 2.
        return digitoModulo11(cpf, 9, 10) == cpf.charAt(9) - '0' && digitoModulo11(cpf, 10, 11) == cpf.charAt(10) - '0';
    }

    /**
     * Check digit of the first n digits, weighted from pesoInicial down to 2.
     */
    private static int digitoModulo11(String digitos, int n, int pesoInicial) {
        int soma = 0;
        for (int i = 0; i < n; i++) {
            soma += (digitos.charAt(i) - '0') * (pesoInicial - i);
        }
        int resto = soma % 11;
        // Remainders 0 and 1 give digit 0, and any other remainder r gives 11 - r; for example,
        // remainder 3 gives 8.
        return resto < 2 ? 0 : 11 - resto;
    }

    public static boolean isCNPJValido(String cnpj) {
        // Same shape as the CPF check: exactly 14 digits, with a single repeated digit refused.
        if (!cnpj.matches("[0-9]{14}") || cnpj.chars().distinct().count() == 1) {
            return false;
        }
        return digitoCNPJ(cnpj, 12) == cnpj.charAt(12) - '0' && digitoCNPJ(cnpj, 13) == cnpj.charAt(13) - '0';
    }

    private static int digitoCNPJ(String cnpj, int n) {
        int soma = 0;
        int peso = 2;
        // Weights run 2 to 9 from the rightmost digit leftward and then restart at 2. For the
        // first check digit, the twelve base digits read right to left take 2 to 9 and then 2 to
        // 5.
        for (int i = n - 1; i >= 0; i--) {
            soma += (cnpj.charAt(i) - '0') * peso;
            peso = peso == 9 ? 2 : peso + 1;
        }
        int resto = soma % 11;
        return resto < 2 ? 0 : 11 - resto;
    }

    /**
     * SUFRAMA registration: 9 digits, the last a modulo 11 check digit of the first 8.
     */
    public static boolean isInscricaoSuframaValida(String inscricao) {
        if (!inscricao.matches("[0-9]{9}")) {
            return false;
        }
        // The first eight digits take weights 9 down to 2, with the same remainder rule as the
        // CPF.
        return digitoModulo11(inscricao, 8, 9) == inscricao.charAt(8) - '0';
    }

    /**
     * The folder under which the library keeps vr/tmp and vr/log: the file system root.
     */
    public static String getRoot() {
        return OsUtils.getRootDir();
    }

    /**
     * The project's version, written into versao.properties by the build.
     */
    public static String getVersao() throws IOException {
        try (InputStream is = Util.class.getResourceAsStream("/selnevan/versao.properties")) {
            Properties p = new Properties();
            p.load(is);
            // Returns null when the file has no versao key.
            return p.getProperty("versao");
        }
    }

    public static void setLookAndFeel() throws Exception {
        // Components created before this call keep the previous look and feel unless they are
        // updated.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }

    /**
     * Throws naming the first required field left empty, and puts the focus on it.
     */
    public static void validarCampoTela(List<Component> campos) throws Exception {
        // List order decides which empty field is reported, since checking stops at the first one.
        for (Component campo : campos) {
            if (isVazio(campo)) {
                campo.requestFocus();
                // A field with no name gives "O campo é obrigatório!".
                String nome = campo.getName() != null ? " " + campo.getName() : "";
                throw new VRException("O campo" + nome + " é obrigatório!");
            }
        }
    }

    private static boolean isVazio(Component campo) throws Exception {
        if (campo instanceof VRTextField) {
            // A text field with only blanks counts as empty.
            return ((VRTextField) campo).getClipText().trim().isEmpty();
        } else if (campo instanceof javax.swing.text.JTextComponent) {
            return ((javax.swing.text.JTextComponent) campo).getText().trim().isEmpty();
        } else if (campo instanceof VRTextAreaEx) {
            return ((VRTextAreaEx) campo).getText().trim().isEmpty();
        } else if (campo instanceof VRComboBox) {
            // Combo and lookup fields count as empty while their id is -1.
            return ((VRComboBox) campo).getId() == -1;
        } else if (campo instanceof VRConsultaCampo) {
            return ((VRConsultaCampo) campo).getId() == -1;
        } else if (campo instanceof VRConsultaNcm) {
            return ((VRConsultaNcm) campo).getClipText().isEmpty();
        } else if (campo instanceof VRConsultaCfop) {
            return ((VRConsultaCfop) campo).getCfop().isEmpty();
        } else if (campo instanceof VRConsultaMercadologico) {
            return ((VRConsultaMercadologico) campo).getClipText().isEmpty();
        } else if (campo instanceof VRCalendar) {
            return ((VRCalendar) campo).getClipText().isEmpty();
        } else if (campo instanceof VRFileChooser) {
            return ((VRFileChooser) campo).getArquivo().isEmpty();
        }
        // Any other component type is never reported as empty.
        return false;
    }

    /**
     * Sends one message with the settings in Email: to every recipient of "a@x; b@y", with the
     * text and one attachment per file.
     */
    public static void enviarEmail(String destinatarios, String assunto, String mensagem, List<String> anexos) throws Exception {
        // An empty protocol falls back to "smtp", and the property names follow it, e.g.
        // mail.smtp.host.
        String protocolo = Email.protocolo.isEmpty() ? "smtp" : Email.protocolo;
        Properties props = new Properties();
        props.put("mail.transport.protocol", protocolo);
        props.put("mail." + protocolo + ".host", Email.servidor);
        props.put("mail." + protocolo + ".port", String.valueOf(Email.porta));
        props.put("mail." + protocolo + ".auth", String.valueOf(Email.autenticacao));
        props.put("mail." + protocolo + ".starttls.enable", String.valueOf(Email.tls));
        Session session = Session.getInstance(props);

        MimeMessage msg = new MimeMessage(session);
        msg.setFrom(new InternetAddress(Email.usuario));
        // Both ";" and "," separate addresses, and blank pieces, as in "a@x;;" or after a trailing
        // separator, are skipped.
        for (String destinatario : destinatarios.split("[;,]")) {
            if (!destinatario.trim().isEmpty()) {
                msg.addRecipient(Message.RecipientType.TO, new InternetAddress(destinatario.trim()));
            }
        }
        msg.setSubject(assunto, "UTF-8");

        MimeMultipart corpo = new MimeMultipart();
        MimeBodyPart texto = new MimeBodyPart();
        texto.setText(mensagem, "UTF-8");
        corpo.addBodyPart(texto);
        for (String anexo : anexos) {
            MimeBodyPart parte = new MimeBodyPart();
            parte.setDataHandler(new DataHandler(new FileDataSource(anexo)));
            // Each attachment is named after the last segment of its path.
            parte.setFileName(new File(anexo).getName());
            corpo.addBodyPart(parte);
        }
        msg.setContent(corpo);

        // try-with-resources closes the transport even when sending fails.
        try (Transport transport = session.getTransport(protocolo)) {
            if (Email.autenticacao) {
                // With autenticacao set, the stored user and password log in explicitly; otherwise
                // connect relies on the session properties alone.
                transport.connect(Email.servidor, Email.porta, Email.usuario, Email.senha);
            } else {
                transport.connect();
            }
            transport.sendMessage(msg, msg.getAllRecipients());
        }
    }
}
