package selnevan.bean.passwordField;

import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashSet;

import javax.swing.JPasswordField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.undo.UndoManager;

import selnevan.bean.field.VRPlainDocument;
import selnevan.classe.Fonte;
import selnevan.classe.Util;

/**
 * Password field whose typed characters are filtered by a VRPlainDocument, with Enter and Tab both
 * moving focus forward.
 */
public class VRPasswordField extends JPasswordField {

    public final static String MASK_TEXTO = "Texto";
    public final static String MASK_NUMERO = "Numero";
    private String mascara = "";
    private int columns = 0;
    private boolean caixaAlta = true;
    private boolean obrigatorio = false;
    /**
     * This document is installed in the constructor, so columns, caixaAlta and accepted characters
     * only take effect through it.
     */
    private VRPlainDocument plain = new VRPlainDocument();
    // Para Ctrl-Z e Ctrl-Y
    private UndoManager undo = new UndoManager();

    /**
     * Creates new form VRPasswordField
     */
    public VRPasswordField() {
        initComponents();
        //Padrao para texto
        mascara = MASK_TEXTO;
        // Must run after initComponents and before any text is set, since the filtering lives in
        // this document.
        setDocument(plain);
        plain.addUndoableEditListener(undo);
        //Tabulacao por Enter e Tab
        HashSet kTab = new HashSet(1);
        kTab.add(KeyStroke.getKeyStroke("TAB"));
        kTab.add(KeyStroke.getKeyStroke("ENTER"));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, kTab);
        setDisabledTextColor(Color.BLACK);
        setFont(Fonte.getFont());
    }

    @Override
    public int getColumns() {
        // Returns the stored limit rather than the Swing column count; super.setColumns is never
        // called.
        return columns;
    }

    /**
     * An empty field gives 0; any non-digit text makes parseInt throw NumberFormatException.
     */
    public int getInt() {
        if (getText().equals("")) {
            return 0;
        } else {
            return Integer.parseInt(getText());
        }
    }

    @Override
    public void setColumns(int i_columns) {
        columns = i_columns;
        // The document receives the same value.
        plain.setColumns(i_columns);
    }

    public void setCaixaAlta(boolean i_caixaAlta) {
        caixaAlta = i_caixaAlta;
        plain.setCaixaAlta(i_caixaAlta);
    }

    public boolean isCaixaAlta() {
        return caixaAlta;
    }

    /**
     * @return a mascara atual do campo
     */
    public String getMascara() {
        return mascara;
    }

    /**
     * Define a mascara do campo e os caracteres aceitos
     *
     * @param i_mascara
     */
    public void setMascara(String i_mascara) {
        try {
            mascara = i_mascara;
            // A null mask throws NullPointerException here, which is caught and shown as an error
            // message after mascara is already null.
            if (i_mascara.equals(MASK_TEXTO)) {
                plain.setAcceptedChars("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
                        + " /?!@#$%&*()-_=+[{]}:;.>,<\\|\"\n");
            } else if (i_mascara.equals(MASK_NUMERO)) {
                plain.setAcceptedChars("0123456789");
            } else {
                // Any other mask passes an empty string to setAcceptedChars.
                plain.setAcceptedChars("");
            }
        } catch (Exception ex) {
            //Mostra a messagem de erro para ao usuario.
            Util.exibirMensagemErro(ex, "Atenção");
        }
    }

    /**
     * Define o valor do 'Int' passado como paramentro para o JTextField
     *
     * @param i_int
     */
    public void setInt(int i_int) {
        //Define o valor do 'Int' passado como paramentro para o JTextField
        setText(String.valueOf(i_int));
    }

    /**
     *
     * @return o valor do JTextField
     */
    @Override
    public String getText() {
        //Converte o array de caracteres em um string
        String str_pwd = String.valueOf(super.getPassword());
        //Retorna o string com o valor digitado
        return str_pwd;
    }

    public boolean isObrigatorio() {
        return obrigatorio;
    }

    public void setObrigatorio(boolean obrigatorio) {
        this.obrigatorio = obrigatorio;
        // A disabled field always shows the disabled background, whatever obrigatorio is.
        if (isEnabled()) {
            if (obrigatorio) {
                setBackground(Util.COR_OBRIGATORIO);
            } else {
                setBackground(UIManager.getColor("TextField.background"));
            }
        } else {
            setBackground(UIManager.getColor("TextField.disabledBackground"));
        }
    }

    /**
     * Habilita ou desabilita o campo de digitação
     *
     * @param enabled
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Reapplies the background so it follows the new enabled state.
        setObrigatorio(obrigatorio);
    }
    /**
     * Registers the focus and key listeners used for select-all and Ctrl-Z / Ctrl-Y.
     */
    private void initComponents() {
        //Evento para selecionar o texto ao ganhar foco
        addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        //Evento para desfazer acao com o controle Ctrl-Z e Ctrl-Y
        addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }
        });
    }

    /**
     * Selecionar todo o texto do JPasswordField ao entrar no campo ( foco ).
     *
     * @param evt
     */
    private void formFocusGained(FocusEvent evt) {
        /* Ao ganhar foco ele ira selecionar o texto para somente digitar. */
        if (isEditable()) {
            // Deferred with invokeLater so the selection is applied after focus handling finishes.
            Runnable doSelect = new Runnable() {

                public void run() {
                    //Metodo de selecionar todo texto.
                    selectAll();
                }
            };
            //Executa a selecao na thread de eventos do Swing.
            SwingUtilities.invokeLater(doSelect);
        }
    }

    /**
     * Desfaz e repete a digitação, utilizando Ctrl-Z e Ctrl-Y
     *
     * @param evt
     */
    private void formKeyPressed(KeyEvent evt) {
        // Ctrl-Z is checked first; the undo manager records the edits of plain.
        if ((evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_Z)) {
            //verifica se pode desfazer
            if (undo.canUndo()) {
                //comandos ao desfazer
                undo.undo();
            }
        } else if ((evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_Y)) {
            //verifica se pode refazer
            if (undo.canRedo()) {
                //comandos ao refazer
                undo.redo();
            }
        }
    }
}
