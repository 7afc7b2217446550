/*
 * Swing panel for entering a cost-centre code in up to three parts and showing the matching
 * description from the centrocusto table. nivel decides how many parts are read and which mask the
 * code field uses; the constructor sets it to 3. Leaving the code field with a complete code runs
 * consultar(true), which fills the description and fires aposConsulta. F9 or the button clears the
 * code and fires abreTelaConsulta so a listener can open a search screen. Listeners live in the
 * inherited listenerList, and focus and key methods of the panel are redirected to the code field.
 */
package selnevan.bean.consultaCentroCusto;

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

public class VRConsultaCentroCusto extends VRPanel {
    
    /**
     * Number of code parts in use; set through setNivel, which also chooses the mask.
     */
    private int nivel = 0;
    /**
     * Kept so setEnabled can reapply the required-field background after the enabled state
     * changes.
     */
    private boolean obrigatorio = false;
  

    /** Creates new form VRConsultaCentroCusto */
    public VRConsultaCentroCusto() {
        initComponents();
        setNivel(3);
    }

    /**
     * Stored under the listener's class key, which is what both fire methods look for.
     */
    public void addEventoConsultaCentroCustoListener( VREventoConsultaCentroCustoListener listener )
    {
        listenerList.add( VREventoConsultaCentroCustoListener.class, listener );
    }

    public void removeEventoConsultaCentroCustoListener( VREventoConsultaCentroCustoListener listener )
    {
        listenerList.remove( VREventoConsultaCentroCustoListener.class, listener );
    }

    void fireEventoAbreTelaConsulta( VREventoConsultaCentroCusto evt )
    {
        // getListenerList returns class and listener pairs flattened into one array, hence the
        // step of 2: the even index holds the class key and the odd index holds the listener.
        Object[] listeners = listenerList.getListenerList();

        for (int i=0; i<listeners.length; i+=2)
        {
            if( listeners[i] == VREventoConsultaCentroCustoListener.class ) 
                ((VREventoConsultaCentroCustoListener) listeners[i+1]).abreTelaConsulta( evt );
        }
    }

    /**
     * Within this class it is called only from consultar when the caller asked for notification,
     * after a row was found.
     */
    void fireEventoAposConsulta( VREventoConsultaCentroCusto evt )
    {
        Object[] listeners = listenerList.getListenerList();

        for (int i=0; i<listeners.length; i+=2)
        {
            if( listeners[i] == VREventoConsultaCentroCustoListener.class ) 
                ((VREventoConsultaCentroCustoListener) listeners[i+1]).aposConsulta( evt );
        }
    }

    /**
     * Focus requests for the panel go straight to the code field.
     */
    public void requestFocus(){
        txtCodigo.requestFocus();
    }

    /**
     * Looks up the description without notifying listeners.
     */
    public void consultar() throws Exception{
        consultar( false );    
    }

    /**
     * Reads the three parts through the getCentroCusto methods, builds the query, and puts the
     * found description into the description field. Example: with nivel 2 and code parts 5 and 12,
     * the query matches 5, 12 and 0. With an empty code, all three values are -1. When no row
     * matches, the description is cleared and a VRException is thrown before any notification.
     */
    public void consultar( boolean i_eventoAposConsulta ) throws Exception{
        
        Statement stm = null;
        ResultSet rst = null;
        StringBuilder sql = null;
        
        stm = Conexao.createStatement();
        sql = new StringBuilder();
        
        // The constant condition 1 = 1 lets every part be appended with AND.
        sql.append("SELECT descricao FROM centrocusto WHERE 1 = 1");
        sql.append( " AND centrocusto1 = " + getCentroCusto1() );
        sql.append( " AND centrocusto2 = " + getCentroCusto2() );
        sql.append( " AND centrocusto3 = " + getCentroCusto3() );        
        
        try
        {
            rst = stm.executeQuery( sql.toString() );
                
            // Only the first row is read if several match.
            if( !rst.next() )
            {
                txtDescricao.setText( "" );
                throw new VRException("Registro(s) não encontrado(s)!");
            }
            else{            
                txtDescricao.setText( rst.getString( "descricao" ) );
            }
        }
        finally
        {
            stm.close();
        }
        
        // Listeners hear aposConsulta only after a match, and only when the caller passed true.
        if(i_eventoAposConsulta)
        {
            fireEventoAposConsulta( new VREventoConsultaCentroCusto(this) );
        }
    }

    /**
     * Clears both text fields; nivel, obrigatorio and listeners are left as they are.
     */
    public void clear() throws Exception{
        txtCodigo.setText( "" );
        txtDescricao.setText( "" );
    }

