/*
 * Swing panel with a numeric code field, a lookup button and a read-only description field for
 * picking a row of contacontabilfiscal. When the code field loses focus with text in it,
 * consultar(true) looks the code up as contareduzida, fills code, description and id, and then
 * notifies aposConsulta listeners; empty text clears the panel instead. F9 or the button clears
 * the panel and fires abreTelaConsulta, so a listener can open its own search screen and later
 * push a value back through the setters. Focus, key listeners and enabled state are routed to the
 * code field, and id is -1 whenever no row is loaded.
 */
package selnevan.bean.consultaContaContabil;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import selnevan.bean.button.VRButton;
import selnevan.bean.internalFrame.VRInternalFrame;
import selnevan.bean.panel.VRPanel;
import selnevan.bean.table.VRTable;
import selnevan.bean.textField.VRTextField;
import selnevan.classe.Conexao;
import selnevan.classe.Util;
import selnevan.classe.VRException;

public class VRConsultaContaContabil extends VRPanel {

  /**
   * Primary key of the row found by the last lookup; -1 after clear or after a lookup that found
   * nothing, which is how getId signals that nothing is loaded.
   */
  private int id = -1;
  /**
   * Only updated by setColumns; initComponents gives txtCodigo 5 columns directly, so getColumns
   * returns 0 until setColumns is called.
   */
  private int columns = 0;
  /**
   * Kept so that setEnabled can reapply the right background colour after the enabled state
   * changes.
   */
  private boolean obrigatorio = false;
  private VRButton btnConsultar;
  private JScrollPane jScrollPane1;
  private VRPanel pnlConsulta;
  private JPopupMenu popConsulta;
  private VRTable tblConsulta;
  private VRTextField txtCodigo;
  private VRTextField txtDescricao;

  public VRConsultaContaContabil() {
    initComponents();
  }

  public void addEventoConsultaContaContabilListener(VREventoConsultaContaContabilListener listener) {
    listenerList.add(VREventoConsultaContaContabilListener.class, listener);
  }

  public void removeEventoConsultaContaContabilListener(VREventoConsultaContaContabilListener listener) {
    listenerList.remove(VREventoConsultaContaContabilListener.class, listener);
  }

  /**
   * Calls abreTelaConsulta on every registered listener of this type, in the order they were
   * added; the class check skips other listener types stored in the shared listenerList.
   */
  void fireEventoAbreTelaConsulta(VREventoConsultaContaContabil evt) {
    Object[] listeners = listenerList.getListenerList();
    // Each listener occupies two elements - the first is the listener class
    // and the second is the listener instance
    for (int i = 0; i < listeners.length; i += 2) {
      if (listeners[i] == VREventoConsultaContaContabilListener.class) {
        ((VREventoConsultaContaContabilListener) listeners[i + 1]).abreTelaConsulta(evt);
      }
    }
  }

  /**
   * Same walk as fireEventoAbreTelaConsulta but calls aposConsulta; the lookup methods call it
   * only after a row has been found.
   */
  void fireEventoAposConsulta(VREventoConsultaContaContabil evt) {
    Object[] listeners = listenerList.getListenerList();
    // Each listener occupies two elements - the first is the listener class
    // and the second is the listener instance
    for (int i = 0; i < listeners.length; i += 2) {
      if (listeners[i] == VREventoConsultaContaContabilListener.class) {
        ((VREventoConsultaContaContabilListener) listeners[i + 1]).aposConsulta(evt);
      }
    }
  }

  /**
   * Redirects focus requests on the panel to the code field, so focusing the component puts the
   * caret straight into the input.
   */
  @Override
  public void requestFocus() {
    txtCodigo.requestFocus();
  }

  /**
   * Lookup by code without notifying listeners, for callers that fill the panel programmatically.
   */
  public void consultar() throws Exception {
    consultar(false);
  }

