/*
 * Base dialog for the application's forms that walks its own Swing component tree in three ways:
 * collecting required fields, serializing field values into a text snapshot, and finding an
 * enabled save control. A form calls getEstadoTelaInicial once its fields are filled to record the
 * starting snapshot. Pressing Escape runs verificarAlteracaoTela, which asks whether to save when
 * a save control is enabled and the current snapshot differs from the starting one. It calls the
 * overridable salvar on yes and throws OperacaoCanceladaException on cancel, before sair would
 * dispose the dialog. The snapshot walks share the estadoTela buffer, and the save search shares
 * the enabledSalvar flag.
 */
package selnevan.bean.dialog;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;

import selnevan.ScreenHelper;
import selnevan.bean.button.VRButton;
import selnevan.bean.calendar.VRCalendar;
import selnevan.bean.checkBox.VRCheckBox;
import selnevan.bean.comboBox.VRComboBox;
import selnevan.bean.consultaCampo.VRConsultaCampo;
import selnevan.bean.consultaCfop.VRConsultaCfop;
import selnevan.bean.consultaMercadologico.VRConsultaMercadologico;
import selnevan.bean.consultaNcm.VRConsultaNcm;
import selnevan.bean.fileChooser.VRFileChooser;
import selnevan.bean.passwordField.VRPasswordField;
import selnevan.bean.radioButton.VRRadioButton;
import selnevan.bean.spinner.VRSpinner;
import selnevan.bean.table.VRTable;
import selnevan.bean.textArea.VRTextArea;
import selnevan.bean.textAreaEx.VRTextAreaEx;
import selnevan.bean.textField.VRTextField;
import selnevan.bean.time.VRTime;
import selnevan.bean.toolBar.VRToolBar;
import selnevan.bean.toolBarPadrao.VRToolBarPadrao;
import selnevan.bean.tree.VRItemNode;
import selnevan.bean.tree.VRTree;
import selnevan.classe.Fonte;
import selnevan.classe.OperacaoCanceladaException;
import selnevan.classe.Util;

/**
 * Componente base para os formulários da aplicação, com algumas
 * funcionalidades especiais, como:
 *   - mudar o Cursor para o padrão e wait; (setDefaultCursor, setWaitCursor)
 *   - listar os campos obrigatórios da tela; (getCampoObrigatorio)
 *   - verificar alterações na tela ao sair com ESC. (verificarAlteracaoTela)
 *
 *  O método salvar() deve ser sobrescrito pelos formulários.
 */
public class VRDialog extends JDialog {

  /**
   * Filled by procurarCampo and replaced by a fresh list on each getCampoObrigatorio call, so a
   * list returned earlier is a separate object that keeps its old contents.
   */
  private List<Component> vComponent = null;
  /**
   * Shared buffer that obterEstadoTela and procurarVRTree append to; each snapshot method replaces
   * it before walking the tree.
   */
  private StringBuilder estadoTela;
  /**
   * Empty until getEstadoTelaInicial runs; the leading dot it adds keeps it non-empty even for a
   * screen with no fields, so emptiness means no snapshot was taken.
   */
  private String estadoInicial = "";
  private String estadoFinal = "";
  /**
   * Reset to false at the start of each verificarAlteracaoTela call and set to true by
   * isEnabledSalvar on the first enabled save control it finds.
   */
  private boolean enabledSalvar = false;

  public VRDialog() {
    initComponents();
    setFont(Fonte.getFont());
  }

  /**
   * Centraliza o formulario
   */
  protected void centralizarForm() {
    // Uses the current size, so call it after the size is set (for example after pack), or the
    // dialog is placed for a zero or stale size.
    this.setLocation(ScreenHelper.getCentralizedPosition(this.getSize()));
  }

  /**
   * Finalizar o formulário.
   *
   * @throws java.lang.Exception
   */
  public void finalizar() throws Exception {
  }

  /**
   * Fechar o formulário.
   *
   * @throws java.lang.Exception
   */
  public void sair() throws Exception {
    // Only disposes; the Escape action runs verificarAlteracaoTela first, so a cancelled check
    // never reaches this.
    this.dispose();
  }

  /**
   * Setar o cursor da aplicação default
   */
  public void setDefaultCursor() {
    this.setCursor(Cursor.getDefaultCursor());
  }

  /**
   * Setar o cursor da aplicação para wait
   */
  public void setWaitCursor() {
    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }

