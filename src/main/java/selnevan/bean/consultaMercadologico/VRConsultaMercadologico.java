/*
 * Composite Swing panel where the user types a multi-level mercadologico code in txtCodigo and
 * sees its descricao from the mercadologico table in the read-only txtDescricao. The level set by
 * setNivel controls three things: the mask, the text setMercadologico builds, and which slices the
 * getMercadologico1..5 getters parse. consultar builds its query from those getters. Leaving the
 * code field with a complete code runs consultar(true), which fires aposConsulta; the search
 * button or F9 empties the code and fires abreTelaConsulta. Listeners live in the inherited
 * listenerList, while focus, key, enabled and required-color handling are redirected to txtCodigo.
 */
package selnevan.bean.consultaMercadologico;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyEvent;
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

public class VRConsultaMercadologico extends VRPanel {

  // Variaveis ///////////////////////////////////////////////////////////////

  /** Quantidade de niveis do codigo mercadologico **/
  private int nivel = 0;
  /**
   * Required flag kept apart from the background color so setEnabled can reapply the right color
   * after the field is enabled or disabled.
   */
  private boolean obrigatorio = false;

  // ////////////////////////////////////////////////////////////////////////
  // Metodos Construtores ////////////////////////////////////////////
  // ////////////////////////////////////////////////////////////////////////
  public VRConsultaMercadologico() {
    // initComponents must run first because setNivel calls txtCodigo.setMascara, which needs the
    // field to exist; the default is three levels.
    initComponents();
    this.setNivel(3);
  }

  // ////////////////////////////////////////////////////////////////////////
  // Metodos ////////////////////////////////////////////////////////
  // ////////////////////////////////////////////////////////////////////////
  public void addEventoConsultaMercadologicoListener(VREventoConsultaMercadologicoListener listener) {
    // Listeners are stored in the JComponent listenerList as class/listener pairs, which both fire
    // methods read back.
    listenerList.add(VREventoConsultaMercadologicoListener.class, listener);
  }

  public void removeEventoConsultaMercadologicoListener(VREventoConsultaMercadologicoListener listener) {
    listenerList.remove(VREventoConsultaMercadologicoListener.class, listener);
  }

  /**
   * The listener array alternates class and instance, so the loop steps by 2 and casts the entry
   * after each matching class; listeners are called in array order, synchronously on the caller's
   * thread.
   */
  void fireEventoAbreTelaConsulta(VREventoConsultaMercadologico evt) {
    Object[] listeners = listenerList.getListenerList();
    for (int i = 0; i < listeners.length; i = i + 2) {
      if (listeners[i] == VREventoConsultaMercadologicoListener.class) {
        ((VREventoConsultaMercadologicoListener) listeners[i + 1]).abreTelaConsulta(evt);
      }
    }
  }

  /**
   * Same pair walk, calling aposConsulta; consultar calls it only after a row was found and only
   * when asked to.
   */
  void fireEventoAposConsulta(VREventoConsultaMercadologico evt) {
    Object[] listeners = listenerList.getListenerList();
    for (int i = 0; i < listeners.length; i = i + 2) {
      if (listeners[i] == VREventoConsultaMercadologicoListener.class) {
        ((VREventoConsultaMercadologicoListener) listeners[i + 1]).aposConsulta(evt);
      }
    }
  }

  @Override
  public void requestFocus() {
    this.txtCodigo.requestFocus();
  }

  public void consultar() throws Exception {
    this.consultar(false);
  }

