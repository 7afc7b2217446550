/*
 * Swing panel for entering a three-part NCM code in a masked text field, looking up its id and
 * description in the ncm table and notifying registered listeners. Leaving the field with a code
 * calls consultar(true), which splits the text with getNcm1, getNcm2 and getNcm3, runs the query,
 * stores idNcm, shows the description and then fires aposConsulta. The button or F9 instead clears
 * the code and fires abreTelaConsulta. Focus and key listeners added to the panel are passed on to
 * the code field, and the enabled and required states together decide that field's background
 * colour.
 */
package selnevan.bean.consultaNcm;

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

public class VRConsultaNcm extends VRPanel {
    /**
     * Required flag, kept so setEnabled can reapply the matching background after the field's
     * enabled state changes.
     */
    private boolean obrigatorio = false;
    /**
     * Id of the last row found by consultar. It is 0 until the first match, and again after a
     * failed lookup or clear().
     */
    private int idNcm = 0;

    public VRConsultaNcm() {
        initComponents();
    }

    public void addEventoConsultaNcmListener(VREventoConsultaNcmListener listener) {
        this.listenerList.add(VREventoConsultaNcmListener.class, listener);
    }

    public void removeEventoConsultaNcmListener(VREventoConsultaNcmListener listener) {
        this.listenerList.remove(VREventoConsultaNcmListener.class, listener);
    }

