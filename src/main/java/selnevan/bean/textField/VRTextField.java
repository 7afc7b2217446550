/*
 * Swing formatted text field whose behaviour is chosen by a mode name held in mascara. setMascara
 * sets the alignment, the characters the VRPlainDocument accepts and the decimal places, and for
 * fixed patterns it installs the shared MaskFormatter. Values go in through setText, setDouble,
 * setInt or setLong, and come out through getClipText, which strips the mask's literal characters,
 * and through the numeric getters built on it. Gaining focus clears a placeholder, strips grouping
 * dots from numeric text and selects it; losing focus reparses and reformats numbers or validates
 * the field, and on failure shows the message and takes focus back. Key handling adds F5 fill-ins,
 * Escape to close the enclosing VRInternalFrame, and undo/redo through an UndoManager on the
 * document, while a right-click popup offers cut, copy, paste and select all.
 */
package selnevan.bean.textField;

import com.stibocatalog.hunspell.Hunspell;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFormattedTextField;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.MaskFormatter;
import javax.swing.undo.UndoManager;

import selnevan.bean.field.VRPlainDocument;
import selnevan.bean.internalFrame.VRInternalFrame;
import selnevan.classe.Fonte;
import selnevan.classe.Util;
import selnevan.classe.VRException;
import selnevan.ortografia.Spellcheck;
import selnevan.remote.Arquivo;

public class VRTextField extends JFormattedTextField {

    /**
     * Mode names for setMascara and the other mode checks, all compared with equals, so callers
     * must pass these exact strings; any other string reaches the catch-all branch of setMascara.
     */
    public static final String MASK_TEXTO = "Texto";
    public static final String MASK_DATA = "Data";
    public static final String MASK_MESANO = "Mês/Ano";
    public static final String MASK_NUMERO = "Numero";
    public static final String MASK_CUSTOM = "Custom";
    public static final String MASK_DECIMAL0 = "Decimal 0";
    public static final String MASK_DECIMAL1 = "Decimal 1";
    public static final String MASK_DECIMAL2 = "Decimal 2";
    public static final String MASK_DECIMAL3 = "Decimal 3";
    public static final String MASK_DECIMAL4 = "Decimal 4";
    public static final String MASK_CPF = "CPF";
    public static final String MASK_CNPJ = "CNPJ";
    public static final String MASK_CEP = "Cep";
    public static final String MASK_MERCADOLOGICO1 = "Mercadológico 1";
    public static final String MASK_MERCADOLOGICO2 = "Mercadológico 2";
    public static final String MASK_MERCADOLOGICO3 = "Mercadológico 3";
    public static final String MASK_MERCADOLOGICO4 = "Mercadológico 4";
    public static final String MASK_MERCADOLOGICO5 = "Mercadológico 5";
    public static final String MASK_NCM1 = "Ncm 1";
    public static final String MASK_NCM2 = "Ncm 2";
    public static final String MASK_NCM3 = "Ncm 3";
    public static final String MASK_TIPO_PLANO_CONTA = "Tipo Plano Conta";
    public static final String MASK_NCM2_NCM3 = "Ncm 2-3";
    public static final String MASK_CFOP = "CFOP";
    public static final String MASK_AUTOMACAO = "Automação";
    public static final String MASK_BIBLIOTECA_PDV = "Biblioteca PDV";
    public static final String MASK_HORA = "Hora";
    public static final String MASK_HORA_COMPLETA = "Hora Completa";
    public static final String MASK_CUSTO = "Custo";
    public static final String MASK_DUN14 = "Dun 14";
    public static final String MASK_TELEFONE = "Telefone";
    public static final String MASK_DESCONTO = "Desconto";
    public static final String MASK_CENTROCUSTO1 = "Centro Custo 1";
    public static final String MASK_CENTROCUSTO2 = "Centro Custo 2";
    public static final String MASK_CENTROCUSTO3 = "Centro Custo 3";
    public static final String MASK_SUFRAMA = "Inscrição Suframa";
    public static final String MASK_VERSAO = "Versão";
    public static final String MASK_SUBSTITUICAO_ESTADUAL = "Substituicao Estadual";
    public static final String MASK_CEST = "CEST";
    public static final String MASK_CNAE = "CNAE";
    /**
     * One MaskFormatter reused across modes; setMascara detaches it on every call and reinstalls
     * it only for the pattern modes.
     */
    private MaskFormatter formato = new MaskFormatter();
    /**
     * Pattern for MASK_CUSTOM; it is read only when setMascara(MASK_CUSTOM) runs, so setMaskPatern
     * must be called first.
     */
    private String maskPatern = "";
    private String mascara = "";
    /**
     * Column count kept here instead of in JTextField; getColumns returns it, and focus gain hands
     * it back to the document after focus loss set the document's value to 0.
     */
    private int columns = 0;
    /**
     * Mirrors the setting last passed to the document through setCaixaAlta.
     */
    private boolean caixaAlta = true;
    /**
     * When true and the field is editable, focus gain selects all text.
     */
    private boolean selecionaTexto = true;
    /**
     * Mirrors the document's setting; on focus loss a text of just "-" is cleared when this is
     * true.
     */
    private boolean negativo = false;
    /**
     * Whether ENTER is added to the forward focus traversal keys; see setTeclaEnter.
     */
    private boolean teclaEnter = true;
    /**
     * Base date for day offsets typed in a Data field; when empty, validarData falls back to the
     * setConsultaData object.
     */
    private String dataInicio = "";
    /**
     * Set together with objetoData by setConsultaData; invoked reflectively to obtain a date
     * string.
     */
    private Method metodoData = null;
    private Object objetoData = null;
    /**
     * Drives the background colour in setObrigatorio, which setEnabled and setEditable reapply.
     */
    private boolean obrigatorio = false;
    private boolean corretorOrtografico = false;
    /**
     * Document installed in the constructor; it receives the accepted characters, column count,
     * decimal places, upper-case and negative settings.
     */
    private VRPlainDocument plain = new VRPlainDocument();
    /**
     * Records edits from plain through the listener added in the constructor; Ctrl+Z and Ctrl+Y
     * replay them.
     */
    private UndoManager undo = new UndoManager();
    /**
     * System clipboard, read only to decide whether the Colar item is enabled.
     */
    private Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    /**
     * Empty means no placeholder; otherwise it is written as real text whenever the field is empty
     * on focus loss.
     */
    private String placeHolder = "";
    /**
     * One-shot flag that stops the next focus gain from selecting text; that focus gain resets it.
     */
    private boolean corrigido = false;
    /**
     * Right-click menu built in initComponents; its items' enabled state is set on each right
     * click.
     */
    private JPopupMenu mnuAcoes;
    private JMenuItem mnuColar;
    private JMenuItem mnuCopiar;
    private JMenuItem mnuRecortar;
    private JMenuItem mnuSelecionarTudo;

    public VRTextField() {
        // Builds the popup and registers the listeners before the rest of the setup.
        initComponents();
        // Sets the mode name directly, without setMascara, so no accepted-character set or
        // alignment is applied here.
        this.mascara = MASK_TEXTO;
        this.setTeclaEnter(true);
        // Replaces the default document so plain's rules apply to what is typed, and so the undo
        // listener below watches the document that is actually edited.
        this.setDocument(plain);
        plain.addUndoableEditListener(undo);
        // Disabled text uses the normal foreground colour instead of the look-and-feel's dimmed
        // colour.
        this.setDisabledTextColor(UIManager.getColor("TextField.foreground"));
        this.setFont(Fonte.getFont());
        // Fixes the preferred height at 20; the width comes from getSize(), which is still 0 for a
        // component that has not been laid out.
        this.setPreferredSize(new Dimension(getSize().width, 20));
    }

