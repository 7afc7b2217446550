/*
 * Provides a compact panel with a combo of discount values and a button that opens a popup for
 * editing them. The button or F6 shows the popup below the combo, holding a value field, a send
 * button and a one-column table. Each send appends a DescontoVO to vDesconto, and then both the
 * table and the combo are rebuilt from that list. Combo item ids and table rows are positions in
 * the list, so deleting a row with Delete renumbers the ids after it. Disabling the panel stops
 * the popup from opening but leaves the combo's enabled state unchanged.
 */
package selnevan.bean.desconto;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import selnevan.bean.button.VRButton;
import selnevan.bean.comboBox.VRComboBox;
import selnevan.bean.label.VRLabel;
import selnevan.bean.panel.VRPanel;
import selnevan.bean.table.VRColumnTable;
import selnevan.bean.table.VRTable;
import selnevan.bean.textField.VRTextField;
import selnevan.classe.Util;
import selnevan.remote.ItemComboVO;

public class VRDesconto extends VRPanel {

    /**
     * One popup is reused. adicionarDesconto adds pnlPopUp to it on every opening, and Swing
     * removes a component from its current parent before adding it, so the panel appears only
     * once.
     */
    private JPopupMenu popUp = new JPopupMenu();
    // Objetos
    private DescontoVO oDesconto = null;
    /**
     * Public and shared with callers. Combo ids index into this list, so changes made from outside
     * show in the combo only after adicionarDescontoCombo runs, for example when btnValor loses
     * focus.
     */
    public List<DescontoVO> vDesconto = null;
    /**
     * Kept separately because setEnabled does not call the superclass; isEnabled reads this flag.
     */
    private boolean enabled = true;

    public VRDesconto() {
        initComponents();
        vDesconto = new ArrayList();
        // The combo is enabled here and setEnabled never changes it, so it stays selectable while
        // the panel is disabled.
        cboDesconto.setEnabled(true);
    }

    /**
     * Adiciona os descontos no PopUp
     *
     * @throws Exception
     */
    public void adicionarDesconto() throws Exception {

        popUp.add(pnlPopUp);

        // The popup opens at the combo's left edge, just below it, in this panel's coordinates: a
        // combo at y 0 with height 20 gives y 20.
        int x = cboDesconto.getX();
        int y = cboDesconto.getY() + cboDesconto.getHeight();

        popUp.setSize(pnlPopUp.getWidth(), pnlPopUp.getHeight());
        popUp.show(this, x, y);

        // The table is refreshed from vDesconto before the field takes focus, which also picks up
        // entries added through addItem.
        exibirDescontos();

        txtValor.requestFocus();
    }

    /**
     * Items are numbered by their position in vDesconto, as adicionarDescontoCombo does.
     */
    public void addItem(List<DescontoVO> vDescontoAdd) throws Exception {
        
        // Ids continue from the current size: with 2 entries already present, adding 3 gives ids
        // 2, 3 and 4. The table is not touched here.
        int i = vDesconto.size();
        vDesconto.addAll(vDescontoAdd);
        
        for (DescontoVO oAddDesconto : vDescontoAdd) {            
            cboDesconto.addItem(new ItemComboVO(i, Util.formatDecimal2(oAddDesconto.valor)));
            cboDesconto.setId(-1);
            i++;
        }
        
    }

    /**
     * Adiciona os descontos na combo
     *
     */
    public void adicionarDescontoCombo() {

        // Rebuilds the combo from the list, using each entry's position in the list as the item id
        // and the value with 2 decimals as its label.
        cboDesconto.removeAllItems();

        // A null list leaves the combo empty and skips setId. An empty list still sets the id to
        // -1.
        if (vDesconto != null) {
            if (vDesconto.size() != 0) {
                int i = 0;
                for (DescontoVO oDataAdd : vDesconto) {
                    cboDesconto.addItem(new ItemComboVO(i++, Util.formatDecimal2(oDataAdd.valor)));
                }
            }

            cboDesconto.setId(-1);
        }
    }

