/*
 * Swing text area whose typed input goes through a VRPlainDocument that applies upper case, the
 * accepted characters of the mask and a column count, while an UndoManager records its edits for
 * Ctrl+Z and Ctrl+Y. Tab and Shift+Tab move focus instead of inserting text, and a right-click
 * popup offers cut, copy, paste and select all. The background colour is recomputed from the
 * enabled, editable and obrigatorio states whenever any of them changes. Spell checking, when
 * turned on, copies the pt_BR dictionary files to a temporary folder on a background thread and
 * then attaches a Spellcheck to this component.
 */
package selnevan.bean.textArea;

import com.stibocatalog.hunspell.Hunspell;

import java.awt.Color;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.FileOutputStream;
import java.util.HashSet;

import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.undo.UndoManager;

import selnevan.bean.field.VRPlainDocument;
import selnevan.bean.internalFrame.VRInternalFrame;
import selnevan.classe.Fonte;
import selnevan.classe.Util;
import selnevan.ortografia.Spellcheck;
import selnevan.remote.Arquivo;

/**
 * TextArea de informação.
 */
public class VRTextArea extends javax.swing.JTextArea {

    public static final String MASK_TEXTO = "Texto";
    private String mascara = "";
    private boolean caixaAlta = true;
    private boolean obrigatorio = false;
    /**
     * System clipboard, read only to decide whether the paste menu item is enabled.
     */
    private Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    /**
     * Receives the undoable edits of plain once it is registered as a listener in the constructor.
     */
    private UndoManager undo = new UndoManager();
    /**
     * Document installed in the constructor; caixaAlta, accepted characters and column count are
     * forwarded to it.
     */
    private VRPlainDocument plain = new VRPlainDocument();
    private boolean corretorOrtografico = false;

