/*
 * Provides a quick-search box: setXml loads a list of forms from an XML resource, and typing in
 * the text field arms a timer that, once the keys stop, filters that list by tag and shows the
 * matches in a popup list. Each keystroke resets a counter that a scheduler ticking every 100 ms
 * advances on the Swing event thread; when the counter reaches its threshold the scheduler is shut
 * down and buscar filters, sizes and shows the popup. Choosing a row with Enter or a click passes
 * its form id to the first registered VREventoBuscaListener, unless the row's license flags block
 * it. setXml must run before any search, since buscar iterates vBusca.
 */
package selnevan.bean.busca;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import selnevan.bean.label.VRLabel;
import selnevan.bean.list.VRList;
import selnevan.bean.panel.VRPanel;
import selnevan.bean.textField.VRTextField;

/**
 * Classe para a Busca Rápida dentro do sistema
 */
public class VRBusca extends JPanel {

	/**
	 * Parsed search document, kept after setXml has copied its items into vBusca.
	 */
	private Document xml = null;
	/**
	 * Every entry read from the XML, in document order; buscar filters this list.
	 */
	private List<BuscaVO> vBusca = null;
	/**
	 * Matches of the latest search, in the same order as vBusca; its row index matches the list
	 * selection that abrirTela reads.
	 */
	private List<BuscaVO> vPesquisa = null;
	/**
	 * Pixel width of the widest matching name, measured with this component's font, used to size
	 * the popup.
	 */
	private int largura = 0;
	/**
	 * Module of the previous match, so that only the first row of a run of equal modules shows the
	 * module name.
	 */
	private String moduloAnterior = "";
	/**
	 * Popup height in pixels, 16 per matching row minus one.
	 */
	private int alturaPopup = 0;
	/**
	 * Debounce counter: reset to 0 on each key and raised by 50 per scheduler tick; the search
	 * runs when it reaches 150.
	 */
	private int x = 0;
	/**
	 * True while a search is pending; cleared just before buscar runs so that one burst of typing
	 * gives one search.
	 */
	private boolean consultar = false;
	private ScheduledExecutorService scheduleBusca;
	/**
	 * When true, rows whose entry has the smb flag are shown disabled and cannot be opened.
	 */
	private boolean licencaSMB = false;
	/**
	 * When false, rows whose entry has the contabil flag are shown disabled and cannot be opened.
	 */
	private boolean licencaContabil = false;
	private VRLabel lblImagem;
	private VRList lstPesquisa;
	private VRPanel pnlConsulta;
	private JPopupMenu popConsulta;
	private JScrollPane spScroll;
	private VRTextField txtTexto;

	/**
	 * Método construtor
	 *
	 * @throws Exception
	 */
	public VRBusca() throws Exception {
		initComponents();

		// The popup carries the whole results panel, scroll pane and list included, as its single
		// child.
		this.popConsulta.add(this.pnlConsulta);
		this.popConsulta.setSize(this.pnlConsulta.getWidth(), this.pnlConsulta.getHeight());

	}

	/**
	 * Método para informar que tem licença de controle de clientes do SMB
	 *
	 * @throws Exception
	 * @param i_smb
	 */
	public void setSMB(boolean i_smb) throws Exception {
		licencaSMB = i_smb;
	}

	/**
	 * Método para informar que possui a Contabilidade rodando no sistema
	 *
	 * @throws Exception
	 */
	public void setContabil(boolean i_contabil) throws Exception {
		this.licencaContabil = i_contabil;
	}

	/**
	 * Método que adiciona um listener
	 *
	 * @param listener
	 */
	public void addEventoBuscaListener(VREventoBuscaListener listener) {
		// listenerList is inherited from JComponent, so these listeners share storage with the
		// component's other listener types.
		listenerList.add(VREventoBuscaListener.class, listener);
	}