    public boolean isOrtografia() {
        return corretorOrtografico;
    }

    /**
     * The flag is always stored, but loading the dictionary and attaching Spellcheck start only
     * when the flag is true, mascara is the empty string and the field is enabled, so a field
     * still in the constructor's MASK_TEXTO mode does not start it.
     */
    public void setOrtografia(boolean i_corretorOrtografico) {
        this.corretorOrtografico = i_corretorOrtografico;
        try {
            if (corretorOrtografico && (mascara.isEmpty()) && (isEnabled())) {
                // Runs on a new thread so the dictionary extraction does not block the caller.
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        try {
                            // Each dictionary file is copied from the classpath into a tmp folder
                            // under Util.getRoot() only when it is not already there, so later
                            // fields reuse the extracted copies.
                            String diretorio = Util.getRoot() + "/vr/tmp/";
                            Arquivo.mkdir(diretorio);
                            String arquivo = diretorio + "pt_BR.aff";
                            String arquivo2 = diretorio + "pt_BR.dic";

                            if (!Arquivo.exists(arquivo)) {
                                InputStream is = this.getClass().getResourceAsStream("/selnevan/ortografia/pt_BR.aff");
                                FileOutputStream os = new FileOutputStream(arquivo);
                                int umByte = 0;
                                // Copies one byte per read until read returns -1 at the end of the
                                // stream.
                                while ((umByte = is.read()) != -1) {
                                    os.write(umByte);
                                }
                                is.close();
                                os.close();
                            }
                            if (!Arquivo.exists(arquivo2)) {
                                InputStream is = this.getClass().getResourceAsStream("/selnevan/ortografia/pt_BR.dic");
                                FileOutputStream os = new FileOutputStream(arquivo2);
                                int umByte = 0;
                                while ((umByte = is.read()) != -1) {
                                    os.write(umByte);
                                }
                                is.close();
                                os.close();
                            }
                            // Hunspell is given the path without an extension, so pt_BR.aff and
                            // pt_BR.dic must both be in diretorio; getThis() is needed because
                            // inside the Runnable this names the Runnable.
                            new Spellcheck(getThis(), Hunspell.getInstance().getDictionary(diretorio + "pt_BR"));
                        } catch (Exception e) {
                        }
                    }
                });
                t.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the field for code inside anonymous classes, where this refers to the inner object.
     */
    public VRTextField getThis() {
        return this;
    }

    /**
     * @return the placeHolder
     */
    public String getPlaceHolder() {
        return placeHolder;
    }

    /**
     * @param i_placeholder the placeHolder to set
     */
    public void setPlaceHolder(String i_placeholder) {
        // The placeholder is stored as real text, so getText and getClipText return it until focus
        // gain clears it; focus gain recognises it only by equality with the current text.
        this.placeHolder = i_placeholder;
        this.setText(i_placeholder);
        // Grey marks placeholder text, and focus gain restores the look-and-feel foreground;
        // through the setForeground override the disabled text colour also turns grey.
        this.setForeground(Color.gray);
    }

    /**
     * @return the columns
     */
    @Override
    public int getColumns() {
        // Returns the count stored by setColumns instead of JTextField's own column count; it is 0
        // until setColumns runs.
        return columns;
    }

    /**
     * Writes plain decimal digits with no mask formatting; a decimal mode reformats them on the
     * next focus loss.
     */
    public void setInt(int i_int) {
        this.setText(String.valueOf(i_int));
    }

    public void setLong(long i_long) {
        this.setText(String.valueOf(i_long));
    }

    /**
     * @param i_columns the columns to set
     */
    @Override
    public void setColumns(int i_columns) {
        // Does not call super, so JTextField's own column count stays unchanged; the value is
        // passed to the document. Some modes in setMascara call this and replace a count set
        // earlier by the caller.
        this.columns = i_columns;
        plain.setColumns(i_columns);
    }

    /**
     * @param i_caixaAlta the caixaAlta to set
     */
    public void setCaixaAlta(boolean i_caixaAlta) {
        // Stores the flag and passes it to the document.
        this.caixaAlta = i_caixaAlta;
        plain.setCaixaAlta(i_caixaAlta);
    }

    public boolean isCaixaAlta() {
        return this.caixaAlta;
    }

    /**
     * @return the text without the literal characters of the mask
     */
    public String getClipText() {
        // Each branch removes spaces, which MaskFormatter shows in unfilled positions, plus the
        // literal characters of that mode's pattern, so an untouched masked field gives "". For
        // example CPF text 123.456.789-01 gives 12345678901, and CNPJ text 12.345.678/0001-90
        // gives 12345678000190.
        if (this.getMascara().equals(MASK_DATA)) {
            return this.getText().replace(" ", "").replace("/", "");
        } else if (this.getMascara().equals(MASK_MESANO)) {
            return this.getText().replace(" ", "").replace("/", "");
        } else if (this.getMascara().equals(MASK_CPF)) {
            return this.getText().replace(" ", "").replace(".", "").replace("-", "");
        } else if (this.getMascara().equals(MASK_CNPJ)) {
            return this.getText().replace(" ", "").replace(".", "").replace("/", "").replace("-", "");
        } else if (this.getMascara().equals(MASK_CEP)) {
            return this.getText().replace(" ", "").replace("-", "");
        } else if (this.getMascara().equals(MASK_MERCADOLOGICO1) ||
                this.getMascara().equals(MASK_MERCADOLOGICO2) ||
                this.getMascara().equals(MASK_MERCADOLOGICO3) ||
                this.getMascara().equals(MASK_MERCADOLOGICO4) ||
                this.getMascara().equals(MASK_MERCADOLOGICO5) ||
                this.getMascara().equals(MASK_NCM1) ||
                this.getMascara().equals(MASK_NCM2) ||
                this.getMascara().equals(MASK_NCM2_NCM3) ||
                this.getMascara().equals(MASK_NCM3) ||
                this.getMascara().equals(MASK_CFOP) ||
                this.getMascara().equals(MASK_CENTROCUSTO1) ||
                this.getMascara().equals(MASK_CENTROCUSTO2) ||
                this.getMascara().equals(MASK_CENTROCUSTO3) ||
                this.getMascara().equals(MASK_TIPO_PLANO_CONTA) ||
                this.getMascara().equals(MASK_SUBSTITUICAO_ESTADUAL)) {
            return this.getText().replace(" ", "").replace(".", "");
        } else if (this.getMascara().equals(MASK_BIBLIOTECA_PDV)) {
            return this.getText().replace(" ", "").replace(".", "");
        } else if (this.getMascara().equals(MASK_HORA) || this.getMascara().equals(MASK_HORA_COMPLETA)) {
            return this.getText().replace(" ", "").replace(":", "");
        } else if (this.getMascara().equals(MASK_TELEFONE)) {
            return this.getText().replace(" ", "").replace("(", "").replace(")", "").replace("-", "");
        } else if (this.getMascara().equals(MASK_DESCONTO)) {
            // Desconto strips both separators, so 1.250 reads as 1250.
            return this.getText().replace(" ", "").replace(",", "").replace(".", "");
        } else if (this.getMascara().equals(MASK_VERSAO)) {
            return this.getText().replace(" ", "").replace(".", "");
        } else if (this.getMascara().equals(MASK_CEST)) {
            return this.getText().replace(" ", "").replace(".", "");
        } else if (this.getMascara().equals(MASK_CNAE)) {
            return this.getText().replace(" ", "").replace(".", "").replace("-", "");
        } else {
            // Other modes, including the decimal modes and TEXTO, return the text unchanged,
            // separators included.
            return this.getText();
        }
    }