  /**
   * With an empty code every getter returns -1; parts above the level return 0, so at level 3 the
   * text 001.002.003 queries 1, 2, 3, 0, 0. The getters run before the try block, so their parse
   * errors propagate directly.
   */
  public void consultar(boolean i_eventoAposConsulta) throws Exception {
    //Objetos para consulta ////////////////////////////////////////////////
    Statement stm = null;
    ResultSet rst = null;
    StringBuilder sql = null;
    // Fim objetos para consulta ////////////////////////////////////////////

    // Preenche objetos para consulta ///////////////////////////////////////
    stm = Conexao.createStatement();

    sql = new StringBuilder();
    // The always-true first condition lets each part be appended uniformly with AND.
    sql.append("SELECT descricao FROM mercadologico WHERE 1 = 1");
    sql.append(" AND mercadologico1 = " + this.getMercadologico1());
    sql.append(" AND mercadologico2 = " + this.getMercadologico2());
    sql.append(" AND mercadologico3 = " + this.getMercadologico3());
    sql.append(" AND mercadologico4 = " + this.getMercadologico4());
    sql.append(" AND mercadologico5 = " + this.getMercadologico5());

    // Fim preenche objetos para consulta /////////////////////////////////

    //Consulta no banco de dados ///////////////////////////////////////////
    try {
      rst = stm.executeQuery(sql.toString());

      // The description is cleared before VRException is thrown, so an unknown code is never shown
      // beside a stale description; the caller decides how to report the error.
      if (!rst.next()) {
        this.txtDescricao.setText("");
        throw new VRException("Registro(s) não encontrado(s)!");
      } else {
        this.txtDescricao.setText(rst.getString("descricao"));
      }
    } finally {
      // Closes the statement whether the query finds a row, finds none or fails.
      stm.close();
    }
    // Fim consulta no banco de dados //////////////////////////////////////

    //Dispara o evento aposConsulta quando solicitado
    if (i_eventoAposConsulta) {
      this.fireEventoAposConsulta(new VREventoConsultaMercadologico(this));
    }

  }

  /**
   * Empties both fields without querying or firing any event.
   */
  public void clear() throws Exception {
    this.txtCodigo.setText("");
    this.txtDescricao.setText("");
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Only the code field and button are toggled; txtDescricao stays disabled. The panel's own
    // enabled flag is not changed, so isEnabled reports txtCodigo's state.
    this.txtCodigo.setEnabled(enabled);
    this.btnConsultar.setEnabled(enabled);
    // Must follow txtCodigo.setEnabled, because setObrigatorio picks the background from
    // txtCodigo.isEnabled().
    this.setObrigatorio(this.obrigatorio);
  }

  @Override
  public boolean isEnabled() {
    return this.txtCodigo.isEnabled();
  }

  @Override
  public void transferFocus() {
    this.txtCodigo.transferFocus();
  }

  public String getDescricao() {
    return this.txtDescricao.getText();
  }

  @Override
  public synchronized void addFocusListener(FocusListener l) {
    // Focus listeners added to the panel go to txtCodigo. This includes the adapter registered in
    // initComponents, which is why txtCodigo is created before that call.
    this.txtCodigo.addFocusListener(l);
  }

  @Override
  public synchronized void addKeyListener(KeyListener l) {
    this.txtCodigo.addKeyListener(l);
  }

  /**
   * Builds dot-separated parts, one per level, each passed through Util.formatNumber with width 3;
   * arguments beyond the level are ignored. The getters read fixed slices of this layout.
   */
  public void setMercadologico(int i_m1, int i_m2, int i_m3, int i_m4, int i_m5) {
    String codigo = "";
    if (this.getNivel() >= 1) {
      codigo += Util.formatNumber(i_m1, 3);
    }
    if (this.getNivel() >= 2) { 
      codigo += "." + Util.formatNumber(i_m2, 3);
    }
    if (this.getNivel() >= 3) { 
      codigo += "." + Util.formatNumber(i_m3, 3);
    }
    if (this.getNivel() >= 4) { 
      codigo += "." + Util.formatNumber(i_m4, 3);
    }
    // Uses == 5, so a level above 5 still produces only four parts.
    if (this.getNivel() == 5) { 
      codigo += "." + Util.formatNumber(i_m5, 3);
    }
    this.txtCodigo.setText(codigo);
  }
  
  /**
   * Returns -1 when the clip text is empty; otherwise it parses the first three characters of the
   * displayed text, so a complete first part must be present.
   */
  public int getMercadologico1() throws Exception {
    if (this.txtCodigo.getClipText().equals("")) {
      return -1;
    }
    return Integer.parseInt(this.txtCodigo.getText().substring(0, 3));
  }

