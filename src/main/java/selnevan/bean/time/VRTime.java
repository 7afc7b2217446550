/*
 * Shows a start time and an end time as two "Hora"-masked text fields with an "a" label between
 * them. When either field loses focus, the handler can check that the start is not after the end,
 * then sets the required-field background on both fields according to whether either one holds
 * text. The two focus handlers share the validarIntervaloHora flag and call setObrigatorio, which
 * also depends on the panel's enabled state. A failed check or any other exception from a handler
 * goes to Util.exibirMensagemErro instead of reaching the caller. The text fields are public, so
 * callers can also use them directly.
 */
package selnevan.bean.time;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import selnevan.bean.label.VRLabel;
import selnevan.bean.panel.VRPanel;
import selnevan.bean.textField.VRTextField;
import selnevan.classe.Util;
import selnevan.classe.VRException;

public class VRTime extends VRPanel {

    //<editor-fold desc="Atributos">
    private boolean obrigatorio = false;
    /**
     * Defaults to true, so both focus handlers run the range check unless
     * setValidarIntervaloHora(false) turns it off.
     */
    private boolean validarIntervaloHora = true;

    /**
     * Public and assigned only in initComponents, which the constructor runs first, so they are
     * non-null once the panel exists.
     */
    public VRTextField txtHoraInicio;
    public VRTextField txtHoraTermino;
    private VRLabel vRLabel1;
    //</editor-fold>

    //<editor-fold desc="Metodos">    
    public VRTime() {
        initComponents();
    }
//</editor-fold>    

    public String getClipTextHoraInicio() throws Exception {
        return txtHoraInicio.getClipText();
    }

    public String getClipTextHoraTermino() throws Exception {
        return txtHoraTermino.getClipText();
    }
    
    public String getHoraInicio() throws Exception {
        return txtHoraInicio.getText();
    }

    public String getHoraTermino() throws Exception {
        return txtHoraTermino.getText();
    }
    
    public void setHoraInicio(String hora) throws Exception {
    	// Colons and spaces are removed before setText, so "12:30" and "12 30" both become "1230"
    	// for the mask; a null argument throws NullPointerException.
    	txtHoraInicio.setText(hora.replace(":", "").replace(" ", ""));
    }

    /**
     * Cleans the text the same way as setHoraInicio, but fills the end field.
     */
    public void setHoraTerminno(String hora) throws Exception {
    	txtHoraTermino.setText(hora.replace(":", "").replace(" ", ""));
    }
    
    
    public String getClipTextInicio() throws Exception {
        return txtHoraInicio.getClipText();
    }

    public String getClipTextTermino() throws Exception {
        return txtHoraTermino.getClipText();
    }

    /**
     * Empties both fields without touching their background, so a required-field color stays until
     * the next focus loss or setObrigatorio call.
     */
    public void clear() throws Exception {
        txtHoraInicio.setText("");
        txtHoraTermino.setText("");
    }

    /**
     * The check runs only when both clip texts are non-empty. They are compared as integers, so
     * clip texts of "1000" and "0930" give 1000 > 930, which is invalid. Text that is not numeric
     * throws NumberFormatException, which the focus handlers catch.
     */
    private void validarIntervaloHora() throws Exception {
        if (!txtHoraInicio.getClipText().isEmpty()
                && !txtHoraTermino.getClipText().isEmpty()) {
            if (Integer.parseInt(txtHoraInicio.getClipText())
                    > Integer.parseInt(txtHoraTermino.getClipText())) {
                // Focus goes back to the end field before the throw, so the user returns to the
                // value that broke the interval.
                txtHoraTermino.requestFocusLater();
                throw new VRException("Intervalo inválido!");
            }
        }
    }

    public boolean isObrigatorio() {
        return obrigatorio;
    }

    /**
     * The flag is always stored. While the panel is disabled, both fields get the disabled
     * background whatever the flag says, and the required color appears only while the panel is
     * enabled.
     */
    public void setObrigatorio(boolean obrigatorio) {
        this.obrigatorio = obrigatorio;
        if (isEnabled()) {
            if (obrigatorio) {
                txtHoraInicio.setBackground(Util.COR_OBRIGATORIO);
                txtHoraTermino.setBackground(Util.COR_OBRIGATORIO);
            } else {
                txtHoraInicio.setBackground(UIManager.getColor("TextField.background"));
                txtHoraTermino.setBackground(UIManager.getColor("TextField.background"));
            }
        } else {
            txtHoraInicio.setBackground(UIManager.getColor("TextField.disabledBackground"));
            txtHoraTermino.setBackground(UIManager.getColor("TextField.disabledBackground"));
        }
    }

    public void setValidarIntervaloHora(boolean isValidar) {
        validarIntervaloHora = isValidar;
    }

    /**
     * Reports only the start field's setting. setTeclaEnter changes both fields, so they match
     * unless a field is set directly.
     */
    public boolean isTeclaEnter() {
        return txtHoraInicio.isTeclaEnter();
    }

    public void setTeclaEnter(boolean teclaEnter) {
        txtHoraInicio.setTeclaEnter(teclaEnter);
        txtHoraTermino.setTeclaEnter(teclaEnter);
    }

    /**
     * Focus requested on the panel goes to the start field.
     */
    @Override
    public void requestFocus() {
        txtHoraInicio.requestFocus();
    }

    //<editor-fold desc="initComponents">
    private void initComponents() {

        txtHoraInicio = new VRTextField();
        vRLabel1 = new VRLabel();
        txtHoraTermino = new VRTextField();

        setBorder(null);

        txtHoraInicio.setMascara("Hora");
        txtHoraInicio.setPreferredSize(new Dimension(20, 20));
        txtHoraInicio.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtHoraInicioFocusLost(evt);
            }
        });

        vRLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        vRLabel1.setText("a");
        vRLabel1.setPreferredSize(new Dimension(20, 10));

        txtHoraTermino.setMascara("Hora");
        txtHoraTermino.setPreferredSize(new Dimension(20, 20));
        txtHoraTermino.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtHoraTerminoFocusLost(evt);
            }
        });

        // The fields get a preferred width of 45 and the label 10, with related gaps between them.
        // linkSize makes the two fields share one width, and the vertical group aligns all three
        // on their baselines with the label 20 high.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(txtHoraInicio, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vRLabel1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtHoraTermino, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
        );

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{txtHoraInicio, txtHoraTermino});

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(txtHoraInicio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(vRLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(txtHoraTermino, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
    //</editor-fold>

    private void txtHoraTerminoFocusLost(FocusEvent evt) {
        try {
            if (validarIntervaloHora) {
                validarIntervaloHora();
            }
            // The condition A && (!A || B) reduces to A && B, so the fields lose the required
            // color only when both are empty. For example, start "0800" with an empty end marks
            // both as required.
            if (txtHoraTermino.getClipText().equals("")
                    && (!txtHoraTermino.getClipText().equals("") || txtHoraInicio.getClipText().equals(""))) {
                setObrigatorio(false);
            } else {
                setObrigatorio(true);
            }
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Atenção");
        }
    }

    private void txtHoraInicioFocusLost(FocusEvent evt) {
        try {
            if (validarIntervaloHora) {
                validarIntervaloHora();
            }
            // Same rule as the end-field handler with the roles swapped. Either field's text makes
            // both fields required, and only two empty fields clear it.
            if (txtHoraInicio.getClipText().equals("")
                    && (!txtHoraInicio.getClipText().equals("") || txtHoraTermino.getClipText().equals(""))) {
                setObrigatorio(false);
            } else {
                setObrigatorio(true);
            }
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Atenção");
        }
    }
}
