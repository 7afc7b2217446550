package selnevan.bean.vencimento;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import selnevan.bean.button.VRButton;
import selnevan.bean.calendar.VRCalendar;
import selnevan.bean.comboBox.VRComboBox;
import selnevan.bean.label.VRLabel;
import selnevan.bean.panel.VRPanel;
import selnevan.bean.table.VRColumnTable;
import selnevan.bean.table.VRTable;
import selnevan.classe.Util;
import selnevan.remote.ItemComboVO;

public class VRVencimento extends VRPanel {


    //Citando a VO
    private VencimentoVO oVencimento = null;
    //Vector de VOs para o Lançamento de Datas
    public List<VencimentoVO> vVencimento = null;

    /**
     * One popup is reused; adicionarVencimento adds the panel again on every call.
     * The month of txtVencimento opens in a popup menu of its own, which takes the menu path over
     * from this one; unless the path was cancelled (a press outside or Esc), the list stays open.
     */
    private JPopupMenu popUp = new JPopupMenu() {
        public void menuSelectionChanged(boolean isIncluded) {
            if (isIncluded || getClientProperty("JPopupMenu.firePopupMenuCanceled") == Boolean.TRUE)
                super.menuSelectionChanged(isIncluded);
        }
    };
    //Status do Botão data (Habilitado/Desabilitado)
    private boolean enabled = true;
    private ChangeListener changeListener;

