/*
 * Composite Swing panel that wraps a VRTextArea in a scroll pane above a footer showing how many
 * characters are typed against the area's column count. Most public methods forward straight to
 * the inner text area, so focus, key listeners, font, editing state and mask all act on it rather
 * than on the panel. The footer label is refreshed by setRodape after every path that can change
 * text or columns: key presses and releases, setText, clear and setColumns. The required flag is
 * kept in a field so setEnabled can reapply the matching background colour.
 */
package selnevan.bean.textAreaEx;

import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.text.PlainDocument;

import selnevan.bean.label.VRLabel;
import selnevan.bean.panel.VRPanel;
import selnevan.bean.textArea.VRTextArea;
import selnevan.classe.Util;

public class VRTextAreaEx extends JPanel {
    public static final String MASK_TEXTO = "Texto";
    /**
     * Kept here so setEnabled can recompute the background after the enabled state changes.
     */
    private boolean obrigatorio = false;
    private String mascara = "";
    private boolean corretorOrtografico = false;

    public VRTextAreaEx() {
        super();
        initComponents();
        // setRodape must run after initComponents because it reads txtArea and lblCaracter, which
        // are null until then; a fresh panel shows "0 de 20".
        setRodape();
        mascara = MASK_TEXTO;
    }

    public String getText() {
        return txtArea.getText();
    }

    /**
     * Setting text from code raises no key events, so the footer is refreshed explicitly.
     */
    public void setText(String i_text) {
        txtArea.setText(i_text);
        setRodape();
    }

    public void setCaixaAlta(boolean i_caixaAlta) {
        txtArea.setCaixaAlta(i_caixaAlta);
    }

    public boolean isCaixaAlta() {
        return txtArea.isCaixaAlta();
    }

    public void clear() {
        txtArea.setText("");
        setRodape();
    }

    /**
     * Builds the footer from the current text length and the column count. For example, 37
     * characters with 20 columns gives "37 de 20"; the count is not capped by columns.
     */
    private void setRodape() {
        lblCaracter.setText(String.valueOf(txtArea.getText().length()) + " de " + txtArea.getColumns());
    }

    public void setCaretPosition(int position) {
        txtArea.setCaretPosition(position);
    }

    public void setEditable(boolean b) {
        txtArea.setEditable(b);
    }

    public void requestFocus() {
        txtArea.requestFocus();
    }

    public void setSelectionStart(int selectionStart) {
        txtArea.setSelectionStart(selectionStart);
    }

    public void setSelectionEnd(int selectionEnd) {
        txtArea.setSelectionEnd(selectionEnd);
    }

    public int getCaretPosition() throws Exception {
        return txtArea.getCaretPosition();
    }

    /**
     * Overridden so listeners registered on the panel receive focus events from the inner text
     * area, since the panel itself is made non-focusable in initComponents.
     */
    public synchronized void addFocusListener(java.awt.event.FocusListener l) {
        txtArea.addFocusListener(l);
    }

    /**
     * Only the inner area is enabled or disabled; re-running setObrigatorio then switches its
     * background to the disabled colour or back to the required or normal one.
     */
    public void setEnabled(boolean enabled) {
        txtArea.setEnabled(enabled);
        setObrigatorio(obrigatorio);
    }

    public synchronized void addKeyListener(java.awt.event.KeyListener l) {
        txtArea.addKeyListener(l);
    }

    public boolean isOrtografia() {
        return corretorOrtografico;
    }

    public void setOrtografia(boolean i_corretorOrtografico) {
        this.corretorOrtografico = i_corretorOrtografico;
        txtArea.setOrtografia(i_corretorOrtografico);
    }

    public boolean isObrigatorio() {
        return obrigatorio;
    }

    /**
     * Background rule: disabled always wins with the look-and-feel disabled background; when
     * enabled, required fields get Util.COR_OBRIGATORIO and others the default text-area
     * background.
     */
    public void setObrigatorio(boolean obrigatorio) {
        this.obrigatorio = obrigatorio;
        if (txtArea.isEnabled()) {
            if (obrigatorio) {
                txtArea.setBackground(Util.COR_OBRIGATORIO);
            } else {
                txtArea.setBackground(UIManager.getColor("TextArea.background"));
            }
        } else {
            txtArea.setBackground(UIManager.getColor("TextArea.disabledBackground"));
        }
    }

    /**
     * The JPanel constructor can install the look-and-feel font through this override before
     * initComponents has created txtArea, so the null check avoids a NullPointerException and that
     * early font is not applied.
     */
    public void setFont(Font font) {
        if (txtArea != null) {
            txtArea.setFont(font);
        }
    }