    /**
     * Only the code field and the button change; the description field stays disabled. Calling
     * setObrigatorio again recolours the code field for its new enabled state.
     */
    public void setEnabled( boolean enabled ){
        txtCodigo.setEnabled( enabled );
        btnConsultar.setEnabled( enabled );
        setObrigatorio( obrigatorio );
    }

    public boolean isEnabled(){
        return txtCodigo.isEnabled();
    }

    public void transferFocus(){
        txtCodigo.transferFocus();
    }

    public String getDescricao(){
        return txtDescricao.getText();
    }

    /**
     * Because focus listeners are attached to the code field, focusLost fires when the user leaves
     * the code rather than the panel.
     */
    public synchronized void addFocusListener( FocusListener i_focusLister ){
        txtCodigo.addFocusListener( i_focusLister );
    }

    public synchronized void addKeyListener(KeyListener l){
        txtCodigo.addKeyListener( l );
    }

    /**
     * Builds the code text from as many parts as nivel allows, each passed through
     * Util.formatNumber with 3 and joined by dots; parts beyond nivel are dropped. Example: nivel
     * 2 with 1, 2 and 9 gives formatNumber(1,3) + "." + formatNumber(2,3).
     */
    public void setCentroCusto( int i_centroCusto1, int i_centroCusto2, int i_centroCusto3 ){
        String codigo = "";
        
        if( getNivel() >= 1 ) codigo += Util.formatNumber( i_centroCusto1, 3 );
        if( getNivel() >= 2 ) codigo += "." + Util.formatNumber( i_centroCusto2, 3 );
        if( getNivel() >= 3 ) codigo += "." + Util.formatNumber( i_centroCusto3, 3 );
        
        txtCodigo.setText( codigo );
    }

    /**
     * The first part is the text's first three characters; an empty clip text gives -1. Non-digit
     * characters there make Integer.parseInt throw NumberFormatException.
     */
    public int getCentroCusto1() throws Exception{
        if( txtCodigo.getClipText().equals("") )
            return -1;
        else
            return Integer.parseInt( txtCodigo.getText().substring( 0, 3 ) );
    }

    /**
     * The second part is substring 4 to 7, skipping the one-character separator at index 3; below
     * nivel 2 it is 0, so the query asks for centrocusto2 = 0.
     */
    public int getCentroCusto2() throws Exception{
        if( txtCodigo.getClipText().equals("") )
            return -1;
        else
            if( getNivel() >= 2 )
                return Integer.parseInt( txtCodigo.getText().substring( 4, 7 ) );
            else
                return 0;
    }

    /**
     * The third part is substring 8 to 11; it is 0 below nivel 3 and -1 when the code is empty.
     */
    public int getCentroCusto3() throws Exception{
        if( txtCodigo.getClipText().equals("") )
            return -1;
        else
            if( getNivel() >= 3 )
                return Integer.parseInt( txtCodigo.getText().substring( 8, 11 ) );
            else
                return 0;
    }

    public int getNivel(){
        return nivel;
    }

    /**
     * Only levels 1 to 3 change the mask; any other value is stored but leaves the previous mask
     * in place.
     */
    public void setNivel( int i_nivel ){
        nivel = i_nivel;

        switch( i_nivel )
        {
        case 1: txtCodigo.setMascara( "Centro Custo 1" ); break;
        case 2: txtCodigo.setMascara( "Centro Custo 2" ); break;
        case 3: txtCodigo.setMascara( "Centro Custo 3" ); break;
        }
    }

    /**
     * This clip text is what the panel tests for an empty code and for its length.
     */
    public String getClipText(){
        return txtCodigo.getClipText();
    }

    /**
     * Starts from the parent's parent and walks up at most twelve ancestors. It sets the selection
     * on the first VRInternalFrame it finds, then stops.
     */
    public void setParentSelected( boolean i_valor ) throws Exception{
        Container oContainer = getParent();
        int i = 0;
        while( oContainer != null )
        {
            oContainer = oContainer.getParent();            
            if( oContainer instanceof VRInternalFrame )
            {
                ((VRInternalFrame)oContainer).setSelected( i_valor );
                break;
            }
            if( i>10 )
                break;
            i++;
        }
    }

    public boolean isObrigatorio() {
        return obrigatorio;
    }

