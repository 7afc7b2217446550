/*
 * Serves as the base internal window that screens of the desktop application extend, opened inside
 * the shared MDI frame's desktop pane. Empty action hooks such as salvar or consultar are left for
 * subclasses, while the base class handles placement, cursors, required-field lookup and
 * unsaved-change detection. Change detection works by walking the Swing component tree and
 * concatenating field values into a string: getEstadoTelaInicial must run once after the screen is
 * filled, and a later snapshot is compared against it. Escape first closes any open calendar
 * popup, then asks whether to save when the screen changed and saving is enabled, then calls sair.
 * Window position and size are kept per class name in a shared text file under Util.getRoot(),
 * read when the frame opens and rewritten when it closes.
 */
package selnevan.bean.internalFrame;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;

import selnevan.bean.button.VRButton;
import selnevan.bean.buttonLink.VRButtonLink;
import selnevan.bean.calendar.VRCalendar;
import selnevan.bean.checkBox.VRCheckBox;
import selnevan.bean.comboBox.VRComboBox;
import selnevan.bean.consultaAreaArmazenagem.VRConsultaAreaArmazenagem;
import selnevan.bean.consultaCampo.VRConsultaCampo;
import selnevan.bean.consultaCest.VRConsultaCest;
import selnevan.bean.consultaCfop.VRConsultaCfop;
import selnevan.bean.consultaMercadologico.VRConsultaMercadologico;
import selnevan.bean.consultaNcm.VRConsultaNcm;
import selnevan.bean.consultaTipoPlanoConta.VRConsultaTipoPlanoConta;
import selnevan.bean.fileChooser.VRFileChooser;
import selnevan.bean.mdiFrame.VRMdiFrame;
import selnevan.bean.passwordField.VRPasswordField;
import selnevan.bean.radioButton.VRRadioButton;
import selnevan.bean.table.VRTable;
import selnevan.bean.textArea.VRTextArea;
import selnevan.bean.textAreaEx.VRTextAreaEx;
import selnevan.bean.textField.VRTextField;
import selnevan.bean.time.VRTime;
import selnevan.bean.toolBar.VRToolBar;
import selnevan.bean.toolBarPadrao.VRToolBarPadrao;
import selnevan.bean.tree.VRItemNode;
import selnevan.bean.tree.VRTree;
import selnevan.classe.Fonte;
import selnevan.classe.OperacaoCanceladaException;
import selnevan.classe.Util;
import selnevan.remote.Arquivo;

public class VRInternalFrame extends javax.swing.JInternalFrame {
    /**
     * Owning MDI frame, set in the constructor; the internal-frame and component listeners use its
     * desktopPane, vJanela list and atualizarJanela, so it must not be null.
     */
    protected VRMdiFrame mdiFrame = null;
    
    /**
     * Holds whatever setConsultaCampo received; the base class keeps it for subclasses and never
     * reads it itself.
     */
    protected VRConsultaCampo consultaCampo = null;
    
    /**
     * Result buffer for getCampoObrigatorio, replaced with a new list on each call and filled by
     * the recursive procurarCampo.
     */
    private List<Component> vComponent = null;
    
    /**
     * Shared buffer that obterEstadoTela and procurarVRTree append into; getEstadoTelaInicial and
     * getEstadoTelaFinal each replace it before a walk, so subclasses overriding obterEstadoTela
     * must append here.
     */
    protected StringBuilder estadoTela;
    /**
     * Stays empty until getEstadoTelaInicial runs; verificarAlteracaoTela treats an empty value as
     * "no baseline captured" and skips the save prompt.
     */
    private String estadoInicial = "";
    private String estadoFinal = "";
    
    /**
     * Set by the recursive isEnabledSalvar walk; kept as a field so nested calls can report a hit
     * back to the top-level caller.
     */
    private boolean enabledSalvar = false;
    
    private boolean teclaEsc = true;    
    
    /**
     * initComponents runs before mdiFrame is assigned, which only registers listeners and lays
     * out; they read mdiFrame later, when events arrive. Adding the frame to desktopPane here
     * means each instance appears in the MDI frame as soon as it is built.
     */
    public VRInternalFrame(VRMdiFrame i_mdiFrame) throws Exception {
        initComponents();
        
        mdiFrame = i_mdiFrame;
        
        mdiFrame.desktopPane.add(this);
        
        // Binds the Escape key to the unsaved-change check and close sequence.
        setEscape();
        
        this.setFont(Fonte.getFont());
    }
    
    /**
     * Empty action hooks for subclasses to override; on the base class each call does nothing.
     */
    public void consultar() throws Exception {    }
    
