/*
 * Shows an undecorated modal dialog that reports the progress of a long task and lets the user
 * pause or cancel it. The task drives it: setMaximum sets the total, next advances one step,
 * setStatus changes the message, and clear resets the count. The Pause and Cancel buttons only
 * change the pause and cancel flags, and next reads both flags. When cancel is set, next throws,
 * and while pause is set, next blocks. The bar stays indeterminate until a step leaves the count
 * below the maximum.
 */
package selnevan.gui;

import java.awt.ComponentOrientation;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import selnevan.bean.button.VRButton;
import selnevan.bean.dialog.VRDialog;
import selnevan.bean.label.VRLabel;
import selnevan.bean.panel.VRPanel;
import selnevan.bean.progressBar.VRProgressBar;
import selnevan.bean.toolBar.VRToolBar;
import selnevan.classe.OperacaoCanceladaException;
import selnevan.classe.Util;

/**
 *
 * @Descrição: Classe que ativa uma ProgressBar indeterminada
*/
public class ProgressBarGUI extends VRDialog {

    /**
     * Set to true only by the Cancel button after its confirmation call returns; no shown code
     * resets it, so every later next call throws.
     */
    private volatile boolean cancel = false;
    /**
     * Toggled by the Pause button; next waits in a loop for as long as it is true.
     */
    private volatile boolean pause = false;

    public ProgressBarGUI() throws Exception {

        initComponents();

        centralizarForm();
        this.setResizable(false);
        // The Pause button starts hidden, so a caller has to call setPause(true) before the user
        // can pause.
        this.setPause(false);
        this.vRToolBar1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        this.lblStatus.setText("");
        this.prgStatus.setValue(0);
        this.lblContador.setText("");
        this.lblPercentual.setText("");
        this.setIndeterminate(true);

        // Because the dialog is modal, making it visible blocks the thread that shows it until it
        // is disposed, so the code that calls next and setStatus has to run on another thread.
        this.setModal(true);
    }

    /**
     * Updates the counter and percentage at once; for example, a maximum of 50 with the value at 0
     * shows "0/50" and "0%".
     */
    public void setMaximum(int n) throws Exception {
        prgStatus.setMaximum(n);
        exibePercentual();
    }
    
    /**
     * Checks cancel before it waits for pause, so a paused task does not see a cancel until it is
     * resumed and next is called again.
     */
    public void next() throws Exception {

        if (this.cancel) {
            throw new OperacaoCanceladaException();
        }

        // Blocks the calling thread, polling every 100 ms, until the Pause button clears the flag.
        while (this.pause) {
            Thread.sleep(100);
        }

        prgStatus.setValue(prgStatus.getValue() + 1);

        // Reaching the maximum makes the bar indeterminate again and blanks the labels; with a
        // maximum of 3, the third call gives 3 >= 3 and takes this branch.
        if ((prgStatus.getValue()) >= prgStatus.getMaximum()) {
            this.setIndeterminate(true);
            lblContador.setText("");
            lblPercentual.setText("");
        } else {
            this.setIndeterminate(false);
            exibePercentual();
        }
    }

    public void setStatus(String s) throws Exception {
        this.lblStatus.setText(s);
        // Widens or narrows the dialog to the panel's preferred width for the new message (the
        // panel is invalidated first, since off the event thread setText revalidates only later),
        // keeps the height, and re-centres it so that a longer message stays centred on screen.
        vRPanel1.invalidate();
        this.setSize(vRPanel1.getPreferredSize().width, this.getHeight());
        centralizarForm();
    }

    /**
     * Resets only the count and display; the cancel and pause flags keep their values.
     */
    public void clear() throws Exception {
        prgStatus.setValue(0);
        lblContador.setText("");
        lblPercentual.setText("");
        this.setIndeterminate(true);
    }
    
