/*
 * A Swing panel that pairs a masked code field with a lookup button and a read-only description
 * field for a tipocentrocusto record keyed by up to three numeric parts. setMascara splits a
 * dotted mask and passes the segment count to setNivel, which installs a MaskFormatter on
 * txtCodigo. The getCentroCusto methods split the field text back into integers, and consultar
 * puts them into a query, shows the description and can notify listeners. F9 or the button clears
 * the code and fires abreTelaConsulta. Leaving the field runs the lookup once the code is
 * complete.
 */
package selnevan.bean.consultaTipoCentroCusto;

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
import javax.swing.text.MaskFormatter;

import selnevan.bean.button.VRButton;
import selnevan.bean.internalFrame.VRInternalFrame;
import selnevan.bean.panel.VRPanel;
import selnevan.bean.textField.VRTextField;
import selnevan.classe.Conexao;
import selnevan.classe.Util;
import selnevan.classe.VRException;

public class VRConsultaTipoCentroCusto extends VRPanel {
    
    /**
     * Number of mask segments, from 1 to 3, set by setNivel. The focus-lost handler uses it to
     * choose the expected code length.
     */
    private int nivel = 0;
    /**
     * Kept so that setEnabled can apply the right background again after the enabled state
     * changes.
     */
    private boolean obrigatorio = false;
    /**
     * Mask segments split on dots. This stays null until setMascara is called, and
     * setTipoCentroCusto and the focus-lost length checks index into it.
     */
    private String[] vMascara = null;

    public VRConsultaTipoCentroCusto() {
        initComponents();
    }
    
    /**
     * Adiciona um listener do evento
     */
    public void addEventoConsultaTipoCentroCustoListener (VREventoConsultaTipoCentroCustoListener listener) {        
        listenerList.add (VREventoConsultaTipoCentroCustoListener.class, listener);
    }
    
    /**
     * Remove um listener do evento
     */
    public void removeEventoConsultaTipoCentroCustoListener(VREventoConsultaTipoCentroCustoListener listener) {
        listenerList.remove(VREventoConsultaTipoCentroCustoListener.class, listener);
    }
    