    /**
     * A disabled code field always gets the disabled background, whatever the flag. An enabled one
     * gets Util.COR_OBRIGATORIO when required, otherwise the look-and-feel's normal text field
     * background.
     */
    public void setObrigatorio(boolean obrigatorio) {
        this.obrigatorio = obrigatorio;

        if( txtCodigo.isEnabled() ){            
            if( obrigatorio )
                txtCodigo.setBackground( Util.COR_OBRIGATORIO );
            else
                txtCodigo.setBackground( UIManager.getColor( "TextField.background" ) );
        }
        else
            txtCodigo.setBackground( UIManager.getColor( "TextField.disabledBackground" ) );
    }

    /**
     * Places the code field (80 wide), button (24) and description (from 225, stretching) in one
     * row, all 20 high.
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
        addHierarchyBoundsListener(new HierarchyBoundsListener() {
            public void ancestorMoved(HierarchyEvent evt) {
            }
            public void ancestorResized(HierarchyEvent evt) {
                formAncestorResized(evt);
            }
        });
        // Because addFocusListener is overridden, this listener ends up on txtCodigo, so txtCodigo
        // must already exist when this line runs.
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                formFocusLost(evt);
            }
        });

        // Same mask as level 3, matching the constructor's later setNivel(3).
        txtCodigo.setMascara("Centro Custo 3");
        txtCodigo.setMinimumSize(new Dimension(64, 20));
        txtCodigo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtCodigoActionPerformed(evt);
            }
        });
        // Leaving the code field is what triggers the lookup.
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

        // The icon is loaded from the consultaMercadologico package's resources.
        btnConsultar.setIcon(new ImageIcon(getClass().getResource("/selnevan/bean/consultaMercadologico/consultaMercadologico16.png")));
        btnConsultar.setToolTipText("Abrir tela consulta (F9)");
        // Because the button cannot take focus, clicking it does not make the code field lose
        // focus and start a lookup.
        btnConsultar.setFocusable(false);
        btnConsultar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConsultarActionPerformed(evt);
            }
        });

        txtDescricao.setAlignmentY(5.0E11F);
        // Display-only; its text is set by consultar and clear.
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
                .addComponent(txtCodigo, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnConsultar, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtDescricao, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(btnConsultar, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
            .addComponent(txtDescricao, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
            .addComponent(txtCodigo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
        );
    }

    /**
     * Clears the code and then asks listeners to open the search screen; any exception is shown
     * through Util.exibirMensagemErro.
     */
    private void btnConsultarActionPerformed(ActionEvent evt) {
        try {
            txtCodigo.setText("");
            fireEventoAbreTelaConsulta( new VREventoConsultaCentroCusto( this ) );
        } 
        catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Atenção");
        }
    }

    /**
     * An empty code clears both fields. A code whose clip text length is not 3 per part (3, 6, 9,
     * 12 or 15 for nivel 1 to 5) returns without a query. Example: at nivel 3, length 9 runs
     * consultar(true) and length 7 returns silently.
     */
    private void txtCodigoFocusLost(FocusEvent evt) {                                    

        try {
            if( txtCodigo.getClipText().equals("") ){
                clear();
                return;
            }
            else
                if( getNivel() == 1 && txtCodigo.getClipText().length() != 3 )
                    return;
                else if( getNivel() == 2 && txtCodigo.getClipText().length() != 6 )
                    return;
                else if( getNivel() == 3 && txtCodigo.getClipText().length() != 9 )
                    return;
                else if( getNivel() == 4 && txtCodigo.getClipText().length() != 12 )
                    return;
                else if( getNivel() == 5 && txtCodigo.getClipText().length() != 15 )
                    return;
            consultar( true );        
        }
        catch (Exception ex) {
            // A failed lookup, including one with no matching row, is reported, and focus is sent
            // back to the code field.
            Util.exibirMensagemErro( ex, "Atenção" );
            
            Runnable doFocus = new Runnable() { 
                public void run() { 
                    txtCodigo.requestFocus();
                } 
            };
            
            // invokeLater delays the request until the focus change in progress has finished, so
            // it is not overridden by that transfer.
            SwingUtilities.invokeLater( doFocus );
        }
    }       

    private void formFocusLost(FocusEvent evt) {                               
        
    }                              

    private void txtCodigoKeyPressed(KeyEvent evt) {                                     
        // F9 does what the button does, but listener exceptions are not caught here.
        if( evt.getKeyCode() == KeyEvent.VK_F9 ){
            txtCodigo.setText("");
            fireEventoAbreTelaConsulta( new VREventoConsultaCentroCusto( this ) );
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

    // Variables declaration - do not modify                     
    private VRButton btnConsultar;
    /**
     * Editable code field; its mask follows nivel.
     */
    private VRTextField txtCodigo;
    private VRTextField txtDescricao;
    private VRPanel vRPanel1;
    // End of variables declaration                   
}
