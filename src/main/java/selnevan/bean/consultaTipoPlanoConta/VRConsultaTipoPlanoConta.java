/*
 * Provides a lookup panel where the user types a two-part account-plan type code into a fixed "
 * .   " mask and sees the matching description from the tipoplanoconta table. When the code field
 * loses focus and its clip text has six characters, consultar runs the query, fills the read-only
 * description field and notifies listeners through aposConsulta. An empty code clears both fields
 * instead. The search button and F9 empty the code and notify listeners through abreTelaConsulta,
 * and setPlanoConta writes a code into the field. Focus, key and enabled calls on the panel are
 * redirected to the code field, and the required flag is reapplied whenever the enabled state
 * changes.
 */
package selnevan.bean.consultaTipoPlanoConta;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.GroupLayout;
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

/**
 * Classe responsável pela construção no bean para o plano conta
 *
 */
public class VRConsultaTipoPlanoConta extends VRPanel {

    // Variaveis
    private boolean obrigatorio = false;
    // Objetos
    private VRButton btnConsultar;
    /**
     * Holds the seven-character code; getPlanoConta1 and getPlanoConta2 parse characters 0 to 2
     * and 4 to 6 of its text.
     */
    private VRTextField txtCodigo;
    /**
     * Display only: it is disabled at creation and setEnabled never touches it, so consultar and
     * clear are the only methods that change its text.
     */
    private VRTextField txtDescricao;

    /**
     * Construtor da Classe
     */
    public VRConsultaTipoPlanoConta() {
        // All component fields stay null until initComponents runs, so it must come before any
        // other use of the panel.
        initComponents();
    }

    /**
     * Listeners are stored in the JComponent listenerList under their interface class, which keeps
     * them apart from other listener types held there.
     */
    public void addEventoConsultaTipoPlanoContaListener(VREventoConsultaTipoPlanoContaListener listener) {
        listenerList.add(VREventoConsultaTipoPlanoContaListener.class, listener);
    }

    public void removeEventoConsultaTipoPlanoContaListener(VREventoConsultaTipoPlanoContaListener listener) {
        listenerList.remove(VREventoConsultaTipoPlanoContaListener.class, listener);
    }