    /**
     * Creates new VRVencimento
     */
    public VRVencimento() {
        initComponents();
        //Lista de Datas
        vVencimento = new ArrayList<VencimentoVO>();
        //Habilitando a DropDoeLista
        cboVencimento.setEnabled(true);
        //Fechado o mês do txtVencimento, a lista que ficou aberta retoma o caminho do menu
        changeListener = new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                if (popUp.isVisible() && MenuSelectionManager.defaultManager().getSelectedPath().length == 0)
                    MenuSelectionManager.defaultManager().setSelectedPath(new MenuElement[] { popUp });
            }
        };
    }

    /**
     * The listener is registered on the shared default manager only while the list is in a
     * displayed window, so a closed form is not kept referenced by it.
     */
    @Override
    public void addNotify() {
        super.addNotify();
        MenuSelectionManager.defaultManager().addChangeListener(changeListener);
    }

    @Override
    public void removeNotify() {
        MenuSelectionManager.defaultManager().removeChangeListener(changeListener);
        super.removeNotify();
    }

    /**
     * Método principal a ser utilizado para adicionar os Vencimentos
     */
    public void adicionarVencimento() throws Exception {
        popUp.add(pnlPopUp);
        int x = cboVencimento.getX();
        // The popup opens just below the combo, in this panel's coordinates.
        int y = cboVencimento.getY()+cboVencimento.getHeight();

        popUp.setSize(pnlPopUp.getWidth(), pnlPopUp.getHeight());
        popUp.show(this, x, y);
        exibirVencimentos();
        txtVencimento.requestFocus();
    }

    /**
     * Método que adiciona a lista de Datas no Combo definido
     * @throws java.lang.Exception
     */
    public void adicionarVencimentoCombo() throws Exception {

        // The combo is rebuilt in full from vVencimento, so the list and combo show the same
        // entries after each call.
        cboVencimento.removeAllItems();

        if (vVencimento.size() != 0) {
            //Adiciona os Vencimentos digitados ao Combo
            int i = 0;
            for (VencimentoVO oDataAdd : vVencimento) {
                // The combo id is the entry's position in vVencimento, as in addItem.
                cboVencimento.addItem(new ItemComboVO(i, oDataAdd.vencimento));
                i++;
            }
        }
        //Limpa a seleção do item...
        this.cboVencimento.setId(-1);
    }

    /**
     * Método que adiciona o Vencimento informado a lista de VOs
     */
    private void adicionarVencimentos() throws Exception{
        
        // Empty input is ignored, and nothing is added to the list.
        if (txtVencimento.getClipText().equals(""))
            return;

        //Adiciona o Vencimento na lista de VOs
        oVencimento = new VencimentoVO();
        //identifica a posição do Vencimento dentro do vector
        oVencimento.idVencimento = vVencimento.size();
        oVencimento.vencimento = txtVencimento.getText();
        vVencimento.add(oVencimento);

        //Chama a rotina que atualiza o Grid com os Vencimentos inseridos
        exibirVencimentos();

        //Adiciona os Vencimentos digitados ao Combo
        adicionarVencimentoCombo();

        //Limpa o valor do Vencimento digitado
        txtVencimento.setText("");
        txtVencimento.requestFocus();
    }

    /**
     * Método que Alimenta uma Lista de Vencimentos
     * @param vVencimentoAdd lista de Vencimentos a ser adicionada
     */
    public void addItem(List<VencimentoVO> vVencimentoAdd) throws Exception{

        // Combo ids go on from the entries already in the list, so each id is its position there.
        int i=this.vVencimento.size();
        //Alimenta o Vector com o conteudo passado como parâmetro
        this.vVencimento.addAll(vVencimentoAdd);
        //Atualiza o Combo para o Usuário
        for (VencimentoVO oAddVencimento : vVencimentoAdd) {
            // The combo is appended to, not rebuilt, so items already present remain and this list
            // is added after them.
            cboVencimento.addItem(new ItemComboVO(i, String.valueOf(oAddVencimento.vencimento)));
            this.cboVencimento.setId(-1);
            i++;
        }
    }

    /**
     * Método que atualiza o Grid com os Vencimentos digitados
     */
    private void exibirVencimentos() throws Exception {
        VRColumnTable[] colunas = { new VRColumnTable("Vencimento", 100, true, SwingConstants.LEFT, false, null) };
        // One row per due date and one column. Example: 3 dates give a 3 by 1 array.
        Object[][] dados = new Object[vVencimento.size()][colunas.length];

        int i = 0;
        for (VencimentoVO oDatas : vVencimento) {
            dados[i][0] = oDatas.vencimento;
            i++;
        }

        this.tblData.setModel(dados, colunas);
    }

    /**
     * Método que Limpa os Vencimentos e a Combo
     */
    public void clear() throws Exception{
        // The grid is not refreshed here; it is redrawn when the popup opens again.
        this.vVencimento.clear();
        //Limpa os itens adicionados ao Combo
        this.cboVencimento.removeAllItems();
    }

    /**
     * Rotina responsável por devolver a quantidade de itens existentes dentro do combo.
     * @return total de registros existentes
     */
    public int getItemCount() throws Exception{
        return this.cboVencimento.getItemCount();
    }

    /**
     * Método para adquirir o valor atual do VRCombo
     * @return o valor de ID do VRCombo
     */
    public int getId() throws Exception {
        return this.cboVencimento.getId();
    }

    /**
     * Método para descobrir se o componente está ativo
     * @return o valor TRUE|FALSE indicando se o componente está ativo
     */
    public boolean isEnabled(){
        return enabled;
    }

    /** Habilita o controle (Combo e Botão)*/
    public void setEnabled(boolean value){
        // Only the button is toggled; the combo stays enabled, and the F6 key is blocked through
        // the flag instead.
        enabled = value;
        this.btnData.setEnabled(value);
    }

    /** 
     * Atualiza a cor do componente comboVencimento 
     */
    public void setBackground(Color bg){
        // The null check is needed because the superclass constructor may call setBackground
        // before initComponents creates the combo.
        if (this.cboVencimento != null)
            this.cboVencimento.setBackground(bg);
    }
    
     /** Essa rotina é chamada de dentro do construtor para criar o formulário.
     */
    private void initComponents() {
        pnlPopUp = new VRPanel();
        vRLabel1 = new VRLabel();
        jScrollPane1 = new JScrollPane();
        tblData = new VRTable();
        btnEnvia = new VRButton();
        txtVencimento = new VRCalendar();
        btnData = new VRButton();
        cboVencimento = new VRComboBox();

        pnlPopUp.setBorder(null);

        vRLabel1.setText("Vencimento");

        tblData.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tblDataKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tblData);

        btnEnvia.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/enviar.png")));
        btnEnvia.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEnviaActionPerformed(evt);
            }
        });

        GroupLayout pnlPopUpLayout = new GroupLayout(pnlPopUp);
        pnlPopUp.setLayout(pnlPopUpLayout);
        pnlPopUpLayout.setHorizontalGroup(pnlPopUpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlPopUpLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPopUpLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, 0, 0, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, pnlPopUpLayout.createSequentialGroup()
                        .addComponent(txtVencimento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnEnvia, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE))
                    .addComponent(vRLabel1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        pnlPopUpLayout.setVerticalGroup(pnlPopUpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlPopUpLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(vRLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addGroup(pnlPopUpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtVencimento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnEnvia, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
                .addContainerGap())
        );

        setBorder(null);
        setMinimumSize(new Dimension(109, 20));
        setPreferredSize(new Dimension(109, 20));
        setLayout(new AbsoluteLayout());

        btnData.setIcon(new ImageIcon(getClass().getResource("/selnevan/bean/vencimento/vencimento.png")));
        btnData.setToolTipText("Adicionar Vencimento (F6)");
        btnData.setFocusable(false);
        btnData.setPreferredSize(new Dimension(20, 20));
        btnData.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDataActionPerformed(evt);
            }
        });
        btnData.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                btnDataFocusLost(evt);
            }
        });
        // The fixed layout places the combo at 0 to 80 and the button at 85 to 109, which matches
        // the 109 by 20 size set above.
        add(btnData, new AbsoluteConstraints(85, 0, 24, 20));

        cboVencimento.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                cboVencimentoKeyPressed(evt);
            }
        });
        add(cboVencimento, new AbsoluteConstraints(0, 0, 80, 20));
    }

    private void btnDataActionPerformed(ActionEvent evt) {
        try {
            if (enabled)
                adicionarVencimento();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Atenção");
        }
    }

    /**
     * The combo is refilled when the button loses focus, which happens once the user moves on to
     * the popup.
     */
    private void btnDataFocusLost(FocusEvent evt) {
        try {
            //Caso algum Vencimento tenha sido adicionado, popula o combo
            adicionarVencimentoCombo();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Atenção");
        }
    }

    private void cboVencimentoKeyPressed(KeyEvent evt) {
        try {
            //Não permite adicionar itens quando o combo estiver desabilitado
            if (evt.getKeyCode() == KeyEvent.VK_F6 && this.enabled == true)
                adicionarVencimento();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Atenção");
        }
    }

    private void btnEnviaActionPerformed(ActionEvent evt) {
        try {
            adicionarVencimentos();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Atenção");
        }
    }

    private void tblDataKeyPressed(KeyEvent evt) {
        try {
            if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
                //Remove o Vencimento da célula selecionada
                vVencimento.remove(tblData.getLinhaSelecionada());
                exibirVencimentos();
                adicionarVencimentoCombo();
            } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                //Fecha o PopUp
                transferFocus();
                // The focus moves away before the popup hides, so the focus does not return to a
                // hidden component.
                popUp.setVisible(false);
            }

        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Atenção");
        }
    }
    private VRButton btnData;
    private VRButton btnEnvia;
    private VRComboBox cboVencimento;
    private JScrollPane jScrollPane1;
    private VRPanel pnlPopUp;
    private VRTable tblData;
    private VRCalendar txtVencimento;
    private VRLabel vRLabel1;
}
