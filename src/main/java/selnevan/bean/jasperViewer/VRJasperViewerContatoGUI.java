/*
 * Modal dialog that searches the agendatelefone contact table and passes the e-mail addresses of
 * the rows the user ticks back to the VRJasperViewerMailGUI that opened it. A search reads the
 * name, store and company filters into a ContatoFiltroConsultaVO. consultarContato builds and runs
 * the SQL and replaces the shared vContato list, and exibirConsulta turns that list into table
 * rows in the same order. carregar later maps ticked table rows back into vContato, so it relies
 * on one search having filled both the list and the table from the same result. Each button
 * handler catches any exception and shows it through Util.exibirMensagemErro instead of letting it
 * escape the event thread.
 */
package selnevan.bean.jasperViewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import selnevan.bean.button.VRButton;
import selnevan.bean.checkBox.VRCheckBox;
import selnevan.bean.comboBox.VRComboBox;
import selnevan.bean.dialog.VRDialog;
import selnevan.bean.label.VRLabel;
import selnevan.bean.panel.VRPanel;
import selnevan.bean.table.VRColumnTable;
import selnevan.bean.tableEx.VRTableEx;
import selnevan.bean.textField.VRTextField;
import selnevan.bean.toolBar.VRToolBar;
import selnevan.classe.Conexao;
import selnevan.classe.Util;
import selnevan.classe.VRException;
import selnevan.remote.ContatoFiltroConsultaVO;
import selnevan.remote.ContatoVO;
import selnevan.remote.ItemComboVO;

public class VRJasperViewerContatoGUI extends VRDialog {

    /**
     * Window that receives the joined e-mail string from carregar through setEmail; set once in
     * the constructor.
     */
    private VRJasperViewerMailGUI parentFrame = null;
    /**
     * Result of the last successful search, in the row order used to build the table model. It is
     * null until the first search and is replaced as a whole by consultarContato, so carregar and
     * exibirConsulta index into it by model row number.
     */
    private List<ContatoVO> vContato = null;

    public VRJasperViewerContatoGUI(VRJasperViewerMailGUI i_parent) throws Exception {
        initComponents();
        centralizarForm();

        this.parentFrame = i_parent;
        this.cboLoja.setTabela("loja");
        this.cboLoja.carregar();
        this.cboLoja.addItem(new ItemComboVO(-1, "TODOS"));
        this.cboLoja.setId(-1);

        setModal(true);
    }

    /**
     * Snapshot of the three filter widgets; text fields are passed untrimmed and trimmed only when
     * consultarContato tests them. The search must finish before exibirConsulta runs, because the
     * display reads the vContato list that the search assigns.
     */
    private void consultar() throws Exception {
        ContatoFiltroConsultaVO oFiltro = new ContatoFiltroConsultaVO();

        oFiltro.nome = this.txtNome.getText();
        oFiltro.idLoja = this.cboLoja.getId();
        oFiltro.empresa = this.txtEmpresa.getText();

        consultarContato(oFiltro);
        exibirConsulta();
    }