    /**
     * Returns null while txtArea does not exist yet, for the same construction-order reason as
     * setFont.
     */
    public Font getFont() {
        if (txtArea != null) {
            return txtArea.getFont();
        } else
            return null;
    }

    public String getMascara() {
        return txtArea.getMascara();
    }

    /**
     * Only MASK_TEXTO is passed through to the inner area; any other value, including the empty
     * tag, clears its mask. A null argument throws NullPointerException at equals.
     */
    public void setMascara(String i_mascara) throws Exception {
        mascara = i_mascara;
        if (i_mascara.equals(MASK_TEXTO))
            txtArea.setMascara(i_mascara);
        else
            txtArea.setMascara("");
    }

    private void initComponents() {
        vRPanel1 = new VRPanel();
        vRLabel1 = new VRLabel();
        vRPanel2 = new VRPanel();
        lblCaracter = new VRLabel();
        jScrollPane1 = new JScrollPane();
        txtArea = new VRTextArea();

        // The panel itself takes no focus, so keyboard focus goes straight to the text area.
        setFocusable(false);
        vRPanel1.setBorder(BorderFactory.createEtchedBorder());
        vRPanel1.setFocusable(false);

        vRLabel1.setText("Total de Caracteres:");
        vRLabel1.setFocusable(false);

        GroupLayout vRPanel1Layout = new GroupLayout(vRPanel1);
        vRPanel1.setLayout(vRPanel1Layout);
        vRPanel1Layout.setHorizontalGroup(vRPanel1Layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                vRPanel1Layout.createSequentialGroup().addContainerGap().addComponent(vRLabel1, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE)));
        vRPanel1Layout.setVerticalGroup(vRPanel1Layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addComponent(vRLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE));

        vRPanel2.setBorder(BorderFactory.createEtchedBorder());
        vRPanel2.setFocusable(false);

        GroupLayout vRPanel2Layout = new GroupLayout(vRPanel2);
        vRPanel2.setLayout(vRPanel2Layout);
        vRPanel2Layout.setHorizontalGroup(vRPanel2Layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                vRPanel2Layout.createSequentialGroup().addContainerGap().addComponent(lblCaracter, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(257, Short.MAX_VALUE)));
        vRPanel2Layout.setVerticalGroup(vRPanel2Layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addComponent(lblCaracter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE));

        // Initial size of 20 columns by 5 rows; the column count is also the limit shown in the
        // footer.
        txtArea.setColumns(20);
        txtArea.setRows(5);
        // Key events drive the footer refresh; released is handled as well as pressed because it
        // arrives after the typed character is in the document.
        txtArea.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtAreaKeyPressed(evt);
            }

            public void keyReleased(KeyEvent evt) {
                txtAreaKeyReleased(evt);
            }

            public void keyTyped(KeyEvent evt) {
                txtAreaKeyTyped(evt);
            }
        });
        jScrollPane1.setViewportView(txtArea);

        // Outer layout: the scroll pane spans the full width on top, and the two etched footer
        // panels sit side by side below it, with the counter panel stretching to fill the
        // remaining width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addComponent(vRPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(vRPanel2,
                        GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addComponent(jScrollPane1,
                GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE));
        layout.setVerticalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        GroupLayout.Alignment.TRAILING,
                        layout.createSequentialGroup().addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 209,
                                Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(vRPanel2,
                                        0, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE).addComponent(vRPanel1,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
    }

    private void txtAreaKeyReleased(KeyEvent evt) {
        setRodape();
    }

    private void txtAreaKeyTyped(KeyEvent evt) {
    }

    /**
     * Runs before the key's effect reaches the document, so this count can lag by one until
     * keyReleased refreshes it.
     */
    private void txtAreaKeyPressed(KeyEvent evt) {
        setRodape();
    }

    public int getColumns() {
        return this.txtArea.getColumns();
    }

    /**
     * The footer shows columns as its limit, so it is refreshed when columns change.
     */
    public void setColumns(int columns) {
        this.txtArea.setColumns(columns);
        setRodape();
    }

    /**
     * Replacing the document does not refresh the footer; the count updates on the next key event,
     * setText or clear.
     */
    public void setDocument(PlainDocument plainDocument) {
        txtArea.setDocument(plainDocument);
    }

    private JScrollPane jScrollPane1;
    private VRLabel lblCaracter;
    private VRTextArea txtArea;
    private VRLabel vRLabel1;
    private VRPanel vRPanel1;
    private VRPanel vRPanel2;

}
