/*
 * Builds a fixed Swing toolbar of eighteen icon buttons. Each click is forwarded to the matching
 * operation on an associated VRInternalFrame, such as consultar, salvar or sair. initComponents
 * creates and wires every button, the constructor then hides them all, and the owning screen shows
 * only the ones it needs through the setVisibleX and setEnabledX pairs. For five operations those
 * setters also rebind a function key (F1, F2, F3, F4, F7) on the frame's input and action maps, so
 * the key and the button call the same private handler. Every handler reports exceptions through
 * Util.exibirMensagemErro with the frame title, and all but the exit handler show a wait cursor
 * while the frame works.
 */
package selnevan.bean.toolBarPadrao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import selnevan.bean.button.VRButton;
import selnevan.bean.internalFrame.VRInternalFrame;
import selnevan.classe.Fonte;
import selnevan.classe.Util;

/**
 * Extends JToolBar so it can be placed directly in a screen's layout. The buttons are added in the
 * order initComponents configures them, and that order is their left-to-right position.
 */
public class VRToolBarPadrao extends JToolBar {

    /**
     * Target of every button handler and owner of the function-key bindings. It stays null when
     * the no-argument constructor is used, and every handler and binding dereferences it without a
     * null check, so a working toolbar needs the one-argument constructor.
     */
    private VRInternalFrame internalFrame = null;
    /**
     * One field per button. They are created only in initComponents, so every getter and setter
     * below relies on the constructor having run first.
     */
    private VRButton btnBaixar;
    private VRButton btnCancelar;
    private VRButton btnConfigurar;
    private VRButton btnConsultar;
    private VRButton btnCopiar;
    private VRButton btnEditar;
    private VRButton btnEstornar;
    private VRButton btnExcluir;
    private VRButton btnExportar;
    private VRButton btnFiltro;
    private VRButton btnFinalizar;
    private VRButton btnImportar;
    private VRButton btnImprimir;
    private VRButton btnIncluir;
    private VRButton btnIniciar;
    private VRButton btnParametrizar;
    private VRButton btnSair;
    private VRButton btnSalvar;

    public VRToolBarPadrao() {
        // Must come first, because each setVisible call below writes to a button field that would
        // otherwise still be null.
        initComponents();
        // internalFrame is still null here. The key-binding step inside setVisibleConsultar,
        // setVisibleIncluir, setVisibleSalvar, setVisibleExcluir and setVisibleImprimir therefore
        // throws and is discarded by that method's catch, so no function key is bound when
        // construction ends.
        setVisibleConsultar(false);
        setVisibleIncluir(false);
        setVisibleEditar(false);
        setVisibleSalvar(false);
        setVisibleExcluir(false);
        setVisibleImprimir(false);
        setVisibleSair(false);
        setVisibleCancelar(false);
        setVisibleIniciar(false);
        setVisibleCopiar(false);

        setVisibleBaixar(false);
        setVisibleExportar(false);
        setVisibleParametrizar(false);

        setVisibleConfigurar(false);
        setVisibleImportar(false);
        setVisibleEstornar(false);

        setVisibleFiltro(false);
        setVisibleFinalizar(false);

        // Applies the shared font from Fonte to the toolbar itself once the buttons exist; only
        // the toolbar's own font is set here.
        setFont(Fonte.getFont());
    }

    /**
     * Runs this() first, so all buttons are built and hidden before the frame is stored. Because
     * that hiding happened while internalFrame was null, function keys are installed only when the
     * caller later calls setVisibleX(true) or setEnabledX(true) for Consultar, Incluir, Salvar,
     * Excluir or Imprimir.
     */
    public VRToolBarPadrao(VRInternalFrame i_internalFrame) {
        this();
        internalFrame = i_internalFrame;
    }

