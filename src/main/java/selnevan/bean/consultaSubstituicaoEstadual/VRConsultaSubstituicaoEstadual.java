/*
 * Swing panel for choosing a two-level state substitution code: a masked code field, a search
 * button and a read-only description field. When the code field loses focus, the panel parses the
 * code into one or two levels and queries the configured table for the matching row, filling the
 * description and the stored id. The button or F9 clears the code and fires abreTelaConsulta so
 * listeners can open a search screen, and setId goes the other way, from a row id back to a code
 * and description. A successful lookup from focus loss fires aposConsulta.
 */
package selnevan.bean.consultaSubstituicaoEstadual;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import selnevan.bean.button.VRButton;
import selnevan.bean.internalFrame.VRInternalFrame;
import selnevan.bean.panel.VRPanel;
import selnevan.bean.textField.VRTextField;
import selnevan.classe.Conexao;
import selnevan.classe.Util;
import selnevan.classe.VRException;

public class VRConsultaSubstituicaoEstadual extends VRPanel {

    /**
     * When true, the code field gets the required background color, but only while it is enabled.
     */
    private boolean obrigatorio = false;
    /**
     * Row id from the last lookup, setSubstituicaoEstadual or setId, and read back through
     * getIdSubstituicaoEstadual.
     */
    private long id = 0;
    /**
     * Table name placed directly into every query, so it must be set before consultar or setId
     * runs.
     */
    private String tabela = "";

    private VRButton btnConsultar;
    private VRTextField txtCodigo;
    private VRTextField txtDescricao;
    private VRPanel vRPanel1;

    public VRConsultaSubstituicaoEstadual() {
        initComponents();
    }

    public void addEventoConsultaSubstituicaoEstadualListener(VREventoConsultaSubstituicaoEstadualListener listener) {
        listenerList.add(VREventoConsultaSubstituicaoEstadualListener.class, listener);
    }

    public void removeEventoConsultaSubstituicaoEstadualListener(VREventoConsultaSubstituicaoEstadualListener listener) {
        listenerList.remove(VREventoConsultaSubstituicaoEstadualListener.class, listener);
    }