  /**
   * Retornar uma lista com todos os campos obrigatórios da tela.
   *
   * @return lista de campos obrigatórios
   */
  public List<Component> getCampoObrigatorio() {

    // The list must exist before the walk, because procurarCampo adds to this field rather than
    // returning results; fields come back in depth-first component order.
    vComponent = new ArrayList<>();
    // Starts from the dialog's own children, the root pane, and descends through its layered pane
    // and the default JPanel content pane to reach the form fields.
    procurarCampo(this.getComponents());
    return vComponent;
  }

  /**
   * Salvar o formulário; deve ser sobrescrito pelos formulários.
   */
  public void salvar() throws Exception {
  }

  /**
   * Procurar recursivamente os campos marcados como obrigatórios.
   *
   * @param i_componente componentes
   */
  private void procurarCampo(Component[] i_componente) {
    // Only the listed field types and containers are checked; VRToolBar is not walked here, so
    // required fields inside it are not listed.
    for (int i = 0; i < i_componente.length; i++) {
      Component oComponente = i_componente[i];
      if (oComponente instanceof VRTextField) {
        VRTextField txtCampo = (VRTextField) oComponente;
        if (txtCampo.isObrigatorio()) {
          vComponent.add(oComponente);
        }
      } else if (oComponente instanceof VRTextArea) {
        VRTextArea txtCampo = (VRTextArea) oComponente;
        if (txtCampo.isObrigatorio()) {
          vComponent.add(oComponente);
        }
      } else if (oComponente instanceof VRTextAreaEx) {
        VRTextAreaEx txtCampo = (VRTextAreaEx) oComponente;
        if (txtCampo.isObrigatorio()) {
          vComponent.add(oComponente);
        }
      } else if (oComponente instanceof VRPasswordField) {
        VRPasswordField txtCampo = (VRPasswordField) oComponente;
        if (txtCampo.isObrigatorio()) {
          vComponent.add(oComponente);
        }
      } else if (oComponente instanceof VRComboBox) {
        VRComboBox cboCampo = (VRComboBox) oComponente;
        if (cboCampo.isObrigatorio()) {
          vComponent.add(oComponente);
        }
      } else if (oComponente instanceof VRConsultaCampo) {
        VRConsultaCampo cnsCampo = (VRConsultaCampo) oComponente;
        if (cnsCampo.isObrigatorio()) {
          vComponent.add(oComponente);
        }
      } else if (oComponente instanceof VRConsultaNcm) {
        VRConsultaNcm cnsCampo = (VRConsultaNcm) oComponente;
        if (cnsCampo.isObrigatorio()) {
          vComponent.add(oComponente);
        }
      } else if (oComponente instanceof VRConsultaCfop) {
        VRConsultaCfop cnsCampo = (VRConsultaCfop) oComponente;
        if (cnsCampo.isObrigatorio()) {
          vComponent.add(oComponente);
        }
      } else if (oComponente instanceof VRConsultaMercadologico) {
        VRConsultaMercadologico cnsCampo = (VRConsultaMercadologico) oComponente;
        if (cnsCampo.isObrigatorio()) {
          vComponent.add(oComponente);
        }
      } else if (oComponente instanceof VRFileChooser) {
        VRFileChooser flcCampo = (VRFileChooser) oComponente;
        if (flcCampo.isObrigatorio()) {
          vComponent.add(oComponente);
        }
      } else if (oComponente instanceof VRCalendar) {
        VRCalendar txtCampo = (VRCalendar) oComponente;
        if (txtCampo.isObrigatorio()) {
          vComponent.add(oComponente);
        }
      } else if (oComponente instanceof JPanel) {
        // Containers are only descended into; a component that is neither a listed field type nor
        // one of these containers is skipped along with its children.
        procurarCampo(((JPanel) oComponente).getComponents());
      } else if (oComponente instanceof JScrollPane) {
        procurarCampo(((JScrollPane) oComponente).getComponents());
      } else if (oComponente instanceof JLayeredPane) {
        procurarCampo(((JLayeredPane) oComponente).getComponents());
      } else if (oComponente instanceof JViewport) {
        procurarCampo(((JViewport) oComponente).getComponents());
      } else if (oComponente instanceof JRootPane) {
        procurarCampo(((JRootPane) oComponente).getComponents());
      } else if (oComponente instanceof JTabbedPane) {
        procurarCampo(((JTabbedPane) oComponente).getComponents());
      } else if (oComponente instanceof JSplitPane) {
        procurarCampo(((JSplitPane) oComponente).getComponents());
      }
    }
  }