    private void exibirConsulta() throws Exception {

        // Nine columns; the first, with an empty header, holds the per-row Boolean tick read by
        // carregar and selecionarTodos, so index 0 is fixed throughout this class.
        VRColumnTable colunas[] = {
            new VRColumnTable("", 40, true, JLabel.LEFT, true, null),
            new VRColumnTable("Código", 70, true, JLabel.LEFT, false, null),
            new VRColumnTable("Nome", 250, true, JLabel.LEFT, false, null),
            new VRColumnTable("E-mail", 220, true, JLabel.LEFT, false, null),
            new VRColumnTable("Telefone", 100, true, JLabel.LEFT, false, null),
            new VRColumnTable("Tipo Telefone", 110, true, JLabel.LEFT, false, null),
            new VRColumnTable("Empresa", 220, true, JLabel.LEFT, false, null),
            new VRColumnTable("Usuário", 200, true, JLabel.LEFT, false, null),
            new VRColumnTable("Loja", 80, true, JLabel.LEFT, false, null)
        };

        // One row per contact, filled in list order so that table model row i is vContato.get(i);
        // carregar depends on that match after the user sorts.
        Object[][] dados = new Object[vContato.size()][colunas.length];

        int i = 0;
        for (ContatoVO oContato : vContato) {
            // Every row starts unticked; carregar casts this cell to Boolean and unboxes it, so it
            // must never be left null.
            dados[i][0] = false;
            // The id is shown through Util.formatNumber with width argument 6 rather than as the
            // raw int.
            dados[i][1] = Util.formatNumber(oContato.id, 6);
            dados[i][2] = oContato.nome;
            dados[i][3] = oContato.email;
            dados[i][4] = oContato.telefone;
            dados[i][5] = oContato.tipoTelefone;
            dados[i][6] = oContato.empresa;
            dados[i][7] = oContato.usuario;
            dados[i][8] = oContato.loja;

            i++;
        }

        // The model is replaced even for an empty result, which clears rows from an earlier search
        // before the warning is shown.
        this.tblConsulta.setModel(dados, colunas);

        if (this.vContato.isEmpty()) {
            Util.exibirMensagem("Registro(s) não encontrado(s)!", getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        } else {
            this.tblConsulta.requestFocus();
        }
    }

    private void selecionarTodos() throws Exception {
        for (int i = 0; i < this.tblConsulta.getRowCount(); i++) {
            this.tblConsulta.setValueAt(this.chkTodos.isSelected(), i, 0);
        }
    }

    /**
     * Walks view rows rather than the list, because tblConsulta has sorting enabled.
     * convertRowIndexToModel turns the visible row index back into the model index, which equals
     * the vContato index; without it a sorted table would send the wrong contacts.
     */
    private void carregar() throws Exception {
        List<ContatoVO> vContatoSelecionado = new ArrayList<ContatoVO>();
        for (int i = 0; i < this.tblConsulta.getRowCount(); i++) {
            if ((Boolean) this.tblConsulta.getValueAt(i, 0) == true) {
                vContatoSelecionado.add(this.vContato.get(this.tblConsulta.convertRowIndexToModel(i)));
            }
        }

        // Nothing ticked, including a table with no rows, stops here and leaves the parent
        // untouched.
        if (vContatoSelecionado.size() == 0) {
            throw new VRException("Nenhum item selecionado!");
        }

        String email = "";
        for (ContatoVO oContato : vContatoSelecionado) {
            if (oContato.email == null || oContato.email.trim().isEmpty()) {
                throw new VRException("O contato " + oContato.nome + " não possui email cadastrado!");
            }

            // The separator goes before every address except the first, so the string never starts
            // or ends with "; ".
            if (!email.isEmpty()) {
                email += "; ";
            }
            email += oContato.email.trim().toLowerCase();
        }

        // Reached only when every ticked contact had an address; the parent gets the full string,
        // then the dialog closes through sair.
        parentFrame.setEmail(email);
        sair();
    }

    /**
     * Builds one SELECT joining each agendatelefone row to its loja, tipotelefone and usuario.
     * Because the joins are INNER, a contact missing any of those matches is not returned. WHERE 1
     * = 1 lets every optional filter be appended the same way with AND.
     */
    private void consultarContato(ContatoFiltroConsultaVO i_filtro) throws Exception {
        Statement stm = null;
        ResultSet rst = null;
        StringBuilder sql = null;

        stm = Conexao.createStatement();

        sql = new StringBuilder();
        sql.append("SELECT a.id, a.id_loja, l.descricao AS loja, a.nome, a.telefone, tt.descricao AS tipotelefone, a.empresa, a.email,");
        sql.append("u.nome AS usuario");
        sql.append(" FROM agendatelefone a");
        sql.append(" INNER JOIN loja l ON l.id = a.id_loja");
        sql.append(" INNER JOIN tipotelefone tt ON tt.id = a.id_tipotelefone");
        sql.append(" INNER JOIN usuario u ON u.id = a.id_usuario");
        sql.append(" WHERE 1 = 1");

        // Blank or all-space text means no name filter; otherwise the condition text comes from
        // Util.getGoogle for column a.nome. nome and empresa must not be null, since trim is
        // called on them.
        if (!i_filtro.nome.trim().equals("")) {
            sql.append(" AND " + Util.getGoogle("a.nome", i_filtro.nome));
        }
        if (i_filtro.idLoja != -1) {
            sql.append(" AND a.id_loja = " + i_filtro.idLoja);
        }
        if (!i_filtro.empresa.trim().equals("")) {
            sql.append(" AND " + Util.getGoogle("a.empresa", i_filtro.empresa));
        }

        // Results come back sorted by name, which is also the initial order of the table rows.
        sql.append(" ORDER BY a.nome");

        // vContato is reassigned only after executeQuery succeeds, so a failing query leaves the
        // previous results in place; the finally block closes the statement on both paths.
        try {
            rst = stm.executeQuery(sql.toString());

            vContato = new ArrayList<ContatoVO>();

            // Each row becomes a ContatoVO read by column label; loja, tipotelefone and usuario
            // are the aliases given in the SELECT.
            while (rst.next()) {
                ContatoVO oContato = new ContatoVO();
                oContato.id = rst.getInt("id");
                oContato.idLoja = rst.getInt("id_loja");
                oContato.loja = rst.getString("loja");
                oContato.nome = rst.getString("nome");
                oContato.telefone = rst.getString("telefone");
                oContato.tipoTelefone = rst.getString("tipotelefone");
                oContato.empresa = rst.getString("empresa");
                oContato.email = rst.getString("email");
                oContato.usuario = rst.getString("usuario");

                this.vContato.add(oContato);
            }
        } finally {
            stm.close();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every widget is created before any is configured or laid out, since the layout groups
        // below reference them all.
        vRPanel2 = new VRPanel();
        vRLabel2 = new VRLabel();
        cboLoja = new VRComboBox();
        txtNome = new VRTextField();
        vRLabel3 = new VRLabel();
        txtEmpresa = new VRTextField();
        vRLabel5 = new VRLabel();
        vRPanel1 = new VRPanel();
        btnSair = new VRButton();
        btnConsultar = new VRButton();
        tblConsulta = new VRTableEx();
        tlbToolBar = new VRToolBar();
        btnConsultarToolBar = new VRButton();
        btnCarregar = new VRButton();
        chkTodos = new VRCheckBox();

        setTitle("Consulta de Contatos");

        vRLabel2.setText("Loja");

        txtNome.setColumns(40);

        vRLabel3.setText("Nome");

        txtEmpresa.setColumns(40);

        vRLabel5.setText("Empresa");

        // Filter panel: name, store and company fields sit side by side horizontally, each with
        // its label stacked above it vertically.
        GroupLayout vRPanel2Layout = new GroupLayout(vRPanel2);
        vRPanel2.setLayout(vRPanel2Layout);
        vRPanel2Layout.setHorizontalGroup(
            vRPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(vRPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(vRPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(vRLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtNome, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(vRPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cboLoja, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addComponent(vRLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(vRPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(txtEmpresa, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                    .addComponent(vRLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(255, Short.MAX_VALUE))
        );
        vRPanel2Layout.setVerticalGroup(
            vRPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(vRPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(vRPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(vRPanel2Layout.createSequentialGroup()
                        .addComponent(vRLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtEmpresa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(vRPanel2Layout.createSequentialGroup()
                        .addComponent(vRLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cboLoja, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .addGroup(vRPanel2Layout.createSequentialGroup()
                        .addComponent(vRLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtNome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Icons are loaded from the classpath; getResource returns null when a file is absent, and
        // constructing an ImageIcon from that null fails inside initComponents.
        btnSair.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/sair.png"))); // NOI18N
        btnSair.setText("Sair");
        btnSair.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSairActionPerformed(evt);
            }
        });

        btnConsultar.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/consultar.png"))); // NOI18N
        btnConsultar.setText("Consultar");
        btnConsultar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConsultarActionPerformed(evt);
            }
        });

        // Bottom panel right-aligns Consultar and Sair, with a stretchable gap of at least 581
        // pixels to their left.
        GroupLayout vRPanel1Layout = new GroupLayout(vRPanel1);
        vRPanel1.setLayout(vRPanel1Layout);
        vRPanel1Layout.setHorizontalGroup(
            vRPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, vRPanel1Layout.createSequentialGroup()
                .addContainerGap(581, Short.MAX_VALUE)
                .addComponent(btnConsultar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSair, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        vRPanel1Layout.setVerticalGroup(
            vRPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(vRPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnSair, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnConsultar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sorting is why carregar converts view rows to model rows.
        tblConsulta.setHabilitaOrdenacao(true);

        tlbToolBar.setRollover(true);

        btnConsultarToolBar.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/consultar.png"))); // NOI18N
        // The toolbar search is bound to the F1 mnemonic and, unlike the bottom Consultar button,
        // shows a wait cursor while it runs.
        btnConsultarToolBar.setMnemonic(KeyEvent.VK_F1);
        btnConsultarToolBar.setFocusable(false);
        btnConsultarToolBar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnConsultarToolBar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnConsultarToolBar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConsultarToolBarActionPerformed(evt);
            }
        });
        tlbToolBar.add(btnConsultarToolBar);

        btnCarregar.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/carregar.png"))); // NOI18N
        btnCarregar.setFocusable(false);
        btnCarregar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCarregar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCarregar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCarregarActionPerformed(evt);
            }
        });
        tlbToolBar.add(btnCarregar);

        chkTodos.setText("Selecionar todos");
        chkTodos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkTodosActionPerformed(evt);
            }
        });

        // Content pane: toolbar, select-all box, filter panel, result table and button panel share
        // one column with a container gap on each side.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(chkTodos, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tlbToolBar, GroupLayout.DEFAULT_SIZE, 769, Short.MAX_VALUE)
                    .addComponent(vRPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(tblConsulta, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 769, Short.MAX_VALUE)
                    .addComponent(vRPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top to bottom the order is toolbar, filters, select-all box, table, buttons; only the
        // table can grow beyond its preferred height when the dialog is resized.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tlbToolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vRPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkTodos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tblConsulta, GroupLayout.DEFAULT_SIZE, 291, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vRPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // pack sizes the dialog to the preferred layout before the constructor calls
        // centralizarForm.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each handler below catches any exception and reports it with Util.exibirMensagemErro under
     * the dialog title, so a failed action keeps the dialog open.
     */
    private void btnSairActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSairActionPerformed
        try {
            sair();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, getTitle());
        }

    }//GEN-LAST:event_btnSairActionPerformed

    /**
     * Same search as the toolbar button, but without the wait cursor.
     */
    private void btnConsultarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnConsultarActionPerformed
        try {
            consultar();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, getTitle());
        }

    }//GEN-LAST:event_btnConsultarActionPerformed

    private void chkTodosActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkTodosActionPerformed
        try {
            selecionarTodos();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, getTitle());
        }

    }//GEN-LAST:event_chkTodosActionPerformed

    /**
     * A VRException from carregar, such as no selection or a missing address, is shown here and
     * the dialog stays open.
     */
    private void btnCarregarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCarregarActionPerformed
        try {
            carregar();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, getTitle());
        }

    }//GEN-LAST:event_btnCarregarActionPerformed

    /**
     * setDefaultCursor runs in finally, so the cursor is restored whether the search succeeds,
     * finds nothing or fails.
     */
    private void btnConsultarToolBarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnConsultarToolBarActionPerformed
        try {
            setWaitCursor();
            consultar();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, getTitle());
        } finally {
            setDefaultCursor();
        }

    }//GEN-LAST:event_btnConsultarToolBarActionPerformed
    // Variables declaration//GEN-BEGIN:variables
    private VRButton btnCarregar;
    private VRButton btnConsultar;
    private VRButton btnConsultarToolBar;
    private VRButton btnSair;
    private VRComboBox cboLoja;
    private VRCheckBox chkTodos;
    /**
     * Result grid; column 0 holds the tick boxes, and its model rows follow vContato order.
     */
    private VRTableEx tblConsulta;
    private VRToolBar tlbToolBar;
    private VRTextField txtEmpresa;
    private VRTextField txtNome;
    private VRLabel vRLabel2;
    private VRLabel vRLabel3;
    private VRLabel vRLabel5;
    private VRPanel vRPanel1;
    private VRPanel vRPanel2;
    // End of variables declaration//GEN-END:variables
}