    /**
     * @return the mascara
     */
    public String getMascara() {
        return mascara;
    }

    /**
     * Reads the value with the previous mask and writes it with the current one.
     */
    private void reescreverValor(String i_mascaraAnterior) throws Exception {
        // When setMascara calls this, mascara already holds the new mode, so it is set back to the
        // old mode just long enough for getDouble to read the text with the old mode's implied
        // decimals. For example, NUMERO text 1500 reads as 1500 and is rewritten under DECIMAL3 as
        // 1500 with three decimals, instead of being reread as 1.5.
        String mascaraAtual = mascara;
        mascara = i_mascaraAnterior;
        double valor = this.getDouble();
        // Restored before setDouble so the value is formatted for the new mode; if getDouble
        // throws, mascara stays on the old mode and the exception reaches setMascara's catch.
        mascara = mascaraAtual;
        this.setDouble(valor);
    }

    /**
     * @param i_mascara the mascara to set
     */
    public void setMascara(String i_mascara) {
        try {
            // The previous mode is needed for the value rewrite between NUMERO, DECIMAL0 and
            // DECIMAL3.
            String mascaraAnterior = mascara;
            mascara = i_mascara;
            // Detaches the shared formatter from the field that holds it, so a mode without a
            // pattern leaves no old mask behind; the pattern modes reinstall it below.
            formato.install(null);

            if (i_mascara.equals(MASK_TEXTO)) {
                // Branches that call setAcceptedChars replace the document's set. Pattern modes
                // such as CNPJ or CEP do not call it and keep the set left by the previous mode,
                // while their # positions take only digits.
                plain.setAcceptedChars("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 /?!@#$%&*()-_=+[{]}:;.>,<\\|\"\n");
                this.setHorizontalAlignment(LEADING);
            } else if (i_mascara.equals(MASK_NUMERO)) {
                this.setHorizontalAlignment(LEADING);
                plain.setAcceptedChars("0123456789");
                // Between NUMERO or DECIMAL0 and DECIMAL3, a non-empty value is read with the old
                // mask and rewritten with the new one.
                if (mascaraAnterior.equals(MASK_DECIMAL3)) {
                    if (!this.getText().equals("")) {
                        this.reescreverValor(mascaraAnterior);
                    }
                }
            } else if (i_mascara.equals(MASK_DATA)) {
                plain.setAcceptedChars("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 /?!@#$%&*()-_=+[{]}:;.>,<\\|\"\n");
                this.setHorizontalAlignment(LEADING);
                // Sets the pattern before install, so the formatter is attached with the new
                // pattern already in place.
                formato.setMask("##/##/####");
                formato.install(this);
            } else if (i_mascara.equals(MASK_TELEFONE)) {
                plain.setAcceptedChars("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 /?!@#$%&*()-_=+[{]}:;.>,<\\|\"\n");
                this.setHorizontalAlignment(LEADING);
                formato.setMask("(##) #########");
                formato.install(this);
            } else if (i_mascara.equals(MASK_MESANO)) {
                plain.setAcceptedChars("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 /?!@#$%&*()-_=+[{]}:;.>,<\\|\"\n");
                this.setHorizontalAlignment(LEADING);
                formato.setMask("##/####");
                formato.install(this);
            } else if (i_mascara.equals(MASK_DECIMAL0)) {
                this.setHorizontalAlignment(RIGHT);
                plain.setAcceptedChars("0123456789,.");
                // The decimal count goes to the document; setDouble and focus loss choose the
                // displayed places from mascara itself.
                plain.setCasaDecimal(0);

                if (mascaraAnterior.equals(MASK_DECIMAL3)) {
                    if (!this.getText().equals("")) {
                        this.reescreverValor(mascaraAnterior);
                    }
                }
            } else if (i_mascara.equals(MASK_DECIMAL1)) {
                this.setHorizontalAlignment(RIGHT);
                plain.setAcceptedChars("0123456789,.");
                plain.setCasaDecimal(1);
            } else if (i_mascara.equals(MASK_DECIMAL2)) {
                this.setHorizontalAlignment(RIGHT);
                plain.setAcceptedChars("0123456789,.");
                plain.setCasaDecimal(2);
            } else if (i_mascara.equals(MASK_DECIMAL3)) {
                this.setHorizontalAlignment(RIGHT);
                plain.setAcceptedChars("0123456789,.");
                plain.setCasaDecimal(3);

                if ((mascaraAnterior.equals(MASK_NUMERO) || mascaraAnterior.equals(MASK_DECIMAL0))) {
                    if (!this.getText().equals("")) {
                        this.reescreverValor(mascaraAnterior);
                    }
                }
            } else if (i_mascara.equals(MASK_SUFRAMA)) {
                // Sets the column count for this mode, replacing any count the caller set before.
                this.setColumns(9);
                this.setHorizontalAlignment(LEADING);
                plain.setAcceptedChars("0123456789");
            } else if (i_mascara.equals(MASK_DECIMAL4)) {
                this.setHorizontalAlignment(RIGHT);
                plain.setAcceptedChars("0123456789,.");
                plain.setCasaDecimal(4);
            } else if (i_mascara.equals(MASK_CNPJ)) {
                this.setHorizontalAlignment(LEADING);
                formato.setMask("##.###.###/####-##");
                formato.install(this);
            } else if (i_mascara.equals(MASK_CPF)) {
                this.setHorizontalAlignment(LEADING);
                formato.setMask("###.###.###-##");
                formato.install(this);
            } else if (i_mascara.equals(MASK_CEP)) {
                this.setHorizontalAlignment(LEADING);
                formato.setMask("#####-###");
                formato.install(this);
            } else if (i_mascara.equals(MASK_NCM1)) {
                this.setHorizontalAlignment(LEADING);
                formato.setMask("####");
                formato.install(this);
            } else if (i_mascara.equals(MASK_NCM2)) {
                this.setHorizontalAlignment(LEADING);
                formato.setMask("####.##");
                formato.install(this);
            } else if (i_mascara.equals(MASK_NCM2_NCM3)) {
                plain.setAcceptedChars("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 /?!@#$%&*()-_=+[{]}:;.>,<\\|\"\n");
                // This mode sets a full character set, five columns and a ##.## pattern; focus
                // loss then requires exactly four digits.
                this.setColumns(5);
                this.setHorizontalAlignment(LEADING);
                formato.setMask("##.##");
                formato.install(this);
            } else if (i_mascara.equals(MASK_NCM3)) {
                this.setHorizontalAlignment(LEADING);
                formato.setMask("####.##.##");
                formato.install(this);
            } else if (i_mascara.equals(MASK_CFOP)) {
                this.setHorizontalAlignment(LEADING);
                formato.setMask("#.###");
                formato.install(this);
            } else if (i_mascara.equals(MASK_VERSAO)) {
                this.setHorizontalAlignment(LEADING);
                formato.setMask("#.##");
                formato.install(this);
            } else if (i_mascara.equals(MASK_MERCADOLOGICO1)) {
                this.setHorizontalAlignment(LEADING);
                formato.setMask("###");
                formato.install(this);
            } else if (i_mascara.equals(MASK_MERCADOLOGICO2)) {
                this.setHorizontalAlignment(LEADING);
                formato.setMask("###.###");
                formato.install(this);
            } else if (i_mascara.equals(MASK_MERCADOLOGICO3)) {
                this.setHorizontalAlignment(LEADING);
                formato.setMask("###.###.###");
                formato.install(this);
            } else if (i_mascara.equals(MASK_MERCADOLOGICO4)) {
                this.setHorizontalAlignment(LEADING);
                formato.setMask("###.###.###.###");
                formato.install(this);
            } else if (i_mascara.equals(MASK_MERCADOLOGICO5)) {
                this.setHorizontalAlignment(LEADING);
                formato.setMask("###.###.###.###.###");
                formato.install(this);

            } else if (i_mascara.equals(MASK_AUTOMACAO)) {
                this.setColumns(14);
                this.setHorizontalAlignment(LEADING);
                plain.setAcceptedChars("0123456789");
            } else if (i_mascara.equals(MASK_DUN14)) {
                this.setColumns(14);
                this.setHorizontalAlignment(LEADING);
                plain.setAcceptedChars("0123456789");
            } else if (i_mascara.equals(MASK_BIBLIOTECA_PDV)) {
                this.setHorizontalAlignment(LEADING);
                formato.setMask("##.##.##");
                formato.install(this);
            } else if (i_mascara.equals(MASK_HORA)) {
                this.setHorizontalAlignment(LEADING);
                formato.setMask("##:##");
                formato.install(this);
            } else if (i_mascara.equals(MASK_HORA_COMPLETA)) {
                this.setHorizontalAlignment(LEADING);
                formato.setMask("##:##:##");
                formato.install(this);
            } else if (i_mascara.equals(MASK_CUSTO)) {
                this.setHorizontalAlignment(RIGHT);
                plain.setAcceptedChars("0123456789,.");
                plain.setCasaDecimal(4);
            } else if (i_mascara.equals(MASK_DESCONTO)) {
                this.setHorizontalAlignment(RIGHT);
                // Desconto accepts digits and + only, with no decimal separator.
                plain.setAcceptedChars("0123456789+");
                plain.setCasaDecimal(0);
            } else if (i_mascara.equals(MASK_CENTROCUSTO1)) {
                this.setHorizontalAlignment(LEADING);
                formato.setMask("###");
                formato.install(this);
            } else if (i_mascara.equals(MASK_CENTROCUSTO2)) {
                this.setHorizontalAlignment(LEADING);
                formato.setMask("###.###");
                formato.install(this);
            } else if (i_mascara.equals(MASK_CENTROCUSTO3)) {
                this.setHorizontalAlignment(LEADING);
                formato.setMask("###.###.###");
                formato.install(this);
            } else if (i_mascara.equals(MASK_CUSTOM)) {
                this.setHorizontalAlignment(LEADING);
                // Uses maskPatern as it stands now; a later setMaskPatern has no effect until
                // setMascara(MASK_CUSTOM) runs again.
                formato.setMask(maskPatern);
                formato.install(this);

            } else if (i_mascara.equals(MASK_TIPO_PLANO_CONTA)) {
                this.setColumns(7);
                this.setHorizontalAlignment(LEADING);
                formato.setMask("###.###");
                formato.install(this);
            } else if (i_mascara.equals(MASK_SUBSTITUICAO_ESTADUAL)) {
                this.setColumns(5);
                this.setHorizontalAlignment(LEADING);
                formato.setMask("##.##");
                formato.install(this);
            } else if (i_mascara.equals(MASK_CEST)) {
                this.setColumns(9);
                this.setHorizontalAlignment(LEADING);
                formato.setMask("##.###.##");
                formato.install(this);
            } else if (i_mascara.equals(MASK_CNAE)) {
                this.setColumns(10);
                this.setHorizontalAlignment(LEADING);
                formato.setMask("##.##.#-##");
                formato.install(this);
            } else {
                // Any unrecognised name, including the empty string that setOrtografia checks for,
                // passes an empty accepted set to the document.
                plain.setAcceptedChars("");
                this.setHorizontalAlignment(LEADING);
            }
        } catch (Exception ex) {
            // Errors from setMask, install or the value rewrite are shown to the user; by then
            // mascara already holds the new name.
            Util.exibirMensagemErro(ex, "Atenção");
        }
    }

