/*
 * Provides a Swing panel for entering a CFOP code, made of a masked code field, a lookup button
 * and a display-only description field. When the code field loses focus holding four characters,
 * consultar runs a parameterized query on the cfop table. It fills the description and copies any
 * extra columns registered through addRetorno into their entries, which the typed getters then
 * read back by column name. Pressing the button or F9 clears the code and notifies listeners
 * through abreTelaConsulta, while a lookup started by focus loss notifies aposConsulta. The extra
 * column list and filtro shape the SQL, so they must be set before a lookup runs.
 */
package selnevan.bean.consultaCfop;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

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

/**
 *
 * @description .: Consulta de código de operação fiscal(cfop) :.
 *
 */
public class VRConsultaCfop extends VRPanel {
    
    /**
     * Type codes passed to addRetorno; consultar picks the ResultSet getter from them, and any
     * other value falls back to getString.
     */
    public static final int BOOLEAN = 1;
    public static final int DOUBLE = 2;
    public static final int INT = 3;
    public static final int DATA = 4;
    public static final int LONG = 5;
    public static final int STRING = 6;        
    /**
     * Kept so setEnabled can reapply the matching background color after the enabled state
     * changes.
     */
    private boolean obrigatorio = false;
    /**
     * Raw SQL text appended after the WHERE clause with a leading space; an empty string adds
     * nothing. For example, a filtro of "AND id > 0" gives "... WHERE cfop = ? AND id > 0".
     */
    private String filtro = "";
    /**
     * Extra columns fetched with each lookup, in insertion order; each entry keeps the value read
     * by the most recent successful lookup.
     */
    private List<VRConsultaCfopRetorno> lRetorno = new ArrayList<VRConsultaCfopRetorno>();
    
    
    /**
     * Add um listener em uma lista
     * @param listener 
     */
    public void addEventoConsultaCfopListener(VREventoConsultaCfopListener listener) {        
        // Registered in the inherited listenerList under the listener interface class, so the fire
        // methods can pick these entries out from other listener types.
        listenerList.add(VREventoConsultaCfopListener.class, listener);
    }

    /**
     * Remove um listener em uma lista
     * @param listener 
     */
    public void removeEventoConsultaCfopListener(VREventoConsultaCfopListener listener) {
        // Removes one registration; removing a listener that was never added leaves the list
        // unchanged.
        listenerList.remove(VREventoConsultaCfopListener.class, listener);
    }
    
    /**
     * 
     * @param evt O evento
     */
    void fireEventoAbreTelaConsulta(VREventoConsultaCfop evt) {
        
        //listeners
        Object[] listeners = listenerList.getListenerList();
        //Each listener occupies two elements - the first is the listener class and the second is listener instance
        for (int i=0; i<listeners.length; i+=2) {
            // The array alternates class and instance, so only even indexes are compared and the
            // instance at i+1 is called; listeners stored under other classes are skipped.
            if (listeners[i]==VREventoConsultaCfopListener.class) {
                ((VREventoConsultaCfopListener)listeners[i+1]).abreTelaConsulta(evt);
            }
        }                
    }        
    
    /**
     * 
     * @param evt O evento
     */
    void fireEventoAposConsulta(VREventoConsultaCfop evt) {
        
        //listeners
        Object[] listeners = listenerList.getListenerList();
        //Each listener occupies two elements - the first is the listener class and the second is listener instance
        for (int i=0; i<listeners.length; i+=2) {
            // Same pairwise scan as fireEventoAbreTelaConsulta, but calls aposConsulta.
            if (listeners[i]==VREventoConsultaCfopListener.class) {
                ((VREventoConsultaCfopListener)listeners[i+1]).aposConsulta(evt);
            }
        }                
    }                
    
    /**
     * Seta o foco no campo código
     */
    @Override
    public void requestFocus() {
        // Focus requests on the panel are redirected to the code field, where typing starts.
        txtCodigo.requestFocus();
    }       
    
    /**
     * Campo Código
     */
    private VRTextField txtCodigo;
    /**
     * Painel VRPanel
     */
    private VRPanel vRPanel1;
    /**
     * Botão Consulta
     */
    private VRButton btnConsultar;
    /**
     * Campo Descrição
     */
    private VRTextField txtDescricao;
    