    public void finalizar() throws Exception {    }
    
    public void filtro() throws Exception {    }
    
    public void importar() throws Exception {    }
    
    public void editar() throws Exception {    }
    
    public void incluir() throws Exception {    }
    
    public void salvar() throws Exception {    }
    
    public void excluir() throws Exception {    }
    
    public void imprimir() throws Exception {    }
    
    /**
     * Default close action used by the Escape binding after verificarAlteracaoTela has passed.
     */
    public void sair() throws Exception {
        dispose();
    }

    /**
     * Closes without calling super.dispose: the frame is hidden, IS_CLOSED is reported once, and
     * INTERNAL_FRAME_CLOSED is fired on every call.
     */
    @Override
    public void dispose() {
        // Hiding fires componentHidden, so formComponentHidden removes the frame from vJanela
        // before the closed event runs.
        if (this.isVisible ()) {
            this.setVisible (false);
        }
        // The isClosed flag guards the property change, so a second dispose does not report the
        // close again.
        if (!isClosed) {
            super.firePropertyChange(IS_CLOSED_PROPERTY, false, true);
            isClosed = true;
        }
        // Drives formInternalFrameClosed, which removes the frame from vJanela, rewrites the saved
        // position and refreshes the MDI window list.
        super.fireInternalFrameEvent(javax.swing.event.InternalFrameEvent.INTERNAL_FRAME_CLOSED);
    }   
    
    public void cancelar() throws Exception {    }
    
    public void iniciar() throws Exception {    }
    
    public void copiar() throws Exception {    }
    
    public void baixar() throws Exception {    }
    
    public void exportar() throws Exception {    }
    
    public void parametrizar() throws Exception {    } 
    
    public void configurar() throws Exception {    }
    
    public void estornar() throws Exception {    }
    
    /**
     * Centers horizontally and puts the frame a third of the way down the desktop pane. For a
     * 1000x600 pane and a 400x300 frame, x = (1000-400)/2 = 300 and y = (600-300)/3 = 100.
     */
    public void centralizarForm() throws Exception {
        Dimension ds = mdiFrame.desktopPane.getSize();
        Dimension dw = getSize();
        
        int x = (ds.width - dw.width) / 2;
        int y = (ds.height - dw.height) / 3;
        
        // A frame wider or taller than the pane would get a negative offset; clamping to zero
        // keeps its top-left corner, with the title bar, inside the pane.
        if (x < 0) {
            x = 0;
        }
        
        if (y < 0) {
            y = 0;
        }
        
        setLocation(x, y);
    }
    
    /**
     * Reads the shared GUI file and applies the saved state for this class. A line such as
     * "pkg.Tela;0;40;120;640;480" gives maximum 0, top 40, left 120, width 640, height 480, so the
     * frame is sized 640x480 and placed at x=120, y=40.
     */
    private void carregarPosicaoForm() throws Exception {
        Arquivo arqGUI = null;
        
        try {
            // Creates the folder so a first run has somewhere to keep the file later written by
            // salvarPosicaoForm.
            Arquivo.mkdir(Util.getRoot() + "vr/log");

            arqGUI = new Arquivo(Util.getRoot() + "vr/log/vrgui.log", "r");
            String line;
            
            while (arqGUI.ready()) {
                line = arqGUI.readLine();
                
                // Matching is by the whole class name up to the ';', and the first matching line wins.
                if (line.startsWith(this.getClass().getName() + ";")) {
                    String vPosicao[] = line.split(";");
                    
                    // A line with fewer than six fields or a non-numeric value throws here; the
                    // catch below then returns and the frame keeps its default placement.
                    int maximum = Integer.parseInt(vPosicao[1]);
                    int top = Integer.parseInt(vPosicao[2]);
                    int left = Integer.parseInt(vPosicao[3]);
                    int width = Integer.parseInt(vPosicao[4]);
                    int height = Integer.parseInt(vPosicao[5]);
                    
                    // A maximized frame ignores the stored bounds; otherwise maximize is cleared
                    // first so setSize and setLocation act on the normal bounds.
                    if (maximum == 1) {
                        setMaximum(true);
                    } else {
                        setMaximum(false);
                        setSize(new Dimension(width, height));
                        setLocation(new Point(left, top));
                    }
                    break;
                }
            }
        } catch (Exception e) {
            return;
        } finally {
            // If the Arquivo constructor failed, arqGUI is still null and the NullPointerException
            // from close is swallowed by the inner catch.
            try {
                arqGUI.close();
            } catch (Exception e) {}
        }
    }
    