    /**
     * EventListenerList stores entries as class/listener pairs, so the loop steps by two and calls
     * abreTelaConsulta only on entries registered under this listener type.
     */
    void fireEventoAbreTelaConsulta(VREventoConsultaTipoCentroCusto evt) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i+=2) {    
            if (listeners[i] == VREventoConsultaTipoCentroCustoListener.class) {
                ((VREventoConsultaTipoCentroCustoListener)listeners[i+1]).abreTelaConsulta(evt);
            }
        }
    }
    
    /**
     * Uses the same pair walk but calls aposConsulta. Only consultar(true) reaches it.
     */
    void fireEventoAposConsulta(VREventoConsultaTipoCentroCusto evt) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i+=2) {
            if (listeners[i] == VREventoConsultaTipoCentroCustoListener.class) {
                ((VREventoConsultaTipoCentroCustoListener)listeners[i+1]).aposConsulta(evt);
            }
        }
    }
    
    @Override
    public void requestFocus() {
        txtCodigo.requestFocus();
    }
    
    /**
     * Runs the lookup without notifying aposConsulta listeners.
     */
    public void consultar() throws Exception {
        consultar(false);
    }
    
    /**
     * All three getCentroCusto methods are called; a piece missing from the code text, as with a
     * mask of one or two segments, gives 0. Only rows with id_situacaocadastro = 1 can match.
     */
    public void consultar(boolean i_eventoAposConsulta) throws Exception {
        Statement stm = null;
        ResultSet rst = null;
        StringBuilder sql = null;
        
        stm = Conexao.createStatement();
        
        sql = new StringBuilder();
        sql.append("SELECT * FROM tipocentrocusto ");
        sql.append(" WHERE centrocusto1 = "+ getCentroCusto1());
        sql.append(" AND centrocusto2 = "+ getCentroCusto2());
        sql.append(" AND centrocusto3 = "+ getCentroCusto3());
        sql.append(" AND id_situacaocadastro = 1");
        
        try {
            rst = stm.executeQuery(sql.toString());
        
            // When no row matches, the description is cleared before the exception is thrown, so no
            // description from an earlier code stays on screen.
            if (!rst.next()) {
                txtDescricao.setText("");
                throw new VRException("Registro(s) não encontrado(s)!");
            }
        
            // Only the first matching row is read.
            txtDescricao.setText(rst.getString("descricao"));
        } finally {
            stm.close();
        }
        
        // Listeners run after the description is filled, so they can read it through getDescricao.
        if (i_eventoAposConsulta) {
            fireEventoAposConsulta(new VREventoConsultaTipoCentroCusto(this));
        }
    }
    
    public void clear() throws Exception {
        txtCodigo.setText("");
        txtDescricao.setText("");
    }
 
    @Override
    public void setEnabled(boolean enabled) {
        txtCodigo.setEnabled(enabled);
        btnConsultar.setEnabled(enabled);
        // setObrigatorio picks the color from txtCodigo.isEnabled(). It must therefore run after
        // txtCodigo has been enabled or disabled.
        setObrigatorio(obrigatorio);
    }

    @Override
    public boolean isEnabled() {
        return txtCodigo.isEnabled();
    }
    
    @Override
    public void transferFocus() {
        txtCodigo.transferFocus();
    }
    
    public String getDescricao() {
        return txtDescricao.getText();
    }
    
    /**
     * Returns the code field's text as it stands, with the mask's dots.
     */
    public String getEndereco() {
        return txtCodigo.getText();
    }
    
    /**
     * Focus and key listeners are moved onto txtCodigo, so callers observe the code field and not
     * the panel itself.
     */
    @Override
    public synchronized void addFocusListener(FocusListener l) {
        txtCodigo.addFocusListener(l);
    }
    
    @Override
    public synchronized void addKeyListener(KeyListener l) {
        txtCodigo.addKeyListener(l);
    }
    
    /**
     * For example, the mask "99.999.9999" splits into three segments, so nivel becomes 3.
     */
    public void setMascara(String i_mascara) throws Exception {
        vMascara = i_mascara.split("\\.");
        setNivel(vMascara.length);
    }
    
    /**
     * Takes the first dot-separated piece and trims it. A blank piece gives 0, and a non-numeric
     * piece throws NumberFormatException. For example, "01.002.0003" gives 1 here, 2 in
     * getCentroCusto2 and 3 in getCentroCusto3.
     */
    public int getCentroCusto1() throws Exception {
        if (!txtCodigo.getText().split("\\.")[0].trim().isEmpty()) {
            return Integer.parseInt(txtCodigo.getText().split("\\.")[0].trim());
        } else {
            return 0;
        }
    }
    
    /**
     * String.split drops trailing empty strings, so text such as "01." yields one piece, and a
     * missing piece gives 0. Pieces that hold only spaces stay in the array and give 0.
     */
    public int getCentroCusto2() throws Exception {
        if (txtCodigo.getText().split("\\.").length > 1 && !txtCodigo.getText().split("\\.")[1].trim().isEmpty()) {
            return Integer.parseInt(txtCodigo.getText().split("\\.")[1].trim());
        } else {
            return 0;
        }
    }
    
    public int getCentroCusto3() throws Exception {
        if (txtCodigo.getText().split("\\.").length > 2 && !txtCodigo.getText().split("\\.")[2].trim().isEmpty()) {
            return Integer.parseInt(txtCodigo.getText().split("\\.")[2].trim());
        } else {
            return 0;
        }
    }
    
    public int getNivel() {
        return nivel;
    }
    
    /**
     * Rebuilds the mask pattern from the first i_nivel segments joined with dots. The valid levels
     * are 1 to 3 once a mask is set. If vMascara is null, only the number is stored.
     */
    public void setNivel(int i_nivel) throws Exception {
        nivel = i_nivel;
        MaskFormatter mask = null;

        if (vMascara != null) {
            switch (i_nivel) {
                case 1:
                    mask = new MaskFormatter(vMascara[0].toString()); 
                    break;
                case 2:
                    mask = new MaskFormatter(vMascara[0].toString()+
                            "."+ vMascara[1].toString());
                    break;
                case 3:
                    mask = new MaskFormatter(vMascara[0].toString()+
                            "."+ vMascara[1].toString() +
                            "."+ vMascara[2].toString());
                    break;
            }
            // Installing the formatter replaces how txtCodigo formats and edits its text.
            mask.install(txtCodigo);
        }        
    }
    
    public String getClipText() {
        return txtCodigo.getClipText();
    }
    
    /**
     * Calls getParent before each check, so the first container tested is the grandparent and at
     * most twelve levels are climbed. If no VRInternalFrame is found before the top of the
     * hierarchy, nothing is selected.
     */
    public void setParentSelected(boolean i_valor) throws Exception {
        // Sobe na hierarquia de containers até encontrar o VRInternalFrame
        Container oContainer = this.getParent();
        for(int i=0; oContainer != null && i <= 11; i++) {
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
    
    /**
     * Formats each part to the width of its mask segment and joins the parts with dots, the dotted
     * shape that the getCentroCusto methods read back. It needs a mask to be set, and parts beyond
     * nivel are dropped.
     */
    public void setTipoCentroCusto(int i_m1, int i_m2, int i_m3) {
        String codigo = "";
        
        codigo  = Util.formatNumber(i_m1, vMascara[0].length());
        if (getNivel() >= 2) {
            codigo += "."+ Util.formatNumber(i_m2, vMascara[1].length());
        }
        if (getNivel() >= 3) {
            codigo += "."+ Util.formatNumber(i_m3, vMascara[2].length());
        }
        
        txtCodigo.setText(codigo);
    }
    
    /**
     * An enabled field shows Util.COR_OBRIGATORIO when required and the look-and-feel default when
     * not. A disabled field always shows the disabled background, whatever the flag is.
     */
    public void setObrigatorio(boolean obrigatorio) {
        this.obrigatorio = obrigatorio;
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
    
    public void setTeclaEnter(boolean teclaEnter) {
        txtCodigo.setTeclaEnter(teclaEnter);
    }
    
    /**
     * In the layout, the code field is 119 wide and the button 24, and the description takes the
     * remaining width. All three are 20 high.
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
        // addFocusListener is overridden, so this adapter is actually added to txtCodigo. That
        // works because txtCodigo was created above.
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                formFocusLost(evt);
            }
        });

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

        btnConsultar.setIcon(new ImageIcon(getClass().getResource("/selnevan/bean/consultaMercadologico/consultaMercadologico16.png"))); // NOI18N
        btnConsultar.setToolTipText("Abrir tela consulta (F9)");
        // The button is not focusable, so clicking it leaves focus in txtCodigo and does not
        // trigger the focus-lost lookup.
        btnConsultar.setFocusable(false);
        btnConsultar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConsultarActionPerformed(evt);
            }
        });

        txtDescricao.setAlignmentY(5E11F);
        // Disabled because only consultar fills the description.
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
     * The code is cleared before listeners run, so a search screen starts with an empty field. Any
     * exception is shown as a message.
     */
    private void btnConsultarActionPerformed(ActionEvent evt) {
        try{
            txtCodigo.setText("");
            fireEventoAbreTelaConsulta(new VREventoConsultaTipoCentroCusto(this));
            
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Atenção");
            
        }
    }

    /**
     * Checks run in order. First, a code that is empty once dots are removed clears both fields.
     * Second, a code containing a space is looked up right away. Third, a code whose length
     * differs from the full mask length is ignored. For example, at nivel 2 with mask "99.999" the
     * expected length is 2 + 3 + 1 = 6.
     */
    private void txtCodigoFocusLost(FocusEvent evt) {                                    
        try {
            
            if (txtCodigo.getClipText().replace(".", "").trim().isEmpty()) {
                clear();
                return;
            }
            
            if (txtCodigo.getClipText().contains(" ")) {
                consultar(true);
                return;
            }
            
            if (this.getNivel() == 1) {
                if (txtCodigo.getClipText().length() != vMascara[0].length()) {
                    return;
                }
            }
            
            if (this.getNivel() == 2) {
                if (txtCodigo.getClipText().length() != vMascara[0].length()+ vMascara[1].length()+1) {
                    return;
                }
            }
            
            if (this.getNivel() == 3) {
                if (txtCodigo.getClipText().length() != vMascara[0].length()+ vMascara[1].length()+ vMascara[2].length()+2) {
                    return;
                }
            }
            
            consultar(true);
            
        } catch (Exception ex) {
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
        // F9 behaves like the lookup button: it clears the code and asks listeners to open the
        // search screen.
        if (evt.getKeyCode() == KeyEvent.VK_F9) {
            txtCodigo.setText("");
            fireEventoAbreTelaConsulta(new VREventoConsultaTipoCentroCusto(this));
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

    /**
     * These components are created in initComponents, which the constructor calls before anything
     * else uses them.
     */
    private VRButton btnConsultar;
    private VRTextField txtCodigo;
    private VRTextField txtDescricao;
    private VRPanel vRPanel1;
}