    /** Creates new form VRConsultaCfop */
    public VRConsultaCfop() {
        // All child fields stay null until this runs, and the overridden listener methods below
        // depend on txtCodigo existing.
        initComponents();
    }

    /**
     * Consulta o CFOP pelo código
     * @throws java.lang.Exception
     */
    public void consultar() throws Exception {                        
        // Runs the lookup without notifying aposConsulta listeners.
        consultar(false);
    }       
    
    /**
     * Consulta o CFOP pelo código
     * @throws java.lang.Exception
     */
    public void consultar(boolean i_eventoAposConsulta) throws Exception {                        
                
        Statement stm = null;
        PreparedStatement pstm = null;
        ResultSet rst = null;
        StringBuilder sql = null;
        
        // This Statement only gives access to the connection used to prepare the real query.
        stm = Conexao.createStatement();
        sql = new StringBuilder();
        // descricao is always the first column, and extra columns follow in lRetorno order. For
        // example, entries named a and b give "SELECT descricao, a, b FROM cfop WHERE cfop = ?".
        sql.append("SELECT descricao");        
        
        for (VRConsultaCfopRetorno oRetorno : lRetorno)
            sql.append(", " + oRetorno.nome);                    
        
        sql.append(" FROM cfop WHERE cfop = ?");

        // filtro is appended after the bound condition, so it must begin with a connector such as
        // AND to form valid SQL.
        if (!filtro.isEmpty())
            sql.append(" " + filtro);                    
        
        pstm = stm.getConnection().prepareStatement(sql.toString());
        // The code is bound as a string from getCfop, which gives an empty string when the field's
        // clip text is empty.
        try {
            pstm.setString(1, getCfop());
            rst = pstm.executeQuery();
                
            // Only the first matching row is read; any further rows are ignored.
            if (rst.next()) {
            
                txtDescricao.setText(rst.getString("descricao"));            
            
                // Each extra column is read with the getter for its type code. Under JDBC, a SQL NULL
                // comes back as 0 or false for INT, LONG, DOUBLE and BOOLEAN, and as null for DATA and
                // STRING.
                for (VRConsultaCfopRetorno oRetorno : lRetorno) {
                
                    if (oRetorno.tipo == BOOLEAN)
                        oRetorno.valor = rst.getBoolean(oRetorno.nome);
                    else 
                    if (oRetorno.tipo == DOUBLE)
                        oRetorno.valor = rst.getDouble(oRetorno.nome);
                    else 
                    if (oRetorno.tipo == INT)
                        oRetorno.valor = rst.getInt(oRetorno.nome);
                    else 
                    if (oRetorno.tipo == DATA)
                        oRetorno.valor = rst.getDate(oRetorno.nome);
                    else 
                    if (oRetorno.tipo == LONG)
                        oRetorno.valor = rst.getLong(oRetorno.nome);
                    else 
                    if (oRetorno.tipo == STRING)
                        oRetorno.valor = rst.getString(oRetorno.nome);
                    else
                        oRetorno.valor = rst.getString(oRetorno.nome);            
                }
            
            } else {                        
                // The description is cleared before throwing so no stale text sits beside a code that
                // was not found; the extra column values keep their previous contents.
                txtDescricao.setText("");
                throw new VRException("Registro(s) não encontrado(s)!");                                    
            }    
        } finally {
            // Closing happens after every value has been copied out, since closing the statement also
            // closes its ResultSet.
            pstm.close();
            stm.close();
        }
        
        // Listeners are notified only after the description and extra values are updated, so
        // aposConsulta handlers can read them through getDescricao and the typed getters.
        if (i_eventoAposConsulta)           
            fireEventoAposConsulta(new VREventoConsultaCfop(this));                            
    }
    
    /**
     * Limpa o CFOP
     * @throws java.lang.Exception
     */
    public void clear() throws Exception {
        // The extra column values in lRetorno are left as they were.
        txtCodigo.setText("");
        txtDescricao.setText("");
    }