  /**
   * Obter o estado inicial da tela.
   */
  public void getEstadoTelaInicial() throws Exception {

    // A new buffer for each capture keeps the initial and final snapshots from accumulating into
    // each other.
    estadoTela = new StringBuilder();

    obterEstadoTela(this.getComponents());

    // The dot prefix marks the snapshot as taken and is added the same way to the final snapshot,
    // so the comparison is unaffected; for example, a form with one empty text field gives "."
    // here, which is still non-empty.
    estadoInicial = "." + estadoTela.toString();
  }

  /**
   * Obter o estado final da tela.
   */
  private void getEstadoTelaFinal() throws Exception {

    estadoTela = new StringBuilder();

    obterEstadoTela(this.getComponents());

    // Same dot prefix as estadoInicial, so two walks over unchanged fields produce equal strings.
    estadoFinal = "." + estadoTela.toString();
  }

  /**
   * Obter os campos da tela.
   *
   * @param i_componente
   */
  private void obterEstadoTela(Component[] i_componente) throws Exception {

    // Appends one value per recognized field, with no separator between fields, in depth-first
    // component order; the order must stay the same between the initial and final walks for the
    // comparison to hold.
    for (int i = 0; i < i_componente.length; i++) {
      Component oComponente = i_componente[i];
      if (oComponente instanceof VRTextField) {

        VRTextField txtCampo = (VRTextField) oComponente;

        estadoTela.append(txtCampo.getText());

      } else if (oComponente instanceof VRTextArea) {

        VRTextArea txtCampo = (VRTextArea) oComponente;

        estadoTela.append(txtCampo.getText());

      } else if (oComponente instanceof VRTextAreaEx) {

        VRTextAreaEx txtCampo = (VRTextAreaEx) oComponente;

        estadoTela.append(txtCampo.getText());

      } else if (oComponente instanceof VRPasswordField) {

        VRPasswordField txtCampo = (VRPasswordField) oComponente;

        estadoTela.append(txtCampo.getText());

      } else if (oComponente instanceof VRComboBox) {

        VRComboBox cboCampo = (VRComboBox) oComponente;

        // Combo and lookup fields contribute their selected id rather than their shown text.
        estadoTela.append(cboCampo.getId());

      } else if (oComponente instanceof VRConsultaCampo) {

        VRConsultaCampo cnsCampo = (VRConsultaCampo) oComponente;

        estadoTela.append(cnsCampo.getId());

      } else if (oComponente instanceof VRConsultaNcm) {

        VRConsultaNcm cnsCampo = (VRConsultaNcm) oComponente;

        // The three int parts are joined as text with a separator, so 1234.05.06 and 1234.06.05 differ.
        estadoTela.append(cnsCampo.getNcm1() + "." + cnsCampo.getNcm2() + "." + cnsCampo.getNcm3());

      } else if (oComponente instanceof VRConsultaCfop) {

        VRConsultaCfop cnsCampo = (VRConsultaCfop) oComponente;

        estadoTela.append(cnsCampo.getCfop());

      } else if (oComponente instanceof VRConsultaMercadologico) {

        VRConsultaMercadologico cnsCampo = (VRConsultaMercadologico) oComponente;

        // Five parts joined with dots, e.g. parts 1, 2, 0, 0, 0 give 1.2.0.0.0.
        estadoTela.append(cnsCampo.getMercadologico1()
                + "." + cnsCampo.getMercadologico2()
                + "." + cnsCampo.getMercadologico3()
                + "." + cnsCampo.getMercadologico4()
                + "." + cnsCampo.getMercadologico5());

      } else if (oComponente instanceof VRFileChooser) {

        VRFileChooser flcCampo = (VRFileChooser) oComponente;

        estadoTela.append(flcCampo.getArquivo());

      } else if (oComponente instanceof VRCalendar) {
        VRCalendar txtCampo = (VRCalendar) oComponente;
        estadoTela.append(txtCampo.getClipText());
      } else if (oComponente instanceof VRTime) {
        VRTime txtTime = (VRTime) oComponente;
        // Start and end clip texts are appended back to back.
        estadoTela.append(txtTime.getClipTextHoraInicio() + txtTime.getClipTextHoraTermino());
      } else if (oComponente instanceof VRCheckBox) {

        VRCheckBox chkCampo = (VRCheckBox) oComponente;

        // The boolean appends as the text true or false.
        estadoTela.append(chkCampo.isSelected());

      } else if (oComponente instanceof VRRadioButton) {

        VRRadioButton optCampo = (VRRadioButton) oComponente;

        estadoTela.append(optCampo.isSelected());

      } else if (oComponente instanceof VRSpinner) {

        VRSpinner spnCampo = (VRSpinner) oComponente;

        estadoTela.append(spnCampo.getIntValue());

      } else if (oComponente instanceof VRTable) {

        VRTable tblCampo = (VRTable) oComponente;

        // Every cell is read row by row. Cells holding editor components use that component's
        // value, null cells add nothing, and any other cell adds its toString, so a 2x2 table of
        // 1, 2, null, 4 contributes 124.
        StringBuilder value = new StringBuilder();
        for (int l = 0; l < tblCampo.getRowCount(); l++) {
          for (int c = 0; c < tblCampo.getColumnCount(); c++) {
            Object oCelula = tblCampo.getValueAt(l, c);
            if (oCelula instanceof VRTextField) {

              VRTextField txtCampo = (VRTextField) oCelula;

              value.append(txtCampo.getText());

            } else if (oCelula instanceof VRComboBox) {

              VRComboBox cboCampo = (VRComboBox) oCelula;

              value.append(cboCampo.getId());

            } else if (oCelula instanceof VRCheckBox) {

              VRCheckBox chkCampo = (VRCheckBox) oCelula;

              value.append(chkCampo.isSelected());

            } else if (oCelula instanceof VRRadioButton) {

              VRRadioButton optCampo = (VRRadioButton) oCelula;

              value.append(optCampo.isSelected());

            } else if (oCelula != null) {
              value.append(oCelula.toString());
            }
          }
        }

        estadoTela.append(value.toString());

      } else if (oComponente instanceof VRTree) {

        VRTree treCampo = (VRTree) oComponente;

        // The model root must be a VRItemNode, or the cast throws ClassCastException, which
        // propagates out of the snapshot.
        procurarVRTree(estadoTela, (VRItemNode) treCampo.getModel().getRoot());

      } else if (oComponente instanceof JPanel) {

        // JPanel is tested after the field types, so if a field type were a JPanel subclass it
        // would be read as a field rather than descended into.
        obterEstadoTela(((JPanel) oComponente).getComponents());

      } else if (oComponente instanceof JTabbedPane) {

        obterEstadoTela(((JTabbedPane) oComponente).getComponents());

      } else if (oComponente instanceof JScrollPane) {

        obterEstadoTela(((JScrollPane) oComponente).getComponents());

      } else if (oComponente instanceof JLayeredPane) {

        obterEstadoTela(((JLayeredPane) oComponente).getComponents());

      } else if (oComponente instanceof JViewport) {

        obterEstadoTela(((JViewport) oComponente).getComponents());

      } else if (oComponente instanceof JRootPane) {

        obterEstadoTela(((JRootPane) oComponente).getComponents());

      } else if (oComponente instanceof JSplitPane) {

        obterEstadoTela(((JSplitPane) oComponente).getComponents());
      }
    }
  }