    /**
     * Binds F1 in the frame's WHEN_ANCESTOR_OF_FOCUSED_COMPONENT input map to the action key
     * "consultar", so F1 reacts while focus is on any component inside the frame. With true the
     * stored action runs the same handler as the button and passes a null event, which the handler
     * ignores. With false the key is rebound to an action with an empty body instead of being
     * removed, so pressing F1 does nothing. Any exception, including the one raised while
     * internalFrame is null, is discarded.
     */
    public void setConsultar(boolean value) {
        try {
            if (value) {
                // The input-map entry is identical in both branches; only the action stored under
                // "consultar" differs. Toggling repeatedly therefore just overwrites the same two
                // map entries.
                internalFrame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F1"), "consultar");
                internalFrame.getActionMap().put("consultar", new AbstractAction("consultar") {
                    public void actionPerformed(ActionEvent evt) {
                        btnConsultarActionPerformed(null);
                    }
                });
            } else {
                internalFrame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F1"), "consultar");
                // Replacing the action under the same name fully undoes an earlier true call,
                // because the input map still points F1 at "consultar".
                internalFrame.getActionMap().put("consultar", new AbstractAction("consultar") {
                    public void actionPerformed(ActionEvent evt) {
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same pattern as setConsultar, but for F7 and the action key "excluir": true makes F7 run the
     * delete handler, and false leaves F7 bound to an empty action.
     */
    public void setExcluir(boolean value) {
        try {
            if (value) {
                internalFrame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F7"), "excluir");
                internalFrame.getActionMap().put("excluir", new AbstractAction("excluir") {
                    public void actionPerformed(ActionEvent evt) {
                        btnExcluirActionPerformed(null);
                    }
                });

            } else {
                internalFrame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F7"), "excluir");
                internalFrame.getActionMap().put("excluir", new AbstractAction("excluir") {
                    public void actionPerformed(ActionEvent evt) {
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same pattern for F2 and the action key "incluir". It is reached from both setVisibleIncluir
     * and setEnabledIncluir.
     */
    public void setIncluir(boolean value) {
        try {
            if (value) {
                internalFrame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F2"), "incluir");
                internalFrame.getActionMap().put("incluir", new AbstractAction("incluir") {
                    public void actionPerformed(ActionEvent evt) {
                        btnIncluirActionPerformed(null);
                    }
                });

            } else {
                internalFrame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F2"), "incluir");
                internalFrame.getActionMap().put("incluir", new AbstractAction("incluir") {
                    public void actionPerformed(ActionEvent evt) {
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same pattern for F3 and the action key "salvar". A null internalFrame makes both branches
     * throw, and the exception is silently swallowed.
     */
    public void setSalvar(boolean value) {
        try {
            if (value) {
                internalFrame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F3"), "salvar");
                internalFrame.getActionMap().put("salvar", new AbstractAction("salvar") {
                    public void actionPerformed(ActionEvent evt) {
                        btnSalvarActionPerformed(null);
                    }
                });

            } else {
                internalFrame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F3"), "salvar");
                internalFrame.getActionMap().put("salvar", new AbstractAction("salvar") {
                    public void actionPerformed(ActionEvent evt) {
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same pattern for F4 and the action key "imprimir". These five methods are the only places in
     * this class where function keys are bound.
     */
    public void setImprimir(boolean value) {
        try {
            if (value) {
                internalFrame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F4"), "imprimir");
                internalFrame.getActionMap().put("imprimir", new AbstractAction("imprimir") {
                    public void actionPerformed(ActionEvent evt) {
                        btnImprimirActionPerformed(null);
                    }
                });
            } else {
                internalFrame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F4"), "imprimir");
                internalFrame.getActionMap().put("imprimir", new AbstractAction("imprimir") {
                    public void actionPerformed(ActionEvent evt) {
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Creates all eighteen buttons before configuring any of them, then configures and adds each
     * in turn. Each block sets a classpath icon, an Alt mnemonic, a tooltip naming the shortcut,
     * focusability, text position and transparency, and an ActionListener that forwards to the
     * matching private handler.
     */
    private void initComponents() {
        btnConsultar = new VRButton();
        btnIncluir = new VRButton();
        btnSalvar = new VRButton();
        btnExcluir = new VRButton();
        btnImprimir = new VRButton();
        btnCancelar = new VRButton();
        btnIniciar = new VRButton();
        btnCopiar = new VRButton();
        btnBaixar = new VRButton();
        btnExportar = new VRButton();
        btnImportar = new VRButton();
        btnParametrizar = new VRButton();
        btnConfigurar = new VRButton();
        btnEstornar = new VRButton();
        btnFiltro = new VRButton();
        btnFinalizar = new VRButton();
        btnEditar = new VRButton();
        btnSair = new VRButton();

        //======== this ========
        setFloatable(false);
        // Together with each button's setOpaque(false), this lets the parent container's
        // background show through the bar; setFloatable(false) keeps the bar from being dragged
        // out.
        setOpaque(false);

        //---- btnConsultar ----
        btnConsultar.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/consultar.png")));
        // Alt+C clicks the button through Swing's mnemonic handling. This path is separate from
        // the F1 binding, which lives on the frame's own maps, so the two shortcuts are switched
        // by different mechanisms.
        btnConsultar.setMnemonic('c');
        btnConsultar.setToolTipText("Consultar (F1 ou Alt+C) ");
        // Keeping the button out of the focus cycle leaves focus on the frame's field after a
        // click. The frame's WHEN_ANCESTOR_OF_FOCUSED_COMPONENT bindings, such as F1, keep firing
        // afterwards.
        btnConsultar.setFocusable(false);
        // No text is set on any button in this class, so these centre and bottom text positions
        // matter only if a label is given later.
        btnConsultar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnConsultar.setOpaque(false);
        btnConsultar.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Forwards the real click event. The keyboard path in setConsultar calls the same handler
        // with null instead.
        btnConsultar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConsultarActionPerformed(evt);
            }
        });
        add(btnConsultar);

        //---- btnIncluir ----
        btnIncluir.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/incluir.png")));
        btnIncluir.setMnemonic('i');
        // The tooltip names F2, which works only after setVisibleIncluir(true) or
        // setEnabledIncluir(true) has run with a frame present.
        btnIncluir.setToolTipText("Incluir (F2 ou Alt+I)");
        btnIncluir.setFocusable(false);
        btnIncluir.setHorizontalTextPosition(SwingConstants.CENTER);
        btnIncluir.setOpaque(false);
        btnIncluir.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnIncluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnIncluirActionPerformed(evt);
            }
        });
        add(btnIncluir);

        //---- btnSalvar ----
        btnSalvar.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/salvar.png")));
        btnSalvar.setMnemonic('s');
        btnSalvar.setToolTipText("Salvar (F3 ou Alt+S)");
        btnSalvar.setFocusable(false);
        btnSalvar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnSalvar.setOpaque(false);
        btnSalvar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalvarActionPerformed(evt);
            }
        });
        add(btnSalvar);

        //---- btnExcluir ----
        btnExcluir.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/excluir.png")));
        // Each mnemonic letter on this toolbar belongs to exactly one button (c, i, s, x, p, e, n,
        // o, b, a, m, z, u, r, l, f, d), so a new button needs a letter outside that set to avoid
        // a shared Alt key.
        btnExcluir.setMnemonic('x');
        btnExcluir.setToolTipText("Excluir (F7 ou Alt+X)");
        btnExcluir.setFocusable(false);
        btnExcluir.setHorizontalTextPosition(SwingConstants.CENTER);
        btnExcluir.setOpaque(false);
        btnExcluir.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExcluirActionPerformed(evt);
            }
        });
        add(btnExcluir);

        //---- btnImprimir ----
        btnImprimir.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/imprimir.png")));
        // Imprimir uses Alt+P and F4. F4 works only once setImprimir(true) has been reached
        // through a visibility or enablement setter.
        btnImprimir.setMnemonic('p');
        btnImprimir.setToolTipText("Imprimir (F4 ou Alt+P)");
        btnImprimir.setFocusable(false);
        btnImprimir.setHorizontalTextPosition(SwingConstants.CENTER);
        btnImprimir.setOpaque(false);
        btnImprimir.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });
        add(btnImprimir);

        //---- btnCancelar ----
        btnCancelar.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/cancelar.png")));
        // From Cancelar onward the buttons have only Alt shortcuts. Their setters touch nothing
        // but the button, so no function key is bound for them.
        btnCancelar.setMnemonic('e');
        btnCancelar.setToolTipText("Cancelar (Alt+E)");
        btnCancelar.setFocusable(false);
        btnCancelar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCancelar.setOpaque(false);
        btnCancelar.setVerticalTextPosition(SwingConstants.BOTTOM);
        // The mouse-enter handler has an empty body, so hovering over Cancelar adds nothing beyond
        // Swing's own rollover behaviour.
        btnCancelar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                btnCancelarMouseEntered(evt);
            }
        });
        // Cancelar keeps both a mouse listener and an action listener; only the action listener
        // reaches the frame.
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });
        add(btnCancelar);

        //---- btnIniciar ----
        btnIniciar.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/iniciar.png")));
        btnIniciar.setMnemonic('n');
        btnIniciar.setToolTipText("Iniciar (Alt+N)");
        btnIniciar.setFocusable(false);
        btnIniciar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnIniciar.setOpaque(false);
        btnIniciar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnIniciar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnIniciarActionPerformed(evt);
            }
        });
        add(btnIniciar);

        //---- btnCopiar ----
        btnCopiar.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/copiar.png")));
        btnCopiar.setMnemonic('o');
        btnCopiar.setToolTipText("Copiar (Alt+O)");
        btnCopiar.setFocusable(false);
        btnCopiar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCopiar.setOpaque(false);
        btnCopiar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCopiar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCopiarActionPerformed(evt);
            }
        });
        add(btnCopiar);

        //---- btnBaixar ----
        btnBaixar.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/baixar.png")));
        btnBaixar.setMnemonic('b');
        btnBaixar.setToolTipText("Baixar (Alt+B)");
        btnBaixar.setFocusable(false);
        btnBaixar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnBaixar.setOpaque(false);
        btnBaixar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnBaixar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBaixarActionPerformed(evt);
            }
        });
        add(btnBaixar);

        //---- btnExportar ----
        btnExportar.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/exportar.png")));
        btnExportar.setMnemonic('a');
        btnExportar.setToolTipText("Exportar (Alt+A)");
        btnExportar.setFocusable(false);
        btnExportar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnExportar.setOpaque(false);
        btnExportar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnExportar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExportarActionPerformed(evt);
            }
        });
        add(btnExportar);