    /**
     * Seta a habilitação do campo e do botão do CFOP
     * @param enabled boolean
     */
    @Override
    public void setEnabled(boolean enabled) {                
        
        // Only the code field and button follow the flag; the description field stays disabled as
        // set in initComponents.
        txtCodigo.setEnabled(enabled);
        btnConsultar.setEnabled(enabled);
        // Reapplies the background, because the color chosen depends on whether the code field is
        // now enabled.
        setObrigatorio(obrigatorio);
    }    
    
    /**
     * Transfere o foco para o próximo componente
     */
    @Override
    public void transferFocus() {
        
        // Focus moves from the code field to whatever follows it in the focus order, not from the
        // panel itself.
        Runnable doFocus = new Runnable() {
            public void run() {
                txtCodigo.transferFocus();
            }
        };
        // Deferred to the event queue so the focus change happens after the current event has
        // finished.
        SwingUtilities.invokeLater(doFocus);
    }

    @Override
    public boolean isEnabled() {
        return txtCodigo.isEnabled();
    }
    
    @Override
    public synchronized void addFocusListener(FocusListener l) {
        // Focus listeners go to the code field instead of the panel, so callers get the focus
        // events of the field the user actually types into.
        txtCodigo.addFocusListener(l);
    }
    
    @Override
    public synchronized void addKeyListener(KeyListener l) {
        // Key listeners likewise go to the code field, so callers see keys typed into it.
        txtCodigo.addKeyListener(l);
    }
    
    /**
     * Seleciona o VRInternalFrame que contém o componente
     * @throws java.lang.Exception
     * @param i_valor Se o VRInternalFrame é selecionado
     */
    public void setParentSelected(boolean i_valor) throws Exception {
        
        // Starts at the grandparent and checks up to 12 ancestors, because i runs from 0 and the
        // loop stops once i passes 10. Only the first VRInternalFrame found is selected, and
        // nothing happens if none is found within that range or before the top of the hierarchy.
        int i = 0;
        Container oContainer = getParent();
        while (oContainer != null) {            
            oContainer = oContainer.getParent();            
            if (oContainer instanceof VRInternalFrame) {
                ((VRInternalFrame) oContainer).setSelected(i_valor);
                break;                
            } else
            if (i > 10)                
                break;
            i++;
        }        
    }
    
    /**
     * Verifica se o campo é obrigatório
     * @return boolean
     */
    public boolean isObrigatorio() {
        return obrigatorio;
    }

    /**
     * Seta o CFOP como obrigatório
     * @param obrigatorio boolean
     */
    public void setObrigatorio(boolean obrigatorio) {
        
        this.obrigatorio = obrigatorio;
        
        // The required color shows only while the field is enabled; a disabled field always gets
        // the look-and-feel disabled background, whatever the flag says.
        if (txtCodigo.isEnabled()) {
            
            if (obrigatorio)
                txtCodigo.setBackground(Util.COR_OBRIGATORIO);
            else
                txtCodigo.setBackground(UIManager.getColor("TextField.background"));
            
        } else
            txtCodigo.setBackground(UIManager.getColor("TextField.disabledBackground"));
    }        
    
    /**
     * Seta o filtro para a consulta ao CFOP
     * @param i_filtro A condição adicionada ao final da consulta, após o WHERE
     * @throws java.lang.Exception
     */
    public void setFiltro(String i_filtro) throws Exception {
        // Takes effect on the next consultar, since the SQL is rebuilt on each call.
        filtro = i_filtro;                        
    }
    
    /**
     * Retorna o filtro utilizado
     * @throws java.lang.Exception
     * @return String
     */
    public String getFiltro() throws Exception {
        return filtro;                        
    }
    
    /**
     * Limpa as colunas de retorno adicionais
     * @throws java.lang.Exception
     */    
    public void clearRetorno() throws Exception {
        // After clearing, the next lookup selects only descricao.
        lRetorno.clear();
    }
    
