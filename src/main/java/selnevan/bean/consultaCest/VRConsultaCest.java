/*
 * Swing panel for entering a CEST code, looking up its row in the cest table and showing the
 * description beside it. When the code field loses focus with enough text, consultar splits the
 * masked text into three numbers, queries the database, stores the row id in idCest, fills the
 * read-only description field and then notifies listeners through aposConsulta. The button or F9
 * clears the code and fires abreTelaConsulta so a listener can open a search screen. Focus and key
 * listeners added to the panel are forwarded to the code field, so callers can treat the panel
 * like one text field.
 */
package selnevan.bean.consultaCest;

import java.awt.Container;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import selnevan.bean.internalFrame.VRInternalFrame;
import selnevan.bean.panel.VRPanel;
import selnevan.classe.Conexao;
import selnevan.classe.Util;
import selnevan.classe.VRException;

public class VRConsultaCest extends VRPanel {

    /**
     * Whether the code field uses the mandatory background; kept so setEnabled can reapply it
     * after the enabled state changes.
     */
    private boolean obrigatorio = false;
    /**
     * Id of the row found by the last successful consultar; a failed lookup or clear leaves it
     * unchanged.
     */
    private int idCest = 0;

    public VRConsultaCest()
    {
        initComponents();
    }

    public void addEventoConsultaCestListener(VREventoConsultaCestListener listener) {
        listenerList.add(VREventoConsultaCestListener.class, listener);
    }

    public void removeEventoConsultaCestListener(VREventoConsultaCestListener listener) {
        listenerList.remove(VREventoConsultaCestListener.class, listener);
    }