  /**
   * Verificar se a toolbar está habilitado para salvar ou não
   *
   * @param i_component Compoente
   * @throws java.lang.Exception erro
   */
  private void isEnabledSalvar(Component[] i_component) throws Exception {
    // Stops at this level on the first match; callers higher up keep looping, but the flag stays
    // true.
    for (int i = 0; i < i_component.length; i++) {
      Component oComponent = i_component[i];

      if (oComponent instanceof VRToolBarPadrao) {
        VRToolBarPadrao oCampo = (VRToolBarPadrao) oComponent;
        if (oCampo.isEnabledSalvar()) {
          enabledSalvar = true;
          return;
        }
      } else if (oComponent instanceof VRButton) {
        VRButton oCampo = (VRButton) oComponent;
        // A VRButton counts as a save control only when it is enabled and the string form of its
        // icon contains salvar.png.
        if (oCampo.getIcon() != null && oCampo.getIcon().toString().contains("salvar.png") && oCampo.isEnabled()) {
          enabledSalvar = true;
          return;
        }
      } else if (oComponent instanceof VRToolBar) {
        // Unlike procurarCampo, this walk descends into VRToolBar, so save buttons placed in a
        // toolbar are found.
        isEnabledSalvar(((VRToolBar) oComponent).getComponents());
      } else if (oComponent instanceof JPanel) {
        isEnabledSalvar(((JPanel) oComponent).getComponents());
      } else if (oComponent instanceof JScrollPane) {
        isEnabledSalvar(((JScrollPane) oComponent).getComponents());
      } else if (oComponent instanceof JLayeredPane) {
        isEnabledSalvar(((JLayeredPane) oComponent).getComponents());
      } else if (oComponent instanceof JViewport) {
        isEnabledSalvar(((JViewport) oComponent).getComponents());
      } else if (oComponent instanceof JRootPane) {
        isEnabledSalvar(((JRootPane) oComponent).getComponents());
      } else if (oComponent instanceof JTabbedPane) {
        isEnabledSalvar(((JTabbedPane) oComponent).getComponents());
      } else if (oComponent instanceof JSplitPane) {
        isEnabledSalvar(((JSplitPane) oComponent).getComponents());
      }
    }
  }

