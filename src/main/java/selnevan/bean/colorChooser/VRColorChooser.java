/*
 * Compact colour field made of a read-only hex text box, a small swatch and a button that opens a
 * popup with a JColorChooser plus OK and Sair buttons. The JColorChooser holds the value. The
 * setters update the chooser, the text and the swatch together, and the getters read only the
 * chooser. While the popup is open, the chooser follows the user's picks, so the getters return
 * the colour not yet confirmed until OK keeps it or Sair restores corAnterior.
 */
package selnevan.bean.colorChooser;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.LayoutStyle;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import selnevan.bean.button.VRButton;
import selnevan.bean.label.VRLabel;
import selnevan.bean.panel.VRPanel;
import selnevan.bean.textField.VRTextField;
import selnevan.classe.Util;

public class VRColorChooser extends JPanel {

    public VRColorChooser() {
        initComponents();
        clcCor.setPreviewPanel(null);
    }

    public String getHexadecimal() throws Exception {
        Color c = new Color(clcCor.getColor().getRGB());
        // The & 0xffffff mask drops the alpha byte. For example, colour (0, 10, 255) gives "aff",
        // which is formatted to "000AFF".
        return Util.formatNumber(Integer.toHexString(c.getRGB() & 0xffffff), 6).toUpperCase();
    }

    public Color getRGB() throws Exception {
        return new Color(clcCor.getColor().getRGB());
    }

    public int getDecimal() throws Exception {
        Color c = new Color(clcCor.getColor().getRGB());
        String hexa = Util.formatNumber(Integer.toHexString(c.getRGB() & 0xffffff), 6).toUpperCase();
        // This equals the colour's RGB with the alpha removed. For (0, 10, 255), "000AFF" parses
        // to 2815.
        return Integer.parseInt(hexa, 16);//Converte hexa para decimal
    }

    public void setHexadecimal(String i_valor) throws Exception {
        // The input is expected to be bare hex digits with no '#'. Characters that are not hex
        // make parseInt throw NumberFormatException.
        i_valor = Util.formatNumber(i_valor, 6);

        int r = Integer.parseInt(i_valor.substring(0, 2), 16);
        int g = Integer.parseInt(i_valor.substring(2, 4), 16);
        int b = Integer.parseInt(i_valor.substring(4, 6), 16);

        clcCor.setColor(r, g, b);
        // The text keeps the caller's letter case. The OK, setRGB and setDecimal paths upper-case
        // it.
        txtCor.setText(i_valor);
        lblCor.setBackground(clcCor.getColor());

    }

    /**
     * Each component must be in the range 0 to 255. The colour built by setColor throws
     * IllegalArgumentException when a value is outside that range.
     */
    public void setRGB(int i_r, int i_g, int i_b) throws Exception {
        clcCor.setColor(i_r, i_g, i_b);
        txtCor.setText(getHexadecimal());
        lblCor.setBackground(clcCor.getColor());        
    }

    public void setDecimal(String i_valor) throws Exception {
        int i = Integer.parseInt(i_valor);
        // The text box gets the six-digit hex. For example, 2815 shows "000AFF".
        String hexa = Integer.toHexString(i);
        txtCor.setText(Util.formatNumber(hexa, 6).toUpperCase());

        i_valor = Util.formatNumber(hexa, 6);

        // Each pair of digits is one channel. For "000aff": r = 0x00 = 0, g = 0x0a = 10, b = 0xff
        // = 255.
        int r = Integer.parseInt(i_valor.substring(0, 2), 16);
        int g = Integer.parseInt(i_valor.substring(2, 4), 16);
        int b = Integer.parseInt(i_valor.substring(4, 6), 16);

        clcCor.setColor(r, g, b);
        lblCor.setBackground(clcCor.getColor());
    }