    /**
     * EventListenerList stores class and listener pairs, so the loop steps by two and calls the
     * listeners in the order they were added.
     */
    void fireEventoAbreTelaConsulta(VREventoConsultaSubstituicaoEstadual evt) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == VREventoConsultaSubstituicaoEstadualListener.class) {
                ((VREventoConsultaSubstituicaoEstadualListener) listeners[i + 1]).abreTelaConsulta(evt);
            }
        }
    }

    void fireEventoAposConsulta(VREventoConsultaSubstituicaoEstadual evt) {
        Object[] listeners = listenerList.getListenerList();

        for (int i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == VREventoConsultaSubstituicaoEstadualListener.class) {
                ((VREventoConsultaSubstituicaoEstadualListener) listeners[i + 1]).aposConsulta(evt);
            }
        }
    }

    public String getTabela() {
        return tabela;
    }

    public void setTabela(String tabela) {
        this.tabela = tabela;
    }

    @Override
    public void requestFocus() {
        txtCodigo.requestFocus();
    }

    public void consultar() throws Exception {
        consultar(false);
    }

    /**
     * The query always filters on level one, which is -1 when the field is empty. The nivel clause
     * is added only when level one is set: for "05.12", levels 5 and 12 produce
     * "substituicaoestadual1 = 5 AND substituicaoestadual2 = 12 AND nivel = 2". Only the first row
     * is read, and aposConsulta fires only when the argument is true.
     */
    public void consultar(boolean i_eventoAposConsulta) throws Exception {
        Statement stm = null;
        ResultSet rst = null;
        StringBuilder sql = null;

        stm = Conexao.createStatement();

        sql = new StringBuilder();
        sql.append("SELECT descricao, id FROM " + tabela);
        sql.append(" WHERE substituicaoestadual1 = " + getSubstituicaoEstadual1());
        if (getSubstituicaoEstadual2() != -1) {
            sql.append(" AND substituicaoestadual2 = " + getSubstituicaoEstadual2());
        }

        if (getSubstituicaoEstadual1() != -1 && getSubstituicaoEstadual2() == -1) {
            sql.append(" AND nivel = 1");
        } else if (getSubstituicaoEstadual1() != -1 && getSubstituicaoEstadual2() != -1) {
            sql.append(" AND nivel = 2");
        }

        try {
            rst = stm.executeQuery(sql.toString());

            // A missing row blanks the description, resets id and throws.
            if (!rst.next()) {
                id = 0;
                txtDescricao.setText("");
                throw new VRException("Registro(s) não encontrado(s)!");
            }

            txtDescricao.setText(rst.getString("descricao"));
            // The id comes from the row just read, so setId ends up with the same value it was given.
            id = rst.getInt("id");
        } finally {
            stm.close();
        }

        if (i_eventoAposConsulta) {
            fireEventoAposConsulta(new VREventoConsultaSubstituicaoEstadual(this));
        }
    }

    public void clear() throws Exception {
        txtCodigo.setText("");
        txtDescricao.setText("");
    }

    /**
     * Only the code field and the button follow the flag, and the description stays disabled. The
     * flag is reapplied so the code field's background matches its new enabled state.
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

    @Override
    public void transferFocus() {
        Runnable doFocus = new Runnable() {
            @Override
            public void run() {
                txtCodigo.transferFocus();
            }
        };
        // Deferred so the transfer runs after the events already queued.
        SwingUtilities.invokeLater(doFocus);
    }

    /**
     * Focus and key listeners go to the code field. This includes the one that initComponents adds
     * through this same method.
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
     * Starts at the grandparent and checks up to twelve ancestors, selecting the first
     * VRInternalFrame it finds. If none is found before the top of the hierarchy, nothing happens.
     */
    public void setParentSelected(boolean i_valor) throws Exception {
        Container oContainer = getParent();

        int i = 0;
        while (oContainer != null) {
            oContainer = oContainer.getParent();
            if (oContainer instanceof VRInternalFrame) {
                ((VRInternalFrame) oContainer).setSelected(i_valor);
                break;
            }
            if (i > 10) {
                break;
            }
            i++;
        }
    }

    public boolean isObrigatorio() {
        return obrigatorio;
    }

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
     * The code field is filled only when level one is set. With two levels it becomes
     * "first.second", and otherwise it is empty. The id is stored in every case.
     */
    public void setSubstituicaoEstadual(int i_m1, int i_m2, long i_id) {
        String codigo = "";

        if ((i_m1 != -1) && (i_m2 != -1)) {
            codigo = Util.formatNumber(i_m1, 2) + "." + Util.formatNumber(i_m2, 2);
        } else if ((i_m1 != -1) && (i_m2 == -1)) {
            codigo = Util.formatNumber(i_m1, 2);
        }

        id = i_id;
        txtCodigo.setText(codigo);
    }

    public String getClipText() throws Exception {
        return txtCodigo.getClipText();
    }

    /**
     * Reads the first two characters of the field text as level one, and gives -1 when the clip
     * text is empty.
     */
    public int getSubstituicaoEstadual1() throws Exception {
        if (txtCodigo.getClipText().equals("")) {
            return -1;
        } else {
            return Integer.parseInt(txtCodigo.getText().substring(0, 2));
        }
    }

    /**
     * Characters 3 and 4 hold level two, after the separator at index 2. For "05.12" this returns
     * 12, and it returns -1 when they are not numeric or the field is empty.
     */
    public int getSubstituicaoEstadual2() throws Exception {
        if (txtCodigo.getClipText().equals("")) {
            return -1;
        } else {
            if (Util.isNumero(txtCodigo.getText().substring(3, 5))) {
                return Integer.parseInt(txtCodigo.getText().substring(3, 5));
            } else {
                return -1;
            }
        }
    }

    /**
     * An id of -1 is ignored. Otherwise the level columns are read, and NULL becomes -1. The code
     * is rebuilt, and consultar(false) fills the description without firing aposConsulta.
     */
    public void setId(long i_id) throws Exception {
        if (i_id == -1) {
            return;
        }
        Statement stm = null;
        ResultSet rst = null;
        StringBuilder sql = null;

        stm = Conexao.createStatement();

        sql = new StringBuilder();
        sql.append("SELECT substituicaoestadual1, substituicaoestadual2 FROM " + tabela);
        sql.append(" WHERE id = " + i_id);

        try {
            rst = stm.executeQuery(sql.toString());

            if (!rst.next()) {
                txtDescricao.setText("");
                throw new VRException("Registro(s) não encontrado(s)!");
            }

            int substituicaoestadual1 = 0;
            int substituicaoestadual2 = 0;
            substituicaoestadual1 = rst.getObject("substituicaoestadual1") == null ? -1 : rst.getInt("substituicaoestadual1");
            substituicaoestadual2 = rst.getObject("substituicaoestadual2") == null ? -1 : rst.getInt("substituicaoestadual2");
            setSubstituicaoEstadual(substituicaoestadual1, substituicaoestadual2, i_id);
            consultar(false);
        } finally {
            stm.close();
        }
    }

    /**
     * An empty field yields -1 even if an earlier id is still stored.
     */
    public long getIdSubstituicaoEstadual() throws Exception {
        if (txtCodigo.getClipText().equals("")) {
            return -1;
        } else {
            return id;
        }
    }

    public void setTeclaEnter(boolean teclaEnter) {
        txtCodigo.setTeclaEnter(teclaEnter);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        vRPanel1 = new VRPanel();
        txtCodigo = new VRTextField();
        btnConsultar = new VRButton();
        txtDescricao = new VRTextField();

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
        // Both hierarchy callbacks lead to empty handlers.
        addHierarchyBoundsListener(new HierarchyBoundsListener() {
            public void ancestorMoved(HierarchyEvent evt) {
            }
            public void ancestorResized(HierarchyEvent evt) {
                formAncestorResized(evt);
            }
        });
        // This goes through the overridden addFocusListener, so the listener is attached to the
        // code field, which already exists at this point.
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                formFocusLost(evt);
            }
        });

        txtCodigo.setMascara("Substituicao Estadual");
        txtCodigo.setMinimumSize(new Dimension(64, 20));
        txtCodigo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtCodigoActionPerformed(evt);
            }
        });
        txtCodigo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodigoFocusLost(evt);
            }
        });
        txtCodigo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtCodigoKeyTyped(evt);
            }
        });

        btnConsultar.setIcon(new ImageIcon(getClass().getResource("/selnevan/bean/consultaNcm/consultaNcm16.png"))); // NOI18N
        btnConsultar.setToolTipText("Abrir tela consulta (F9)");
        btnConsultar.setFocusable(false);
        btnConsultar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConsultarActionPerformed(evt);
            }
        });

        txtDescricao.setAlignmentY(5.0E11F);
        txtDescricao.setEnabled(false);
        txtDescricao.setMinimumSize(new Dimension(0, 20));
        txtDescricao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtDescricaoActionPerformed(evt);
            }
        });

        // The code field is fixed at 75 and the button at 24. The description starts at 267 and
        // absorbs any extra width, and all three are 20 high.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(txtCodigo, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnConsultar, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtDescricao, GroupLayout.DEFAULT_SIZE, 267, Short.MAX_VALUE)
            )
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(txtCodigo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
            .addComponent(btnConsultar, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
            .addComponent(txtDescricao, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
        );
    }//GEN-END:initComponents

    private void btnConsultarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnConsultarActionPerformed
        try {
            // The code is cleared before the event fires, so listeners start from an empty field.
            txtCodigo.setText("");
            fireEventoAbreTelaConsulta(new VREventoConsultaSubstituicaoEstadual(this));
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Atenção");
        }
    }//GEN-LAST:event_btnConsultarActionPerformed

    private void txtCodigoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodigoFocusLost
        try {
            // An emptied field clears the description as well, and no query runs.
            if (txtCodigo.getClipText().equals("")) {
                clear();
                return;
            }

            // A lookup runs only once at least four characters are present. Shorter non-empty
            // input is left as is.
            if (txtCodigo.getClipText().length() >= 4) {
                consultar(true);
            }
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Atenção");
            // After any failure, including no matching row, focus returns to the code field after
            // pending events so the user can correct it.
            Runnable doFocus = new Runnable() {
                public void run() {
                    txtCodigo.requestFocus();
                }
            };
            SwingUtilities.invokeLater(doFocus);
        }
    }//GEN-LAST:event_txtCodigoFocusLost

    private void formFocusLost(FocusEvent evt) {//GEN-FIRST:event_formFocusLost
    }//GEN-LAST:event_formFocusLost

    private void txtCodigoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyPressed
        // F9 does the same as the button.
        if (evt.getKeyCode() == KeyEvent.VK_F9) {
            txtCodigo.setText("");
            fireEventoAbreTelaConsulta(new VREventoConsultaSubstituicaoEstadual(this));
        }
    }//GEN-LAST:event_txtCodigoKeyPressed

    private void txtCodigoKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyTyped
    }//GEN-LAST:event_txtCodigoKeyTyped

    private void txtCodigoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtCodigoActionPerformed
    }//GEN-LAST:event_txtCodigoActionPerformed

    private void txtDescricaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtDescricaoActionPerformed
    }//GEN-LAST:event_txtDescricaoActionPerformed

    private void formAncestorResized(HierarchyEvent evt) {//GEN-FIRST:event_formAncestorResized
    }//GEN-LAST:event_formAncestorResized
}