    /**
     * Rewrites the shared GUI file in two passes: keep every line that belongs to other classes,
     * then write them back followed by one fresh line for this class. Runs from both the closing
     * and the closed handlers.
     */
    private void salvarPosicaoForm() throws Exception {
        List<String> vLine = new ArrayList();
        Arquivo arqGUI = null;

        try {
            Arquivo.mkdir(Util.getRoot() + "vr/log");

            arqGUI = new Arquivo(Util.getRoot() + "vr/log/vrgui.log", "r");
            String line;
            
            while (arqGUI.ready()) {
                line = arqGUI.readLine();
                
                // Dropping this class's old lines keeps at most one entry per class after the
                // rewrite, whatever the file held before.
                if (!line.startsWith(this.getClass().getName() + ";")) {
                    vLine.add(line);
                }
            }
        } catch (Exception e) {            
        } finally {
            try {
                arqGUI.close();
            } catch (Exception e) {}
        }
        
        try {
            arqGUI = new Arquivo(Util.getRoot() + "vr/log/vrgui.log", "w");
            // Field order must match carregarPosicaoForm: class name, maximized flag (1 or 0), y
            // (top), x (left), width, height, separated by ';'.
            String posicao = this.getClass().getName() + ";";
            posicao += (isMaximum ? "1" : "0") + ";";
            posicao += getLocation().y + ";";
            posicao += getLocation().x + ";";
            posicao += getSize().width + ";";
            posicao += getSize().height;
            
            // The current entry goes last, after all other classes' lines in their original order.
            vLine.add(posicao);
            
            for (String line : vLine) {
                arqGUI.write(line);
            }
        } catch (Exception e) {
        } finally {
            try {
                arqGUI.close();
            } catch (Exception e) {}
        }
    }
    
    public void setDefaultCursor() {
        setCursor(Cursor.getDefaultCursor());
    }
    
    public void setWaitCursor() {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }    
    