    /**
     * Posts the focus request to the event queue so it runs after the events already queued, such
     * as a focus change in progress.
     */
    public void requestFocusLater() {
        Runnable doFocus = new Runnable() {
            public void run() {
                requestFocus();
            }
        };
        SwingUtilities.invokeLater(doFocus);
    }

    /**
     * Runs on focus loss for Mês/Ano fields and may rewrite the text before it checks it.
     */
    private void validarMesAno() throws Exception {
        String data = "";

        //Testa mes e ano de 4 digitos sem /
        //Testa mes e ano de 2 digitos sem /
        //Testa mes e ano so o mes
        if ((this.getClipText().length() == 6)) {
            // Six digits mean MM/yyyy. Parsing and then formatting rebuilds the text, and the
            // check below fails when this round trip changes it: 13/2024 is rolled by the lenient
            // parse into 01/2025.
            data = new SimpleDateFormat("MM/yyyy").format(new SimpleDateFormat("MM/yyyy").parse(this.getText()));
        } else if ((this.getClipText().length() == 4)) {
            // Four digits mean MM/yy, for example 03/24. The untrimmed text still parses because
            // the trailing mask spaces are left unread, and the formatted 03/24 matches the
            // trimmed text.
            data = new SimpleDateFormat("MM/yy").format(new SimpleDateFormat("MM/yy").parse(this.getText()));
        } else if ((this.getClipText().length() > 2)) {
            // Three or five digits fit neither pattern.
            throw new VRException("Data inválida!");
        } else {
            // Without setConsultaData there is no date to add to, as in validarData.
            // substring(3, 10) takes the "MM/yyyy" part of a "dd/MM/yyyy" string. For example,
            // "15/03/2024" plus 2 months gives "15/05/2024", and the field then shows "05/2024".
            if ((this.metodoData == null)) {
                throw new VRException("Data inválida!");
            }
            data = Util.dateAdd((String) this.metodoData.invoke(this.objetoData), "m", Integer.parseInt(this.getClipText())).substring(3, 10);
            this.setText(data);
        }

        // In the month-offset branch the text was just written from data, so only the two pattern
        // branches can fail this comparison.
        if (!data.equals(this.getText().trim())) {
            throw new VRException("Data inválida!");
        } else {
            // Changes the year to four digits: 03/24 becomes 03/2024. A year already written with
            // four digits is kept, because yy reads more than two digits literally.
            this.setText(new SimpleDateFormat("MM/yyyy").format(new SimpleDateFormat("MM/yy").parse(this.getText().trim())));
        }
    }

    /**
     * Runs on focus loss for Data fields when the mask-free text is not empty, and may replace the
     * text before the final check.
     */
    private void validarData() throws Exception {
        // Fewer than four digits mean a day offset. Typing 5 sets the text to the base date plus 5
        // days, the base being dataInicio when it is set and otherwise the date from the
        // setConsultaData object.
        if ((this.getClipText().length() < 4)) {
            int dia = Integer.parseInt(this.getClipText());
            if ((dataInicio.isEmpty())) {
                if ((this.metodoData == null)) {
                    throw new VRException("Data inválida!");
                } else {
                    setText(Util.dateAdd((String) this.metodoData.invoke(this.objetoData), "d", dia));
                }
            } else {
                setText(Util.dateAdd(dataInicio, "d", dia));
            }
        } else if ((this.getClipText().length() == 6)) {
            // Six digits mean dd/MM/yy, for example 01/03/24. The parse-and-format round trip
            // rejects dates that the lenient parse would shift, such as 31/02/24, and
            // Util.formatDataGUI then writes the date in its own form.
            String data = new SimpleDateFormat("dd/MM/yy").format(new SimpleDateFormat("dd/MM/yy").parse(this.getText().trim()));
            if (!data.equals(this.getText().trim())) {
                throw new VRException("Data inválida!");
            } else {
                setText(Util.formatDataGUI(new SimpleDateFormat("dd/MM/yy").parse(this.getText().trim())));
            }
        }
        // Every path ends with Util.isDataValida on the full text, including entries of four,
        // five, seven or eight digits that skip both branches.
        if (!Util.isDataValida(this.getText())) {
            throw new VRException("Data inválida!");
        }
    }