  public int getMercadologico2() throws Exception {
    if (this.txtCodigo.getClipText().equals("")) {
      return -1;
    }
    
    if (this.getNivel() >= 2) {
      // Part n occupies characters 4(n-1) to 4(n-1)+3, three digits per part plus one separator.
      // For example, "001.002.003" gives substring(4,7) = "002", which parses to 2.
      return Integer.parseInt(this.txtCodigo.getText().substring(4, 7));
    }
    
    // Parts above the configured level read as 0, so -1 appears only when the code is empty.
    return 0;
  }

  public int getMercadologico3() throws Exception {
    if (this.txtCodigo.getClipText().equals("")) {
      return -1;
    }

    if (this.getNivel() >= 3) {
      return Integer.parseInt(this.txtCodigo.getText().substring(8, 11));
    }

    return 0;
  }

  public int getMercadologico4() throws Exception {
    if (this.txtCodigo.getClipText().equals("")) {
      return -1;
    }

    if (this.getNivel() >= 4) {
      return Integer.parseInt(this.txtCodigo.getText().substring(12, 15));
    }

    return 0;
  }

  public int getMercadologico5() throws Exception {
    if (this.txtCodigo.getClipText().equals("")) {
      return -1;
    }

    if (this.getNivel() >= 5) {
      return Integer.parseInt(this.txtCodigo.getText().substring(16, 19));
    }

    return 0;
  }

  public int getNivel() {
    return this.nivel;
  }

  /**
   * Values outside 1 to 5 are stored but leave the current mask unchanged, while still steering
   * setMercadologico and the getters.
   */
  public void setNivel(int i_nivel) {
    this.nivel = i_nivel;

    // Setando mascara conforme o nivel informado na propriedade ////////////
    switch (i_nivel) {
      case 1:
        this.txtCodigo.setMascara("Mercadológico 1");
        break;
      case 2:
        this.txtCodigo.setMascara("Mercadológico 2");
        break;
      case 3:
        this.txtCodigo.setMascara("Mercadológico 3");
        break;
      case 4:
        this.txtCodigo.setMascara("Mercadológico 4");
        break;
      case 5:
        this.txtCodigo.setMascara("Mercadológico 5");
        break;
    }
    // Fim setando mascara conforme o nivel informado na propriedade /////////
  }

  public String getClipText() {
    return this.txtCodigo.getClipText();
  }