    /**
     * Construtor, que ajusta ações ao pressionar do tab, instancia de documento, validação de dados e define o estilo da fonte.
     */
    public VRTextArea() {
        initComponents();
        this.setWrapStyleWord(true);
        // Assigns the field directly, so plain's accepted characters change only through
        // setMascara. Because setOrtografia needs an empty mask, setMascara("") must come before
        // setOrtografia(true).
        mascara = "Texto";
        plain.addUndoableEditListener(undo);
        this.setDocument(plain);

        // Replacing both traversal key sets with plain Tab and Shift+Tab makes those keys move
        // focus instead of inserting a tab character.
        HashSet<KeyStroke> kTab = new HashSet<KeyStroke>(1);
        kTab.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, kTab);
        HashSet<KeyStroke> kShiftTab = new HashSet<KeyStroke>(1);
        kShiftTab.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK));
        this.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, kShiftTab);
        setDisabledTextColor(Color.BLACK);
        // Replaces the Tahoma font set in initComponents.
        this.setFont(Fonte.getFont());
    }

    @Override
    public void setCaretPosition(int position) {
        super.setCaretPosition(position);        
    }

    /**
     * Ajusta a caixa alta para o textArea.
     *
     * @param i_caixaAlta True para verdadeiro / False para falso.
     */
    public void setCaixaAlta(boolean i_caixaAlta) {
        this.caixaAlta = i_caixaAlta;
        // The document applies the conversion to inserted text; the field only serves the getter.
        plain.setCaixaAlta(i_caixaAlta);
    }

    /**
     * Retorna se o textArea está habilitado para caixa alta.
     *
     * @return no caso de ativo, true.
     */
    public boolean isCaixaAlta() {
        return caixaAlta;
    }

    /**
     * Limpa o textArea.
     */
    public void clear() {
        setText("");
    }

    /**
     * Returns the stored flag, not whether a spell checker was actually attached.
     */
    public boolean isOrtografia() {
        return corretorOrtografico;
    }

    /**
     * The checker starts only when the flag is true, the mask is empty and the component is
     * enabled; otherwise only the flag is stored. Each qualifying call starts a new thread and
     * creates a new Spellcheck.
     */
    public void setOrtografia(boolean i_corretorOrtografico) {
        this.corretorOrtografico = i_corretorOrtografico;
        try {
            if (corretorOrtografico && mascara.isEmpty() && isEnabled()) {
                // Extrai os dicionários para a pasta temporária e ativa o corretor em segundo plano
                Thread t = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // For example, the affix file ends up at Util.getRoot() +
                            // "/vr/tmp/pt_BR.aff".
                            String diretorio = Util.getRoot() + "/vr/tmp/";
                            Arquivo.mkdir(diretorio);
                            String arquivo = diretorio + "pt_BR.aff";
                            String arquivo2 = diretorio + "pt_BR.dic";
                            // Copies byte by byte only when the file is absent, so later calls
                            // reuse the extracted copy.
                            if (!Arquivo.exists(arquivo)) {
                                java.io.InputStream is = getClass().getResourceAsStream("/selnevan/ortografia/pt_BR.aff");
                                FileOutputStream os = new FileOutputStream(arquivo);
                                int umByte = 0;
                                while ((umByte = is.read()) != -1) {
                                    os.write(umByte);
                                }
                                is.close();
                                os.close();
                            }
                            if (!Arquivo.exists(arquivo2)) {
                                java.io.InputStream is = getClass().getResourceAsStream("/selnevan/ortografia/pt_BR.dic");
                                FileOutputStream os = new FileOutputStream(arquivo2);
                                int umByte = 0;
                                while ((umByte = is.read()) != -1) {
                                    os.write(umByte);
                                }
                                is.close();
                                os.close();
                            }
                            // Hunspell receives the base path without extension,
                            // ".../vr/tmp/pt_BR". getThis is used because inside the anonymous
                            // Runnable, this refers to the Runnable.
                            new Spellcheck(getThis(), Hunspell.getInstance().getDictionary(diretorio + "pt_BR"));
                        } catch (Exception ex) {
                        }
                    }
                });
                t.start();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Lets anonymous inner classes reach the enclosing text area.
     */
    public VRTextArea getThis() {
        return this;
    }

    /**
     * Retorna se o textArea está em modo obrigatório, ou seja, cor diferenciada.
     * 
     * @return True para verdadeiro / False para falso.
     */
    public boolean isObrigatorio() {
        return obrigatorio;
    }

    /**
     * Ajusta o textArea para modo "Obrigatório", ou seja, cor diferenciada.
     *
     * @param obrigatorio True para verdadeiro / False para falso.
     */
    public void setObrigatorio(boolean obrigatorio) {
        // Disabled gives the disabled background whatever the flag. Enabled and obrigatorio gives
        // COR_OBRIGATORIO. Enabled, not obrigatorio and editable gives the default background.
        // Enabled, not obrigatorio and not editable leaves the colour unchanged.
        this.obrigatorio = obrigatorio;
        if (isEnabled()) {
            if (obrigatorio) {
                setBackground(Util.COR_OBRIGATORIO);
            } else if (isEditable()) {
                setBackground(UIManager.getColor("TextArea.background"));
            }
        } else {
            setBackground(UIManager.getColor("TextArea.disabledBackground"));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Reapplies the colour rules so the background follows the new enabled state.
        super.setEnabled(enabled);
        setObrigatorio(obrigatorio);
    }

    @Override
    public void setEditable(boolean b) {
        // Same as in setEnabled, for the editable state.
        super.setEditable(b);
        setObrigatorio(obrigatorio);
    }

    /**
     * Retorna a máscara selecionada para o textArea.
     *
     * @return Máscara selecionada.
     */
    public String getMascara() {
        return mascara;
    }

    /**
     * Ajusta máscara de texto para o textArea.
     *
     * @param i_mascara Máscara selecionada.
     */
    public void setMascara(String i_mascara) {
        // MASK_TEXTO selects a fixed set of letters, digits, space, punctuation and newline; any
        // other value passes an empty string to the document. A null mask is stored first, then
        // fails at equals, and the error is shown through exibirMensagemErro.
        try {
            this.mascara = i_mascara;
            String acceptedChars = "";
            if (i_mascara.equals(MASK_TEXTO)) {
                acceptedChars += "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 /?!@#$%&*()-_=+[{]}:;.>,<\\|\"\n";
            }
            plain.setAcceptedChars(acceptedChars);
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Atenção");
        }
    }

    @Override
    public void setColumns(int i) {
        super.setColumns(i);
        // The document also receives the column count, not only the view.
        plain.setColumns(i);    
   }

    /**
     * Ajusta a cor de fundo para o textArea.
     * 
     * @param bg Estilo de cor a ser definido.
     */
    @Override
    public void setBackground(Color bg) {
        super.setBackground(bg);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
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

        // This font is overwritten by the constructor right after initComponents returns.
        setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11));
        setLineWrap(true);
        setWrapStyleWord(true);
        // Mouse clicks and key presses are routed to formMouseClicked and formKeyPressed.
        addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
        });
        addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

    }
    private javax.swing.JPopupMenu mnuAcoes;
    private javax.swing.JMenuItem mnuColar;
    private javax.swing.JMenuItem mnuCopiar;
    private javax.swing.JMenuItem mnuRecortar;
    private javax.swing.JMenuItem mnuSelecionarTudo;

    private void formKeyPressed(java.awt.event.KeyEvent evt) {
        try {
            // canUndo and canRedo are checked first, so an empty history does nothing instead of
            // throwing.
            if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_Z) {
                if (undo.canUndo()) {
                    undo.undo();
                }
            } else if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_Y) {
                if (undo.canRedo()) {
                    undo.redo();
                }
            } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                // Procura o VRInternalFrame entre os containers pais para fechar a tela
                Container oContainer = getParent();
                int i = 0;
                // The loop moves up before its first test, so the search starts at the
                // grandparent. The counter stops it at the thirteenth ancestor, which the check
                // below also examines.
                while ((oContainer = oContainer.getParent()) != null && !(oContainer instanceof VRInternalFrame) && i <= 10) {
                    i++;
                }
                if (!(oContainer instanceof VRInternalFrame)) {
                    return;
                }
                VRInternalFrame form = (VRInternalFrame) oContainer;
                // The screen closes only when the frame allows Esc; verificarAlteracaoTela runs
                // before sair.
                if (form.isTeclaEsc()) {
                    form.verificarAlteracaoTela();
                    form.sair();
                }
            }
        } catch (Exception ex) {
        }
    }

    private void mnuRecortarActionPerformed(java.awt.event.ActionEvent evt) {
        cut();
    }

    private void mnuCopiarActionPerformed(java.awt.event.ActionEvent evt) {
        copy();
    }

    private void mnuColarActionPerformed(java.awt.event.ActionEvent evt) {
        paste();
    }

    private void mnuSelecionarTudoActionPerformed(java.awt.event.ActionEvent evt) {
        selectAll();
    }

    private void formMouseClicked(java.awt.event.MouseEvent evt) {
        // Only the right button on an enabled component opens the menu; the item states are set
        // right after it is shown.
        if (evt.getButton() == MouseEvent.BUTTON3 && isEnabled()) {
            mnuAcoes.show(this, evt.getX(), evt.getY());
            // Cut and copy need a non-empty selection; a null or "" selection disables both.
            if (getSelectedText() != null && !getSelectedText().equals("")) {
                mnuCopiar.setEnabled(true);
                mnuRecortar.setEnabled(true);
            } else {
                mnuCopiar.setEnabled(false);
                mnuRecortar.setEnabled(false);
            }
            Transferable contents = clipboard.getContents(null);
            // Paste is enabled only when the clipboard content can be read as a string.
            if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                mnuColar.setEnabled(true);
            } else {
                mnuColar.setEnabled(false);
            }
        }
    }
}