    /**
     * Starts at the parent's parent, so the direct parent is never tested, and climbs at most
     * twelve ancestors; the first VRInternalFrame found is selected or deselected, and the search
     * stops there.
     */
    public void setParentSelected(boolean i_valor) throws Exception {
        Container oContainer = getParent();
        for (int i = 0; oContainer != null; i++) {
            oContainer = oContainer.getParent();
            if (oContainer instanceof VRInternalFrame) {
                ((VRInternalFrame) oContainer).setSelected(i_valor);
                break;
            }
            if ((i > 10)) {
                break;
            }
        }
    }

    /**
     * Only stores the pattern; it takes effect on the next setMascara(MASK_CUSTOM) call.
     */
    public void setMaskPatern(String mask) throws Exception {
        maskPatern = mask;
    }

    /**
     * Keeps the disabled text colour equal to the foreground, so a disabled field shows the same
     * colour, the grey placeholder included.
     */
    @Override
    public void setForeground(Color fg) {
        super.setForeground(fg);
        this.setDisabledTextColor(fg);
    }

    /**
     * Builds the context menu and registers the mouse, focus and key listeners.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents


    private void initComponents() {

        // Builds the four popup items, each wired to a handler that runs the matching
        // JTextComponent action on this field.
        mnuAcoes = new javax.swing.JPopupMenu();
        mnuRecortar = new javax.swing.JMenuItem();
        mnuCopiar = new javax.swing.JMenuItem();
        mnuColar = new javax.swing.JMenuItem();
        mnuSelecionarTudo = new javax.swing.JMenuItem();

        mnuRecortar.setText("Recortar");
        mnuRecortar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuRecortarActionPerformed(evt);
            }
        });
        mnuAcoes.add(mnuRecortar);

        mnuCopiar.setText("Copiar");
        mnuCopiar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuCopiarActionPerformed(evt);
            }
        });
        mnuAcoes.add(mnuCopiar);

        mnuColar.setText("Colar");
        mnuColar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuColarActionPerformed(evt);
            }
        });
        mnuAcoes.add(mnuColar);

        mnuSelecionarTudo.setText("Selecionar Tudo");
        mnuSelecionarTudo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuSelecionarTudoActionPerformed(evt);
            }
        });
        mnuAcoes.add(mnuSelecionarTudo);

        // Right clicks open the popup; see formMouseClicked.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
        });
        // Focus gain and focus loss together form the edit-and-validate cycle that gives each mode
        // its display form.
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                formFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                formFocusLost(evt);
            }
        });
        // Key presses handle F5, Escape, Ctrl+Z and Ctrl+Y.
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

    }// </editor-fold>//GEN-END:initComponents

    private void formFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusLost
        try {
            // A lone minus holds no number and is cleared before parsing, so the decimal branches
            // never parse "-".
            if ((negativo == true) && (this.getText().equals("-"))) {
                this.setText("");
            }
            // The decimal branches share one rule. Text without . or , holds implied decimals and
            // is divided by 10 to the power of the places, text with a separator is read as typed,
            // and the value is written back through setDouble; a lone . or , gives 0.
            if (mascara.equals(MASK_DECIMAL0)) {
                if (!this.getText().equals("")) {
                    double valor = 0;
                    if ((this.getText().indexOf(".") == -1) && (this.getText().indexOf(",") == -1)) {
                        valor = Double.parseDouble(this.getText());
                    } else if (!this.getText().equals(".") && !this.getText().equals(",")) {
                        valor = Double.parseDouble(this.getText().replace(",", "."));
                    }
                    // The document's column setting is set to 0 before the formatted text, which
                    // carries grouping marks, is written; focus gain sets it back from getColumns
                    // after removing those marks.
                    plain.setColumns(0);
                    this.setDouble(valor);
                }
            } else if (mascara.equals(MASK_DECIMAL1)) {
                if (!this.getText().equals("")) {
                    double valor = 0;
                    if ((this.getText().indexOf(".") == -1) && (this.getText().indexOf(",") == -1)) {
                        // DECIMAL1: 125 becomes 12.5.
                        valor = Double.parseDouble(this.getText()) / 10;
                    } else if (!this.getText().equals(".") && !this.getText().equals(",")) {
                        valor = Double.parseDouble(this.getText().replace(",", "."));
                    }
                    plain.setColumns(0);
                    this.setDouble(valor);
                }
            } else if (mascara.equals(MASK_DECIMAL2)) {
                if (!this.getText().equals("")) {
                    double valor = 0;
                    if ((this.getText().indexOf(".") == -1) && (this.getText().indexOf(",") == -1)) {
                        // DECIMAL2: 1234 becomes 12.34.
                        valor = Double.parseDouble(this.getText()) / 100;
                    } else if (!this.getText().equals(".") && !this.getText().equals(",")) {
                        // Only this branch removes dots as grouping marks before turning the comma
                        // into a point, so 1.234,5 reads as 1234.5.
                        valor = Double.parseDouble(this.getText().replace(".", "").replace(",", "."));
                    }
                    plain.setColumns(0);
                    this.setDouble(valor);
                }
            } else if (mascara.equals(MASK_DECIMAL3)) {
                if (!this.getText().equals("")) {
                    double valor = 0;
                    if ((this.getText().indexOf(".") == -1) && (this.getText().indexOf(",") == -1)) {
                        valor = Double.parseDouble(this.getText()) / 1000;
                    } else if (!this.getText().equals(".") && !this.getText().equals(",")) {
                        // Here only the comma is converted, so 1,5 reads as 1.5, and a dot stays
                        // as the decimal point.
                        valor = Double.parseDouble(this.getText().replace(",", "."));
                    }
                    plain.setColumns(0);
                    this.setDouble(valor);
                }
            } else if (mascara.equals(MASK_DECIMAL4)) {
                if (!this.getText().equals("")) {
                    double valor = 0;
                    if ((this.getText().indexOf(".") == -1) && (this.getText().indexOf(",") == -1)) {
                        // Divides by 100, as getDouble does for this mode: 1234 becomes 12.34, and
                        // setDouble shows it with two places because the trailing zeros are
                        // dropped.
                        valor = Double.parseDouble(this.getText()) / 100;
                    } else if (!this.getText().equals(".") && !this.getText().equals(",")) {
                        valor = Double.parseDouble(this.getText().replace(",", "."));
                    }
                    plain.setColumns(0);
                    this.setDouble(valor);
                }
            } else if (mascara.equals(MASK_DATA)) {
                if (!this.getClipText().equals("")) {
                    // The date and month/year checks may also rewrite the text, for example by
                    // expanding a day offset into a full date.
                    this.validarData();
                }
            } else if (mascara.equals(MASK_MESANO)) {
                if (!this.getClipText().equals("")) {
                    this.validarMesAno();
                }
            } else if (mascara.equals(MASK_HORA)) {
                if (!this.getClipText().equals("")) {
                    if (!Util.isHoraValida(this.getText())) {
                        throw new VRException("Hora inválida!");
                    }
                }
            } else if (mascara.equals(MASK_HORA_COMPLETA)) {
                if (!this.getClipText().equals("")) {
                    if (!Util.isHoraValida(this.getText())) {
                        throw new VRException("Hora inválida!");
                    }
                }
            } else if (mascara.equals(MASK_CNPJ)) {
                if (!this.getClipText().equals("")) {
                    if (!Util.isCNPJValido(this.getClipText())) {
                        throw new VRException("CNPJ inválido!");
                    }
                }
            } else if (mascara.equals(MASK_SUFRAMA)) {
                if (!this.getClipText().equals("")) {
                    if (!Util.isInscricaoSuframaValida(this.getClipText())) {
                        throw new VRException("Inscrição Suframa inválida!");
                    }
                }
            } else if (mascara.equals(MASK_CPF)) {
                if (!this.getClipText().equals("")) {
                    if (!Util.isCPFValido(this.getClipText())) {
                        throw new VRException("CPF inválido!");
                    }
                }
            } else if (mascara.equals(MASK_NCM1)) {
                if (!this.getClipText().equals("")) {
                    if (this.getClipText().length() != 4) {
                        throw new VRException("Ncm inválido!");
                    }
                }
            } else if (mascara.equals(MASK_NCM2)) {
                // split with limit -1 keeps empty parts, so each part lines up with its mask
                // segment. A part that is filled must be complete: 1234.5 with one blank fails,
                // while an all-blank part passes.
                String[] ncm = this.getText().split("\\.", -1);
                if (((ncm[1].trim().length() < 2) && (!ncm[1].trim().isEmpty())) ||
                        ((ncm[0].trim().length() < 4) && (!ncm[0].trim().isEmpty()))) {
                    throw new VRException("Ncm inválido!");
                }
            } else if (mascara.equals(MASK_NCM3)) {
                String[] ncm = this.getText().split("\\.", -1);
                // Same rule for the 4, 2 and 2 digit segments of the NCM 3 pattern.
                if (((ncm[2].trim().length() < 2) && (!ncm[2].trim().isEmpty())) ||
                        ((ncm[1].trim().length() < 2) && (!ncm[1].trim().isEmpty())) ||
                        ((ncm[0].trim().length() < 4) && (!ncm[0].trim().isEmpty()))) {
                    throw new VRException("Ncm inválido!");
                }
            } else if (mascara.equals(MASK_NCM2_NCM3)) {
                if (!this.getClipText().equals("")) {
                    if (this.getClipText().length() != 4) {
                        throw new VRException("Ncm inválido!");
                    }
                }
            } else if (mascara.equals(MASK_CFOP)) {
                if (!this.getClipText().equals("")) {
                    if (this.getClipText().length() != 4) {
                        throw new VRException("CFOP inválido!");
                    }
                }
            } else if (mascara.equals(MASK_MERCADOLOGICO1)) {
                if (!this.getClipText().equals("")) {
                    if (this.getClipText().length() != 3) {
                        throw new VRException("Mercadológico inválido!");
                    }
                }
            } else if (mascara.equals(MASK_MERCADOLOGICO2)) {
                if (!this.getClipText().equals("")) {
                    if (this.getClipText().length() != 6) {
                        throw new VRException("Mercadológico inválido!");
                    }
                }
            } else if (mascara.equals(MASK_MERCADOLOGICO3)) {
                if (!this.getClipText().equals("")) {
                    if (this.getClipText().length() != 9) {
                        throw new VRException("Mercadológico inválido!");
                    }
                }
            } else if (mascara.equals(MASK_MERCADOLOGICO4)) {
                if (!this.getClipText().equals("")) {
                    if (this.getClipText().length() != 12) {
                        throw new VRException("Mercadológico inválido!");
                    }
                }
            } else if (mascara.equals(MASK_MERCADOLOGICO5)) {
                if (!this.getClipText().equals("")) {
                    if (this.getClipText().length() != 15) {
                        throw new VRException("Mercadológico inválido!");
                    }
                }
            } else if (mascara.equals(MASK_BIBLIOTECA_PDV)) {
                if (!this.getClipText().equals("")) {
                    if (this.getClipText().length() != 6) {
                        throw new VRException("Versão de Biblioteca inválido!");
                    }
                }
            } else if (mascara.equals(MASK_AUTOMACAO)) {
                if (!this.getText().equals("")) {
                    // Reads the digits as a long and rewrites them through Util.formatNumber with
                    // 13 positions; DUN14 below uses 14.
                    this.setText(Util.formatNumber(this.getLong(), 13));
                }
            } else if (mascara.equals(MASK_DUN14)) {
                if (!this.getText().equals("")) {
                    this.setText(Util.formatNumber(this.getLong(), 14));
                }
            } else if (mascara.equals(MASK_CUSTO)) {
                if (!this.getText().equals("")) {
                    double valor = 0;
                    if ((this.getText().indexOf(".") == -1) && (this.getText().indexOf(",") == -1)) {
                        // CUSTO divides separator-free text by 100: 12345 becomes 123.45.
                        valor = Double.parseDouble(this.getText()) / 100;
                    } else {
                        valor = Double.parseDouble(this.getText().replace(",", "."));
                    }
                    plain.setColumns(0);
                    this.setDouble(valor);
                }
            } else if (mascara.equals(MASK_CENTROCUSTO1)) {
                if (!this.getClipText().equals("")) {
                    if (this.getClipText().length() != 3) {
                        throw new VRException("Centro Custo inválido!");
                    }
                }
            } else if (mascara.equals(MASK_CENTROCUSTO2)) {
                if (!this.getClipText().equals("")) {
                    if (this.getClipText().length() != 6) {
                        throw new VRException("Centro Custo inválido!");
                    }
                }
            } else if (mascara.equals(MASK_CENTROCUSTO3)) {
                if (!this.getClipText().equals("")) {
                    if (this.getClipText().length() != 9) {
                        throw new VRException("Centro Custo inválido!");
                    }
                }
            } else if (mascara.equals(MASK_TELEFONE)) {
                if (!this.getClipText().equals("")) {
                    // Telefone needs at least ten of its eleven digit positions, so both 10 and 11
                    // digit numbers pass.
                    if (this.getClipText().length() < 10) {
                        throw new VRException("Telefone inválido!");
                    }
                }
            } else if (mascara.equals(MASK_CEP)) {
                if (!this.getClipText().equals("")) {
                    if (this.getClipText().length() != 8) {
                        throw new VRException("CEP inválido!");
                    }
                }
            } else if (mascara.equals(MASK_TIPO_PLANO_CONTA)) {
                if (!this.getClipText().equals("")) {
                    if (this.getClipText().length() != 6) {
                        throw new VRException("Tipo Plano Conta inválido!");
                    }
                }
            } else if (mascara.equals(MASK_CEST)) {
                if (!this.getClipText().equals("")) {
                    if (this.getClipText().length() != 7) {
                        throw new VRException("CEST inválido!");
                    }
                }
            } else if (mascara.equals(MASK_CNAE)) {
                if (!this.getClipText().equals("")) {
                    if (this.getClipText().length() != 7) {
                        throw new VRException("CNAE inválido!");
                    }
                }
            }
            // The placeholder is restored after the checks, so validation sees the empty text and
            // not the placeholder.
            if ((!placeHolder.isEmpty()) && (this.getText().isEmpty())) {
                this.setText(placeHolder);
                this.setForeground(Color.gray);
            }
        } catch (Exception ex) {
            // A VRException or a parse failure is shown, the placeholder step is skipped, and
            // focus is requested back so the user stays in the field with the rejected text.
            Util.exibirMensagemErro(ex, "Atenção");
            Runnable doFocus = new Runnable() {

                public void run() {
                    requestFocus();
                }
            };
            // Deferred through invokeLater so it runs after the focus transfer in progress.
            SwingUtilities.invokeLater(doFocus);
        }
    }//GEN-LAST:event_formFocusLost

    private void formFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        // Clears the text only when it still equals the placeholder, so typed text identical to
        // the placeholder is cleared too.
        if ((!placeHolder.isEmpty()) && (this.getText().equals(placeHolder))) {
            this.setText("");
            this.setForeground(UIManager.getColor("TextField.foreground"));
        }
        // Numeric modes drop their grouping dots for editing, for example 1.234,56 becomes
        // 1234,56, and the document gets its column setting back.
        if (mascara.equals(MASK_DECIMAL0)) {
            if (!this.getText().equals("")) {
                this.setText(this.getText().replace(".", ""));
                plain.setColumns(this.getColumns());
            }
        } else if (mascara.equals(MASK_DECIMAL1)) {
            if (!this.getText().equals("")) {
                this.setText(this.getText().replace(".", ""));
                plain.setColumns(this.getColumns());
            }
        } else if (mascara.equals(MASK_DECIMAL2)) {
            if (!this.getText().equals("")) {
                this.setText(this.getText().replace(".", ""));
                plain.setColumns(this.getColumns());
            }
        } else if (mascara.equals(MASK_DECIMAL3)) {
            if (!this.getText().equals("")) {
                this.setText(this.getText().replace(".", ""));
                plain.setColumns(this.getColumns());
            }
        } else if (mascara.equals(MASK_DECIMAL4)) {
            if (!this.getText().equals("")) {
                this.setText(this.getText().replace(".", ""));
                plain.setColumns(this.getColumns());
            }
        } else if (mascara.equals(MASK_CUSTO)) {
            if (!this.getText().equals("")) {
                this.setText(this.getText().replace(".", ""));
                plain.setColumns(this.getColumns());
            }
        } else if (mascara.equals(MASK_DESCONTO)) {
            if (!this.getText().equals("")) {
                this.setText(this.getText().replace(".", ""));
                plain.setColumns(this.getColumns());
            }
        }
        // When the field is editable, select-all is deferred so it runs after the event that gave
        // focus; setCorrigido(true) skips it once.
        if ((this.isEditable()) && (this.isSelecionaTexto() && (!isCorrigido()))) {
            Runnable doSelect = new Runnable() {

                public void run() {
                    selectAll();
                }
            };
            SwingUtilities.invokeLater(doSelect);
        }
        // A read-only field is selected at once, unless corrigido is set.
        if ((!this.isEditable() && !isCorrigido())) {
            selectAll();
        }
        // Reset on every focus gain, so corrigido suppresses selection for one focus gain only.
        this.setCorrigido(false);
    }//GEN-LAST:event_formFocusGained

    private void formKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_formKeyPressed
        try {
            // F5 fills in the consult object's date, its MM/yyyy part or the current time, then
            // moves focus so that focus loss validates the value.
            if ((evt.getKeyCode() == KeyEvent.VK_F5)) {
                if (mascara.equals(MASK_DATA)) {
                    if (metodoData != null) {
                        this.setText((String) metodoData.invoke(objetoData));
                        transferFocus();
                    }
                } else if (mascara.equals(MASK_MESANO)) {
                    if (metodoData != null) {
                        // substring(3) drops the dd/ part of a dd/MM/yyyy string.
                        this.setText(((String) metodoData.invoke(objetoData)).substring(3));
                        transferFocus();
                    }
                } else if (mascara.equals(MASK_HORA) || mascara.equals(MASK_HORA_COMPLETA)) {
                    this.setText(Util.getHoraAtual());
                    transferFocus();
                }
            } else if ((evt.getKeyCode() == KeyEvent.VK_F9)) {
                if ((mascara.equals(MASK_DECIMAL2))) {
                }
            } else if ((evt.getKeyCode() == KeyEvent.VK_ESCAPE)) {
                // Escape climbs from the parent's parent, up to twelve levels, looking for the
                // enclosing VRInternalFrame.
                Container oContainer = getParent();
                for (int i = 0; (true); i++) {
                    oContainer = oContainer.getParent();
                    if (oContainer instanceof VRInternalFrame) {
                        VRInternalFrame form = (VRInternalFrame) oContainer;
                        // Consumed so the frame's own Escape binding does not ask and close again.
                        evt.consume();
                        // When the frame allows Escape, verificarAlteracaoTela runs before sair.
                        if (form.isTeclaEsc()) {
                            form.verificarAlteracaoTela();
                            form.sair();
                        }
                        break;
                    } else if ((i > 10) || (oContainer == null)) {
                        break;
                    }
                }
            }

            // Ctrl+Z and Ctrl+Y replay the edits recorded by the UndoManager attached to the
            // document in the constructor; nothing happens when no edit is available.
            if ((evt.isControlDown()) && evt.getKeyCode() == KeyEvent.VK_Z) {
                if (undo.canUndo()) {
                    undo.undo();
                }
            } else if ((evt.isControlDown()) && evt.getKeyCode() == KeyEvent.VK_Y) {
                if (undo.canRedo()) {
                    undo.redo();
                }
            }
        } catch (Exception ex) {
            // Errors from the reflective date call or from undo and redo are shown instead of
            // propagated.
            Util.exibirMensagemErro(ex, "Atenção");
        }
}//GEN-LAST:event_formKeyPressed

    private void mnuRecortarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuRecortarActionPerformed
        // Uses JTextComponent's cut, which works through the system clipboard.
        this.cut();
    }//GEN-LAST:event_mnuRecortarActionPerformed

    private void mnuCopiarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuCopiarActionPerformed
        this.copy();
    }//GEN-LAST:event_mnuCopiarActionPerformed

    private void mnuColarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuColarActionPerformed
        this.paste();
    }//GEN-LAST:event_mnuColarActionPerformed

    private void mnuSelecionarTudoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuSelecionarTudoActionPerformed
        this.selectAll();
    }//GEN-LAST:event_mnuSelecionarTudoActionPerformed

    private void formMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseClicked
        // Only the right button on an enabled field opens the menu, at the click position.
        if ((evt.getButton() == MouseEvent.BUTTON3) && (this.isEnabled())) {
            mnuAcoes.show(this, evt.getX(), evt.getY());
            // Copy and cut are enabled only when the selection is not empty.
            if ((this.getSelectedText() != null) && (!this.getSelectedText().equals(""))) {
                mnuCopiar.setEnabled(true);
                mnuRecortar.setEnabled(true);
            } else {
                mnuCopiar.setEnabled(false);
                mnuRecortar.setEnabled(false);
            }

            // Paste is enabled only when the system clipboard holds text; getContents accepts null
            // as the requestor.
            Transferable contents = clipboard.getContents(null);
            if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                mnuColar.setEnabled(true);
            } else {
                mnuColar.setEnabled(false);
            }
        }
    }//GEN-LAST:event_formMouseClicked

    /**
     * Rounds with Util.round to the mode's places and formats with DecimalFormat using the default
     * locale's symbols. getDouble reads the text back by dropping dots and turning the comma into
     * a point, which matches the form produced under a locale such as pt_BR.
     */
    public void setDouble(double d) {
        if (this.getMascara().equals(MASK_DECIMAL0)) {
            this.setText(new DecimalFormat("###,##0").format(Util.round(d, 0)));
        } else if (this.getMascara().equals(MASK_DECIMAL1)) {
            this.setText(new DecimalFormat("###,##0.0").format(Util.round(d, 1)));
        } else if (this.getMascara().equals(MASK_DECIMAL2)) {
            this.setText(new DecimalFormat("###,##0.00").format(Util.round(d, 2)));
        } else if (this.getMascara().equals(MASK_DECIMAL3)) {
            this.setText(new DecimalFormat("###,##0.000").format(Util.round(d, 3)));
        } else if (this.getMascara().equals(MASK_DECIMAL4)) {
            // DECIMAL4 drops trailing zeros down to a minimum of two places: 1.5 shows with 2
            // places, 1.125 with 3 and 1.1234 with 4.
            String valor = new DecimalFormat("###,##0.0000").format(Util.round(d, 4));
            if ((valor.substring(valor.length() - 1, valor.length()).equals("0"))) {
                if ((valor.substring(valor.length() - 2, valor.length() - 1).equals("0"))) {
                    this.setText(new DecimalFormat("###,##0.00").format(Util.round(d, 2)));
                } else {
                    this.setText(new DecimalFormat("###,##0.000").format(Util.round(d, 3)));
                }
            } else {
                this.setText(new DecimalFormat("###,##0.0000").format(Util.round(d, 4)));
            }
        } else if (this.getMascara().equals(MASK_NUMERO)) {
            // NUMERO is not rounded before formatting. DecimalFormat applies its own half-even
            // rounding to whole units, with no grouping mark, as the field takes digits only.
            this.setText(new DecimalFormat("0").format(d));
        } else if (this.getMascara().equals(MASK_CUSTO)) {
            // CUSTO tests the last two digits together first: 2.5 shows 2 places, 2.125 shows 3,
            // and otherwise the pattern 0.000# gives 4 places, for example 2.1234.
            String valor = new DecimalFormat("###,##0.0000").format(Util.round(d, 4));
            if ((valor.substring(valor.length() - 2, valor.length()).equals("00"))) {
                this.setText(new DecimalFormat("###,##0.00").format(Util.round(d, 2)));
            } else {
                if ((valor.substring(valor.length() - 1, valor.length()).equals("0"))) {
                    this.setText(new DecimalFormat("###,##0.000").format(Util.round(d, 3)));
                } else {
                    this.setText(new DecimalFormat("###,##0.000#").format(Util.round(d, 4)));
                }
            }
        } else {
            // Other modes write Double.toString, so 5 becomes 5.0.
            this.setText(String.valueOf(d));
        }
    }