  /**
   * Looks up the typed text as contareduzida through a bound parameter. For example, with "1101"
   * and a matching row, code, description and id are overwritten with the row's values. With no
   * match, id becomes -1, the description is cleared and a VRException is thrown, so no
   * aposConsulta event is fired.
   */
  public void consultar(boolean i_eventoAposConsulta) throws Exception {
    Statement stm = null;
    ResultSet rst = null;
    StringBuilder sql = null;

    // The plain Statement is used only to reach the connection that prepares the parameterised
    // query.
    stm = Conexao.createStatement();

    sql = new StringBuilder();

    sql.append("SELECT id, contareduzida, descricao FROM contacontabilfiscal");
    sql.append(" WHERE contareduzida = ?");

    PreparedStatement pstm = stm.getConnection().prepareStatement(sql.toString());
    pstm.setString(1, txtCodigo.getText());

    try {
      rst = pstm.executeQuery();

      // Only the first returned row is used if several rows share the same contareduzida.
      if (rst.next()) {
        txtCodigo.setText(rst.getString("contareduzida"));
        txtDescricao.setText(rst.getString("descricao"));
        id = rst.getInt("id");
      } else {
        id = -1;
        txtDescricao.setText("");
        throw new VRException("Registro(s) não encontrado(s)!");
      }
    } finally {
      pstm.close();
      stm.close();
    }

    if (i_eventoAposConsulta) {
      fireEventoAposConsulta(new VREventoConsultaContaContabil(this));
    }
  }

  public void consultarId() throws Exception {
    consultarId(false);
  }

  /**
   * Looks up by primary key instead of by code. The text is parsed with Long.parseLong, so empty
   * or non-numeric text throws NumberFormatException before any query runs. For example, "42"
   * queries id = 42, and on a hit the code field is replaced by that row's contareduzida, not by
   * 42.
   */
  public void consultarId(boolean i_eventoAposConsulta) throws Exception {
    Statement stm = null;
    ResultSet rst = null;
    StringBuilder sql = null;

    stm = Conexao.createStatement();

    sql = new StringBuilder();

    sql.append("SELECT id, contareduzida, descricao FROM contacontabilfiscal");
    sql.append(" WHERE id = " + Long.parseLong(txtCodigo.getText()));


    try {
      rst = stm.executeQuery(sql.toString());

      if (rst.next()) {
        txtCodigo.setText(rst.getString("contareduzida"));
        txtDescricao.setText(rst.getString("descricao"));
        id = rst.getInt("id");
      } else {
        id = -1;
        txtDescricao.setText("");
        throw new VRException("Registro(s) não encontrado(s)!");
      }
    } finally {
      stm.close();
    }

    if (i_eventoAposConsulta) {
      fireEventoAposConsulta(new VREventoConsultaContaContabil(this));
    }
  }

  /**
   * Resets id to -1 and empties both fields without firing any event.
   */
  public void clear() throws Exception {
    id = -1;
    txtCodigo.setText("");
    txtDescricao.setText("");
  }

  @Override
  public void transferFocus() {
    txtCodigo.transferFocus();
  }

  /**
   * Listeners go to txtCodigo instead of the panel, so outside code sees the code field's focus
   * changes.
   */
  @Override
  public synchronized void addFocusListener(FocusListener l) {
    txtCodigo.addFocusListener(l);
  }

  /**
   * Key listeners are likewise attached to txtCodigo, which is the only field the user types into.
   */
  @Override
  public synchronized void addKeyListener(KeyListener l) {
    txtCodigo.addKeyListener(l);
  }