    /**
     * Add uma coluna na lista de retorno adicional da consulta ao cfop
     * @throws java.lang.Exception
     * @param i_nome O nome da coluna
     * @param i_tipo O tipo de dados armazenado na coluna definido neste objeto
     */    
    public void addRetorno(String i_nome, int i_tipo) throws Exception {
        
        // Duplicate names are allowed and are selected again, but getRetorno returns the value of
        // the first entry with that name.
        VRConsultaCfopRetorno oRetorno = new VRConsultaCfopRetorno();
        oRetorno.nome = i_nome;
        oRetorno.tipo = i_tipo;
        lRetorno.add(oRetorno);
    }
    
    /**
     * Retorna o dado naquela coluna de retorno adicional como boolean
     * @throws java.lang.Exception
     * @param i_nome O nome da coluna
     * @return boolean
     */
    public boolean getBoolean(String i_nome) throws Exception {
        // The stored value is cast, so the column must have been registered as BOOLEAN; other type
        // codes store a different class and the cast fails.
        Boolean valor = (Boolean) getRetorno(i_nome);
        return valor;
    }

    /**
     * Retorna o dado naquela coluna de retorno adicional como double
     * @throws java.lang.Exception
     * @param i_nome O nome da coluna
     * @return double
     */    
    public double getDouble(String i_nome) throws Exception {
        // Needs the DOUBLE type code, which stores a Double.
        Double value = (Double) getRetorno(i_nome);
        return value;
    }
    
    /**
     * Retorna o dado naquela coluna de retorno adicional como int
     * @throws java.lang.Exception
     * @param i_nome O nome da coluna
     * @return int
     */     
    public int getInt(String i_nome) throws Exception {
        // Needs the INT type code, which stores an Integer.
        Integer value = (Integer) getRetorno(i_nome);
        return value;
    }
    
    /**
     * Retorna o dado naquela coluna de retorno adicional como long
     * @throws java.lang.Exception
     * @param i_nome O nome da coluna
     * @return long
     */     
    public long getLong(String i_nome) throws Exception {
        // Needs the LONG type code, which stores a Long.
        Long value = (Long) getRetorno(i_nome);
        return value;
    }
    
    /**
     * Retorna o dado naquela coluna de retorno adicional como String
     * @throws java.lang.Exception
     * @param i_nome O nome da coluna
     * @return String
     */     
    public String getString(String i_nome) throws Exception {
        // Columns registered as STRING, or with an unknown type code, are stored as String and
        // read here.
        String value = (String) getRetorno(i_nome);
        return value;
    }
    
    /**
     * Retorna o dado naquela coluna de retorno adicional como data
     * @throws java.lang.Exception
     * @param i_data O nome da coluna
     * @return String
     */     
    public String getData(String i_data) throws Exception {
        // An unknown name or a SQL NULL gives an empty string; otherwise the stored date is
        // formatted with two-digit day and month and a four-digit year, separated by slashes.
        if (getRetorno(i_data) == null)
            return "";
        else
            return new SimpleDateFormat("dd/MM/yyyy").format(getRetorno(i_data));
    }
    
    /**
     * Retorna o dado naquela coluna de retorno adicional como Object
     * @throws java.lang.Exception
     * @param i_nome O nome da coluna
     * @return Object
     */     
    private Object getRetorno(String i_nome) throws Exception {

        // Linear scan by exact, case-sensitive name; the first match wins, and a name never added
        // gives null.
        for (VRConsultaCfopRetorno oRetorno : lRetorno) {            
            if (oRetorno.nome.equals(i_nome))
                return oRetorno.valor;
        }
        
        return null;
    }
    
    /**
     * Retorna a descrição do Cfop
     * @return String
     */
    public String getDescricao() {
        return txtDescricao.getText();
    }    

    /**
     * Seta a descrição do Cfop
     * @param i_descricao String
     */
    public void setDescricao(String i_descricao) {
        txtDescricao.setText(i_descricao);
    }
    
    /**
     * Seta o código do cfop
     * @param i_cfop String
     */
    public void setCfop(String i_cfop) {
        txtCodigo.setText(i_cfop);
    }
    
    /**
     * Retorna o código do cfop
     * @throws java.lang.Exception
     * @return String
     */
    public String getCfop() throws Exception {
        
        // An empty clip text yields an empty string; otherwise the full text from getText is
        // returned, not the clip text.
        if (txtCodigo.getClipText().equals(""))            
            return "";
        else
            return txtCodigo.getText();                
    }    
    
