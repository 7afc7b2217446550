/*
 * Swing panel for entering a warehouse storage-area address of up to four dot-separated numeric
 * segments, read as rua, predio, andar and sala, and checking it against wms.areaarmazenagem.
 * setMascara splits a dotted mask and, through setNivel, installs a MaskFormatter built from those
 * segments on the code field. setMascara has to run before setAreaArmazenagem or any focus-lost
 * length check, because both index vMascara. When the code field loses focus, a filled-in address
 * is looked up with consultar(true), which writes the description and then sends aposConsulta to
 * listeners; an error is shown and focus goes back to the field. F9 or the button clears the field
 * and sends abreTelaConsulta, and getId runs the same filter to return the matching id or -1.
 */
package selnevan.bean.consultaAreaArmazenagem;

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

public class VRConsultaAreaArmazenagem extends VRPanel {

    /**
     * Count of mask segments, set by setMascara through setNivel. A value below 4 switches
     * consultar and getId to filtering only up to the last non-zero segment.
     */
    private int nivel = 0;
    /**
     * Kept so setEnabled can re-apply the matching background after the enabled state changes.
     */
    private boolean obrigatorio = false;
    /**
     * Mask split on dots; each element's length is the digit width of that address segment, as
     * used by setAreaArmazenagem and the focus-lost length checks.
     */
    private String[] vMascara = null;
    /**
     * When true, even a four-level mask filters only up to the last non-zero segment instead of on
     * all four.
     */
    private boolean consultaCompleta = false;

    private VRButton btnConsultar;
    private VRTextField txtCodigo;
    private VRTextField txtDescricao;
    private VRPanel vRPanel1;

    public VRConsultaAreaArmazenagem() {
        initComponents();
    }

    /**
     * Listeners are stored in listenerList under their interface class, so the fire methods below
     * can pick them out.
     */
    public void addEventoConsultaAreaArmazenagemListener(VREventoConsultaAreaArmazenagemListener listener) {
        listenerList.add(VREventoConsultaAreaArmazenagemListener.class, listener);
    }

    public void removeEventoConsultaAreaArmazenagemListener(VREventoConsultaAreaArmazenagemListener listener) {
        listenerList.remove(VREventoConsultaAreaArmazenagemListener.class, listener);
    }

    void fireEventoAbreTelaConsulta(VREventoConsultaAreaArmazenagem evt) {
        Object[] listeners = listenerList.getListenerList();
        // getListenerList returns alternating class and listener entries, so the loop steps by two
        // and casts the element after each matching class.
        for (int i = 0; i < listeners.length; i = i + 2) {
            if (listeners[i] == VREventoConsultaAreaArmazenagemListener.class) {
                ((VREventoConsultaAreaArmazenagemListener) listeners[i + 1]).abreTelaConsulta(evt);
            }
        }
    }