        //---- btnImportar ----
        btnImportar.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/importar.png")));
        btnImportar.setMnemonic('m');
        btnImportar.setToolTipText("Importar (Alt+M)");
        btnImportar.setFocusable(false);
        btnImportar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnImportar.setOpaque(false);
        btnImportar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnImportar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImportarActionPerformed(evt);
            }
        });
        add(btnImportar);

        //---- btnParametrizar ----
        btnParametrizar.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/parametrizar.png")));
        btnParametrizar.setMnemonic('z');
        btnParametrizar.setToolTipText("Parametrizar (Alt+Z)");
        btnParametrizar.setFocusable(false);
        btnParametrizar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnParametrizar.setOpaque(false);
        btnParametrizar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnParametrizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnParametrizarActionPerformed(evt);
            }
        });
        add(btnParametrizar);

        //---- btnConfigurar ----
        btnConfigurar.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/configurar.png")));
        btnConfigurar.setMnemonic('u');
        btnConfigurar.setToolTipText("Configurar (Alt+U)");
        btnConfigurar.setFocusable(false);
        btnConfigurar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnConfigurar.setOpaque(false);
        btnConfigurar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnConfigurar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConfigurarActionPerformed(evt);
            }
        });
        add(btnConfigurar);

        //---- btnEstornar ----
        btnEstornar.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/estornar.png")));
        btnEstornar.setMnemonic('r');
        btnEstornar.setToolTipText("Estornar (Alt+R)");
        btnEstornar.setFocusable(false);
        btnEstornar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnEstornar.setOpaque(false);
        btnEstornar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnEstornar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEstornarActionPerformed(evt);
            }
        });
        add(btnEstornar);

        //---- btnFiltro ----
        btnFiltro.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/filtro.png")));
        btnFiltro.setMnemonic('l');
        btnFiltro.setToolTipText("Filtro (Alt+L)");
        btnFiltro.setFocusable(false);
        btnFiltro.setHorizontalTextPosition(SwingConstants.CENTER);
        btnFiltro.setOpaque(false);
        btnFiltro.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnFiltro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFiltroActionPerformed(evt);
            }
        });
        add(btnFiltro);

        //---- btnFinalizar ----
        btnFinalizar.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/finalizar.png")));
        btnFinalizar.setMnemonic('f');
        btnFinalizar.setToolTipText("Finalizar (Alt+F)");
        btnFinalizar.setFocusable(false);
        btnFinalizar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnFinalizar.setOpaque(false);
        btnFinalizar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnFinalizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFinalizarActionPerformed(evt);
            }
        });
        add(btnFinalizar);

        //---- btnEditar ----
        btnEditar.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/alterar.png")));
        btnEditar.setMnemonic('d');
        btnEditar.setToolTipText("Editar (Alt+D)");
        btnEditar.setFocusable(false);
        btnEditar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnEditar.setOpaque(false);
        btnEditar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnEditar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditarActionPerformed(evt);
            }
        });
        add(btnEditar);

        //---- btnSair ----
        btnSair.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/sair.png")));
        // Sair has no mnemonic. The tooltip mentions ESC, but this class installs no ESC binding.
        btnSair.setToolTipText("Sair (ESC)");
        btnSair.setFocusable(false);
        btnSair.setHorizontalTextPosition(SwingConstants.CENTER);
        btnSair.setOpaque(false);
        btnSair.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnSair.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSairActionPerformed(evt);
            }
        });
        add(btnSair);
    }

    /**
     * Unlike every other handler, it neither sets nor resets the wait cursor, so it has no finally
     * block. A failure in internalFrame.sair() is still shown through Util.exibirMensagemErro
     * under the frame's title.
     */
    private void btnSairActionPerformed(ActionEvent evt) {
        try {
            internalFrame.sair();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, internalFrame.getTitle());
        } 
    }

    /**
     * Shows the wait cursor before calling the frame's operation. The finally block resets the
     * cursor whether consultar returns normally or throws, so this handler cannot leave the wait
     * cursor in place. evt is never read, which is why the F1 action can pass null.
     */
    private void btnConsultarActionPerformed(ActionEvent evt) {
        try {
            internalFrame.setWaitCursor();
            internalFrame.consultar();
        } catch (Exception ex) {
            // Catching here keeps the exception from escaping into the Swing event dispatch. The
            // frame title is passed along with the exception to the message routine.
            Util.exibirMensagemErro(ex, internalFrame.getTitle());
        } finally {
            internalFrame.setDefaultCursor();
        } 
    }

    /**
     * Same wait-cursor, call, report and restore sequence as the consult handler. It is reached
     * from the button, Alt+I, or F2 once setIncluir(true) has run.
     */
    private void btnIncluirActionPerformed(ActionEvent evt) {
        try {
            internalFrame.setWaitCursor();
            internalFrame.incluir();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, internalFrame.getTitle());
        } finally {
            internalFrame.setDefaultCursor();
        } 
    }

    /**
     * Same sequence, reached from the button, Alt+S, or F3 when bound. A throw from salvar still
     * reaches the finally block after the message.
     */
    private void btnSalvarActionPerformed(ActionEvent evt) {
        try {
            internalFrame.setWaitCursor();
            internalFrame.salvar();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, internalFrame.getTitle());
        } finally {
            internalFrame.setDefaultCursor();
        } 
    }

    /**
     * Same sequence for excluir, reachable from the button, Alt+X, or F7 once setExcluir(true) has
     * run.
     */
    private void btnExcluirActionPerformed(ActionEvent evt) {
        try {
            internalFrame.setWaitCursor();
            internalFrame.excluir();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, internalFrame.getTitle());
        } finally {
            internalFrame.setDefaultCursor();
        } 
    }

    /**
     * Same sequence for imprimir, reachable from the button, Alt+P, or F4 once setImprimir(true)
     * has run.
     */
    private void btnImprimirActionPerformed(ActionEvent evt) {
        try {
            internalFrame.setWaitCursor();
            internalFrame.imprimir();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, internalFrame.getTitle());
        } finally {
            internalFrame.setDefaultCursor();
        } 
    }

    /**
     * Same sequence for cancelar. Only the button and Alt+E reach it, because no function key is
     * bound for this operation.
     */
    private void btnCancelarActionPerformed(ActionEvent evt) {
        try {
            internalFrame.setWaitCursor();
            internalFrame.cancelar();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, internalFrame.getTitle());
        } finally {
            internalFrame.setDefaultCursor();
        } 
    }

    /**
     * Same sequence for iniciar, reachable only by the button or Alt+N.
     */
    private void btnIniciarActionPerformed(ActionEvent evt) {
        try {
            internalFrame.setWaitCursor();
            internalFrame.iniciar();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, internalFrame.getTitle());
        } finally {
            internalFrame.setDefaultCursor();
        } 
    }

    /**
     * Same sequence for copiar, reachable only by the button or Alt+O.
     */
    private void btnCopiarActionPerformed(ActionEvent evt) {
        try {
            internalFrame.setWaitCursor();
            internalFrame.copiar();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, internalFrame.getTitle());
        } finally {
            internalFrame.setDefaultCursor();
        } 
    }

    /**
     * Same sequence for baixar, reachable only by the button or Alt+B.
     */
    private void btnBaixarActionPerformed(ActionEvent evt) {
        try {
            internalFrame.setWaitCursor();
            internalFrame.baixar();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, internalFrame.getTitle());
        } finally {
            internalFrame.setDefaultCursor();
        } 
    }

    /**
     * Same sequence for exportar, reachable only by the button or Alt+A.
     */
    private void btnExportarActionPerformed(ActionEvent evt) {
        try {
            internalFrame.setWaitCursor();
            internalFrame.exportar();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, internalFrame.getTitle());
        } finally {
            internalFrame.setDefaultCursor();
        } 
    }

    /**
     * Same sequence for parametrizar, reachable only by the button or Alt+Z.
     */
    private void btnParametrizarActionPerformed(ActionEvent evt) {
        try {
            internalFrame.setWaitCursor();
            internalFrame.parametrizar();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, internalFrame.getTitle());
        } finally {
            internalFrame.setDefaultCursor();
        } 
    }

    /**
     * Same sequence for importar, reachable only by the button or Alt+M.
     */
    private void btnImportarActionPerformed(ActionEvent evt) {
        try {
            internalFrame.setWaitCursor();
            internalFrame.importar();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, internalFrame.getTitle());
        } finally {
            internalFrame.setDefaultCursor();
        } 
    }

    /**
     * Same sequence for estornar, reachable only by the button or Alt+R.
     */
    private void btnEstornarActionPerformed(ActionEvent evt) {
        try {
            internalFrame.setWaitCursor();
            internalFrame.estornar();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, internalFrame.getTitle());
        } finally {
            internalFrame.setDefaultCursor();
        } 
    }

    /**
     * Target of Cancelar's mouse-enter listener; its empty body makes hovering a no-op.
     */
    private void btnCancelarMouseEntered(MouseEvent evt) {
    }

    /**
     * Same sequence for filtro, reachable only by the button or Alt+L.
     */
    private void btnFiltroActionPerformed(ActionEvent evt) {
        try {
            internalFrame.setWaitCursor();
            internalFrame.filtro();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, internalFrame.getTitle());
        } finally {
            internalFrame.setDefaultCursor();
        }
    }

    /**
     * Same sequence for finalizar, reachable only by the button or Alt+F.
     */
    private void btnFinalizarActionPerformed(ActionEvent evt) {
        try {
            internalFrame.setWaitCursor();
            internalFrame.finalizar();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, internalFrame.getTitle());
        } finally {
            internalFrame.setDefaultCursor();
        }
    }

    /**
     * Same sequence for configurar, reachable only by the button or Alt+U.
     */
    private void btnConfigurarActionPerformed(ActionEvent evt) {
        try {
            internalFrame.setWaitCursor();
            internalFrame.configurar();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, internalFrame.getTitle());
        } finally {
            internalFrame.setDefaultCursor();
        }
    }

    /**
     * Same sequence for editar, reachable only by the button or Alt+D.
     */
    private void btnEditarActionPerformed(ActionEvent evt) {
        try {
            internalFrame.setWaitCursor();
            internalFrame.editar();
        } catch (Exception ex) {
            Util.exibirMensagemErro(ex, internalFrame.getTitle());
        } finally {
            internalFrame.setDefaultCursor();
        }
    }

    public boolean isVisibleCancelar() {
        return btnCancelar.isVisible();
    }

    /**
     * Only toggles the button. Cancelar has no function-key binding to keep in step.
     */
    public void setVisibleCancelar(boolean valor) {
        btnCancelar.setVisible(valor);
    }

    public boolean isEnabledCancelar() {
        return btnCancelar.isEnabled();
    }

    public void setEnabledCancelar(boolean valor) {
        btnCancelar.setEnabled(valor);
    }

    public boolean isVisibleConsultar() {
        return btnConsultar.isVisible();
    }

    /**
     * Shows or hides the button and rewrites the F1 action: true makes F1 run the consult handler,
     * false rebinds F1 to the empty action. setEnabledConsultar writes the same binding, so the
     * latest of the two calls decides F1. For example, setVisibleConsultar(true) then
     * setEnabledConsultar(false) gives a visible, disabled button and an inert F1, while the
     * reverse order gives a disabled button with F1 still live.
     */
    public void setVisibleConsultar(boolean valor) {
        btnConsultar.setVisible(valor);
        this.setConsultar(valor);
    }

    public boolean isEnabledConsultar() {
        return btnConsultar.isEnabled();
    }

    /**
     * The binding is fixed when this runs. F1 does not check the button's enabled state when
     * pressed, so a later setVisibleConsultar(true) re-enables F1 even while the button stays
     * disabled.
     */
    public void setEnabledConsultar(boolean valor) {
        btnConsultar.setEnabled(valor);
        this.setConsultar(valor);
    }

    public boolean isVisibleIncluir() {
        return btnIncluir.isVisible();
    }

    /**
     * Also rewrites the F2 binding, with the same rule that the latest call wins between this and
     * setEnabledIncluir.
     */
    public void setVisibleIncluir(boolean valor) {
        btnIncluir.setVisible(valor);
        this.setIncluir(valor);
    }

    /**
     * Editar has no function key, so this and setEnabledEditar affect only the button.
     */
    public void setVisibleEditar(boolean valor) {
        btnEditar.setVisible(valor);
    }

    public boolean isVisibleEditar() {
        return btnEditar.isVisible();
    }

    public boolean isEnabledEditar() {
        return btnEditar.isEnabled();
    }

    public void setEnabledEditar(boolean valor) {
        btnEditar.setEnabled(valor);
    }

    public boolean isEnabledIncluir() {
        return btnIncluir.isEnabled();
    }

    /**
     * Rewrites F2 as well; disabling here makes F2 inert until a later call with true.
     */
    public void setEnabledIncluir(boolean valor) {
        btnIncluir.setEnabled(valor);
        this.setIncluir(valor);
    }

    public boolean isVisibleSalvar() {
        return btnSalvar.isVisible();
    }

    /**
     * Also rewrites the F3 binding; the later of this and setEnabledSalvar decides whether F3
     * saves.
     */
    public void setVisibleSalvar(boolean valor) {
        btnSalvar.setVisible(valor);
        this.setSalvar(valor);
    }

    public boolean isEnabledSalvar() {
        return btnSalvar.isEnabled();
    }

    /**
     * Rewrites F3 too. Calling setEnabledSalvar(true) on a hidden button makes F3 live without
     * showing the button.
     */
    public void setEnabledSalvar(boolean valor) {
        btnSalvar.setEnabled(valor);
        this.setSalvar(valor);
    }

    public boolean isVisibleExcluir() {
        return btnExcluir.isVisible();
    }

    /**
     * Also rewrites the F7 binding; the later of this and setEnabledExcluir decides whether F7
     * deletes.
     */
    public void setVisibleExcluir(boolean valor) {
        btnExcluir.setVisible(valor);
        this.setExcluir(valor);
    }

    public boolean isEnabledExcluir() {
        return btnExcluir.isEnabled();
    }

    /**
     * Rewrites F7 too, so disabling the delete button also disables F7 until either setter is
     * called again with true.
     */
    public void setEnabledExcluir(boolean valor) {
        btnExcluir.setEnabled(valor);
        this.setExcluir(valor);
    }

    public boolean isVisibleImprimir() {
        return btnImprimir.isVisible();
    }

    /**
     * Also rewrites the F4 binding; the later of this and setEnabledImprimir decides whether F4
     * prints.
     */
    public void setVisibleImprimir(boolean valor) {
        btnImprimir.setVisible(valor);
        this.setImprimir(valor);
    }

    public boolean isEnabledImprimir() {
        return btnImprimir.isEnabled();
    }

    /**
     * Rewrites F4 too. Like the other bound setters, it swallows any binding failure, so the
     * button state still changes.
     */
    public void setEnabledImprimir(boolean valor) {
        btnImprimir.setEnabled(valor);
        this.setImprimir(valor);
    }

    public boolean isVisibleSair() {
        return btnSair.isVisible();
    }

    /**
     * Sair is hidden by the constructor too, so a screen that wants an exit button must call this
     * with true explicitly.
     */
    public void setVisibleSair(boolean valor) {
        btnSair.setVisible(valor);
    }

    public boolean isEnabledSair() {
        return btnSair.isEnabled();
    }

    public void setEnabledSair(boolean valor) {
        btnSair.setEnabled(valor);
    }

    public boolean isVisibleIniciar() {
        return btnIniciar.isVisible();
    }

    /**
     * Iniciar and the remaining setters are plain pass-throughs to the button, with no key binding
     * involved.
     */
    public void setVisibleIniciar(boolean valor) {
        btnIniciar.setVisible(valor);
    }

    public boolean isEnabledIniciar() {
        return btnIniciar.isEnabled();
    }

    public void setEnabledIniciar(boolean valor) {
        btnIniciar.setEnabled(valor);
    }

    public boolean isVisibleCopiar() {
        return btnCopiar.isVisible();
    }

    public void setVisibleCopiar(boolean valor) {
        btnCopiar.setVisible(valor);
    }

    /**
     * Only toggles the button; finalizar is reachable only by clicking or Alt+F.
     */
    public void setVisibleFinalizar(boolean valor) {
        btnFinalizar.setVisible(valor);
    }

    public boolean isEnabledFinalizar() {
        return btnFinalizar.isEnabled();
    }

    public void setEnabledFinalizar(boolean valor) {
        btnFinalizar.setEnabled(valor);
    }

    public boolean isEnabledCopiar() {
        return btnCopiar.isEnabled();
    }

    public void setEnabledCopiar(boolean valor) {
        btnCopiar.setEnabled(valor);
    }

    public boolean isVisibleBaixar() {
        return btnBaixar.isVisible();
    }

    /**
     * Hidden by default in the constructor, like every other button; showing it makes Alt+B and
     * clicks available.
     */
    public void setVisibleBaixar(boolean valor) {
        btnBaixar.setVisible(valor);
    }

    public boolean isEnabledBaixar() {
        return btnBaixar.isEnabled();
    }

    public void setEnabledBaixar(boolean valor) {
        btnBaixar.setEnabled(valor);
    }

    public boolean isVisibleExportar() {
        return btnExportar.isVisible();
    }

    public void setVisibleExportar(boolean valor) {
        btnExportar.setVisible(valor);
    }

    public boolean isEnabledExportar() {
        return btnExportar.isEnabled();
    }

    public void setEnabledExportar(boolean valor) {
        btnExportar.setEnabled(valor);
    }

    public boolean isVisibleParametrizar() {
        return btnParametrizar.isVisible();
    }

    public void setVisibleParametrizar(boolean valor) {
        btnParametrizar.setVisible(valor);
    }

    public boolean isEnabledParametrizar() {
        return btnParametrizar.isEnabled();
    }

    public void setEnabledParametrizar(boolean valor) {
        btnParametrizar.setEnabled(valor);
    }

    public boolean isVisibleConfigurar() {
        return btnConfigurar.isVisible();
    }

    public void setVisibleConfigurar(boolean valor) {
        btnConfigurar.setVisible(valor);
    }

    public boolean isEnabledConfigurar() {
        return btnConfigurar.isEnabled();
    }

    public void setEnabledConfigurar(boolean valor) {
        btnConfigurar.setEnabled(valor);
    }

    public boolean isVisibleImportar() {
        return btnImportar.isVisible();
    }

    /**
     * Importar is hidden in the constructor alongside Configurar and Estornar, and each needs an
     * explicit true here to appear.
     */
    public void setVisibleImportar(boolean valor) {
        btnImportar.setVisible(valor);
    }

    public boolean isEnabledImportar() {
        return btnImportar.isEnabled();
    }

    public void setEnabledImportar(boolean valor) {
        btnImportar.setEnabled(valor);
    }

    public boolean isVisibleEstornar() {
        return btnEstornar.isVisible();
    }

    public void setVisibleEstornar(boolean valor) {
        btnEstornar.setVisible(valor);
    }

    public boolean isEnabledEstornar() {
        return btnEstornar.isEnabled();
    }

    public void setEnabledEstornar(boolean valor) {
        btnEstornar.setEnabled(valor);
    }

    public boolean isVisibleFiltro() {
        return btnFiltro.isVisible();
    }

    /**
     * Last of the pass-through setters. Filtro is hidden by the constructor and has no function
     * key.
     */
    public void setVisibleFiltro(boolean valor) {
        btnFiltro.setVisible(valor);
    }

    public boolean isEnabledFiltro() {
        return btnFiltro.isEnabled();
    }

    public void setEnabledFiltro(boolean valor) {
        btnFiltro.setEnabled(valor);
    }
}