    private void exibePercentual() {
        lblContador.setText(prgStatus.getValue() + "/" + prgStatus.getMaximum());
        // Guards the division, since a maximum of 0 would give no meaningful ratio; in that case
        // the counter still shows "0/0".
        if (prgStatus.getMaximum() != 0) {
            // The cast truncates the result; 3 of 8 gives 0.375 * 100 = 37.5, which is shown as
            // 37%.
            int percentual = (int) (((double) prgStatus.getValue() / prgStatus.getMaximum()) * 100);
            lblPercentual.setText(percentual + "%");
        } else {
            lblPercentual.setText("");
        }
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        vRPanel1 = new VRPanel();
        lblStatus = new VRLabel();
        prgStatus = new VRProgressBar();
        vRToolBar1 = new VRToolBar();
        btnPause = new VRButton();
        btnCancelar = new VRButton();
        lblPercentual = new VRLabel();
        lblContador = new VRLabel();

        // The window close action does nothing, and the dialog has no decorations, so it goes away
        // only when the owning code disposes or hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Executando...");
        setUndecorated(true);

        vRPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        lblStatus.setText("Mensagem");

        vRToolBar1.setRollover(true);

        btnPause.setIcon(new javax.swing.ImageIcon(getClass().getResource("/selnevan/img/pausa.png"))); // NOI18N
        btnPause.setToolTipText("Pausar");
        btnPause.setFocusable(false);
        btnPause.setHorizontalTextPosition(SwingConstants.CENTER);
        btnPause.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnPause.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnaPausarIniciarActionPerformed(evt);
            }
        });
        vRToolBar1.add(btnPause);

        btnCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/selnevan/img/cancelar.png"))); // NOI18N
        btnCancelar.setToolTipText("Cancelar");
        btnCancelar.setFocusable(false);
        btnCancelar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCancelar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });
        vRToolBar1.add(btnCancelar);

        lblPercentual.setHorizontalAlignment(SwingConstants.RIGHT);
        lblPercentual.setText("0%");

        lblContador.setText("0/0");

        GroupLayout vRPanel1Layout = new GroupLayout(vRPanel1);
        vRPanel1.setLayout(vRPanel1Layout);
        // lblStatus and the toolbar share the top row, and the gap between the counter and the
        // percentage can grow, which pushes the percentage to the right edge.
        vRPanel1Layout.setHorizontalGroup(
            vRPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, vRPanel1Layout.createSequentialGroup()
                    .addGap(19, 19, 19)
                    .addGroup(vRPanel1Layout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(vRPanel1Layout.createSequentialGroup()
                            .addComponent(lblContador, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED, 296, Short.MAX_VALUE)
                            .addComponent(lblPercentual, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addComponent(prgStatus, GroupLayout.DEFAULT_SIZE, 329, Short.MAX_VALUE)
                        .addGroup(vRPanel1Layout.createSequentialGroup()
                            .addComponent(lblStatus, GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(vRToolBar1, GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE)))
                    .addGap(21, 21, 21))
        );
        vRPanel1Layout.setVerticalGroup(
            vRPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(vRPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(vRPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(lblStatus, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                        .addComponent(vRToolBar1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(prgStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(vRPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(lblPercentual, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblContador, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(vRPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(vRPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {
        try {
            // If this call throws, the lines after it are skipped, so cancel stays false and the
            // exception is shown instead.
            Util.exibirMensagemConfirmar("Confirma o cancelamento?", "Executando...");
            // Only raises the flag; the task stops on its next call to next.
            cancel = true;
            setStatus("Cancelando...");
            this.setIndeterminate(true);
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, "Atenção");
        }
    }

    private void btnaPausarIniciarActionPerformed(ActionEvent evt) {
        try {
            // Pausing hides the Cancel button and swaps the icon to "Iniciar"; resuming shows the
            // Cancel button again and restores the pause icon.
            if (pause) {
                btnPause.setIcon(new javax.swing.ImageIcon(getClass().getResource("/selnevan/img/pausa.png"))); // NOI18N
                btnPause.setToolTipText("Pausar");
                this.setCancel(true);
                pause = false;
            } else {
                btnPause.setIcon(new javax.swing.ImageIcon(getClass().getResource("/selnevan/img/iniciar.png"))); // NOI18N
                btnPause.setToolTipText("Iniciar");
                this.setCancel(false);
                pause = true;
            }
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, this.getTitle());
        }
    }

    /**
     * Changes only whether the button is visible; the cancel flag is left alone.
     */
    public void setCancel(boolean aCancel) {
        this.btnCancelar.setVisible(aCancel);
    }

    /**
     * Only shows or hides the Pause button; the pause flag is left alone.
     */
    public void setPause(boolean aPause) {
        this.btnPause.setVisible(aPause);
    }

    public void setIndeterminate(boolean aIndeterminate) {
        this.prgStatus.setIndeterminate(aIndeterminate);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private VRButton btnCancelar;
    private VRButton btnPause;
    private VRLabel lblContador;
    private VRLabel lblPercentual;
    private VRLabel lblStatus;
    private VRProgressBar prgStatus;
    private VRPanel vRPanel1;
    private VRToolBar vRToolBar1;
    // End of variables declaration//GEN-END:variables
}