    @Override
    public void requestFocus() {
        // Focus goes to the button because the text box and the framing panel are set to not take
        // focus.
        btnCor.requestFocus();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // This first popup is the one attached to frmFundo as its component popup menu. btnCor
        // replaces the field with a new popup on each click.
        popUp = new JPopupMenu();
        pnlPaleta = new VRPanel();
        clcCor = new JColorChooser();
        btnOK = new VRButton();
        btnSair = new VRButton();
        btnCor = new VRButton();
        txtCor = new VRTextField();
        frmFundo = new VRPanel();
        lblCor = new VRLabel();

        pnlPaleta.setBorder(null);

        btnOK.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/ok.png"))); // NOI18N
        btnOK.setText("OK");
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });

        btnSair.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/sair.png"))); // NOI18N
        btnSair.setText("Sair");
        btnSair.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSairActionPerformed(evt);
            }
        });

        GroupLayout pnlPaletaLayout = new GroupLayout(pnlPaleta);
        pnlPaleta.setLayout(pnlPaletaLayout);
        pnlPaletaLayout.setHorizontalGroup(
            pnlPaletaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(clcCor, GroupLayout.DEFAULT_SIZE, 433, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlPaletaLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnOK, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSair, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        pnlPaletaLayout.setVerticalGroup(
            pnlPaletaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlPaletaLayout.createSequentialGroup()
                .addComponent(clcCor, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(pnlPaletaLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSair, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnOK, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        // Absolute layout. frmFundo fills (0, 0, 60, 20), with the text box over its left part and
        // the swatch at (45, 5) inside it. The button sits to the right at x = 66.
        setLayout(new AbsoluteLayout());

        btnCor.setIcon(new ImageIcon(getClass().getResource("/selnevan/bean/colorChooser/color.png"))); // NOI18N
        btnCor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCorActionPerformed(evt);
            }
        });
        add(btnCor, new AbsoluteConstraints(66, 0, 20, 20));

        txtCor.setBorder(null);
        txtCor.setEnabled(false);
        txtCor.setFocusable(false);
        // The text box is added before frmFundo, so it has the lower child index and is painted
        // above that panel.
        add(txtCor, new AbsoluteConstraints(2, 1, 39, 18));

        frmFundo.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        frmFundo.setComponentPopupMenu(popUp);
        frmFundo.setFocusable(false);
        frmFundo.setInheritsPopupMenu(true);
        frmFundo.setLayout(new AbsoluteLayout());

        lblCor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        lblCor.setFocusable(false);
        lblCor.setOpaque(true);
        frmFundo.add(lblCor, new AbsoluteConstraints(45, 5, 10, 10));

        add(frmFundo, new AbsoluteConstraints(0, 0, 60, 20));
    }// </editor-fold>//GEN-END:initComponents

/**
 * Opens the chooser palette just below frmFundo. x and y are relative to this panel, which is the
 * popup's invoker.
 */
private void btnCorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCorActionPerformed
    try {

        int x = frmFundo.getX();
        int y = frmFundo.getY() + frmFundo.getHeight();
        
        // Each click builds a new popup. Adding pnlPaleta moves it out of whichever popup held it
        // before.
        popUp = new JPopupMenu();
        popUp.add(pnlPaleta);
        // Kept so Sair can put the chooser back on the color shown before the popup opened.
        corAnterior = clcCor.getColor();
        popUp.setSize(pnlPaleta.getWidth(), pnlPaleta.getHeight());
        popUp.show(this,x,y);

    } catch (Exception ex) {
        Util.exibirMensagemErro(ex, "Atenção");
    }
}//GEN-LAST:event_btnCorActionPerformed

private void btnSairActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSairActionPerformed
    try {
        // Hiding the popup comes first, so the restore happens after the palette is gone.
        popUp.setVisible(false);
        clcCor.setColor(corAnterior);
    } catch (Exception ex) {
        Util.exibirMensagemErro(ex, "Atenção");
    }
}//GEN-LAST:event_btnSairActionPerformed

private void btnOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOKActionPerformed
    try {
        // The text and swatch are updated only on OK. Sair hides the popup and puts the chooser
        // back on the color it had when the popup opened.
        popUp.setVisible(false);
        // The hex is read back from the chooser, so the text shows the confirmed colour in upper
        // case.
        txtCor.setText(getHexadecimal());
        lblCor.setBackground(clcCor.getColor());

    } catch (Exception ex) {
        Util.exibirMensagemErro(ex, "Atenção");
    }
}//GEN-LAST:event_btnOKActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private VRButton btnCor;
    private VRButton btnOK;
    private VRButton btnSair;
    private JColorChooser clcCor;
    private VRPanel frmFundo;
    private VRLabel lblCor;
    private VRPanel pnlPaleta;
    private JPopupMenu popUp;
    private VRTextField txtCor;
    // End of variables declaration//GEN-END:variables
    private Color corAnterior;
}