    void fireEventoAposConsulta(VREventoConsultaAreaArmazenagem evt) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i = i + 2) {
            if (listeners[i] == VREventoConsultaAreaArmazenagemListener.class) {
                ((VREventoConsultaAreaArmazenagemListener) listeners[i + 1]).aposConsulta(evt);
            }
        }
    }

    /**
     * Focus is sent to the code field, since the panel itself has nothing to type into.
     */
    @Override
    public void requestFocus() {

        txtCodigo.requestFocus();
    }

    public void consultar() throws Exception {

        consultar(false);
    }

    /**
     * Builds the same filter as getId, but throws VRException when no row matches and fills the
     * description. aposConsulta is fired only on success and only when the flag is true.
     */
    public void consultar(boolean i_eventoAposConsulta) throws Exception {
        Statement stm = null;
        ResultSet rst = null;
        StringBuilder sql = null;

        // The statement is opened before the space check, so that check closes it itself before
        // throwing.
        stm = Conexao.createStatement();

        sql = new StringBuilder();
        sql.append("SELECT a.id FROM wms.areaarmazenagem a");
        // The LEFT JOIN keeps areas that have no areaarmazenagemsala row; rows with
        // id_situacaoarea 5 never match.
        sql.append(" LEFT JOIN wms.areaarmazenagemsala aas on a.id= aas.id_areaarmazenagem WHERE 1 = 1");
        sql.append(" AND id_situacaoarea <> 5 ");
        //código incompleto na máscara
        if (txtCodigo.getText().contains(" ")) {
            stm.close();
            throw new VRException("Registro(s) não encontrado(s)!");
        }

        // Indexes 0 to 3 are read below; a segment beyond the mask's levels reads as "0", so a
        // shorter mask is looked up as far as it goes, as the complete lookup does. Each
        // non-blank segment is reparsed to drop leading zeros ("007" becomes "7", "000" becomes
        // "0"), which the comparisons with "0" depend on.
        String[] nivel = (txtCodigo.getText() + ".0.0.0").split("\\.");
        if (!nivel[0].trim().isEmpty()) {

            nivel[0] = String.valueOf(Integer.parseInt(nivel[0].trim()));
        }
        if (!nivel[1].trim().isEmpty()) {

            nivel[1] = String.valueOf(Integer.parseInt(nivel[1].trim()));
        }
        if (!nivel[2].trim().isEmpty()) {

            nivel[2] = String.valueOf(Integer.parseInt(nivel[2].trim()));
        }
        if (!nivel[3].trim().isEmpty()) {

            nivel[3] = String.valueOf(Integer.parseInt(nivel[3].trim()));
        }

        if (consultaCompleta || getNivel() < 4) {

            if (!nivel[0].equals("0") && nivel[1].equals("0") && nivel[2].equals("0") && nivel[3].equals("0")) {

                sql.append(" AND rua = " + getRua());
            } else if (!nivel[0].equals("0") && !nivel[1].equals("0") && nivel[2].equals("0") && nivel[3].equals("0")) {

                sql.append(" AND rua = " + getRua());
                sql.append(" AND predio = " + getPredio());
            } else if (!nivel[0].equals("0") && !nivel[1].equals("0") && !nivel[2].equals("0") && nivel[3].equals("0")) {

                sql.append(" AND rua = " + getRua());
                sql.append(" AND predio = " + getPredio());
                sql.append(" AND andar = " + getAndar());
            } else {

                sql.append(" AND rua = " + getRua());
                sql.append(" AND predio = " + getPredio());
                sql.append(" AND andar = " + getAndar());
                sql.append(" AND sala = " + getSala());
            }
        } else {

            sql.append(" AND rua = " + getRua());
            sql.append(" AND predio = " + getPredio());
            sql.append(" AND andar = " + getAndar());
            sql.append(" AND sala = " + getSala());
        }

        try {
            rst = stm.executeQuery(sql.toString());
            // Only the first row is read. When there is none, the description is cleared before
            // the throw, and finally still closes the statement.
            if (!rst.next()) {
                txtDescricao.setText("");
                throw new VRException("Registro(s) não encontrado(s)!");
            }

            
            // Only a room (sala above zero) has a description; otherwise it is blanked.
            if (getSala() > 0) {
                txtDescricao.setText("SALA " + Util.formatNumber(rst.getString("id"), 6));
            } else {
                txtDescricao.setText("");
            }
        } finally {
            stm.close();
        }
        // Runs only after the statement is closed and a row was found, because any failure above
        // has already thrown.
        if (i_eventoAposConsulta) {

            fireEventoAposConsulta(new VREventoConsultaAreaArmazenagem(this));
        }
    }

    public void clear() throws Exception {
        txtCodigo.setText("");
        txtDescricao.setText("");
    }

    @Override
    public void setEnabled(boolean enabled) {

        // Only the children are toggled, and isEnabled reads the code field, so the field is the
        // source of the enabled state. Re-applying obrigatorio updates the background for the new
        // state.
        txtCodigo.setEnabled(enabled);
        btnConsultar.setEnabled(enabled);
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

    public String getEndereco() {
        return txtCodigo.getText();
    }

    /**
     * Focus and key listeners go to the code field, where typing and focus changes actually
     * happen.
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
     * Joins the four values with dots, passing Util.formatNumber each mask segment's width.
     * vMascara must hold at least four segments or the indexing throws.
     */
    public void setAreaArmazenagem(int i_m1, int i_m2, int i_m3, int i_m4) {
        String codigo = "";

        codigo = Util.formatNumber(i_m1, vMascara[0].length()) + "." + Util.formatNumber(i_m2, vMascara[1].length()) + "."
                + Util.formatNumber(i_m3, vMascara[2].length()) + "." + Util.formatNumber(i_m4, vMascara[3].length());

        txtCodigo.setText(codigo);

    }

    public void setMascara(String i_mascara) throws Exception {
        // For example, "99.999" splits into "99" and "999", giving nivel 2.
        vMascara = i_mascara.split("\\.");

        setNivel(vMascara.length);
    }

    /**
     * Uses the same filter as consultar but does not throw on no match and does not touch the
     * description. It returns -1 when the text has no digits or no row matches, otherwise the
     * first row's id.
     */
    public int getId() throws Exception {

        if (Util.getNumero(txtCodigo.getText()).isEmpty()) {

            return -1;
        }

        Statement stm = null;
        ResultSet rst = null;
        StringBuilder sql = null;
        // The text is split before the space check, so a segment still holding placeholder spaces
        // is rejected by that check before anything is parsed.
        String[] nivel = (txtCodigo.getText() + ".0.0.0").split("\\.");
        stm = Conexao.createStatement();

        sql = new StringBuilder();
        sql.append("SELECT a.id FROM wms.areaarmazenagem a");
        sql.append(" LEFT JOIN wms.areaarmazenagemsala aas on a.id= aas.id_areaarmazenagem WHERE 1 = 1");
        sql.append(" AND id_situacaoarea <> 5 ");
        //código incompleto na máscara
        if (txtCodigo.getText().contains(" ")) {
            stm.close();
            throw new VRException("Registro(s) não encontrado(s)!");
        }

        if (!nivel[0].trim().isEmpty()) {

            nivel[0] = String.valueOf(Integer.parseInt(nivel[0].trim()));
        }
        if (!nivel[1].trim().isEmpty()) {

            nivel[1] = String.valueOf(Integer.parseInt(nivel[1].trim()));
        }
        if (!nivel[2].trim().isEmpty()) {

            nivel[2] = String.valueOf(Integer.parseInt(nivel[2].trim()));
        }
        if (!nivel[3].trim().isEmpty()) {

            nivel[3] = String.valueOf(Integer.parseInt(nivel[3].trim()));
        }

        if (consultaCompleta || getNivel() < 4) {

            if (!nivel[0].equals("0") && nivel[1].equals("0") && nivel[2].equals("0") && nivel[3].equals("0")) {

                sql.append(" AND rua = " + getRua());
            } else if (!nivel[0].equals("0") && !nivel[1].equals("0") && nivel[2].equals("0") && nivel[3].equals("0")) {

                sql.append(" AND rua = " + getRua());
                sql.append(" AND predio = " + getPredio());
            } else if (!nivel[0].equals("0") && !nivel[1].equals("0") && !nivel[2].equals("0") && nivel[3].equals("0")) {

                sql.append(" AND rua = " + getRua());
                sql.append(" AND predio = " + getPredio());
                sql.append(" AND andar = " + getAndar());
            } else {

                sql.append(" AND rua = " + getRua());
                sql.append(" AND predio = " + getPredio());
                sql.append(" AND andar = " + getAndar());
                sql.append(" AND sala = " + getSala());
            }
        } else {

            sql.append(" AND rua = " + getRua());
            sql.append(" AND predio = " + getPredio());
            sql.append(" AND andar = " + getAndar());
            sql.append(" AND sala = " + getSala());
        }

        try {
            rst = stm.executeQuery(sql.toString());
            int id = -1;
            if (rst.next()) {
                id = rst.getInt("id");
            }

            return id;
        } finally {
            stm.close();
        }
    }

    /**
     * Returns -1 for a blank segment; otherwise the segment's integer value, with leading zeros
     * ignored. getPredio, getAndar and getSala do the same for segments 1, 2 and 3, and return 0
     * for a segment beyond the mask's levels.
     */
    public int getRua() throws Exception {

        // No padding is needed here, because splitting even an empty string yields one element,
        // which trims to blank and gives -1.
        if (!txtCodigo.getText().split("\\.")[0].trim().isEmpty()) {

            return Integer.parseInt(txtCodigo.getText().split("\\.")[0].trim());
        } else {

            return -1;
        }
    }

    public int getPredio() throws Exception {

        // Appending ".0.0.0" makes index 1 exist even for a one-segment mask, so that case reads
        // "0" and returns 0.
        if (!(txtCodigo.getText() + ".0.0.0").split("\\.")[1].trim().isEmpty()) {

            return Integer.parseInt((txtCodigo.getText() + ".0.0.0").split("\\.")[1].trim());
        } else {

            return -1;
        }
    }

    public int getAndar() throws Exception {

        if (!(txtCodigo.getText() + ".0.0.0").split("\\.")[2].trim().isEmpty()) {

            return Integer.parseInt((txtCodigo.getText() + ".0.0.0").split("\\.")[2].trim());
        } else {

            return -1;
        }
    }

    public int getSala() throws Exception {

        if (!(txtCodigo.getText() + ".0.0.0").split("\\.")[3].trim().isEmpty()) {

            return Integer.parseInt((txtCodigo.getText() + ".0.0.0").split("\\.")[3].trim());
        } else {

            return -1;
        }
    }

    public int getNivel() {
        return nivel;
    }

    public void setNivel(int i_nivel) throws Exception {
        this.nivel = i_nivel;
        MaskFormatter mask = null;

        if (vMascara != null) {
            switch (i_nivel) {
                case 1:
                    mask = new MaskFormatter(vMascara[0].toString());

                    break;
                case 2:
                    mask = new MaskFormatter(vMascara[0].toString() + "." + vMascara[1].toString());
                    break;
                case 3:
                    mask = new MaskFormatter(vMascara[0].toString() + "." + vMascara[1].toString() + "." + vMascara[2].toString());
                    break;
                case 4:
                    mask = new MaskFormatter(vMascara[0].toString() + "." + vMascara[1].toString() + "." + vMascara[2].toString() + "." + vMascara[3].toString());
                    break;
            }
            // Installing the formatter on the code field limits typing to the mask's pattern.
            mask.install(txtCodigo);
        }
    }

    public String getClipText() {
        return txtCodigo.getClipText();
    }

    /**
     * The walk moves up before testing, so the search starts at the grandparent. It selects or
     * deselects the first VRInternalFrame found and gives up after twelve ancestors.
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
            if (i++ > 10) {
                break;
            }
        }
    }

    public boolean isObrigatorio() {
        return obrigatorio;
    }

    /**
     * A disabled field always gets the disabled background, whatever obrigatorio is. An enabled
     * field shows Util.COR_OBRIGATORIO only when the value is required.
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
        this.txtCodigo.setTeclaEnter(teclaEnter);
    }

    /**
     * Read on each lookup, so it can be changed between calls to consultar or getId.
     */
    public void setConsultaCompleta(boolean consultaCompleta) {
        this.consultaCompleta = consultaCompleta;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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
        // Because the button takes no focus, clicking it does not make the code field lose focus
        // and run a lookup before the search screen opens.
        btnConsultar.setFocusable(false);
        btnConsultar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConsultarActionPerformed(evt);
            }
        });

        txtDescricao.setAlignmentY(5.0E11F);
        // The description is display only; consultar writes it.
        txtDescricao.setEnabled(false);
        txtDescricao.setMinimumSize(new Dimension(0, 20));
        txtDescricao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtDescricaoActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The code field is fixed at 119 pixels and the button at 24, and the description takes
        // the remaining width.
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
            	.addComponent(txtDescricao, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE));
    }// </editor-fold>//GEN-END:initComponents

    private void btnConsultarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnConsultarActionPerformed

        try {
            // The field is cleared before listeners are told to open the search screen.
            txtCodigo.setText("");
            fireEventoAbreTelaConsulta(new VREventoConsultaAreaArmazenagem(this));
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Atenção");
        }
    }//GEN-LAST:event_btnConsultarActionPerformed

    private void txtCodigoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodigoFocusLost

        try {

            // Text holding only dots and blanks clears both fields without querying.
            if (txtCodigo.getClipText().replace(".", "").trim().isEmpty()) {

                clear();
                return;

            } else if (txtCodigo.getClipText().contains(" ")) {

                consultar(true);
                return;

            } else if (getNivel() == 1 && txtCodigo.getClipText().length() != vMascara[0].length()) {

                return;
            } else if (getNivel() == 2 && txtCodigo.getClipText().length() != (vMascara[0].length() + vMascara[1].length() + 1)) {

                return;
            } else if (getNivel() == 3 && txtCodigo.getClipText().length() != (vMascara[0].length() + vMascara[1].length() + vMascara[2].length() + 2)) {

                return;
            } else if (getNivel() == 4 && txtCodigo.getClipText().length() != (vMascara[0].length() + vMascara[1].length() + vMascara[2].length() + vMascara[3].length() + 3)) {

                return;
            } else {

                consultar(true);
                return;
            }
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Atenção");

            final Runnable doFocus = new Runnable() {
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

        // F9 does the same as the button: it clears the code and asks listeners to open the search
        // screen.
        if (evt.getKeyCode() == KeyEvent.VK_F9) {

            txtCodigo.setText("");
            fireEventoAbreTelaConsulta(new VREventoConsultaAreaArmazenagem(this));
        }
    }//GEN-LAST:event_txtCodigoKeyPressed

    private void txtCodigoKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyTyped

    }//GEN-LAST:event_txtCodigoKeyTyped

    private void txtCodigoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtCodigoActionPerformed

    }//GEN-LAST:event_txtCodigoActionPerformed

    private void txtDescricaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtDescricaoActionPerformed

    }//GEN-LAST:event_txtDescricaoActionPerformed

    private void formAncestorResized(HierarchyEvent evt) {//GEN-FIRST:event_formAncestorResized

    }//GEN-LAST:event_formAncestorResized

}