  /**
   * Pre-order walk: each node's selecionado value is appended before those of its children, so the
   * whole selection state of the tree lands in the snapshot in a fixed order.
   */
  private void procurarVRTree(StringBuilder i_string, VRItemNode i_vrItemNode) throws Exception {

    estadoTela.append(i_vrItemNode.selecionado);

    for (int l = 0; l < i_vrItemNode.getChildCount(); l++) {

      VRItemNode internalNode = i_vrItemNode.getChild(l);

      procurarVRTree(i_string, internalNode);
    }
  }

  /**
   * Verificar se teve alguma alteração na tela.
   *
   * @throws java.lang.Exception caso o usuário cancele
   */
  public void verificarAlteracaoTela() throws Exception {
    try {
      // No initial snapshot was taken, so there is nothing to compare and the form closes without
      // asking.
      if (estadoInicial.isEmpty()) {
        return;
      }

      enabledSalvar = false;

      // The question is asked only when a save control is enabled; a form with changed fields but
      // no enabled save control closes silently.
      isEnabledSalvar(getComponents());

      if (enabledSalvar) {

        getEstadoTelaFinal();

        // Example: a text field changed from abc to abd turns .abc into .abd, so the strings
        // differ and the question is shown.
        if (!estadoFinal.equals(estadoInicial)) {

          Object[] options = {"Sim", "Não", "Cancelar"};
          // showOptionDialog returns the index of the chosen option (0 Sim, 1 Não, 2 Cancelar) or
          // -1 when closed, matching YES_OPTION, NO_OPTION, CANCEL_OPTION and CLOSED_OPTION; Não
          // is preselected.
          int i = JOptionPane.showOptionDialog(null,
                  "Deseja salvar as alterações?",
                  this.getTitle(),
                  JOptionPane.YES_NO_CANCEL_OPTION,
                  JOptionPane.QUESTION_MESSAGE,
                  null,
                  options,
                  options[1]);

          // Choosing "Não" returns with no save and the caller goes on to close the form; Esc or
          // closing the question counts as "Cancelar".
          if (i == JOptionPane.YES_OPTION) {
            // salvar is the overridable hook; an exception it throws propagates, so the Escape
            // action skips sair and the form stays open.
            salvar();
          } else if (i == JOptionPane.CANCEL_OPTION || i == JOptionPane.CLOSED_OPTION) {
            // Thrown so the Escape action skips sair; there it reaches Util.exibirMensagemErro
            // like any other exception.
            throw new OperacaoCanceladaException();
          }
        }
      }
    } catch (Exception ex) {
      throw ex;
    }
  }

  /**
   * JDialog calls this while it is being constructed, so the Escape binding exists on every
   * VRDialog before the subclass constructor body runs.
   */
  @Override
  protected JRootPane createRootPane() {
    JRootPane rootPaneEx = new JRootPane();
    KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
    Action actionListener = new AbstractAction() {

      @Override
      public void actionPerformed(ActionEvent actionEvent) {
        try {
          // The check runs first; when it throws to cancel, sair is skipped and the dialog stays
          // open.
          verificarAlteracaoTela();
          sair();
        } catch (Exception ex) {
          Util.exibirMensagemErro(ex, VRDialog.this.getTitle());
        }
      }
    };
    // WHEN_IN_FOCUSED_WINDOW lets Escape fire while any child of the dialog has focus, not only
    // the root pane.
    InputMap inputMap = rootPaneEx.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    inputMap.put(stroke, "ESCAPE");
    // The action map key must match the ESCAPE name put in the input map for the key binding to
    // resolve to this action.
    rootPaneEx.getActionMap().put("ESCAPE", actionListener);
    rootPaneEx.setOpaque(true);
    return rootPaneEx;
  }

  @Override
  public String getTitle() {
    return super.getTitle();
  }

  private void initComponents() {
  }
}