    public int getInt() throws Exception {
        // Reads the mask-free text; an empty field gives 0, and non-digit text throws
        // NumberFormatException.
        if (this.getClipText().equals("")) {
            return 0;
        }
        return Integer.parseInt(this.getClipText());
    }

    /**
     * Same rule as getInt, with the long range.
     */
    public long getLong() throws Exception {
        if (this.getClipText().equals("")) {
            return 0;
        }
        return Long.parseLong(this.getClipText());
    }

    public double getDouble() throws Exception {
        // Empty mask-free text gives 0, for example an untouched masked field.
        if (this.getClipText().equals("")) {
            return 0;
        } else if ((this.getText().indexOf(".") == -1) && (this.getText().indexOf(",") == -1)) {
            double valor = 0;
            if (mascara.equals(MASK_DECIMAL0) || mascara.equals(MASK_NUMERO)) {
                valor = Double.parseDouble(this.getText());
            } else if (mascara.equals(MASK_DECIMAL1)) {
                valor = Double.parseDouble(this.getText()) / 10;
            } else if (mascara.equals(MASK_DECIMAL2) || mascara.equals(MASK_CUSTO) || mascara.equals(MASK_DECIMAL4)) {
                valor = Double.parseDouble(this.getText()) / 100;
            } else if (mascara.equals(MASK_DECIMAL3)) {
                valor = Double.parseDouble(this.getText()) / 1000;
            }
            return valor;
        } else {
            // With a separator, dots are grouping marks and the comma is the decimal point, so
            // 1.234,56 reads as 1234.56.
            return Double.parseDouble(this.getText().replace(".", "").replace(",", "."));
        }
    }