    /**
     * Adiciona os descontos no vetor e atualiza na grade
     *
     * @throws Exception
     */
    private void adicionarDescontos() throws Exception {
        // A list holding only a zero value is treated as a placeholder and emptied first, so
        // [0.00] plus an entry of 5 becomes [5.00]. A zero among other entries is kept.
        if (vDesconto.size() == 1) {
            if (vDesconto.get(0).valor == 0) {
                vDesconto.clear();
            }
        }

        oDesconto = new DescontoVO();

        // idDesconto takes the index the new entry will have. It is set once and is not renumbered
        // when earlier rows are deleted, unlike the combo ids.
        oDesconto.idDesconto = vDesconto.size();
        oDesconto.valor = txtValor.getDouble();

        vDesconto.add(oDesconto);

        // The table and the combo are both rebuilt from the list, so they stay in the same order.
        exibirDescontos();

        adicionarDescontoCombo();

        // The field is cleared and refocused so several values can be entered without reopening
        // the popup.
        txtValor.setText("");
        txtValor.requestFocus();
    }

    /**
     * Exibe os descontos:
     * <ul>
     * <li>Recebe o campo convertido</li>
     * <li>Atualiza a table de descontos</li>
     * </ul>
     *
     * @throws Exception
     */
    private void exibirDescontos() throws Exception {

        VRColumnTable[] colunas = {
            new VRColumnTable("Desconto(s)", 100, true, SwingConstants.LEFT, false, null)
        };

        // Builds one row per entry, in list order, so row i shows vDesconto.get(i); an empty list
        // gives an empty table.
        Object[][] dados = new Object[vDesconto.size()][colunas.length];

        int i = 0;
        for (DescontoVO oDatas : vDesconto) {

            dados[i][0] = Util.formatDecimal2(oDatas.valor);
            ++i;
        }

        tblValor.setModel(dados, colunas);
    }

    /**
     * Limpa os Objetos
     *
     * @throws Exception
     */
    public void clear() throws Exception {
        // Empties the list and the combo. The popup table keeps its rows until exibirDescontos
        // runs on the next opening.
        vDesconto.clear();
        cboDesconto.removeAllItems();
    }

    public int getItemCount() throws Exception {
        return cboDesconto.getItemCount();
    }

    /**
     * Recupera o id da comboBox
     *
     * @return int id
     * @throws Exception
     */
    public int getId() throws Exception {
        // When the combo was filled by these methods its ids are list positions, so this id
        // indexes vDesconto.
        return cboDesconto.getId();
    }

    /**
     * Retorna o valor do campo Enabled
     *
     * @return boolean Enabled
     */
    @Override
    public boolean isEnabled() {
        // Reports the flag, not the Swing enabled state of the panel or its children.
        return enabled;
    }

    /**
     * Habilita/ Desabilita o componente conforme o valor informado
     *
     * @param value true/ false
     */
    @Override
    public void setEnabled(boolean value) {
        // The F6 key on the combo and the button handlers check this flag.
        this.enabled = value;
        // Only the button's Swing state changes.
        btnValor.setEnabled(value);
    }

    /**
     * Altera a cor de fundo na combobox
     *
     * @param bg
     */
    @Override
    public void setBackground(Color bg) {

        // cboDesconto is null until initComponents runs, so a call before that does nothing. The
        // panel's own background is never set.
        if (cboDesconto != null) {
            cboDesconto.setBackground(bg);
        }
    }

    /**
     * Adiciona listener no campo
     *
     * @param l FocusListener
     */
    @Override
    public synchronized void addFocusListener(FocusListener l) {
        // Focus and key listeners go to the combo, so callers see its events instead of the
        // panel's.
        cboDesconto.addFocusListener(l);
    }

    /**
     * Adicionar o KeyListener
     *
     * @param l
     */
    @Override
    public synchronized void addKeyListener(KeyListener l) {
        cboDesconto.addKeyListener(l);
    }

    /**
     * pnlPopUp and its children are laid out here but not added to this panel. Only the combo and
     * btnValor are, and pnlPopUp goes into the popup when it opens.
     */
    private void initComponents() {

        pnlPopUp = new VRPanel();
        vRLabel1 = new VRLabel();
        jScrollPane1 = new JScrollPane();
        tblValor = new VRTable();
        btnEnvia = new VRButton();
        txtValor = new VRTextField();
        btnValor = new VRButton();
        cboDesconto = new VRComboBox();

        pnlPopUp.setBorder(null);

        vRLabel1.setText("% Desconto");

        tblValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tblValorKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tblValor);