  /**
   * Starts from the grandparent and walks up at most 12 levels looking for a VRInternalFrame. If
   * none is found before the top of the hierarchy, nothing is selected.
   */
  public void setParentSelected(boolean i_valor) throws Exception {
    Container oContainer = this.getParent();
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

  /**
   *Indica se o componente esta com a cor de obrigatorio
   *@return boolean
   */
  public boolean isObrigatorio() {
    return obrigatorio;
  }

  /**
   * A disabled field always gets the disabled background whatever the flag; the flag is still
   * stored so a later setEnabled(true) restores the required color.
   */
  public void setObrigatorio(boolean obrigatorio) {
    this.obrigatorio = obrigatorio;

//If para controlar componente desabilitado.
    if (this.txtCodigo.isEnabled()) {

      if (obrigatorio) {
        this.txtCodigo.setBackground(Util.COR_OBRIGATORIO);
      } else {
        this.txtCodigo.setBackground(UIManager.getColor("TextField.background"));
      }

    } else {
      this.txtCodigo.setBackground(UIManager.getColor("TextField.disabledBackground"));
    }
  }

  public void setTeclaEnter(boolean teclaEnter) {
    this.txtCodigo.setTeclaEnter(teclaEnter);
  }

  // ////////////////////////////////////////////////////////////////////////
  // Metodos Variados ////////////////////////////////////////////////////
  // ////////////////////////////////////////////////////////////////////////
  /**
   * Cria os componentes e monta o layout.
   */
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
    addHierarchyBoundsListener(new java.awt.event.HierarchyBoundsListener() {
      public void ancestorMoved(HierarchyEvent evt) {
      }
      public void ancestorResized(HierarchyEvent evt) {
        formAncestorResized(evt);
      }
    });
    addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        formFocusLost(evt);
      }
    });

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

    btnConsultar.setIcon(new ImageIcon(getClass().getResource("/selnevan/bean/consultaMercadologico/consultaMercadologico16.png")));
    btnConsultar.setToolTipText("Abrir tela consulta (F9)");
    // Not focusable, so clicking it leaves focus in txtCodigo instead of triggering the focus-lost
    // lookup.
    btnConsultar.setFocusable(false);
    btnConsultar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnConsultarActionPerformed(evt);
      }
    });

    txtDescricao.setAlignmentY(5.0E11F);
    // Display-only: consultar fills it, and clear or a failed lookup empties it.
    txtDescricao.setEnabled(false);
    txtDescricao.setMinimumSize(new java.awt.Dimension(0, 20));
    txtDescricao.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        txtDescricaoActionPerformed(evt);
      }
    });

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(txtCodigo, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(btnConsultar, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(txtDescricao, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(txtCodigo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
      .addComponent(btnConsultar, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
      .addComponent(txtDescricao, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
    );
  }

    /**
     * Empties the code before firing abreTelaConsulta. Any exception thrown by a listener is shown
     * as an error message rather than propagated.
     */
    private void btnConsultarActionPerformed(ActionEvent evt) {
      try {
        //Quando o usuario clicar em consulta, seta clipText igual a EMPTY.
        this.txtCodigo.setText("");
        
        this.fireEventoAbreTelaConsulta(new VREventoConsultaMercadologico(this));
      } catch (Exception ex) {
        Util.exibirMensagemErro(ex, "Atenção");
      }
    }

    private void txtCodigoFocusLost(FocusEvent evt) {
      try {
        //Codigo vazio: limpa o componente sem consultar
        if (this.txtCodigo.getClipText().equals("")) {
          this.clear();
          return;
        }

        //So consulta quando o codigo estiver completo para o nivel
        if (this.getNivel() == 1 && this.txtCodigo.getClipText().length() != 3) {
          return;
        }
        if (this.getNivel() == 2 && this.txtCodigo.getClipText().length() != 6) {
          return;
        }
        if (this.getNivel() == 3 && this.txtCodigo.getClipText().length() != 9) {
          return;
        }
        if (this.getNivel() == 4 && this.txtCodigo.getClipText().length() != 12) {
          return;
        }
        if (this.getNivel() == 5 && this.txtCodigo.getClipText().length() != 15) {
          return;
        }

        // Passes true so aposConsulta fires after a successful lookup.
        this.consultar(true);
      } catch (Exception ex) {
        // Not-found and parse errors are shown to the user, then focus returns to the code.
        Util.exibirMensagemErro(ex, "Atenção");
        //Volta o cursor para esse componente
        Runnable doFocus = new Runnable() {

          public void run() {
            txtCodigo.requestFocus();
          }
        };
        // The focus request is deferred with invokeLater so it runs after the focus change that
        // triggered this handler; a direct call during focusLost could be overridden by that
        // transfer.
        SwingUtilities.invokeLater(doFocus);
      }
    }

    private void txtCodigoActionPerformed(ActionEvent evt) {
    }

    private void formFocusLost(FocusEvent evt) {
    }

    private void formAncestorResized(HierarchyEvent evt) {
    }

    private void txtCodigoKeyPressed(KeyEvent evt) {
     // F9 repeats the search button: it empties the code, then fires abreTelaConsulta.
     if ( evt.getKeyCode() == KeyEvent.VK_F9 ) {
          this.txtCodigo.setText("");
          this.fireEventoAbreTelaConsulta(new VREventoConsultaMercadologico(this));
      }
    }

    private void txtCodigoKeyTyped(KeyEvent evt) {
     
    }

    private void txtDescricaoActionPerformed(ActionEvent evt) {
    }


  private VRButton btnConsultar;
  /**
   * The only editable part; requestFocus, transferFocus, listeners and enabled state all delegate
   * to it.
   */
  private VRTextField txtCodigo;
  private VRTextField txtDescricao;
  private VRPanel vRPanel1;
}