    /**
     * Seta o comportamento da tecla enter no campo código
     * @param teclaEnter boolean
     */
    public void setTeclaEnter(boolean teclaEnter) {
        txtCodigo.setTeclaEnter(teclaEnter);
    }            
    
    //<editor-fold defaultstate="collapsed" desc="Generated Code">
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
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                formFocusLost(evt);
            }
        });

        // txtCodigoFocusLost runs a lookup only when this field's clip text has exactly four
        // characters.
        txtCodigo.setMascara("CFOP");
        txtCodigo.setMinimumSize(new Dimension(64, 20));
        // The handler it calls, txtCodigoActionPerformed, has an empty body, so pressing Enter
        // here triggers no lookup by itself.
        txtCodigo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtCodigoActionPerformed(evt);
            }
        });
        // The lookup is triggered here, when focus leaves the code field.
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

        btnConsultar.setIcon(new ImageIcon(getClass().getResource("/selnevan/bean/consultaCfop/consultaCfop16.png"))); // NOI18N
        btnConsultar.setToolTipText("Abrir tela consulta (F9)");
        // Keeping the button out of the focus order means focus goes from the code field straight
        // to the next component, so txtCodigoFocusLost still fires.
        btnConsultar.setFocusable(false);
        btnConsultar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConsultarActionPerformed(evt);
            }
        });

        txtDescricao.setAlignmentY(5.0E11F);
        // Display-only; its text comes from consultar or setDescricao.
        txtDescricao.setEnabled(false);
        txtDescricao.setMinimumSize(new Dimension(0, 20));
        txtDescricao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtDescricaoActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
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
            .addComponent(txtCodigo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
            .addComponent(btnConsultar, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
            .addComponent(txtDescricao, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>

    /**
     * The code is cleared before listeners are notified, so a listener that opens the search
     * screen starts from an empty field.
     */
    private void btnConsultarActionPerformed(ActionEvent evt) {
        
        try {   
            
            txtCodigo.setText("");
            fireEventoAbreTelaConsulta(new VREventoConsultaCfop(this));
            
        } catch(Exception ex) { 
            Util.exibirMensagemErro(ex, "Atenção");                 
        }
    }

    private void txtCodigoFocusLost(FocusEvent evt) {
        
        try {            
            
            // An empty field clears both texts, and exactly four characters triggers a lookup that
            // notifies aposConsulta. Any other length does nothing and keeps the old description;
            // for example, 1234 is looked up while 123 is left alone.
            if (txtCodigo.getClipText().equals(""))
                clear();                        
            else
                if (txtCodigo.getClipText().length() == 4)
                    consultar(true);                                
                    
        } catch (Exception ex) {
            
            // Any failure, including a code not found, shows the error and then queues focus back
            // to the code field, so the user stays on it to correct the code.
            Util.exibirMensagemErro(ex, "Atenção");                     
            Runnable doFocus = new Runnable() {
                public void run() {
                    txtCodigo.requestFocus();
                }
            };
            SwingUtilities.invokeLater(doFocus);                                                                 
        }        
    }

    private void txtCodigoActionPerformed(ActionEvent evt) {

    }

    private void formAncestorResized(HierarchyEvent evt) {

    }

    private void txtCodigoKeyPressed(KeyEvent evt) {

        // F9 does the same as the lookup button.
        if (evt.getKeyCode() == KeyEvent.VK_F9) {
            txtCodigo.setText("");
            fireEventoAbreTelaConsulta(new VREventoConsultaCfop(this));
        }
    }

    private void txtCodigoKeyTyped(KeyEvent evt) {


    }

    private void txtDescricaoActionPerformed(ActionEvent evt) {

    }

    private void formFocusLost(FocusEvent evt) {


    }
    
    /**
     * Mutable holder for one extra column, keeping its name, its type code and the value from the
     * last successful lookup; valor stays null until a lookup fills it.
     */
    private class VRConsultaCfopRetorno {
        
        public Object valor = null;
        public String nome = "";
        public int tipo = 0;                                
    };
}