	/**
	 * Método para disparar o evento de abertura de tela no primeiro listener registrado
	 *
	 * @param evt - Evento com o formulário a ser aberto
	 */
	void fireEventoAbreTela(VREventoBusca evt) {
		// The array holds class and listener in alternating slots, in order of registration, hence
		// the step of two.
		Object[] listeners = listenerList.getListenerList();
		for (int i = 0; i < listeners.length; i += 2) {
			if (listeners[i] == VREventoBuscaListener.class) {
				((VREventoBuscaListener) listeners[i + 1]).abreTela(evt);
				// Only the first matching listener is notified; any later registered listener
				// never receives abreTela.
				break;
			}
		}
	}

	public void requestFocusLater() {

		// The focus request is queued after the events already pending, so it runs after the
		// current event has been handled.
		Runnable doFocus = new Runnable() {
			public void run() {
				VRBusca.this.requestFocus();
			}
		};

		SwingUtilities.invokeLater(doFocus);
	}

	/**
	 * Método para iniciar um scheduler caso tenha parado
	 *
	 * @throws Exception Problemas ao iniciar o scheduler
	 */
	private void startScheduler() throws Exception {
		// A fresh executor is created each time, because buscar shuts the previous one down and a
		// shut-down executor cannot be reused.
		this.scheduleBusca = Executors.newSingleThreadScheduledExecutor();
		// Initial delay 0 and period 100 ms: after a key resets x, ticks give 50, 100, 150, so the
		// search runs on the third tick, about 200 to 300 ms after the last key.
		this.scheduleBusca.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				// Each tick runs on the Swing event thread, as the key presses do, so the flags,
				// the scheduler and the components are changed by that thread alone.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {

						try {

							// With no key pressed since the last search, the tick does nothing
							// while the executor keeps running until buscar stops it.
							if (!consultar) {
								return;
							}

							x = x + 50;

							if (x >= 150) {
								consultar = false;

								// Any exception buscar throws is swallowed here.
								buscar();
							}

						} catch (Exception e) {
						}

					}
				});
			}
		}, 0, 100, TimeUnit.MILLISECONDS);

	}

	/**
	 * Método para definir o nome do arquivo XML que terá as informações de Busca
	 *
	 * @param i_path Nome do arquivo XML
	 * @throws Exception
	 */
	public void setXml(String i_path) throws Exception {

		vBusca = new ArrayList<BuscaVO>();

		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		// External general and parameter entities, XInclude and entity expansion are all turned
		// off before the builder is made, so the parse reads only the resource's own content.
		dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbFactory.setXIncludeAware(false);
		dbFactory.setExpandEntityReferences(false);
		DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

		// The path is resolved against this class, so a path starting with / is taken from the
		// classpath root; if the resource is absent the stream is null and parse throws.
		xml = dBuilder.parse(this.getClass().getResourceAsStream(i_path));
		xml.getDocumentElement().normalize();

		// getElementsByTagName searches all depths, so nested item elements are read too.
		NodeList vItem = xml.getElementsByTagName("item");

		for (int i = 0; i < vItem.getLength(); i++) {

			Node node = vItem.item(i);

			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element item = (Element) node;
				// modulo, nome, id_formulario and tag are required: if one is absent, item(0)
				// returns null and the later getTextContent call throws, stopping the load
				// partway.
				Element modulo = (Element) item.getElementsByTagName("modulo").item(0);
				Element nome = (Element) item.getElementsByTagName("nome").item(0);
				Element id_formulario = (Element) item.getElementsByTagName("id_formulario").item(0);
				Element tags = (Element) item.getElementsByTagName("tag").item(0);

				BuscaVO oBusca = new BuscaVO();

				// id_formulario must be a decimal integer, otherwise parseInt throws
				// NumberFormatException.
				oBusca.idFormulario = Integer.parseInt(id_formulario.getTextContent());
				oBusca.nome = nome.getTextContent();
				oBusca.modulo = modulo.getTextContent();
				oBusca.tag = tags.getTextContent();

				// smb and contabil are optional and default to false; parseBoolean gives true only
				// for the text true, in any letter case.
				if (item.getElementsByTagName("smb").item(0) != null) {
					Element smb = (Element) item.getElementsByTagName("smb").item(0);
					oBusca.licencaSMB = Boolean.parseBoolean(smb.getTextContent());
				}
				
				if (item.getElementsByTagName("contabil").item(0) != null) {
					Element smb = (Element) item.getElementsByTagName("contabil").item(0);
					oBusca.licencaContabil = Boolean.parseBoolean(smb.getTextContent());
				}

				vBusca.add(oBusca);
			}
		}
	}

	/**
	 * Método para fazer a busca dos campos
	 *
	 * @throws Exception
	 */
	private void buscar() throws Exception {
		// Stopping the scheduler here means the next key press sees it shut down and starts a new
		// one.
		this.scheduleBusca.shutdownNow();

		// The text is read now rather than in keyPressed, because the field has not yet applied
		// the key when keyPressed runs.
		String pesquisa = txtTexto.getText().trim().toUpperCase();

		vPesquisa = new ArrayList<BuscaVO>();
		largura = 0;
		moduloAnterior = "";

		if (!pesquisa.isEmpty()) {

			// Splitting on a single space: with two spaces in a row an empty word appears, and
			// contains accepts it for any tag.
			String[] sPesquisa = pesquisa.split(" ");

			for (BuscaVO oBusca : vBusca) {

				// Every word must be found inside at least one comma-separated tag. Example: query
				// CAD PROD against tags "cadastro, produto" gives j = 2, equal to the word count,
				// so it matches; query CAD VENDA gives j = 1 and does not.
				String[] vTag = oBusca.tag.toUpperCase().split(",");
				int j = 0;

				for (String palavra : sPesquisa) {
					for (String tag : vTag) {
						if (tag.trim().contains(palavra)) {
							j++;
							break;
						}
					}
				}

				if (j == sPesquisa.length) {
					BuscaVO oBuscaAchou = new BuscaVO();

					oBuscaAchou.nome = oBusca.nome;

					// The copy carries the module only when it differs from the previous match's,
					// leaving it empty otherwise; the renderer draws a separator above rows with a
					// module.
					if ((moduloAnterior.isEmpty()) || (!moduloAnterior.equals(oBusca.modulo))) {
						oBuscaAchou.modulo = oBusca.modulo;
					}

					moduloAnterior = oBusca.modulo;

					oBuscaAchou.idFormulario = oBusca.idFormulario;
					oBuscaAchou.tag = oBusca.tag;
					oBuscaAchou.licencaSMB = oBusca.licencaSMB;
					oBuscaAchou.licencaContabil = oBusca.licencaContabil;

					FontMetrics fontMetrics = getFontMetrics(getFont());

					if (fontMetrics.stringWidth(oBusca.nome) > largura) {
						largura = fontMetrics.stringWidth(oBusca.nome);
					}

					vPesquisa.add(oBuscaAchou);
				}
			}
		}
		
		// Example: three matches give 3 * 16 - 1 = 47 pixels; no matches give -1, but then
		// exibirConsulta hides the popup without sizing it.
		alturaPopup = (vPesquisa.size() * 16) - 1;
		
		exibirConsulta();
	}

	/**
	 * Método para fazer a consulta da informação
	 *
	 * @throws Exception
	 */
	private void exibirConsulta() throws Exception {

		if (vPesquisa.isEmpty()) {
			popConsulta.setVisible(false);

			// Text with no match turns red; an empty field stays black.
			if (!txtTexto.getText().isEmpty()) {
				txtTexto.setForeground(Color.red);
			}
			else {
				txtTexto.setForeground(Color.black);
			}
		}
		else {
			txtTexto.setForeground(Color.black);

			DefaultListModel model = new DefaultListModel();
			for (BuscaVO oBusca : vPesquisa) {
				model.addElement(oBusca);
			}

			pnlConsulta.setBorder(null);
			spScroll.setBorder(null);
			lstPesquisa.setBorder(null);
			// setTamanho lowers the visible rows to 10 when the list would be taller than 400
			// pixels.
			lstPesquisa.setVisibleRowCount(this.vPesquisa.size());
			lstPesquisa.setModel(model);
			lstPesquisa.setCellRenderer(new MyListCellRenderer());

			this.setTamanho();

			// Focus stays in the text field so typing can continue while the first row is
			// preselected for Enter.
			txtTexto.requestFocus();
			lstPesquisa.setSelectedIndex(0);
			spScroll.getVerticalScrollBar().setValue(0);
		}
	}

	/**
	 * Método par definir o tamanho do PopupMenu
	 *
	 * @throws Exception
	 */
	private void setTamanho() throws Exception {
		// 105 pixels are added to the widest name for the 90-pixel module column and margins.
		// Example: largura 60 gives 165, raised to the 194 minimum; 30 matches give 479 in height,
		// cut to 400.
		Dimension tamanho = new Dimension(largura + 105, this.alturaPopup);

		if (tamanho.width < 194) {
			tamanho.width = 194;
		}

		if (tamanho.height > 400) {
			tamanho.height = 400;
			lstPesquisa.setVisibleRowCount(10);
		}

		spScroll.setPreferredSize(tamanho);

		// Six pixels are added to each side of the size so the etched border fits around the
		// scroll pane.
		this.popConsulta.setPopupSize(tamanho.width + 6, tamanho.height + 6);
		spScroll.setHorizontalScrollBar(null);

		popConsulta.setBorder(BorderFactory.createEtchedBorder());
		// The popup opens just below this component, aligned three pixels left of the icon.
		popConsulta.show(this, lblImagem.getX() - 3, this.getHeight());
	}

	/**
	 * Método para chamar o formulário no sistema
	 *
	 * @throws Exception
	 */
	private void abrirTela() throws Exception {
		// This condition must stay equal to the one in MyListCellRenderer, which greys out the
		// same rows. If no search has run or nothing is selected, the lookup throws and the
		// calling handler swallows it.
		if ((vPesquisa.get(lstPesquisa.getSelectedIndex()).licencaSMB && licencaSMB) || (vPesquisa.get(lstPesquisa.getSelectedIndex()).licencaContabil && !licencaContabil)) {
			return;
		}

		VREventoBusca e = new VREventoBusca(this);
		e.idFormulario = vPesquisa.get(lstPesquisa.getSelectedIndex()).idFormulario;

		if (popConsulta.isVisible()) {
			popConsulta.setVisible(false);
		}

		this.fireEventoAbreTela(e);

		// Clearing the text does not trigger a new search, so vPesquisa keeps the old matches.
		txtTexto.setText("");
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		popConsulta = new JPopupMenu();
		pnlConsulta = new VRPanel();
		spScroll = new JScrollPane();
		lstPesquisa = new VRList();
		lblImagem = new VRLabel();
		txtTexto = new VRTextField();

		popConsulta.setBorder(BorderFactory.createEtchedBorder());
		popConsulta.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		pnlConsulta.setBorder(null);
		pnlConsulta.setAutoscrolls(true);

		lstPesquisa.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A fixed cell width stops the list from measuring each rendered cell to find its width.
		lstPesquisa.setFixedCellWidth(350);
		lstPesquisa.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				lstPesquisaMouseClicked(evt);
			}
		});
		lstPesquisa.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
			public void mouseMoved(java.awt.event.MouseEvent evt) {
				lstPesquisaMouseMoved(evt);
			}
		});
		lstPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				lstPesquisaKeyPressed(evt);
			}
		});
		spScroll.setViewportView(lstPesquisa);

		GroupLayout pnlConsultaLayout = new GroupLayout(pnlConsulta);
		pnlConsulta.setLayout(pnlConsultaLayout);
		pnlConsultaLayout.setHorizontalGroup(
			pnlConsultaLayout.createParallelGroup(GroupLayout.LEADING)
			.add(spScroll, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
		);
		pnlConsultaLayout.setVerticalGroup(
			pnlConsultaLayout.createParallelGroup(GroupLayout.LEADING)
			.add(spScroll, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
		);

		setBackground(new Color(255, 255, 255));
		setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
		setToolTipText("Busca R\u00e1pida no sistema (F11)");
		setMaximumSize(new Dimension(145, 20));
		setMinimumSize(new Dimension(145, 20));
		setPreferredSize(new Dimension(145, 20));
		
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent event) {
				formFocusGained(event);
			}
		});

		lblImagem.setIcon(new ImageIcon(getClass().getResource("/selnevan/img/busca.png")));
		lblImagem.setToolTipText("Busca R\u00e1pida no sistema (F11)");
		lblImagem.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				lblImagemMouseClicked(e);
			}
		});

		txtTexto.setBorder(null);
		txtTexto.setToolTipText("Busca R\u00e1pida no sistema (F11)");
		txtTexto.setCaixaAlta(false);
		txtTexto.setPlaceHolder("Busca (F11)");
		txtTexto.setPreferredSize(new Dimension(23, 16));
		txtTexto.setSelecionaTexto(false);
		txtTexto.setTeclaEnter(false);
		txtTexto.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtTextoKeyPressed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(GroupLayout.TRAILING, layout.createSequentialGroup()
				.add(2, 2, 2)
				.add(lblImagem, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(txtTexto, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.add(lblImagem, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.add(txtTexto, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
		);
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Método quando movimenta o mouse em cima da lista
	 *
	 * @param evt
	 */
	private void lstPesquisaMouseMoved(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_lstPesquisaMouseMoved
		// Hovering selects the row under the pointer, so a click or Enter opens the hovered row.
		lstPesquisa.setSelectedIndex(lstPesquisa.locationToIndex(evt.getPoint()));
	}// GEN-LAST:event_lstPesquisaMouseMoved

	/**
	 * Método quando clica com o mouse em cima da lista
	 *
	 * @param evt
	 */
	private void lstPesquisaMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_lstPesquisaMouseClicked

		try {
			abrirTela();
		} catch (Exception e) {
		}

	}// GEN-LAST:event_lstPesquisaMouseClicked

	/**
	 * Método quando pressiona uma tecla na lista
	 *
	 * @param evt
	 */
	private void lstPesquisaKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_lstPesquisaKeyPressed

		try {

			if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
				// Keys pressed while the list has focus are sent back to the text field, so typing
				// and caret moves keep working from the list.
				abrirTela();
			}
			else if (evt.getKeyCode() == KeyEvent.VK_UP) {
				// Up on the first row returns focus to the text field instead of staying in the
				// list.
				if (lstPesquisa.getSelectedIndex() == 0) {
					txtTexto.requestFocus();
				}
			}
			else if ((evt.getKeyCode() >= KeyEvent.VK_A) && (evt.getKeyCode() <= KeyEvent.VK_Z)) {
				txtTexto.requestFocus();
				txtTexto.setText(txtTexto.getText() + evt.getKeyChar());
				// The same event is replayed through the text handler so the debounce is restarted
				// for the edited text.
				txtTextoKeyPressed(evt);
			}
			else if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
				txtTexto.requestFocus();
				// On an empty field substring gets -1 and throws; the exception is swallowed,
				// leaving the text unchanged.
				txtTexto.setText(txtTexto.getText().substring(0, txtTexto.getText().length() - 1));
				txtTextoKeyPressed(evt);
			}
			else if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
				txtTexto.requestFocus();
				// At caret 0 or at the end of the text the new position is out of range and the
				// exception is swallowed.
				txtTexto.setCaretPosition(txtTexto.getCaretPosition() - 1);
			}
			else if (evt.getKeyCode() == KeyEvent.VK_RIGHT) {
				txtTexto.requestFocus();
				txtTexto.setCaretPosition(txtTexto.getCaretPosition() + 1);
			}

		} catch (Exception e) {
		}

	}// GEN-LAST:event_lstPesquisaKeyPressed

	/**
	 * Método quando pressiona uma tecla no campo de pesquisa
	 *
	 * @param evt
	 */
	private void txtTextoKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtTextoKeyPressed

		try {

			if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
				if (!vPesquisa.isEmpty()) {
					lstPesquisa.requestFocus();
					// exibirConsulta preselects row 0, so the first Down press moves the selection
					// to row 1.
					lstPesquisa.setSelectedIndex(lstPesquisa.getSelectedIndex() + 1);
				}
			}
			else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
				abrirTela();
			}
			else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
				// Escape clears the text only; the popup and matches stay until the next search.
				txtTexto.setText("");
			}
			else if ((evt.getKeyCode() >= KeyEvent.VK_A && evt.getKeyCode() <= KeyEvent.VK_Z) || (evt.getKeyCode() == KeyEvent.VK_SPACE) || (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE || (evt.getKeyCode() == KeyEvent.VK_DELETE))) {

				if (txtTexto.getText().isEmpty()) {
					txtTexto.setForeground(Color.black);
				}

				// The scheduler is started lazily on the first key and again after each search has
				// shut it down.
				if ((this.scheduleBusca == null) || (this.scheduleBusca.isShutdown())) {
					startScheduler();
				}

				// Resetting x on every key postpones the search until typing pauses.
				x = 0;
				consultar = true;
			}

		} catch (Exception e) {
		}

	}// GEN-LAST:event_txtTextoKeyPressed

	private void lblImagemMouseClicked(MouseEvent e) {
		txtTexto.requestFocus();
		
	}
	
	private void formFocusGained(FocusEvent evt) {
		// Focus that reaches the panel itself is passed on to the text field after pending events.
		txtTexto.requestFocusLater();
	}

	/**
	 * Builds a new panel for each cell: a bold 90-pixel module label followed by the name label,
	 * on one line with no gaps.
	 */
	class MyListCellRenderer extends DefaultListCellRenderer {

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
			JLabel lblModulo = new JLabel(value == null ? "" : value.toString());
			lblModulo.setOpaque(true);
			lblModulo.setVerticalTextPosition(SwingConstants.TOP);
			lblModulo.setHorizontalTextPosition(SwingConstants.LEFT);
			lblModulo.setFont(new Font("Tahoma", Font.BOLD, 11));
			lblModulo.setText(((BuscaVO) value).modulo);
			lblModulo.setPreferredSize(new Dimension(90, 16));

			JLabel lblCampo = new JLabel(value == null ? "" : value.toString());
			lblCampo.setText(((BuscaVO) value).nome);
			lblCampo.setOpaque(true);
			lblCampo.setHorizontalTextPosition(SwingConstants.LEFT);

			if (isSelected) 
			{
				// Only the name label takes the selection colors; the module column always stays
				// white.
				lblCampo.setBackground(UIManager.getColor("Table.selectionBackground"));
				lblCampo.setForeground(UIManager.getColor("Table.selectionForeground"));
			}
			else
			{
				lblCampo.setBackground(Color.white);
				lblCampo.setForeground(UIManager.getColor("Table.foreground"));
			}

			// Rows blocked by the license flags are drawn disabled, with a light grey background
			// when selected.
			if (((BuscaVO) value).licencaSMB && licencaSMB || ((BuscaVO) value).licencaContabil && !licencaContabil) {
				lblCampo.setEnabled(false);

				if (isSelected) {
					lblCampo.setBackground(new Color(225, 225, 225));
				}
			}
			
			FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);
			flowLayout.setAlignOnBaseline(true);
			flowLayout.setHgap(0);
			flowLayout.setVgap(0);

			JPanel pnlPanel = new JPanel();
			pnlPanel.setLayout(flowLayout);
			
			// A grey line above a row with a module separates module groups; the first row needs
			// none. Each such drawing also adds one to alturaPopup.
			if ((!lblModulo.getText().equals(""))&&(index > 0)) {
				pnlPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY));
				alturaPopup++;
			}
			
			pnlPanel.setBackground(Color.white);
			pnlPanel.add(lblModulo);
			pnlPanel.add(lblCampo);

			return pnlPanel;
		}
	}
}