    /**
     * Sends abreTelaConsulta to every registered listener. The listener list holds class/listener
     * pairs, so the loop steps by two and checks the class slot, notifying listeners in the order
     * they were added.
     */
    void fireEventoAbreTelaConsulta(VREventoConsultaNcm evt) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == VREventoConsultaNcmListener.class) {
                ((VREventoConsultaNcmListener) listeners[i + 1]).abreTelaConsulta(evt);
            }
        }
    }

    /**
     * Same pair walk as fireEventoAbreTelaConsulta, but calls aposConsulta.
     */
    void fireEventoAposConsulta(VREventoConsultaNcm evt) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == VREventoConsultaNcmListener.class) {
                ((VREventoConsultaNcmListener) listeners[i + 1]).aposConsulta(evt);
            }
        }
    }

    @Override
    public void requestFocus() {
        // Focus goes to the code field, since the panel itself holds nothing editable.
        txtCodigo.requestFocus();
    }

    public void consultar() throws Exception {
        // Looks up without firing aposConsulta.
        this.consultar(false);
    }

    public void consultar(boolean i_eventoAposConsulta) throws Exception {
        Statement stm = null;
        ResultSet rst = null;
        StringBuilder sql = null;

        stm = Conexao.createStatement();

        sql = new StringBuilder();
        sql.append("SELECT id, descricao FROM ncm");
        // ncm1 is always filtered, even when an empty field makes it -1, in which case the clause
        // reads ncm1 = -1.
        sql.append(" WHERE ncm1 = " + this.getNcm1());

        if (this.getNcm2() != -1) {
            sql.append(" AND ncm2 = " + this.getNcm2());
        }
        if (this.getNcm3() != -1) {
            sql.append(" AND ncm3 = " + this.getNcm3());
        }
        // The level clause follows which parts are present: 1234 gives nivel 1, 1234.05 gives
        // nivel 2, and 1234.05.06 gives nivel 3. An empty first part, or a third part without a
        // second, adds no level clause.
        if (this.getNcm1() != -1 && this.getNcm2() == -1 && this.getNcm3() == -1) {
            sql.append(" AND nivel = 1");
        } else if (this.getNcm1() != -1 && this.getNcm2() != -1 && this.getNcm3() == -1) {
            sql.append(" AND nivel = 2");
        } else if (this.getNcm1() != -1 && this.getNcm2() != -1 && this.getNcm3() != -1) {
            sql.append(" AND nivel = 3");
        }

        // Only the first returned row is read; any further matches are ignored.
        rst = stm.executeQuery(sql.toString());
        if (rst.next() == false) {
            // On no match the description and idNcm are reset and the statement closed before
            // throwing.
            idNcm = 0;
            txtDescricao.setText("");
            stm.close();
            throw new VRException("Registro(s) não encontrado(s)!");
        } else {
            idNcm = rst.getInt("id");
            txtDescricao.setText(rst.getString("descricao"));
        }

        stm.close();

        // aposConsulta is fired only after a row was found, because the no-match path has already
        // thrown.
        if (i_eventoAposConsulta) {
            this.fireEventoAposConsulta(new VREventoConsultaNcm(this));
        }
    }

    /**
     * Blanks both fields and resets idNcm.
     */
    public void clear() throws Exception {
        idNcm = 0;
        txtCodigo.setText("");
        txtDescricao.setText("");
    }

    public int getId() throws Exception {
        return idNcm;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the code field and the button follow the flag; the description field stays disabled
        // and the panel's own enabled state is not changed.
        txtCodigo.setEnabled(enabled);
        btnConsultar.setEnabled(enabled);
        // Must come after txtCodigo.setEnabled, because the background colour chosen depends on
        // whether the field is enabled.
        setObrigatorio(obrigatorio);
    }

    @Override
    public boolean isEnabled() {
        return txtCodigo.isEnabled();
    }

    public void transferFocus() {
        Runnable doFocus = new Runnable() {

            public void run() {
                txtCodigo.transferFocus();
            }
        };
        // Queued on the event thread so the transfer runs after the current event has been
        // handled.
        SwingUtilities.invokeLater(doFocus);
    }

    @Override
    public synchronized void addFocusListener(FocusListener l) {
        // Panel-level focus listeners are attached to the code field, so they fire when that field
        // gains or loses focus.
        txtCodigo.addFocusListener(l);
    }

    @Override
    public synchronized void addKeyListener(KeyListener l) {
        // Key listeners likewise go to the code field, where typing actually happens.
        txtCodigo.addKeyListener(l);
    }

    public void setParentSelected(boolean i_valor) throws Exception {
        Container oContainer = this.getParent();
        // climbs up to 12 levels looking for the enclosing internal frame
        for (int i = 0; oContainer != null && i <= 11; i++) {
            // The first step already moves to the grandparent, so the immediate parent is never
            // tested. The search covers the grandparent up to the thirteenth ancestor and does
            // nothing if no VRInternalFrame is met before the top of the hierarchy.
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

    public void setObrigatorio(boolean obrigatorio) {
        this.obrigatorio = obrigatorio;
        // A disabled field always gets the disabled background whatever the flag; an enabled one
        // gets the required colour or the standard one.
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

    public void setNcm(int i_m1, int i_m2, int i_m3) {
        // -1 marks an absent part. Present parts are formatted to widths 4, 2 and 2 and joined
        // with dots. A third part without a second matches no branch, so the field is set to
        // empty.
        String codigo = "";

        if (i_m1 != -1 && i_m2 != -1 && i_m3 != -1) {
            codigo = Util.formatNumber(i_m1, 4) + "." + Util.formatNumber(i_m2, 2) + "." + Util.formatNumber(i_m3, 2);
        } else if (i_m1 != -1 && i_m2 == -1 && i_m3 == -1) {
            codigo = Util.formatNumber(i_m1, 4);
        } else if (i_m1 != -1 && i_m2 != -1 && i_m3 == -1) {
            codigo = Util.formatNumber(i_m1, 4) + "." + Util.formatNumber(i_m2, 2);
        }

        txtCodigo.setText(codigo);
    }

    public String getClipText() throws Exception {
        return txtCodigo.getClipText();
    }

    public int getNcm1() throws Exception {
        // Empty clip text means no code; otherwise the first four characters of the full text are
        // parsed, so 1234.05.06 gives 1234.
        if (txtCodigo.getClipText().equals("")) {
            return -1;
        } else {
            return Integer.parseInt(txtCodigo.getText().substring(0, 4));
        }
    }

    public int getNcm2() throws Exception {
        if (txtCodigo.getClipText().equals("")) {
            return -1;
        } else {
            // Characters 5 and 6 hold the second part, so 05 in 1234.05.06 gives 5. A non-numeric
            // pair returns -1, which makes consultar leave that part out.
            if (Util.isNumero(txtCodigo.getText().substring(5, 7))) {
                return Integer.parseInt(txtCodigo.getText().substring(5, 7));
            } else {
                return -1;
            }
        }
    }

    public int getNcm3() throws Exception {
        if (txtCodigo.getClipText().equals("")) {
            return -1;
        } else {
            // Characters 8 and 9 hold the third part and are parsed the same way as in getNcm2.
            if (Util.isNumero(txtCodigo.getText().substring(8, 10))) {
                return Integer.parseInt(txtCodigo.getText().substring(8, 10));
            } else {
                return -1;
            }
        }
    }

    public void setTeclaEnter(boolean teclaEnter) {
        txtCodigo.setTeclaEnter(teclaEnter);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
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
        addHierarchyBoundsListener(new HierarchyBoundsListener() {
            public void ancestorMoved(HierarchyEvent evt) {
            }
            public void ancestorResized(HierarchyEvent evt) {
                formAncestorResized(evt);
            }
        });
        // Because addFocusListener is overridden, this listener ends up on txtCodigo, which
        // already exists at this point, rather than on the panel.
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                formFocusLost(evt);
            }
        });

        txtCodigo.setMascara("Ncm 3");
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

        btnConsultar.setIcon(new ImageIcon(getClass().getResource("/selnevan/bean/consultaNcm/consultaNcm16.png")));
        btnConsultar.setToolTipText("Abrir tela consulta (F9)");
        // Not focusable, so clicking it leaves focus in the code field and does not trigger that
        // field's focus-lost lookup.
        btnConsultar.setFocusable(false);
        btnConsultar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConsultarActionPerformed(evt);
            }
        });

        txtDescricao.setAlignmentY(5.0E11F);
        // Display only; the text is filled by consultar.
        txtDescricao.setEnabled(false);
        txtDescricao.setMinimumSize(new Dimension(0, 20));
        txtDescricao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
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

    private void btnConsultarActionPerformed(ActionEvent evt) {
        try {
            // The code is cleared before listeners are notified, so the field does not keep the
            // previous code while the search is requested.
            txtCodigo.setText("");
            this.fireEventoAbreTelaConsulta(new VREventoConsultaNcm(this));
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Atenção");
        }
    }

    private void txtCodigoFocusLost(FocusEvent evt) {
        try {
            // An emptied field also clears the description, without querying.
            if (txtCodigo.getClipText().equals("")) {
                clear();
                return;
            }

            // With fewer than four characters nothing is looked up and the old description stays.
            // Four or more runs the lookup and fires aposConsulta.
            if (txtCodigo.getClipText().length() >= 4) {
                consultar(true);
            }
        } catch (Exception ex) {
            // A failed lookup, including no match, shows the message and then returns focus to the
            // code field. The request is queued so it runs after the current focus change
            // completes.
            Util.exibirMensagemErro(ex, "Atenção");
            Runnable doFocus = new Runnable() {

                public void run() {
                    txtCodigo.requestFocus();
                }
            };
            SwingUtilities.invokeLater(doFocus);
        }
    }

    private void formFocusLost(FocusEvent evt) {
    }

    private void txtCodigoKeyPressed(KeyEvent evt) {
        // F9 does the same as the button: it clears the code and fires abreTelaConsulta.
        if (evt.getKeyCode() == KeyEvent.VK_F9) {
            txtCodigo.setText("");
            this.fireEventoAbreTelaConsulta(new VREventoConsultaNcm(this));
        }
    }

    private void txtCodigoKeyTyped(KeyEvent evt) {
    }

    private void txtCodigoActionPerformed(ActionEvent evt) {
    }

    private void txtDescricaoActionPerformed(ActionEvent evt) {
    }

    private void formAncestorResized(HierarchyEvent evt) {
    }

    private VRButton btnConsultar;
    private VRTextField txtCodigo;
    private VRTextField txtDescricao;
    private VRPanel vRPanel1;
}