    /**
     * @return the selecionaTexto
     */
    public boolean isSelecionaTexto() {
        return selecionaTexto;
    }

    /**
     * @param selecionaTexto the selecionaTexto to set
     */
    public void setSelecionaTexto(boolean selecionaTexto) {
        this.selecionaTexto = selecionaTexto;
    }

    /**
     * @return the negativo
     */
    public boolean isNegativo() {
        return negativo;
    }

    /**
     * @param negativo the negativo to set
     */
    public void setNegativo(boolean negativo) {
        this.negativo = negativo;
        plain.setNegativo(negativo);
    }

    /**
     * @return the teclaEnter
     */
    public boolean isTeclaEnter() {
        return teclaEnter;
    }

    /**
     * @param teclaEnter the teclaEnter to set
     */
    public void setTeclaEnter(boolean teclaEnter) {
        this.teclaEnter = teclaEnter;
        // The forward traversal set is replaced, not extended: TAB always moves focus, and ENTER
        // does too when teclaEnter is true.
        Set kTab = new HashSet(1);
        kTab.add(KeyStroke.getKeyStroke("TAB"));
        if (teclaEnter) {
            kTab.add(KeyStroke.getKeyStroke("ENTER"));
        }
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, kTab);
    }

    /**
     * @return the dataInicio
     */
    public String getDataInicio() {
        return dataInicio;
    }

    /**
     * @param dataInicio the dataInicio to set
     */
    public void setDataInicio(String dataInicio) {
        // A non-empty value is the base for day offsets in validarData instead of the consult
        // object, and is passed to Util.dateAdd as given.
        this.dataInicio = dataInicio;
    }

    public void setConsultaData(Object i_object) throws Exception {
        // Looks up a public no-argument method named get on the object's class. Its result is cast
        // to String and used as a dd/MM/yyyy date by F5, validarData and validarMesAno; a class
        // without such a method throws NoSuchMethodException here.
        this.metodoData = i_object.getClass().getMethod("get");
        this.objetoData = i_object;
    }

    /**
     * @return the obrigatorio
     */
    public boolean isObrigatorio() {
        return obrigatorio;
    }

    /**
     * @param obrigatorio the obrigatorio to set
     */
    public void setObrigatorio(boolean obrigatorio) {
        this.obrigatorio = obrigatorio;

        // The disabled state wins: a disabled field gets the look-and-feel disabled background
        // whether or not it is mandatory, and an enabled field gets Util.COR_OBRIGATORIO only when
        // it is mandatory.
        if (isEnabled()) {
            if (obrigatorio) {
                this.setBackground(Util.COR_OBRIGATORIO);
            } else {
                this.setBackground(UIManager.getColor("TextField.background"));
            }
        } else {
            this.setBackground(UIManager.getColor("TextField.disabledBackground"));
        }
    }

    /**
     * Sobreescreve o setEnabled para colocar a cor de background melhor.
     *
     * @param enabled
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Reapplies the background rule for the new enabled state.
        this.setObrigatorio(obrigatorio);
    }

    @Override
    public void setEditable(boolean b) {
        super.setEditable(b);
        // The colour depends on isEnabled and not on editability, so this reapplies the same rule.
        this.setObrigatorio(obrigatorio);
    }

    /**
     * @return the corrigido
     */
    public boolean isCorrigido() {
        return corrigido;
    }

    /**
     * @param corrigido the corrigido to set
     */
    public void setCorrigido(boolean corrigido) {
        // Set to true before a focus gain that should leave the text unselected; that focus gain
        // clears it.
        this.corrigido = corrigido;
    }
}