    /**
     * listenerList keeps class and listener pairs in one flat array, so the loop steps by two and
     * casts the element after each matching class entry.
     */
    void fireEventoAbreTelaConsulta(VREventoConsultaCest evt) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i = i + 2) {
            if (listeners[i] == VREventoConsultaCestListener.class) {
                ((VREventoConsultaCestListener) listeners[i + 1]).abreTelaConsulta(evt);
            }
        }
    }

    /**
     * Same pair walk as fireEventoAbreTelaConsulta but calls aposConsulta; consultar(true) reaches
     * it only after a row is found.
     */
    void fireEventoAposConsulta(VREventoConsultaCest evt) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i = i + 2) {
            if (listeners[i] == VREventoConsultaCestListener.class) {
                ((VREventoConsultaCestListener) listeners[i + 1]).aposConsulta(evt);
            }
        }
    }

    @Override
    public void requestFocus() {
        txtCodigo.requestFocus();
    }

    /**
     * Lookup without notifying listeners; a not-found result or SQL error reaches the caller as an
     * exception.
     */
    public void consultar() throws Exception {
        consultar(false);
    }

    /**
     * Builds the query by concatenating the int values from getCest1 to getCest3 and uses only the
     * first row returned. With no row it clears the description and throws VRException, so idCest
     * keeps its old value but getId then returns -1 because the description is empty.
     */
    public void consultar(boolean i_eventoAposConsulta) throws Exception {
        Statement stm = null;
        ResultSet rst = null;
        StringBuilder sql = null;

        stm = Conexao.createStatement();

        sql = new StringBuilder();
        sql.append("SELECT id, descricao FROM cest");
        sql.append(" WHERE cest1 = " + getCest1());
        // The second and third filters are left out when their getter returns -1, which happens
        // only when the code field's clip text is empty.
        if (getCest2() != -1) {
            sql.append(" AND cest2 = " + getCest2());
        }
        if (getCest3() != -1) {
            sql.append(" AND cest3 = " + getCest3());
        }

        try {
            rst = stm.executeQuery(sql.toString());

            if (!rst.next()) {
                txtDescricao.setText("");
                throw new VRException("Registro(s) não encontrado(s)!");
            } else {
                idCest = rst.getInt("id");
                txtDescricao.setText(rst.getString("descricao"));
            }
        } finally {
            stm.close();
        }

        // Listeners are notified only when asked and only after a hit, since a miss has already
        // thrown.
        if (i_eventoAposConsulta) {
            fireEventoAposConsulta(new VREventoConsultaCest(this));
        }
}

    /**
     * Clears both fields but not idCest; getId still reports -1 afterwards because it checks the
     * description first.
     */
    public void clear() throws Exception {
        txtCodigo.setText("");
        txtDescricao.setText("");
    }

    public String getDescricao() throws Exception {
        return txtDescricao.getText();
    }

    /**
     * The code field's state must be set before setObrigatorio runs, because that method picks the
     * background from txtCodigo.isEnabled().
     */
    @Override
    public void setEnabled(boolean enabled) {
        txtCodigo.setEnabled(enabled);
        btnConsultar.setEnabled(enabled);
        setObrigatorio(obrigatorio);
    }

    @Override
    public boolean isEnabled() {
        return txtCodigo.isEnabled();
    }

    /**
     * invokeLater defers the move so it runs after events already queued on the Swing event
     * thread.
     */
    @Override
    public void transferFocus() {
        Runnable doFocus = new Runnable() {

            public void run() {
                txtCodigo.transferFocus();
            }
        };
        SwingUtilities.invokeLater(doFocus);
    }

    /**
     * Listeners go to the code field instead of the panel; initComponents creates txtCodigo before
     * calling addFocusListener, otherwise this would throw NullPointerException.
     */
    @Override
    public synchronized void addFocusListener(FocusListener l) {
        txtCodigo.addFocusListener(l);
    }

    @Override
    public synchronized void addKeyListener(KeyListener l) {
        txtCodigo.addKeyListener(l);
    }

    /**
     * The loop moves up before testing, so the direct parent is never checked and the grandparent
     * is the first candidate. If no VRInternalFrame appears within those levels, or the top of the
     * hierarchy comes first, nothing is selected.
     */
    public void setParentSelected(boolean i_valor) throws Exception {
        Container oContainer = this.getParent();
        // walks up at most 12 ancestor levels looking for the enclosing internal frame
        for (int i = 0; oContainer != null && i <= 11; i++) {
            oContainer = oContainer.getParent();
            if (oContainer instanceof VRInternalFrame) {
                ((VRInternalFrame) oContainer).setSelected(i_valor);
                break;
            }
        }
    }

    public boolean isObrigatorio() {
        return obrigatorio;
    }

    /**
     * Disabled fields always get the look-and-feel disabled colour whatever the flag; enabled
     * fields get Util.COR_OBRIGATORIO when mandatory, else the normal text field colour.
     */
    public void setObrigatorio(boolean obrigatorio) {
        this.obrigatorio = obrigatorio;

        if (txtCodigo.isEnabled()) {
            if (obrigatorio) {
                txtCodigo.setBackground(Util.COR_OBRIGATORIO);
            } else {
                txtCodigo.setBackground(UIManager.getColor("TextField.background"));
            }
        } else {
            txtCodigo.setBackground(UIManager.getColor("TextField.disabledBackground"));
        }
    }

    /**
     * Joins the three parts with dots; the getters later read them back from fixed character
     * positions.
     */
    public void setCest(int i_m1, int i_m2, int i_m3) {
        txtCodigo.setText(
                Util.formatNumber(i_m1, 2)
                + "."
                + Util.formatNumber(i_m2, 3)
                + "."
                + Util.formatNumber(i_m3, 2)
        );
    }

    public String getClipText() throws Exception {
        return txtCodigo.getClipText();
    }

    /**
     * Reads characters 0 and 1 of the displayed text; for "28.038.00" this returns 28. Empty clip
     * text gives -1 instead.
     */
    public int getCest1() throws Exception {
        if (txtCodigo.getClipText().equals("")) {
            return -1;
        } else {
            return Integer.parseInt(txtCodigo.getText().substring(0, 2));
        }
    }

    /**
     * Reads characters 3 to 5, the part between the dots; for "28.038.00" this is "038", parsed as
     * 38. Displayed text shorter than 6 characters throws StringIndexOutOfBoundsException.
     */
    public int getCest2() throws Exception {
        if (txtCodigo.getClipText().equals("")) {
            return -1;
        } else {
            return Integer.parseInt(txtCodigo.getText().substring(3, 6));
        }
    }

    /**
     * Reads characters 7 and 8; for "28.038.00" this gives 0.
     */
    public int getCest3() throws Exception {
        if (txtCodigo.getClipText().equals("")) {
            return -1;
        } else {
            return Integer.parseInt(txtCodigo.getText().substring(7, 9));
        }
    }

    /**
     * The empty-description check is what marks the id as invalid, because idCest is never reset
     * to -1.
     */
    public int getId() throws Exception {
        if(txtDescricao.getText().isEmpty()) {
            return -1;
        } else {
            try {
                return idCest;
            } catch(Exception ex) {
                return -1;
            }
        }
    }

    public void setTeclaEnter(boolean teclaEnter) {
        txtCodigo.setTeclaEnter(teclaEnter);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        vRPanel1 = new VRPanel();
        txtCodigo = new selnevan.bean.textField.VRTextField();
        btnConsultar = new selnevan.bean.button.VRButton();
        txtDescricao = new selnevan.bean.textField.VRTextField();

        GroupLayout vRPanel1Layout = new GroupLayout(vRPanel1);
        vRPanel1.setLayout(vRPanel1Layout);
        vRPanel1Layout.setHorizontalGroup(
            vRPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 88, Short.MAX_VALUE)
        );
        vRPanel1Layout.setVerticalGroup(
            vRPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 88, Short.MAX_VALUE)
        );

        setBorder(null);
        addHierarchyBoundsListener(new java.awt.event.HierarchyBoundsListener() {
            public void ancestorMoved(java.awt.event.HierarchyEvent evt) {
            }
            public void ancestorResized(java.awt.event.HierarchyEvent evt) {
                formAncestorResized(evt);
            }
        });
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                formFocusLost(evt);
            }
        });

        // The CEST mask shapes the displayed text that the getters slice by position.
        txtCodigo.setMascara("CEST");
        txtCodigo.setMinimumSize(new java.awt.Dimension(64, 20));
        txtCodigo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCodigoActionPerformed(evt);
            }
        });
        txtCodigo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodigoFocusLost(evt);
            }
        });
        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtCodigoKeyTyped(evt);
            }
        });

        btnConsultar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/selnevan/bean/consultaNcm/consultaNcm16.png")));
        btnConsultar.setToolTipText("Abrir tela consulta (F9)");
        btnConsultar.setFocusable(false);
        btnConsultar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnConsultarActionPerformed(evt);
            }
        });

        txtDescricao.setAlignmentY(5.0E11F);
        // Display only; consultar fills it, and clear or a failed lookup empties it.
        txtDescricao.setEnabled(false);
        txtDescricao.setMinimumSize(new java.awt.Dimension(0, 20));
        txtDescricao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtDescricaoActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(txtCodigo, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnConsultar, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtDescricao, GroupLayout.DEFAULT_SIZE, 267, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(txtCodigo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
            .addComponent(btnConsultar, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
            .addComponent(txtDescricao, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
        );
    }

    /**
     * The code is emptied before listeners are told to open the search screen.
     */
    private void btnConsultarActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            txtCodigo.setText("");
            fireEventoAbreTelaConsulta(new VREventoConsultaCest(this));
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Atenção");
        }
    }

    /**
     * Empty clip text clears the panel; 7 or more characters trigger a lookup with notification; 1
     * to 6 characters leave the previous description and id untouched.
     */
    private void txtCodigoFocusLost(java.awt.event.FocusEvent evt) {
        try {
            if(txtCodigo.getClipText().equals("")) {
                clear();
            } else if(txtCodigo.getClipText().length() >= 7) {
                consultar(true);
            }
        } catch (Exception ex) {
            // On any failure, a not-found lookup included, the message is shown and focus is
            // pulled back to the code field later on the event thread, so the user stays on the
            // entry.
            Util.exibirMensagemErro(ex, "Atenção");
            Runnable doFocus = new Runnable() {
                public void run() {
                    txtCodigo.requestFocus();
                }
            };
            SwingUtilities.invokeLater(doFocus);
        }
    }

    private void formFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void txtCodigoKeyPressed(KeyEvent evt) {
        // F9 behaves the same as the lookup button.
        if (evt.getKeyCode() == KeyEvent.VK_F9) {
            txtCodigo.setText("");
            fireEventoAbreTelaConsulta(new VREventoConsultaCest(this));
        }
    }

    private void txtCodigoKeyTyped(KeyEvent evt) {
    }

    private void txtCodigoActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtDescricaoActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void formAncestorResized(java.awt.event.HierarchyEvent evt) {
    }

    private selnevan.bean.button.VRButton btnConsultar;
    private selnevan.bean.textField.VRTextField txtCodigo;
    private selnevan.bean.textField.VRTextField txtDescricao;
    private VRPanel vRPanel1;
}