    /**
     * Hides the pointer over this frame by using a 1x1 ARGB image, whose pixels start fully
     * transparent, as a custom cursor with its hotspot at (0, 0).
     */
    public void ocultarMouse() {
        Cursor cursor = getContentPane().getToolkit().createCustomCursor(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB), new Point(), null);
        setCursor(cursor);
    }
    
    /**
     * Asks the user to save before closing, but only when a baseline was captured, some save
     * control is enabled, and the current snapshot differs from the baseline. Throws
     * OperacaoCanceladaException when the user cancels, and calls salvar when the user chooses
     * Sim.
     */
    public void verificarAlteracaoTela() throws Exception {
        try {
            // Without getEstadoTelaInicial the baseline is still "", so screens that never capture
            // one close without any prompt.
            if (estadoInicial.isEmpty()) {
                return;
            }

            // Reset before the walk because isEnabledSalvar only ever sets the flag to true.
            enabledSalvar = false;
            isEnabledSalvar(this.getComponents());

            // A screen whose save button or toolbar save action is disabled is treated as
            // read-only and closes without asking.
            if (!enabledSalvar) {
                return;
            }

            getEstadoTelaFinal();

            if (!estadoFinal.equals(estadoInicial)) {
                JButton btnSim = new JButton("Sim");
                JButton btnNao = new JButton("Não");
                JButton btnCancelar = new JButton("Cancelar");

                Object[] options = {btnSim, btnNao, btnCancelar};
                // Passing the three buttons as options means the JOptionPane does not set its
                // value itself; the action listeners below do it with the button index.
                final JOptionPane option = new JOptionPane("Deseja salvar as alterações?", JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION, null, options, options[0]);

                // Arrow keys move focus around the three buttons in a ring: right goes Sim, Não,
                // Cancelar, then back to Sim; left goes the other way.
                btnSim.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent e) {
                        if (e.getKeyCode()==KeyEvent.VK_RIGHT) {
                            btnNao.requestFocus();
                        } else if (e.getKeyCode()==KeyEvent.VK_LEFT) {
                            btnCancelar.requestFocus();
                        }
                    }
                });

                btnNao.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent e) {
                        if (e.getKeyCode()==KeyEvent.VK_RIGHT) {
                            btnCancelar.requestFocus();
                        } else if (e.getKeyCode()==KeyEvent.VK_LEFT) {
                            btnSim.requestFocus();
                        }
                    }
                });

                btnCancelar.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent e) {
                        if (e.getKeyCode()==KeyEvent.VK_LEFT) {
                            btnNao.requestFocus();
                        } else if (e.getKeyCode()==KeyEvent.VK_RIGHT) {
                            btnSim.requestFocus();
                        }
                    }
                });

                btnSim.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Setting the value closes the dialog made by createDialog, since it
                        // listens for value changes; the index is read after show returns.
                        option.setValue(0);
                    }
                });

                btnNao.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        option.setValue(1);
                    }
                });

                btnCancelar.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        option.setValue(2);
                    }
                });
                // A null parent centers the dialog on the screen rather than on this frame, and
                // the frame title becomes the dialog title.
                JDialog dialog = option.createDialog(null, this.getTitle());
                // Gives initial focus to the Sim button, the initial value passed above.
                option.selectInitialValue();
                // The dialog is modal, so show blocks until a button or close sets the value.
                dialog.show();
                dialog.dispose();
                Object selectedValue = option.getValue();

                // A null value (closed), -1 (Esc) or 2 (Cancelar) throws OperacaoCanceladaException,
                // which stops the Escape handler before sair(). 1 (Não) falls through and the screen
                // closes without saving.
                if (selectedValue == null || (Integer) selectedValue == 2 || (Integer) selectedValue == -1) {
                    throw new OperacaoCanceladaException();
                }

                // Saving runs before the Escape handler calls sair; an exception from salvar
                // propagates and the frame stays open.
                if ((Integer) selectedValue == 0) {
                    salvar();
                }
            }
        } catch (Exception ex) {
            throw ex;
        }
    }
    
    /**
     * The binding fires while focus is anywhere inside this frame, because the input map used is
     * WHEN_ANCESTOR_OF_FOCUSED_COMPONENT.
     */
    private void setEscape() throws Exception {
        this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ESCAPE"), "sair");
        this.getActionMap().put("sair", new AbstractAction("sair") {
            public void actionPerformed(ActionEvent evt) {
                try {
                    // An Escape press that closes an open calendar popup is used up by that popup
                    // and does not start the close sequence.
                    if (!obterEstadoPopup(getComponents())) {
                        verificarAlteracaoTela();
                        sair();
                    }
                } catch (Exception ex) {
                    // Any exception from the check or from sair, including a cancel from the save
                    // prompt, is handed to Util.exibirMensagemErro and the frame stays open.
                    Util.exibirMensagemErro(ex, getTitle());
                }
            }
        });
    }
    
    /**
     * Each show or hide also tries to select the frame; a vetoed selection is ignored so
     * visibility still changes.
     */
    @Override
    public void setVisible(boolean aFlag) {
        try {
            super.setVisible(aFlag);
            super.setSelected(true);
        } catch (Exception e) {
        }
    }
    
    /**
     * Returns the enabled fields marked obligatory, found depth-first in container order, so
     * callers can validate them in the order they appear. An empty list means no enabled required
     * field was found.
     */
    public List<Component> getCampoObrigatorio() {
        vComponent = new ArrayList();
        
        procurarCampo(getComponents());
        
        return vComponent;
    }
    
    /**
     * Recurses only into the listed container types; a required field inside any other container
     * kind is not found.
     */
    private void procurarCampo(Component[] i_componente) {
        for (int i = 0; i < i_componente.length; i++) {
            Component oComponente = i_componente[i];
            
            if (oComponente instanceof VRTextField) {
                VRTextField txtCampo = (VRTextField) oComponente;
                
                // A disabled field is skipped even when marked obligatory, so turning a field off
                // at runtime also drops it from validation.
                if (txtCampo.isObrigatorio() && txtCampo.isEnabled()) {
                    vComponent.add(oComponente);
                }
                
            } else if (oComponente instanceof VRTextArea) {
                VRTextArea txtCampo = (VRTextArea) oComponente;
                
                if (txtCampo.isObrigatorio() && txtCampo.isEnabled()) {
                    vComponent.add(oComponente);
                }
            } else if (oComponente instanceof VRTextAreaEx) {
                VRTextAreaEx txtCampo = (VRTextAreaEx) oComponente;
                
                if (txtCampo.isObrigatorio() && txtCampo.isEnabled()) {
                    vComponent.add(oComponente);
                }
            } else if (oComponente instanceof VRPasswordField) {
                VRPasswordField txtCampo = (VRPasswordField) oComponente;
                
                if (txtCampo.isObrigatorio() && txtCampo.isEnabled()) {
                    vComponent.add(oComponente);
                }
                
            } else if (oComponente instanceof VRComboBox) {
                VRComboBox cboCampo = (VRComboBox) oComponente;
                
                if (cboCampo.isObrigatorio() && cboCampo.isEnabled()) {
                    vComponent.add(oComponente);
                }
                
            } else if (oComponente instanceof VRConsultaCampo) {
                VRConsultaCampo cnsCampo = (VRConsultaCampo) oComponente;
                
                if (cnsCampo.isObrigatorio() && cnsCampo.isEnabled()) {
                    vComponent.add(oComponente);
                }
                
            } else if (oComponente instanceof VRConsultaNcm) {
                VRConsultaNcm cnsCampo = (VRConsultaNcm) oComponente;
                
                if (cnsCampo.isObrigatorio() && cnsCampo.isEnabled()) {
                    vComponent.add(oComponente);
                }
                
            } else if (oComponente instanceof VRConsultaCest) {
                VRConsultaCest cnsCampo = (VRConsultaCest) oComponente;
                
                if (cnsCampo.isObrigatorio() && cnsCampo.isEnabled()) {
                    vComponent.add(oComponente);
                }
                
            } else if (oComponente instanceof VRConsultaCfop) {
                VRConsultaCfop cnsCampo = (VRConsultaCfop) oComponente;
                
                if (cnsCampo.isObrigatorio() && cnsCampo.isEnabled()) {
                    vComponent.add(oComponente);
                }
                
            } else if (oComponente instanceof VRConsultaMercadologico) {
                VRConsultaMercadologico cnsCampo = (VRConsultaMercadologico) oComponente;
                
                if (cnsCampo.isObrigatorio() && cnsCampo.isEnabled()) {
                    vComponent.add(oComponente);
                }
                
            } else if (oComponente instanceof VRFileChooser) {
                VRFileChooser flcCampo = (VRFileChooser) oComponente;
                
                if (flcCampo.isObrigatorio() && flcCampo.isEnabled()) {
                    vComponent.add(oComponente);
                }
                
            } else if (oComponente instanceof VRCalendar) {
                VRCalendar txtCampo = (VRCalendar) oComponente;
                
                if (txtCampo.isObrigatorio() && txtCampo.isEnabled()) {
                    vComponent.add(oComponente);
                }
            } else if (oComponente  instanceof VRTime) {
                VRTime txtTime = (VRTime)oComponente;
                if (txtTime.isObrigatorio() && txtTime.isEnabled()) {
                    vComponent.add(oComponente);
                }
            } else if (oComponente instanceof VRConsultaTipoPlanoConta) {
                VRConsultaTipoPlanoConta cnsConsultaCampo = (VRConsultaTipoPlanoConta) oComponente;
                
                if (cnsConsultaCampo.isObrigatorio() && cnsConsultaCampo.isEnabled()) {
                    vComponent.add(oComponente);
                }
            } else if (oComponente instanceof VRConsultaAreaArmazenagem) {
                VRConsultaAreaArmazenagem cnsConsultaAreaArmazenagem = (VRConsultaAreaArmazenagem) oComponente;
                
                if (cnsConsultaAreaArmazenagem.isObrigatorio() && cnsConsultaAreaArmazenagem.isEnabled()) {
                    vComponent.add(oComponente);
                }
            } else if (oComponente instanceof JPanel) {
                procurarCampo(((JPanel) oComponente).getComponents());
                
            } else if (oComponente instanceof JScrollPane) {
                procurarCampo(((JScrollPane) oComponente).getComponents());
                
            } else if (oComponente instanceof JLayeredPane) {
                procurarCampo(((JLayeredPane) oComponente).getComponents());
                
            } else if (oComponente instanceof JViewport) {
                procurarCampo(((JViewport) oComponente).getComponents());
                
            } else if (oComponente instanceof JRootPane) {
                procurarCampo(((JRootPane) oComponente).getComponents());
                
            } else if (oComponente instanceof JTabbedPane) {
                procurarCampo(((JTabbedPane) oComponente).getComponents());
            } else if (oComponente instanceof JSplitPane) {
                procurarCampo(((JSplitPane) oComponente).getComponents());
            }
        }
    }
    
    /**
     * Captures the baseline that verificarAlteracaoTela and telaAlterada compare against; call it
     * after the screen has been loaded with its data.
     */
    public void getEstadoTelaInicial() throws Exception {
        estadoTela = new StringBuilder();
        
        obterEstadoTela(getComponents());
        
        // The leading "." makes the baseline non-empty even for a screen whose fields are all
        // blank, so verificarAlteracaoTela can tell "captured" apart from "never captured".
        estadoInicial = "." + estadoTela.toString();
        
    }
    
    private void getEstadoTelaFinal() throws Exception {
        estadoTela = new StringBuilder();
        
        obterEstadoTela(getComponents());
        
        // Built with the same "." prefix so it compares equal to an unchanged baseline.
        estadoFinal = "." + estadoTela.toString();
    }
    
    /**
     * Appends each recognised field's current value to estadoTela, in tree order and with no
     * separators; text fields give their text, combo and lookup fields their id, check and radio
     * buttons true or false. Protected so subclasses can feed extra components into the same
     * buffer.
     */
    protected void obterEstadoTela(Component[] i_componente) throws Exception {
        for (int i = 0; i < i_componente.length; i++) {
            Component oComponente = i_componente[i];
            
            if (oComponente instanceof VRTextField) {
                VRTextField txtCampo = (VRTextField) oComponente;
                
                estadoTela.append(txtCampo.getText());
                
            } else if (oComponente instanceof VRTextArea) {
                VRTextArea txtCampo = (VRTextArea) oComponente;
                
                estadoTela.append(txtCampo.getText());
                
            } else if (oComponente instanceof VRTextAreaEx) {
                VRTextAreaEx txtCampo = (VRTextAreaEx) oComponente;
                
                estadoTela.append(txtCampo.getText());
                
            } else if (oComponente instanceof VRPasswordField) {
                VRPasswordField txtCampo = (VRPasswordField) oComponente;
                
                estadoTela.append(txtCampo.getText());
                
            } else if (oComponente instanceof VRComboBox) {
                VRComboBox cboCampo = (VRComboBox) oComponente;
                
                estadoTela.append(cboCampo.getId());
                
            } else if (oComponente instanceof VRConsultaCampo) {
                VRConsultaCampo cnsCampo = (VRConsultaCampo) oComponente;
                
                estadoTela.append(cnsCampo.getId());
                
            } else if (oComponente instanceof VRConsultaNcm) {
                VRConsultaNcm cnsCampo = (VRConsultaNcm) oComponente;
                
                // The three NCM parts are joined with dots, so a change in any part changes the
                // snapshot.
                estadoTela.append(cnsCampo.getNcm1() + "." + cnsCampo.getNcm2() + "." + cnsCampo.getNcm3());
                
            } else if (oComponente instanceof VRConsultaCfop) {
                VRConsultaCfop cnsCampo = (VRConsultaCfop) oComponente;
                
                estadoTela.append(cnsCampo.getCfop());
                
            } else if (oComponente instanceof VRConsultaMercadologico) {
                VRConsultaMercadologico cnsCampo = (VRConsultaMercadologico) oComponente;
                
                estadoTela.append(cnsCampo.getMercadologico1() + "." + cnsCampo.getMercadologico2() + "." + cnsCampo.getMercadologico3() + "." + cnsCampo.getMercadologico4() + "." + cnsCampo.getMercadologico5());
                
            } else if (oComponente instanceof VRFileChooser) {
                VRFileChooser flcCampo = (VRFileChooser) oComponente;
                
                estadoTela.append(flcCampo.getArquivo());
                
            } else if (oComponente instanceof VRCalendar) {
                VRCalendar txtCampo = (VRCalendar) oComponente;
                
                estadoTela.append(txtCampo.getClipText());
            } else if (oComponente instanceof VRTime) {
                VRTime txtTime = (VRTime)oComponente;

                // Start and end times are appended back to back, so either one changing alters the
                // snapshot.
                estadoTela.append(txtTime.getClipTextHoraInicio() + txtTime.getClipTextHoraTermino());
            } else if (oComponente instanceof VRCheckBox) {
                VRCheckBox chkCampo = (VRCheckBox) oComponente;
                
                estadoTela.append(chkCampo.isSelected());
            } else if (oComponente instanceof VRRadioButton) {
                VRRadioButton optCampo = (VRRadioButton) oComponente;
                
                estadoTela.append(optCampo.isSelected());
            } else if (oComponente instanceof VRTable) {
                VRTable tblCampo = (VRTable) oComponente;
                
                // Tables take part only when they opt in with isVerificaAlteracoes; other tables
                // never affect the change check.
                if (tblCampo.isVerificaAlteracoes()) {
                    StringBuilder value = new StringBuilder();
                    
                    // Cells are read row by row and column by column; editor components contribute
                    // their value and any other non-null cell its toString, while null cells add
                    // nothing.
                    if (tblCampo.getDados() != null) {
                        for (int l = 0; l < tblCampo.getDados().length; l++) {
                            for (int c = 0; c < tblCampo.getDados()[l].length; c++) {
                                Object oCelula = tblCampo.getDados()[l][c];
                                
                                if (oCelula instanceof VRTextField) {
                                    VRTextField txtCampo = (VRTextField) oCelula;
                                    
                                    value.append(txtCampo.getText());
                                    
                                } else if (oCelula instanceof VRComboBox) {
                                    VRComboBox cboCampo = (VRComboBox) oCelula;
                                    
                                    value.append(cboCampo.getId());
                                    
                                } else if (oCelula instanceof VRCheckBox) {
                                    VRCheckBox chkCampo = (VRCheckBox) oCelula;
                                    
                                    value.append(chkCampo.isSelected());
                                } else if (oCelula instanceof VRRadioButton) {
                                    VRRadioButton optCampo = (VRRadioButton) oCelula;
                                    
                                    value.append(optCampo.isSelected());
                                } else if (oCelula instanceof VRButtonLink) {
                                    VRButtonLink btnCampo = (VRButtonLink) oCelula;
                                    
                                    value.append(btnCampo.getText());
                                } else if (oCelula != null) {
                                    value.append(oCelula.toString());
                                }
                            }
                        }
                        
                        estadoTela.append(value.toString());
                    }
                }
                
            } else if (oComponente instanceof VRTree) {
                VRTree treCampo = (VRTree) oComponente;
                
                // The root of the tree model must be a VRItemNode or the cast throws; the whole
                // tree's selection flags are appended by procurarVRTree.
                procurarVRTree(estadoTela, (VRItemNode) treCampo.getModel().getRoot());
            } else if (oComponente instanceof JPanel) {
                obterEstadoTela(((JPanel) oComponente).getComponents());
            } else if (oComponente instanceof JTabbedPane) {
                obterEstadoTela(((JTabbedPane) oComponente).getComponents());
            } else if (oComponente instanceof JScrollPane) {
                obterEstadoTela(((JScrollPane) oComponente).getComponents());
            } else if (oComponente instanceof JLayeredPane) {
                obterEstadoTela(((JLayeredPane) oComponente).getComponents());
            } else if (oComponente instanceof JViewport) {
                obterEstadoTela(((JViewport) oComponente).getComponents());
            } else if (oComponente instanceof JRootPane) {
                obterEstadoTela(((JRootPane) oComponente).getComponents());
            } else if (oComponente instanceof JSplitPane) {
                obterEstadoTela(((JSplitPane) oComponente).getComponents());
            }
        }
    }
    
    /**
     * Sets enabledSalvar when it finds a standard toolbar with save enabled, or an enabled
     * VRButton whose icon's string form contains "salvar.png". The break only ends the current
     * level, but the flag stays true for the caller.
     */
    private void isEnabledSalvar(Component[] i_component) throws Exception {
            for (int i = 0; i < i_component.length; i++) {
                Component oComponent = i_component[i];
                
                // Checked before the VRToolBar branch, so a standard toolbar is judged by its own
                // save flag and its children are not walked.
                if (oComponent instanceof VRToolBarPadrao) {
                    VRToolBarPadrao oCampo = (VRToolBarPadrao) oComponent;
                    
                    if (oCampo.isEnabledSalvar()) {
                        enabledSalvar = true;
                        break;
                    }
                } else if (oComponent instanceof VRButton) {
                    VRButton oCampo = (VRButton) oComponent;
                    
                    if (oCampo.getIcon() != null && oCampo.getIcon().toString().contains("salvar.png")) {
                        if (oCampo.isEnabled()) {
                            enabledSalvar = true;
                            break;
                        }
                    }
                } else if (oComponent instanceof VRToolBar) {
                    isEnabledSalvar(((VRToolBar) oComponent).getComponents());
                } else if (oComponent instanceof JPanel) {
                    isEnabledSalvar(((JPanel) oComponent).getComponents());
                } else if (oComponent instanceof JScrollPane) {
                    isEnabledSalvar(((JScrollPane) oComponent).getComponents());
                } else if (oComponent instanceof JLayeredPane) {
                    isEnabledSalvar(((JLayeredPane) oComponent).getComponents());
                } else if (oComponent instanceof JViewport) {
                    isEnabledSalvar(((JViewport) oComponent).getComponents());
                } else if (oComponent instanceof JRootPane) {
                    isEnabledSalvar(((JRootPane) oComponent).getComponents());
                } else if (oComponent instanceof JTabbedPane) {
                    isEnabledSalvar(((JTabbedPane) oComponent).getComponents());
                } else if (oComponent instanceof JSplitPane) {
                    isEnabledSalvar(((JSplitPane) oComponent).getComponents());
                }
        }
    }
    
    /**
     * Pre-order walk: the node's selecionado value is appended to estadoTela, then each child in
     * index order.
     */
    private void procurarVRTree(StringBuilder i_string, VRItemNode i_vrItemNode) throws Exception {
        estadoTela.append(i_vrItemNode.selecionado);
        
        for (int l = 0; l < i_vrItemNode.getChildCount(); l++) {
            VRItemNode internalNode = i_vrItemNode.getChild(l);
            
            procurarVRTree(i_string, internalNode);
        }
    }
    
    /**
     * Unlike verificarAlteracaoTela this does not skip when no baseline exists: with estadoInicial
     * still "" and the snapshot starting with ".", it returns true.
     */
    public boolean telaAlterada() throws Exception {
        getEstadoTelaFinal();
        return !estadoFinal.equals(estadoInicial);
    }
       
    /**
     * Empty hook for subclasses that refresh a table from a list.
     */
    public void atualizarTabela(List i_list) throws Exception {}
    
    /**
     * Closes the first open calendar popup it finds and returns true, so Escape only dismisses the
     * popup. A nested search's result replaces isAtivo and the loop stops as soon as it is true.
     */
    private boolean  obterEstadoPopup(Component[] i_componente) {
        boolean isAtivo = false;
        
        for (int i = 0; i < i_componente.length; i++) {
            Component oComponente = i_componente[i];
            
            if (oComponente instanceof VRCalendar) {
                VRCalendar txtCampo = (VRCalendar) oComponente;
                
                if (txtCampo.isPopupVisible()) {
                    txtCampo.setPopupVisible(false);
                    isAtivo = true;
                }
            } else if (oComponente instanceof JPanel) {
                isAtivo = obterEstadoPopup(((JPanel) oComponente).getComponents());
            } else if (oComponente instanceof JTabbedPane) {
                isAtivo = obterEstadoPopup(((JTabbedPane) oComponente).getComponents());
            } else if (oComponente instanceof JScrollPane) {
                isAtivo = obterEstadoPopup(((JScrollPane) oComponente).getComponents());
            } else if (oComponente instanceof JLayeredPane) {
                isAtivo = obterEstadoPopup(((JLayeredPane) oComponente).getComponents());
            } else if (oComponente instanceof JViewport) {
                isAtivo = obterEstadoPopup(((JViewport) oComponente).getComponents());
            } else if (oComponente instanceof JRootPane) {
                isAtivo = obterEstadoPopup(((JRootPane) oComponente).getComponents());
            } else if (oComponente instanceof JSplitPane) {
                isAtivo = obterEstadoPopup(((JSplitPane) oComponente).getComponents());
            }
            
            if (isAtivo) {
                break;
            }
        }
        
        return isAtivo;
    }

    public boolean isTeclaEsc() {
        return teclaEsc;
    }

    public void setTeclaEsc(boolean i_teclaEsc) {
        teclaEsc = i_teclaEsc;
    }
    
    /**
     * Makes the frame closable, maximizable and resizable, routes frame and component events to
     * the handlers below, and sizes an empty content pane with a preferred 399x280 before packing.
     */
    private void initComponents() {
        setClosable(true);
        setMaximizable(true);
        setResizable(true);
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameActivated(evt);
            }
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameClosed(evt);
            }
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }
            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameOpened(evt);
            }
        });
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentHidden(java.awt.event.ComponentEvent evt) {
                formComponentHidden(evt);
            }
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 399, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 280, Short.MAX_VALUE)
        );
        pack();
    }
    /**
     * Each activation ensures the frame is listed in vJanela once and refreshes the MDI window
     * list.
     */
    private void formInternalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
        try {
            if (!mdiFrame.vJanela.contains(this)) {
                mdiFrame.vJanela.add(this);
            }
            
            mdiFrame.atualizarJanela();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, this.getTitle());
        }
    }
    /**
     * Saving on closing as well as on closed writes the position while the frame still has its
     * bounds.
     */
    private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
        try {
            salvarPosicaoForm();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, this.getTitle());
        }
    }
    private void formInternalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
        try {
            mdiFrame.vJanela.remove(this);
            
            salvarPosicaoForm();
            
            mdiFrame.atualizarJanela();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, this.getTitle());
        }
    }
    /**
     * Hiding drops the frame from vJanela; formInternalFrameActivated adds it back when it is
     * selected again.
     */
    private void formComponentHidden(java.awt.event.ComponentEvent evt) {
        try {
            mdiFrame.vJanela.remove(this);
            
            mdiFrame.atualizarJanela();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, this.getTitle());
        }
    }
    private void formComponentShown(java.awt.event.ComponentEvent evt) {
    }
    /**
     * Position loading runs only on the first opened event, and its errors are ignored so the
     * frame still opens.
     */
    private void formInternalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
        try {
            carregarPosicaoForm();
        } catch (Exception ex) {}
    }

    public void setConsultaCampo(VRConsultaCampo i_consultaCampo) {
	consultaCampo = i_consultaCampo;
    }
}