  /**
   * Walks up the ancestors, starting at the grandparent because getParent is called once before
   * the loop and again on entry, looking for a VRInternalFrame to select or deselect. It gives up
   * after twelve ancestors (i from 0 to 11), or at the top of the hierarchy.
   */
  public void setParentSelected(boolean i_valor) throws Exception {
    int i = 0;
    Container oContainer = getParent();
    while (oContainer != null) {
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
   * Reads the code field's current content, which can differ from the loaded row if the user has
   * edited it since the last lookup.
   */
  public int getCodigo() throws Exception {
    return txtCodigo.getInt();
  }

  /**
   * Returns the key from the last successful lookup, or -1.
   */
  public int getId() throws Exception {
    return id;
  }

  public String getDescricao() {
    return txtDescricao.getText();
  }

  public void setCodigo(String i_codigo) {
    txtCodigo.setText(i_codigo);
  }

  public void setDescricao(String i_descricao) {
    txtDescricao.setText(i_descricao);
  }

  /**
   * Only writes the number into the code field; the id field stays unchanged until consultarId
   * runs, for example setId(42) followed by consultarId().
   */
  public void setId(int i_id) {
    txtCodigo.setText(String.valueOf(i_id));
  }

  public int getColumns() {
    return columns;
  }

  /**
   * Stores the width for getColumns and applies it to the code field.
   */
  public void setColumns(int i_columns) {
    columns = i_columns;
    txtCodigo.setColumns(i_columns);
  }

  /**
   * Only the code field and the button follow the flag, because the description field stays
   * disabled. super.setEnabled is not called, so isEnabled reports the code field's state.
   * Reapplying obrigatorio afterwards makes the background match the new state.
   */
  @Override
  public void setEnabled(boolean i_enable) {
    txtCodigo.setEnabled(i_enable);
    btnConsultar.setEnabled(i_enable);

    setObrigatorio(obrigatorio);
  }

  @Override
  public boolean isEnabled() {
    return txtCodigo.isEnabled();
  }

  public boolean isTeclaEnter() {
    return txtCodigo.isTeclaEnter();
  }

  public void setTeclaEnter(boolean teclaEnter) {
    txtCodigo.setTeclaEnter(teclaEnter);
  }

  public boolean isObrigatorio() {
    return obrigatorio;
  }

  /**
   * The background depends on both flags: enabled and required gives Util.COR_OBRIGATORIO, enabled
   * and not required gives the default, and disabled always gives the disabled background whatever
   * the flag.
   */
  public void setObrigatorio(boolean obrigatorio) {
    this.obrigatorio = obrigatorio;
    if (txtCodigo.isEnabled()) {
      if (obrigatorio == true) {
        txtCodigo.setBackground(Util.COR_OBRIGATORIO);
      } else {
        txtCodigo.setBackground(UIManager.getColor("TextField.background"));
      }
    } else {
      txtCodigo.setBackground(UIManager.getColor("TextField.disabledBackground"));
    }
  }

  @Override
  public boolean isFocusOwner() {
    return txtCodigo.isFocusOwner();
  }

  /**
   * Lays out a 64-pixel code field, a 24-pixel button and a description field that takes the
   * remaining width, all 20 pixels high.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    pnlConsulta = new VRPanel();
    jScrollPane1 = new JScrollPane();
    tblConsulta = new VRTable();
    popConsulta = new JPopupMenu();
    txtCodigo = new VRTextField();
    btnConsultar = new VRButton();
    txtDescricao = new VRTextField();

    pnlConsulta.setBorder(null);

    jScrollPane1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));

    tblConsulta.setModel(new javax.swing.table.DefaultTableModel(new Object [][] {

    }, new String [] {

    }));
    tblConsulta.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        tblConsultaFocusLost(evt);
      }
    });
    tblConsulta.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        tblConsultaKeyPressed(evt);
      }
    });

    jScrollPane1.setViewportView(tblConsulta);

    GroupLayout pnlConsultaLayout = new GroupLayout(pnlConsulta);
    pnlConsulta.setLayout(pnlConsultaLayout);
    pnlConsultaLayout.setHorizontalGroup(
      pnlConsultaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 371, Short.MAX_VALUE)
    );
    pnlConsultaLayout.setVerticalGroup(
      pnlConsultaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 311, Short.MAX_VALUE)
    );

    popConsulta.setBorder(null);

    setBorder(null);
    addHierarchyBoundsListener(new java.awt.event.HierarchyBoundsListener() {
      public void ancestorMoved(HierarchyEvent evt) {
      }
      public void ancestorResized(HierarchyEvent evt) {
        formAncestorResized(evt);
      }
    });
    // Because addFocusListener is overridden, this adapter is attached to txtCodigo, which must
    // therefore already be created at this point.
    addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        formFocusLost(evt);
      }
    });

    txtCodigo.setColumns(5);
    txtCodigo.setMascara("Numero");
    txtCodigo.setMinimumSize(new java.awt.Dimension(64, 20));
    txtCodigo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        txtCodigoActionPerformed(evt);
      }
    });
    txtCodigo.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent evt) {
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

    // The button is not focusable, so Tab moves from the code field past it to the next component.
    btnConsultar.setIcon(new ImageIcon(getClass().getResource("/selnevan/bean/consultaCampo/consultaCampo16.png")));
    btnConsultar.setToolTipText("Abrir tela consulta (F9)");
    btnConsultar.setFocusable(false);
    btnConsultar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnConsultarActionPerformed(evt);
      }
    });

    txtDescricao.setAlignmentY(5.0E11F);
    // Disabled so that the description is filled only by lookups or by setDescricao.
    txtDescricao.setEnabled(false);
    txtDescricao.setMinimumSize(new java.awt.Dimension(0, 20));
    txtDescricao.setSelecionaTexto(false);
    txtDescricao.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        txtDescricaoFocusLost(evt);
      }
    });
    txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent evt) {
        txtDescricaoKeyReleased(evt);
      }
    });

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(txtCodigo, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(btnConsultar, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(txtDescricao, GroupLayout.DEFAULT_SIZE, 267, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(btnConsultar, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
      .addComponent(txtDescricao, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
      .addComponent(txtCodigo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
    );
  }//GEN-END:initComponents

  /**
   * Clears the panel first, so that a listener opening its search screen starts from an empty
   * state; errors are shown to the user.
   */
  private void btnConsultarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnConsultarActionPerformed
    try {
      clear();
      fireEventoAbreTelaConsulta(new VREventoConsultaContaContabil(this));
    } catch (Exception ex) {
      Util.exibirMensagemErro(ex, "Atenção");
    }
  }//GEN-LAST:event_btnConsultarActionPerformed

  /**
   * On failure the error is shown and focus is handed back to the code field. The request is
   * deferred with invokeLater because a request made inside focusLost would be overridden by the
   * focus transfer still under way.
   */
  private void txtCodigoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodigoFocusLost
    try {
      if (txtCodigo.getText().equals("")) {
        clear();
      } else {
        consultar(true);
      }
    } catch (Exception ex) {
      Util.exibirMensagemErro(ex, "Atenção");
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
    try {
      // F9 behaves the same as pressing the lookup button.
      if (evt.getKeyCode() == KeyEvent.VK_F9) {
        clear();
        fireEventoAbreTelaConsulta(new VREventoConsultaContaContabil(this));
      }
    } catch (Exception ex) {
      Util.exibirMensagemErro(ex, "Atenção");
    }
  }//GEN-LAST:event_txtCodigoKeyPressed

  private void txtCodigoKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyTyped
  }//GEN-LAST:event_txtCodigoKeyTyped

  private void txtCodigoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtCodigoActionPerformed
  }//GEN-LAST:event_txtCodigoActionPerformed

  private void formAncestorResized(HierarchyEvent evt) {//GEN-FIRST:event_formAncestorResized
  }//GEN-LAST:event_formAncestorResized

  private void txtDescricaoKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyReleased
  }//GEN-LAST:event_txtDescricaoKeyReleased

  private void txtDescricaoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtDescricaoFocusLost
  }//GEN-LAST:event_txtDescricaoFocusLost

  private void tblConsultaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tblConsultaKeyPressed
  }//GEN-LAST:event_tblConsultaKeyPressed

  private void tblConsultaFocusLost(FocusEvent evt) {//GEN-FIRST:event_tblConsultaFocusLost
  }//GEN-LAST:event_tblConsultaFocusLost
}