    /**
     * Called by the search button and the F9 key, each time after the code field has been emptied.
     */
    void fireEventoAbreTelaConsulta(VREventoConsultaTipoPlanoConta evt) {
        Object[] listeners = listenerList.getListenerList();
        // getListenerList returns class and listener pairs in one flat array, hence the step of 2,
        // with the class tested in the even slot before the odd slot is cast.
        for (int i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == VREventoConsultaTipoPlanoContaListener.class) {
                ((VREventoConsultaTipoPlanoContaListener) listeners[i + 1]).abreTelaConsulta(evt);
            }
        }
    }

    /**
     * Reached only through consultar(true) after a row was found, because a failed lookup throws
     * before the event is fired.
     */
    void fireEventoAposConsulta(VREventoConsultaTipoPlanoConta evt) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == VREventoConsultaTipoPlanoContaListener.class) {
                ((VREventoConsultaTipoPlanoContaListener) listeners[i + 1]).aposConsulta(evt);
            }
        }
    }

    /**
     * Seta o focus para o txtCodigo
     */
    @Override
    public void requestFocus() {
        txtCodigo.requestFocus();
    }

    /**
     * Consulta o plano conta
     *
     * @throws Exception Erro
     */
    public void consultar() throws Exception {
        // Programmatic lookups go through here with false, so aposConsulta is not fired; only the
        // focus-lost handler passes true.
        consultar(false);
    }

    /**
     * Consulta o plano conta
     *
     * @throws Exception Erro
     */
    public void consultar(boolean i_eventoAposConsulta) throws Exception {
        Statement stm = null;
        ResultSet rst = null;
        StringBuilder sql = null;

        stm = Conexao.createStatement();

        sql = new StringBuilder();

        sql.append("SELECT planoconta1, planoconta2, descricao FROM tipoplanoconta");
        // With an empty code both parts are -1, giving WHERE planoconta1 = -1 AND planoconta2 =
        // -1. A code text of "012.345" gives 12 and 345.
        sql.append(" WHERE planoconta1 = " + getPlanoConta1());
        sql.append(" AND planoconta2 = " + getPlanoConta2());

        try {
            rst = stm.executeQuery(sql.toString());

            // When no row matches, the old description is cleared before the VRException so the
            // field never shows text from an earlier code. The finally block still closes the
            // statement, and no event is fired.
            if (!rst.next()) {
                txtDescricao.setText("");
                throw new VRException("Registro(s) n\u00e3o encontrado(s)!");
            }

            // Only the first matching row is read.
            txtDescricao.setText(rst.getString("descricao"));
        } finally {
            stm.close();
        }

        // The event is fired after the statement has been closed and the description set, so
        // listeners see the new description.
        if (i_eventoAposConsulta) {
            fireEventoAposConsulta(new VREventoConsultaTipoPlanoConta(this));
        }

    }

    /**
     * Recupera o PlanoConta1
     *
     * @return int
     * @throws Exception Erro
     */
    public int getPlanoConta1() throws Exception {
        // Returns -1 for both parts when the clip text is empty. Otherwise Integer.parseInt reads
        // the first three characters of the full text, and it throws NumberFormatException if any
        // of them is not a digit, as with the blanks of a partly typed code.
        if (txtCodigo.getClipText().equals("")) {
            return -1;
        } else {
            // "012.345" gives 12.
            return Integer.parseInt(txtCodigo.getText().substring(0, 3));
        }
    }

    /**
     * Recupera o PlanoConta2
     *
     * @return int
     * @throws Exception Erro
     */
    public int getPlanoConta2() throws Exception {
        if (txtCodigo.getClipText().equals("")) {
            return -1;
        } else {
            // Characters 4 to 6 skip the separator at index 3, so "012.345" gives 345.
            return Integer.parseInt(txtCodigo.getText().substring(4, 7));
        }
    }

    /**
     * Limpa os componentes
     *
     * @throws Exception Erro
     */
    public void clear() throws Exception {
        // Empties both fields without notifying listeners.
        txtCodigo.setText("");
        txtDescricao.setText("");
    }

    /**
     * Habilita/Desabilita o componente
     *
     * @param enabled true/false
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Only the code field and the button change. The panel's own enabled state is not set,
        // which is why isEnabled reads the code field.
        txtCodigo.setEnabled(enabled);
        btnConsultar.setEnabled(enabled);
        // Reapplies the current required flag so the code field's background matches its new
        // enabled state.
        setObrigatorio(obrigatorio);
    }

    @Override
    public boolean isEnabled() {
        return txtCodigo.isEnabled();
    }

    /**
     * Transfere o foco a partir do txtCodigo
     */
    @Override
    public void transferFocus() {
        // Deferred with invokeLater, so the transfer runs after the current event has been handled
        // on the event dispatch thread.
        Runnable doFocus = new Runnable() {
            public void run() {
                txtCodigo.transferFocus();
            }
        };

        SwingUtilities.invokeLater(doFocus);
    }

    /**
     * addFocusListener
     *
     * @param l Listener
     */
    @Override
    public synchronized void addFocusListener(FocusListener l) {
        // Redirected to the code field, so callers receive its events instead of the panel's; the
        // handlers added in initComponents stay attached alongside.
        txtCodigo.addFocusListener(l);
    }

    /**
     * addKeyListener
     *
     * @param l Listener
     */
    @Override
    public synchronized void addKeyListener(KeyListener l) {
        txtCodigo.addKeyListener(l);
    }

    /**
     * setParentSelected
     *
     * @param i_valor valor
     * @throws Exception
     */
    public void setParentSelected(boolean i_valor) throws Exception {
        // Walks up at most about a dozen ancestors looking for the enclosing internal frame, and
        // stops at the top of the hierarchy.
        Container oContainer = this.getParent();
        int i = 0;

        while (oContainer != null) {
            // Checking starts at the grandparent because the loop moves up before it tests. The
            // first VRInternalFrame found is selected or deselected, and any exception from
            // setSelected propagates to the caller.
            oContainer = oContainer.getParent();

            if (oContainer instanceof VRInternalFrame) {
                ((VRInternalFrame) oContainer).setSelected(i_valor);
                break;
            } else if (i > 10) {
                break;
            }

            i++;
        }
    }

    /**
     * Indica se o componente e de preenchimento obrigatório
     *
     * @return boolean
     */
    public boolean isObrigatorio() {
        return obrigatorio;
    }

    /**
     * Seta se o componente e de preenchimento obrigatório
     *
     * @param obrigatorio
     */
    public void setObrigatorio(boolean obrigatorio) {

        this.obrigatorio = obrigatorio;

        // A disabled field always gets the disabled background. The required colour applies only
        // while the field is enabled, which is why setEnabled calls this method again after a
        // toggle.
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
     * Indica se a tecla Enter navega entre os componentes (passa o foco)
     * <br><b>true:</b> navega entre os componentes
     * <br><b>false:</b> não navega entre os componentes
     *
     * @param teclaEnter true/false
     */
    public void setTeclaEnter(boolean teclaEnter) {
        // Delegated to the code field, because it is the only field here that takes input.
        txtCodigo.setTeclaEnter(teclaEnter);
    }

    /**
     * Seta o plano conta
     *
     * @param i_planoConta1
     * @param i_planoConta2
     */
    public void setPlanoConta(int i_planoConta1, int i_planoConta2) {
        // Joins the two parts with a dot at index 3, the layout that getPlanoConta1 and
        // getPlanoConta2 parse, each part formatted by Util.formatNumber with a width argument of
        // 3. No lookup or event follows.
        String codigo = Util.formatNumber(i_planoConta1, 3) + "." + Util.formatNumber(i_planoConta2, 3);
        txtCodigo.setText(codigo);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        txtCodigo = new VRTextField();
        btnConsultar = new VRButton();
        txtDescricao = new VRTextField();

        setBorder(null);

        txtCodigo.setColumns(7);
        // The initial text has seven characters with the separator at index 3, the positions read
        // by getPlanoConta1 and getPlanoConta2.
        txtCodigo.setText("   .   ");
        txtCodigo.setMascara("Tipo Plano Conta");
        txtCodigo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodigoFocusLost(evt);
            }
        });
        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });

        btnConsultar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/selnevan/bean/consultaTipoPlanoConta/consultaTipoPlanoConta16.png")));
        btnConsultar.setToolTipText("Abrir tela consulta (F9)");
        // Because the button is not focusable, clicking it does not take focus from the code
        // field, so no focus-lost lookup runs before the search event.
        btnConsultar.setFocusable(false);
        btnConsultar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConsultarActionPerformed(evt);
            }
        });

        txtDescricao.setEnabled(false);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The code field is fixed at 64 pixels and the button at 24; only the description
        // stretches, from 290 pixels up to the available width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(txtCodigo, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnConsultar, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtDescricao, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(txtDescricao, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(btnConsultar, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(txtCodigo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnConsultarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnConsultarActionPerformed

        try {
            // The code is emptied before listeners are told to open the search screen. Any
            // exception they throw is shown through Util.exibirMensagemErro.
            txtCodigo.setText("");
            fireEventoAbreTelaConsulta(new VREventoConsultaTipoPlanoConta(this));
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Aten\u00e7\u00e3o");
        }
    }//GEN-LAST:event_btnConsultarActionPerformed

    private void txtCodigoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodigoFocusLost

        try {
            // An empty clip text clears both fields and skips the query. A clip text of any length
            // other than six, such as a partial code, is left alone without a lookup.
            if (txtCodigo.getClipText().equals("")) {
                clear();
                return;
            }
            if (txtCodigo.getClipText().length() == 6) {
                consultar(true);
            }
        } catch (Exception ex) {
            // On failure, for example when no row is found, the error is shown. Focus is then
            // requested back via invokeLater, after the focus change in progress has finished, so
            // the user returns to the rejected code.
            Util.exibirMensagemErro(ex, "Aten\u00e7\u00e3o");
            Runnable doFocus = new Runnable() {
                public void run() {
                    txtCodigo.requestFocus();
                }
            };

            SwingUtilities.invokeLater(doFocus);
        }
    }//GEN-LAST:event_txtCodigoFocusLost

    private void txtCodigoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyPressed

        // F9 works like the search button: it empties the code, then fires abreTelaConsulta.
        if (evt.getKeyCode() == KeyEvent.VK_F9) {
            txtCodigo.setText("");
            fireEventoAbreTelaConsulta(new VREventoConsultaTipoPlanoConta(this));
        }
    }//GEN-LAST:event_txtCodigoKeyPressed
}