        btnEnvia.setIcon(new javax.swing.ImageIcon(getClass().getResource("/selnevan/img/enviar.png")));
        btnEnvia.setToolTipText("Enviar");
        btnEnvia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEnviaActionPerformed(evt);
            }
        });
        btnEnvia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                btnEnviaKeyPressed(evt);
            }
        });

        txtValor.setColumns(5);
        txtValor.setMascara("Decimal 2");
        txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });

        GroupLayout pnlPopUpLayout = new GroupLayout(pnlPopUp);
        pnlPopUp.setLayout(pnlPopUpLayout);
        pnlPopUpLayout.setHorizontalGroup(
            pnlPopUpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlPopUpLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPopUpLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, 0, 0, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, pnlPopUpLayout.createSequentialGroup()
                        .addComponent(txtValor, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnEnvia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(vRLabel1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        pnlPopUpLayout.setVerticalGroup(
            pnlPopUpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlPopUpLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(vRLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addGroup(pnlPopUpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtValor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnEnvia, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
                .addContainerGap())
        );

        setBorder(null);
        // Minimum and preferred size are fixed at 89 by 20; the combo fills what remains beside
        // the 24-pixel button.
        setMinimumSize(new Dimension(89, 20));
        setPreferredSize(new Dimension(89, 20));

        btnValor.setIcon(new javax.swing.ImageIcon(getClass().getResource("/selnevan/bean/desconto/desconto.png")));
        btnValor.setToolTipText("Adicionar Desconto (F6)");
        // Not focusable, so clicking it leaves focus where it was.
        btnValor.setFocusable(false);
        btnValor.setPreferredSize(new java.awt.Dimension(20, 20));
        btnValor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnValorActionPerformed(evt);
            }
        });
        btnValor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                btnValorFocusLost(evt);
            }
        });
        btnValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                btnValorKeyPressed(evt);
            }
        });

        cboDesconto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cboDescontoKeyPressed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);

        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                    .addComponent(cboDesconto, GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(btnValor, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
            )
        );

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cboDesconto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnValor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private void btnValorActionPerformed(ActionEvent evt) {

        try {
            if (enabled) {
                adicionarDesconto();
            }
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Aten\u00e7\u00e3o");
        }
    }

    private void btnEnviaActionPerformed(ActionEvent evt) {

        try {
            // Errors raised while reading or adding the value are shown through
            // Util.exibirMensagemErro.
            adicionarDescontos();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Aten\u00e7\u00e3o");
        }
    }

    private void btnEnviaKeyPressed(KeyEvent evt) {
    }

    private void tblValorKeyPressed(KeyEvent evt) {

        try {
            if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
                // remove receives an int, so it removes by index. With [5, 10, 15] and row 0
                // selected, the list becomes [10, 15] and the rebuilt combo ids become 0 and 1.
                vDesconto.remove(tblValor.getLinhaSelecionada());
                exibirDescontos();
                adicionarDescontoCombo();
            } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                // Escape moves focus on and hides the popup without changing the list.
                transferFocus();
                popUp.setVisible(false);
            }
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Aten\u00e7\u00e3o");
        }
    }

    private void btnValorFocusLost(FocusEvent evt) {

        try {
            // Rebuilding on focus loss brings the combo in line with vDesconto, including changes
            // made to the public list from outside.
            adicionarDescontoCombo();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Aten\u00e7\u00e3o");
        }
    }

    private void txtValorKeyPressed(KeyEvent evt) {

        // Escape in the value field hides the popup without adding the typed value.
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            popUp.setVisible(false);
        }
    }

    private void cboDescontoKeyPressed(KeyEvent evt) {

        try {
            if (evt.getKeyCode() == KeyEvent.VK_F6 && enabled) {
                adicionarDesconto();
            }
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Aten\u00e7\u00e3o");
        }
    }

    private void btnValorKeyPressed(KeyEvent evt) {

        try {
            // F6 on the button behaves as it does on the combo.
            if (evt.getKeyCode() == KeyEvent.VK_F6) {
                if (enabled) {
                    adicionarDesconto();
                }
            }
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Aten\u00e7\u00e3o");
        }
    }
    // Variables declaration - do not modify
    private VRButton btnEnvia;
    private VRButton btnValor;
    private VRComboBox cboDesconto;
    private JScrollPane jScrollPane1;
    private VRPanel pnlPopUp;
    /**
     * Rows mirror vDesconto in order; its selected row is the index removed on Delete.
     */
    private VRTable tblValor;
    private VRTextField txtValor;
    private VRLabel vRLabel1;
    // End of variables declaration
}
