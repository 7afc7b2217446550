/*
 * Swing panel that lets a user find a database record by numeric code or by typing part of its
 * description. A code field, a lookup button and a read-only description field sit in one row.
 * When the code field loses focus, consultar builds a SELECT on the configured table and column
 * names, optionally adding a UNION ALL branch that matches an alternate key chosen by tipo. It
 * fills the description and any extra columns registered with addRetorno, which the typed getters
 * then read back. Typing letters in the code field builds the search text pesquisa, and
 * pesquisarDescricao shows up to 100 matching rows in a popup table with a tooltip. Picking a row
 * with Enter or a double click copies its code and runs consultar; F9 or the button instead fires
 * abreTelaConsulta to registered listeners.
 */
package selnevan.bean.consultaCampo;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolTip;
import javax.swing.LayoutStyle;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.DefaultTableModel;

import selnevan.bean.button.VRButton;
import selnevan.bean.image.VRImage;
import selnevan.bean.internalFrame.VRInternalFrame;
import selnevan.bean.panel.VRPanel;
import selnevan.bean.table.VRColumnTable;
import selnevan.bean.table.VRTable;
import selnevan.bean.textField.VRTextField;
import selnevan.classe.Conexao;
import selnevan.classe.Database;
import selnevan.classe.Util;
import selnevan.classe.VRException;

public class VRConsultaCampo extends VRPanel {
	/**
	 * Type codes passed to addRetorno; consultar reads each extra column with the matching
	 * ResultSet getter, and any other code falls back to getString.
	 */
	public static final int BOOLEAN = 1;
	public static final int DOUBLE = 2;
	public static final int INT = 3;
	public static final int DATA = 4;
	public static final int LONG = 5;
	public static final int STRING = 6;
	/**
	 * Column names spliced into the SQL text and aliased as id and descricao, so result reading is
	 * the same for every table; setTipo overwrites both.
	 */
	private String campoId = "id";
	private String campoDescricao = "descricao";
	/**
	 * Holds the number typed in the code field when tipo is PRODUTO and a row is found; consultar
	 * resets it to 0 when nothing matches.
	 */
	private long codigoBarras = 0;
	/**
	 * Table name spliced into FROM in both queries, so it must be set, directly or through
	 * setTipo, before any lookup.
	 */
	private String tabela = "";
	/**
	 * Appended verbatim after the WHERE condition of each SELECT branch, so it must read as a
	 * continuation of that condition.
	 */
	private String filtro = "";
	/**
	 * Empty means a plain id lookup; one of the five type constants adds a second SELECT that
	 * matches the typed number against another column.
	 */
	private String tipo = "";
	/**
	 * Extra columns requested by the caller; a successful consultar overwrites each valor, while a
	 * failed one leaves the previous values in place.
	 */
	private List<VRConsultaCampoRetorno> retorno = new ArrayList<VRConsultaCampoRetorno>();
	/**
	 * Display width passed to Util.formatNumber for ids; 0 means consultar leaves the typed text
	 * as is and the popup uses 6.
	 */
	private int columns = 0;
	/**
	 * Search text typed so far; empty means no description search is active, and it is reset on
	 * Escape, selection, popup cancel, removal or any search failure.
	 */
	private String pesquisa = "";
	public static final String FORNECEDOR = "Fornecedor";
	public static final String CLIENTE_EVENTUAL = "Cliente Eventual";
	public static final String CLIENTE_PREFERENCIAL = "Cliente Preferencial";
	public static final String MOTORISTA = "Motorista";
	public static final String PRODUTO = "Produto";
	/**
	 * Tooltip popup that shows the search text above the result table; null whenever none is on
	 * screen.
	 */
	private Popup popup = null;
	private boolean obrigatorio = false;
	/**
	 * Thresholds used by setTamanho; Height is also the fixed popup height once the list is long
	 * enough to scroll.
	 */
	private int Width = 300;
	private int Height = 250;
	/**
	 * True when the last mouse release on the code field was a popup trigger, so the next focus
	 * loss does not show lookup errors and the next focus gain reruns the lookup.
	 */
	private boolean popupTexto = false;
	/**
	 * Screen position of the tooltip, fixed on its first display so it stays put while the user
	 * keeps typing; 0 means recompute, and closeToolTip resets it once the search ends.
	 */
	private int posX = 0;
	private int posY = 0;
	/**
	 * Set by requestFocus; after a row is picked from the popup, a set flag keeps focus in place
	 * and is cleared, otherwise focus moves to the next component.
	 */
	private boolean focusRequested = false;
	private boolean exibeDescricao = true;
	/**
	 * When false, keys in the code field other than F9 never start a description search.
	 */
	private boolean exibePesquisa = true;

	
	public VRConsultaCampo() {
		// Must run first because every component used below and in the other methods is created
		// there.
		initComponents();
		
		if (!exibeDescricao)
			txtDescricao.setVisible(false);
		
		// The popup menu hosts the panel that holds the scrollable result table.
		popConsulta.add(pnlConsulta);
		popConsulta.setSize(pnlConsulta.getWidth(), pnlConsulta.getHeight());
	}
		
	
	//	Evento Consulta Campo
	public void addEventoConsultaCampoListener(VREventoConsultaCampoListener listener) {
		// Listeners live in the inherited listenerList under their interface class, so the fire
		// methods can pick them out by that key.
		listenerList.add(VREventoConsultaCampoListener.class, listener);
	}

	public void removeEventoConsultaCampoListener(VREventoConsultaCampoListener listener) {
		listenerList.remove(VREventoConsultaCampoListener.class, listener);
	}

	void fireEventoAbreTelaConsulta(VREventoConsultaCampo evt) {
		// EventListenerList returns alternating class and listener entries, hence the step of 2
		// and the cast of element i + 1.
		Object[] listeners = listenerList.getListenerList();   
		for (int i = 0; i < listeners.length; i += 2) {
			if (listeners[i] == VREventoConsultaCampoListener.class)
				((VREventoConsultaCampoListener) listeners[i + 1]).abreTelaConsulta(evt);
		}
	}

	void fireEventoAposConsulta(VREventoConsultaCampo evt) {
		Object[] listeners = listenerList.getListenerList();   
		for (int i = 0; i < listeners.length; i += 2) {
			if (listeners[i] == VREventoConsultaCampoListener.class)
				((VREventoConsultaCampoListener) listeners[i + 1]).aposConsulta(evt);
		}
		// Moves the caret to the start so the beginning of a long description stays visible.
		txtDescricao.setCaretPosition(0);
	}

	@Override
	public void requestFocus() {
		txtCodigo.requestFocus();
		focusRequested = true;
	}

	public void requestFocusLater() {
		txtCodigo.requestFocusLater();
		focusRequested = true;
	}

	/**
	 * Lookup without firing aposConsulta to listeners.
	 */
	public void consultar() throws Exception {
		consultar(false);
	}
	
	/**
	 * Each ? placeholder gets the same number parsed from the code field. For example, with tipo
	 * MOTORISTA and 12345678901 typed, two parameters are bound to that value, so the query
	 * matches a row whose id or whose cpf equals it, and only the first row returned is used.
	 */
	public void consultar(boolean i_eventoAposConsulta) throws Exception {
		Statement stm = null;
		PreparedStatement pstm = null;
		ResultSet rst = null;
		StringBuilder sql = null;
		int qtdParametros = 0;

		// The prepared statement below is created on this statement's connection, and both are
		// closed on every exit path.
		stm = Conexao.createStatement();
		sql = new StringBuilder();
		sql.append("SELECT " + campoId + " AS id, " + campoDescricao + " AS descricao");

		for (VRConsultaCampoRetorno oRetorno : retorno)
			sql.append(", " + oRetorno.nome);

		sql.append(" FROM " + tabela);
		sql.append(" WHERE " + campoId + " = ?");
		// Counts placeholders so the binding loop sets exactly as many parameters as the SQL
		// contains.
		qtdParametros++;

		if (!filtro.equals(""))
			sql.append(" " + filtro);

		// The second branch repeats the same select list so UNION ALL gets matching columns.
		if (!tipo.isEmpty()) {
			sql.append(" UNION ALL");
			sql.append(" SELECT " + campoId + " AS id, " + campoDescricao + " AS descricao");

			for (VRConsultaCampoRetorno oRetorno : retorno)
				sql.append(", " + oRetorno.nome);

			sql.append(" FROM " + tabela);

			// Supplier and both client types match the typed number against cnpj, the driver type
			// matches cpf, and products match it as a barcode.
			if (tipo.equals(FORNECEDOR)) {
				sql.append(" WHERE cnpj = ?");
				qtdParametros++;
			}
			else if (tipo.equals(CLIENTE_EVENTUAL)) {
				sql.append(" WHERE cnpj = ?");
				qtdParametros++;
			}
			else if (tipo.equals(CLIENTE_PREFERENCIAL)) {
				sql.append(" WHERE cnpj = ?");
				qtdParametros++;
			}
			else if (tipo.equals(MOTORISTA)) {
				sql.append(" WHERE cpf = ?");
				qtdParametros++;
			}
			else if (tipo.equals(PRODUTO)) {
				// A product matches when any of its barcodes in produtoautomacao equals the typed
				// number.
				sql.append(" WHERE " + campoId + " IN (select id_produto from produtoautomacao where codigobarras = ?)");
				qtdParametros++;
			}

			// The filter is repeated so the alternate-key branch is restricted like the id branch.
			if (!filtro.equals(""))
				sql.append(" " + filtro);
		}

		pstm = stm.getConnection().prepareStatement(sql.toString());

		try {
			// Empty or non-numeric text makes parseLong throw; the statements are closed here
			// because the later finally block is not reached from this point.
			long codigo = Long.parseLong(txtCodigo.getText().trim());
			for (int p = 1; p <= qtdParametros; p++)
				pstm.setLong(p, codigo);
		} catch (Exception ex) {
			pstm.close();
			stm.close();
			throw ex;
		}

		try {
			rst = pstm.executeQuery();
			if (rst.next()) {
				// With no tipo, the code is reformatted only when columns is positive; every typed
				// lookup rewrites it with width 6, replacing a typed cnpj, cpf or barcode with the
				// record id.
				if (tipo.isEmpty()) {
					if (getColumns() > 0)
						txtCodigo.setText(Util.formatNumber(rst.getInt("id"), getColumns()));
				}
				else if (tipo.equals(FORNECEDOR))
					txtCodigo.setText(Util.formatNumber(rst.getInt("id"), 6));
				else if (tipo.equals(CLIENTE_EVENTUAL))
					txtCodigo.setText(Util.formatNumber(rst.getInt("id"), 6));
				else if (tipo.equals(CLIENTE_PREFERENCIAL))
					txtCodigo.setText(Util.formatNumber(rst.getInt("id"), 6));
				else if (tipo.equals(MOTORISTA))
					txtCodigo.setText(Util.formatNumber(rst.getInt("id"), 6));
				else if (tipo.equals(PRODUTO)) {
					// Reads the barcode before the field text is replaced by the product id, so
					// getCodigoBarras can still return what was typed.
					codigoBarras = txtCodigo.getLong();
					txtCodigo.setText(Util.formatNumber(rst.getInt("id"), 6));
				}

				txtDescricao.setText(rst.getString("descricao"));

				// Each registered column is read by its own type code into valor, which the typed
				// getters later cast back.
				for (VRConsultaCampoRetorno oRetorno : retorno) {
					if (oRetorno.tipo == BOOLEAN)
						oRetorno.valor = rst.getBoolean(oRetorno.nome);
					else if (oRetorno.tipo == DOUBLE)
						oRetorno.valor = rst.getDouble(oRetorno.nome);
					else if (oRetorno.tipo == INT)
						oRetorno.valor = rst.getInt(oRetorno.nome);
					else if (oRetorno.tipo == DATA)
						oRetorno.valor = rst.getDate(oRetorno.nome);
					else if (oRetorno.tipo == LONG)
						oRetorno.valor = rst.getLong(oRetorno.nome);
					else if (oRetorno.tipo == STRING)
						oRetorno.valor = rst.getString(oRetorno.nome);
					else
						oRetorno.valor = rst.getString(oRetorno.nome);
				}
			}
			else {
				// No match clears the description and barcode but not the code field or earlier
				// retorno values; the VRException propagates after the finally block closes the
				// statements.
				txtDescricao.setText("");
				codigoBarras = 0;
				throw new VRException("Registro(s) não encontrado(s)!");
			}
		}
		finally {
			pstm.close();
			stm.close();
		}
		
		// Listeners hear aposConsulta only after a successful lookup and only when requested.
		if (i_eventoAposConsulta)
			fireEventoAposConsulta(new VREventoConsultaCampo(this));

		// Deferred to the event queue so it runs after any description changes made by listeners
		// or pending events.
		Runnable doCaretPosition = new Runnable() {

			@Override
			public void run() {
				txtDescricao.setCaretPosition(0);
			}
		};
		SwingUtilities.invokeLater(doCaretPosition);
	}

	public void clearRetorno() throws Exception {
		retorno.clear();
	}
	
	/**
	 * The name is added to the select list as written and is also the label used to read the value
	 * back; with duplicates, getRetorno returns the first entry.
	 */
	public void addRetorno(String i_nome, int i_tipo) throws Exception {
		VRConsultaCampoRetorno oRetorno = new VRConsultaCampoRetorno();
		oRetorno.nome = i_nome;
		oRetorno.tipo = i_tipo;
		retorno.add(oRetorno);
	}

	/**
	 * Unboxes the Long, so a null argument throws NullPointerException; the code field shows the
	 * raw number.
	 */
	public void setCodigoBarras(Long i_value) throws Exception {
		codigoBarras = i_value;
		txtCodigo.setText(String.valueOf(codigoBarras));
	}
	
	public long getCodigoBarras() throws Exception {
		return codigoBarras;
	}
	
	/**
	 * Casts the stored value. If the name was never registered or no lookup has succeeded, the
	 * null value makes unboxing throw NullPointerException, and a column registered with another
	 * type code, such as INT read with getDouble, throws ClassCastException.
	 */
	public boolean getBoolean(String i_nome) throws Exception {
		Boolean valor = (Boolean)getRetorno(i_nome);
		return valor;
	}

	public double getDouble(String i_nome) throws Exception {
		Double valor = (Double)getRetorno(i_nome);
		return valor;
	}

	public int getInt(String i_nome) throws Exception {
		Integer valor = (Integer)getRetorno(i_nome);
		return valor;
	}

	public long getLong(String i_nome) throws Exception {
		Long valor = (Long)getRetorno(i_nome);
		return valor;
	}

	public String getString(String i_nome) throws Exception {
		String valor = (String)getRetorno(i_nome);
		return valor;
	}

	/**
	 * Returns an empty string for a missing or null value; otherwise it formats the stored date as
	 * two-digit day, two-digit month and four-digit year separated by slashes.
	 */
	public String getData(String i_data) throws Exception	{
		SimpleDateFormat sdf = null;
		String ret = "";
		Object data = null;

		data = getRetorno(i_data);
		if (data == null)
			return "";

		sdf = new SimpleDateFormat("dd/MM/yyyy");
		ret = sdf.format(getRetorno(i_data));

		return ret;
	}

	/**
	 * Linear search by exact name that returns the first match, or null when none exists.
	 */
	private Object getRetorno(String i_nome) throws Exception {
		for (VRConsultaCampoRetorno oRetorno : retorno) {
			if (oRetorno.nome.equals(i_nome))
				return oRetorno.valor;
		}

		return null;
	}

	/**
	 * Clears only the visible fields; retorno values and codigoBarras keep their last values.
	 */
	public void clear() throws Exception {
		txtCodigo.setText("");
		txtDescricao.setText("");
	}

	@Override
	public void transferFocus() {
		txtCodigo.transferFocus();
	}

	/**
	 * Focus and key listeners added to the panel are attached to the code field, so callers
	 * receive that field's events.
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
	 * Walks up from the parent's parent and selects the first VRInternalFrame found, stopping at
	 * the top of the hierarchy or after 12 ancestors have been checked.
	 */
	public void setParentSelected(boolean i_valor) throws Exception {
		Container oContainer = getParent();

		for (int i = 0; oContainer != null; i++) {
			oContainer = oContainer.getParent();
			if (oContainer instanceof VRInternalFrame) {
				((VRInternalFrame)oContainer).setSelected(i_valor);
				break;
			}

			if (i > 10)
				break;
		}
	}

	public String getCampoId() {
		return campoId;
	}

	public void setCampoId(String campoId) {
		this.campoId = campoId;
	}

	public String getCampoDescricao() {
		return campoDescricao;
	}

	public void setCampoDescricao(String campoDescricao) {
		this.campoDescricao = campoDescricao;
	}

	public String getTabela() {
		return tabela;
	}

	public void setTabela(String tabela) {
		this.tabela = tabela;
	}

	/**
	 * Sets only the description field's size, at a fixed height of 20.
	 */
	public void setWidth(int tamanho) {
		txtDescricao.setSize(tamanho, 20);
	}

	public String getFiltro() {
		return filtro;
	}

	public void setFiltro(String filtro) {
		this.filtro = filtro;
	}

	/**
	 * Returns -1 for an empty field or for text the field cannot convert to an int.
	 */
	public int getId() throws Exception {
		if (txtCodigo.getText().isEmpty())
			return -1;
		try {
			return txtCodigo.getInt();
		} catch(Exception ex) {
			return -1;
		}	
	}

	public String getDescricao() {
		return txtDescricao.getText();
	}

	public void setDescricao(String i_descricao) {
		txtDescricao.setText(i_descricao);
	}

	public void setId(int i_id) {
		txtCodigo.setText(String.valueOf(i_id));
	}

	public int getColumns() {
		return columns;
	}

	/**
	 * Stored for id formatting in consultar and the popup, and also applied as the code field's
	 * column count.
	 */
	public void setColumns(int i_columns) {
		columns = i_columns;
		txtCodigo.setColumns(i_columns);
	}

	@Override
	public void setEnabled(boolean i_enable) {
		txtCodigo.setEnabled(i_enable);
		btnConsultar.setEnabled(i_enable);
		setObrigatorio(obrigatorio);
	}
	
	@Override
    public boolean isEnabled(){
		return txtCodigo.isEnabled();                
    }
	
	public boolean isTeclaEnter() {
		return txtCodigo.isTeclaEnter();
	}


	public void setTeclaEnter(boolean teclaEnter) {
		txtCodigo.setTeclaEnter(teclaEnter);
	}


	public String getTipo() {
		return tipo;
	}

	/**
	 * Presets table and columns for the known types and widens the code field, to 14 for
	 * cnpj-sized codes and 11 for cpf; any other value only changes tipo and keeps the previous
	 * table settings.
	 */
	public void setTipo(String i_tipo) {
		tipo = i_tipo;

		if (i_tipo.equals(FORNECEDOR)) {
			tabela = "fornecedor";
			campoId = "id";
			campoDescricao = "razaosocial";
			txtCodigo.setColumns(14);
		}
		else if (i_tipo.equals(CLIENTE_EVENTUAL)) {
			tabela = "clienteeventual";
			campoId = "id";
			campoDescricao = "nome";
			txtCodigo.setColumns(14);
		}
		else if (i_tipo.equals(CLIENTE_PREFERENCIAL)) {
			tabela = "clientepreferencial";
			campoId = "id";
			campoDescricao = "nome";
			txtCodigo.setColumns(14);
		}
		else if (i_tipo.equals(MOTORISTA)) {
			tabela = "motorista";
			campoId = "id";
			campoDescricao = "nome";
			txtCodigo.setColumns(11);
		}
		else if (i_tipo.equals(PRODUTO)) {
			tabela = "produto";
			campoId = "id";
			campoDescricao = "descricaocompleta";
			txtCodigo.setColumns(14);
		}
	}

	private VRConsultaCampo getThis() {
		return this;
	}

	/**
	 * Shows the popup under the code field before querying. It then lists distinct active rows
	 * whose description satisfies the Util.getGoogle condition for the upper-cased search text,
	 * sorted by description and capped at 100. On any failure it ends the search, hides the popup
	 * and tooltip, and rethrows.
	 */
	private void pesquisarDescricao() throws Exception {
		try {
			popConsulta.show(getThis(), txtCodigo.getX(), txtCodigo.getY() + txtCodigo.getHeight());
			Statement stm = null;
			ResultSet rst = null;
			StringBuilder sql = null;
			List<ConsultaVO> vConsulta = new ArrayList<ConsultaVO>();
			ConsultaVO oProduto = null;
			VRColumnTable[] colunas = null;

			stm = Conexao.createStatement();

			sql = new StringBuilder();
			sql.append("SELECT DISTINCT " + tabela + "." + campoId + " AS id, " + tabela + "." + campoDescricao + " AS descricao");
			sql.append(" FROM " + tabela);

			// For products, the active-status filter comes from the joined produtocomplemento row
			// rather than from the product table.
			if (tabela.equals("produto"))
				sql.append(" INNER JOIN produtocomplemento pc ON pc.id_produto = " + tabela + ".id");

			sql.append(" WHERE " + Util.getGoogle(tabela + "." + campoDescricao, pesquisa.toUpperCase()));

			if (tabela.equals("produto"))
				sql.append(" AND pc.id_situacaocadastro = 1");
			else if (Database.colunaExiste("id_situacaocadastro", tabela))
				sql.append(" AND id_situacaocadastro = 1");

			sql.append(" ORDER BY " + tabela + "." + campoDescricao);
			sql.append(" LIMIT 100");

			try {
				rst = stm.executeQuery(sql.toString());
				while (rst.next()) {
					oProduto = new ConsultaVO();
					oProduto.id = rst.getInt("id");
					oProduto.descricao = rst.getString("descricao");
					vConsulta.add(oProduto);
				}
			}
			finally {
				// Closing the statement also closes its ResultSet under JDBC rules.
				stm.close();
			}

			colunas = new VRColumnTable[] {
					new VRColumnTable("Código", 70, true, SwingConstants.LEFT, false, null),
					new VRColumnTable("Descrição", 280, true, SwingConstants.LEFT, false, null)
			};

			// Column 0 holds the formatted id as a String, which the Enter and double-click
			// handlers cast back and place in the code field.
			Object[][] dados = new Object[vConsulta.size()][colunas.length];

			int i = 0;
			for(ConsultaVO oConsulta : vConsulta) {
				if (columns > 0)
					dados[i][0] = Util.formatNumber(oConsulta.id, columns);
				else
					dados[i][0] = Util.formatNumber(oConsulta.id, 6);
				dados[i][1] = oConsulta.descricao;
				i++;
			}

			// Turns off the table's own search because keystrokes here feed pesquisa instead.
			tblConsulta.setHabilitaBusca(false);
			tblConsulta.setModel(dados, colunas);
			setTamanho(vConsulta);

			popConsulta.setBorder(BorderFactory.createEtchedBorder());
			jScrollPane1.setBorder(null);
			pnlConsulta.setBorder(null);

			// An empty result shows the tooltip in red, returns focus to the code field and clears
			// it, while the popup stays as last shown.
			if (vConsulta.size() > 0)
				showToolTip(true);
			else {
				vConsulta = null;
				showToolTip(false);
			}
		}
		catch(Exception e) {
			pesquisa = "";
			closeToolTip();
			popConsulta.setVisible(false);
			throw e;
		}
	}

	/**
	 * Also moves focus: to the table when rows were found, or back to the code field otherwise.
	 * The latter goes through requestFocus, which sets focusRequested.
	 */
	private void showToolTip(boolean i_achou) {
		JToolTip tip = createToolTip();
		tip.setTipText("Procurar por: " + pesquisa);

		if (i_achou) {
			tip.setForeground(UIManager.getColor("ToolTip.foreground"));
			tblConsulta.requestFocus();
		}
		else {
			tip.setForeground(Color.RED);
			requestFocus();
			txtCodigo.setText("");
		}

		// Hides the old tooltip first; because pesquisa is non-empty at this point, posX and posY
		// survive, so the new tooltip appears in the same place.
		closeToolTip();

		// The first position is taken from the table's parent on screen, 20 px above its top edge.
		Point p = tblConsulta.getParent().getLocationOnScreen();
		PopupFactory popupFactory = PopupFactory.getSharedInstance();

		if (posX == 0)
			posX = p.x;

		if (posY == 0)
			posY = (int) p.getY() - 20;

		popup = popupFactory.getPopup(tblConsulta.getParent(), tip, posX, posY);
		popup.show();
	}

	/**
	 * Coordinates are reset only once the search text is empty, so the next search positions its
	 * tooltip again.
	 */
	private void closeToolTip() {
		if (popup!=null) {
			popup.hide();
			popup = null;
			if (pesquisa.isEmpty()) {
				posX = 0;
				posY = 0;
			}
		}
	}


	public boolean isObrigatorio() {
		return obrigatorio;
	}

	/**
	 * The required color applies only while the code field is enabled; a disabled field always
	 * gets the look-and-feel disabled background.
	 */
	public void setObrigatorio(boolean obrigatorio) {
		this.obrigatorio = obrigatorio;

		if (txtCodigo.isEnabled()) {
			if (obrigatorio)
				txtCodigo.setBackground(Util.COR_OBRIGATORIO);
			else
				txtCodigo.setBackground(UIManager.getColor("TextField.background"));
		}
		else
			txtCodigo.setBackground(UIManager.getColor("TextField.disabledBackground"));
	}

	@Override
	public boolean isFocusOwner() {
		return txtCodigo.isFocusOwner();
	}

	public void setBorda(Border border) throws Exception {
		txtCodigo.setBorder(border);
		txtDescricao.setBorder(border);
	}

	/**
	 * With more than 10 rows and a table whose preferred size reaches Width or Height, the height
	 * is capped and the list scrolls. For example, 12 rows at 350x192 give a 371x250 popup, while
	 * 5 rows at 350x80 give 354x110.
	 */
	private void setTamanho(List<ConsultaVO> i_consulta) throws Exception {
		Dimension tamanho = tblConsulta.getPreferredSize();

		// verifica a largura do popup
		if (i_consulta.size() > 10 && (tamanho.width >= Width || tamanho.height >= Height)) {
			tamanho.width += 21;
			popConsulta.setPopupSize(tamanho.width, Height);
		}
		else {
			tamanho.width += 4;
			tamanho.height += 30;
			popConsulta.setPopupSize(tamanho);
		}
	}

	/**
	 * @return the exibeDescricao
	 */
	public boolean isExibeDescricao() {
		return exibeDescricao;
	}

	/**
	 * @param exibeDescricao the exibeDescricao to set
	 */
	public void setExibeDescricao(boolean exibeDescricao) {
		this.exibeDescricao = exibeDescricao;
		txtDescricao.setVisible(exibeDescricao);
		repaint();
		updateUI();
	}

	/**
	 * @return the exibePesquisa
	 */
	public boolean isExibePesquisa() {
		return exibePesquisa;
	}

	/**
	 * @param exibePesquisa the exibePesquisa to set
	 */
	public void setExibePesquisa(boolean exibePesquisa) {
		this.exibePesquisa = exibePesquisa;
	}

	/**
	 * Returns the event's key code for a letter, one of the listed symbols or space, and -1 for
	 * Enter and anything else. Callers treat equality with getKeyCode() as the signal to start or
	 * extend a search, so digits never start one.
	 */
	private int getKeyCode(KeyEvent i_keyEvent) throws Exception {
		int keyCode = -1;

		if (i_keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
			return keyCode;

		if ("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(String.valueOf(i_keyEvent.getKeyChar())) ||
			"/?!@#$%&*()-_=+[{]}:;.>,<\\|\"\n".contains(String.valueOf(i_keyEvent.getKeyChar())) ||
			i_keyEvent.getKeyCode() == KeyEvent.VK_SPACE) {
			keyCode = i_keyEvent.getKeyCode();
		}

		return keyCode;
	}

	/**
	 * One extra column: the name used in SQL and lookup, its type code, and the value from the
	 * last successful lookup.
	 */
	private class VRConsultaCampoRetorno {
		public Object valor = null;
		public String nome = "";
		public int tipo = 0;
	}

	/**
	 * One row of the description search, before it is formatted into the table model.
	 */
	private class ConsultaVO {
		int id = 0;
		String descricao = "";
	}


    /**
     * Creates the components and routes their events to the handler methods below; the row lays
     * out a 64 px code field, a 24 px button and a stretching description field, each 20 px tall.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        pnlConsulta = new VRImage();
        jScrollPane1 = new JScrollPane();
        tblConsulta = new VRTable();
        popConsulta = new JPopupMenu();
        txtCodigo = new VRTextField();
        btnConsultar = new VRButton();
        txtDescricao = new VRTextField();

        jScrollPane1.setBorder(null);

        // Starts empty; every description search replaces the model.
        tblConsulta.setModel(new DefaultTableModel(
            new Object [][] {
                
            },
            new String [] {

            }
        ));
        tblConsulta.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tblConsultaMouseClicked(evt);
            }
        });
        tblConsulta.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                tblConsultaComponentResized(evt);
            }
        });
        tblConsulta.addContainerListener(new ContainerAdapter() {
            public void componentAdded(ContainerEvent evt) {
                tblConsultaComponentAdded(evt);
            }
        });
        tblConsulta.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                tblConsultaFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                tblConsultaFocusLost(evt);
            }
        });
        tblConsulta.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tblConsultaKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tblConsulta);

        GroupLayout pnlConsultaLayout = new GroupLayout(pnlConsulta);
        pnlConsulta.setLayout(pnlConsultaLayout);
        pnlConsultaLayout.setHorizontalGroup(
            pnlConsultaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 317, Short.MAX_VALUE)
        );
        pnlConsultaLayout.setVerticalGroup(
            pnlConsultaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE)
        );

        popConsulta.setBorder(null);
        // Only cancellation is handled, by ending the search and hiding the tooltip.
        popConsulta.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuCanceled(PopupMenuEvent evt) {
                popConsultaPopupMenuCanceled(evt);
            }
            public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
            }
        });

        setBorder(null);
        setOpaque(false);
        addHierarchyBoundsListener(new HierarchyBoundsListener() {
            public void ancestorMoved(HierarchyEvent evt) {
            }
            public void ancestorResized(HierarchyEvent evt) {
                formAncestorResized(evt);
            }
        });
        // Removing the panel from its hierarchy ends any search so the popup and tooltip do not
        // stay on screen.
        addAncestorListener(new AncestorListener() {
            public void ancestorMoved(AncestorEvent evt) {
            }
            public void ancestorAdded(AncestorEvent evt) {
            }
            public void ancestorRemoved(AncestorEvent evt) {
                formAncestorRemoved(evt);
            }
        });

        txtCodigo.setMascara("Numero");
        txtCodigo.setMinimumSize(new Dimension(64, 20));
        txtCodigo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtCodigoActionPerformed(evt);
            }
        });
        txtCodigo.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                txtCodigoMouseReleased(evt);
            }
        });
        txtCodigo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtCodigoFocusGained(evt);
            }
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

        btnConsultar.setIcon(new ImageIcon(getClass().getResource("/selnevan/bean/consultaCampo/consultaCampo16.png")));
        btnConsultar.setToolTipText("Abrir tela consulta (F9)");
        // Because the button cannot take focus, clicking it does not trigger the code field's
        // focus-lost lookup.
        btnConsultar.setFocusable(false);
        btnConsultar.setOpaque(false);
        btnConsultar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConsultarActionPerformed(evt);
            }
        });

        txtDescricao.setAlignmentY(5E11F);
        // Display only; consultar and setDescricao fill it.
        txtDescricao.setEnabled(false);
        txtDescricao.setMascara("");
        txtDescricao.setMinimumSize(new Dimension(0, 20));
        txtDescricao.setSelecionaTexto(false);
        txtDescricao.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtDescricaoFocusLost(evt);
            }
        });
        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtDescricaoKeyReleased(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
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
            .addComponent(btnConsultar, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
            .addComponent(txtDescricao, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
            .addComponent(txtCodigo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
        );
    }//GEN-END:initComponents

	/**
	 * Clears both fields before asking listeners to open the full lookup screen; errors are shown
	 * as a message.
	 */
	private void btnConsultarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnConsultarActionPerformed
		try {
			clear();
			fireEventoAbreTelaConsulta(new VREventoConsultaCampo(this));
		} catch(Exception ex) {
			Util.exibirMensagemErro(ex, "Atenção");
		}
	}//GEN-LAST:event_btnConsultarActionPerformed

	/**
	 * An empty field clears the description; otherwise the lookup runs with aposConsulta. On
	 * failure, unless focus left for a context menu, the error is shown and focus is pulled back
	 * once the current focus change finishes.
	 */
	private void txtCodigoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodigoFocusLost
		try {
			if (txtCodigo.getText().equals(""))
				clear();
			else
				consultar(true);
		}
		catch(Exception ex) {
			if (!popupTexto) {
				Util.exibirMensagemErro(ex, "Atenção");
	
				Runnable doFocus = new Runnable() {
	
					@Override
					public void run() {
						txtCodigo.requestFocus();
					}
				};
				SwingUtilities.invokeLater(doFocus);
			}
		}
	}//GEN-LAST:event_txtCodigoFocusLost

	/**
	 * F9 works even while search is disabled. A leading space or Shift+minus cannot start a
	 * search; digits only extend an existing one and otherwise reach the numeric field as usual.
	 */
	private void txtCodigoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyPressed
		try {
			if (evt.getKeyCode() == KeyEvent.VK_F9) {
				clear();
				fireEventoAbreTelaConsulta(new VREventoConsultaCampo(this));
				return;
			}
			
			if (!exibePesquisa)
				return;

			if (evt.getKeyCode() == getKeyCode(evt) && !evt.isControlDown() && !evt.isAltDown()) {
				if (pesquisa.isEmpty() && (evt.getKeyCode() == KeyEvent.VK_SPACE || (evt.isShiftDown() && evt.getKeyCode() == KeyEvent.VK_MINUS)))
					return;
				
				pesquisa += evt.getKeyChar();
				// Empties the code field so it does not show input while the search runs by
				// description.
				txtCodigo.setText("");
				pesquisarDescricao();
			}
			else if (((evt.getKeyCode() >= KeyEvent.VK_0) && (evt.getKeyCode() <= KeyEvent.VK_9) ||	(evt.getKeyCode() >= KeyEvent.VK_NUMPAD0) && (evt.getKeyCode() <= KeyEvent.VK_NUMPAD9)) && !pesquisa.isEmpty()) {
				pesquisa += evt.getKeyChar();
				txtCodigo.setText("");
				pesquisarDescricao();
			}
			else if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
				if (pesquisa.length() - 1 == 0) {
					pesquisa = "";
					closeToolTip();
					popConsulta.setVisible(false);
				}
				else if (pesquisa.length() > 0) {
					pesquisa = pesquisa.substring(0, pesquisa.length() - 1);
					pesquisarDescricao();
				}
			}
			else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
				txtCodigo.requestFocus();
				pesquisa = "";
				closeToolTip();
				popConsulta.setVisible(false);
			}
		} catch(Exception ex) {
			Util.exibirMensagemErro(ex, "Atenção");
		}
	}//GEN-LAST:event_txtCodigoKeyPressed

	private void txtCodigoKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyTyped
	}//GEN-LAST:event_txtCodigoKeyTyped

	private void txtCodigoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtCodigoActionPerformed
	}//GEN-LAST:event_txtCodigoActionPerformed

	private void formAncestorResized(HierarchyEvent evt) {//GEN-FIRST:event_formAncestorResized
	}//GEN-LAST:event_formAncestorResized

	private void txtDescricaoKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyReleased
	}//GEN-LAST:event_txtDescricaoKeyReleased

	private void txtDescricaoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtDescricaoFocusLost
	}//GEN-LAST:event_txtDescricaoFocusLost

	/**
	 * Same search keys as the code field, except Alt is not excluded; Enter also picks the
	 * selected row.
	 */
	private void tblConsultaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tblConsultaKeyPressed
		try {
			if (evt.getKeyCode() == getKeyCode(evt) && !evt.isControlDown()) {
				if (pesquisa.isEmpty() && (evt.getKeyCode() == KeyEvent.VK_SPACE || (evt.isShiftDown() && evt.getKeyCode() == KeyEvent.VK_MINUS)))
					return;
				
				pesquisa += evt.getKeyChar();
				txtCodigo.setText("");
				pesquisarDescricao();
			}
			else if (((evt.getKeyCode() >= KeyEvent.VK_0) && (evt.getKeyCode() <= KeyEvent.VK_9) ||	(evt.getKeyCode() >= KeyEvent.VK_NUMPAD0) && (evt.getKeyCode() <= KeyEvent.VK_NUMPAD9)) && !pesquisa.isEmpty()) {
				pesquisa += evt.getKeyChar();
				txtCodigo.setText("");
				pesquisarDescricao();
			}
			else if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
				if (pesquisa.length() - 1 == 0) {
					pesquisa = "";
					closeToolTip();
					popConsulta.setVisible(false);
				}
				else if (pesquisa.length() > 0) {
					pesquisa = pesquisa.substring(0, pesquisa.length() - 1);
					pesquisarDescricao();
				}
			}
			else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
				txtCodigo.requestFocus();
				pesquisa = "";
				closeToolTip();
				popConsulta.setVisible(false);
			}
			else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
				// Copies the formatted code of the selected row, ends the search, then looks it up
				// with aposConsulta before deciding where focus goes.
				txtCodigo.setText((String) tblConsulta.getModel().getValueAt(tblConsulta.getLinhaSelecionada(), 0));

				closeToolTip();
				popConsulta.setVisible(false);
				pesquisa = "";
				consultar(true);

				// Focus moves on only when no explicit focus request is pending; a pending request
				// is consumed instead.
				if (!focusRequested)
					transferFocus();
				else
					focusRequested = false;
			}
		}
		catch(Exception ex) {
			Util.exibirMensagemErro(ex, "Atenção");
		}
	}//GEN-LAST:event_tblConsultaKeyPressed

	private void tblConsultaFocusLost(FocusEvent evt) {//GEN-FIRST:event_tblConsultaFocusLost
	}//GEN-LAST:event_tblConsultaFocusLost

	private void tblConsultaFocusGained(FocusEvent evt) {//GEN-FIRST:event_tblConsultaFocusGained
	}//GEN-LAST:event_tblConsultaFocusGained

	/**
	 * Exceptions are ignored so cancelling the popup can never raise an error.
	 */
	private void popConsultaPopupMenuCanceled(PopupMenuEvent evt) {//GEN-FIRST:event_popConsultaPopupMenuCanceled
		try {
			pesquisa = "";
			closeToolTip();
		}
		catch(Exception e) {
		}
	}//GEN-LAST:event_popConsultaPopupMenuCanceled

	private void tblConsultaComponentAdded(ContainerEvent evt) {//GEN-FIRST:event_tblConsultaComponentAdded
	}//GEN-LAST:event_tblConsultaComponentAdded

	private void tblConsultaComponentResized(ComponentEvent evt) {//GEN-FIRST:event_tblConsultaComponentResized
	}//GEN-LAST:event_tblConsultaComponentResized

	private void formAncestorRemoved(AncestorEvent evt) {//GEN-FIRST:event_formAncestorRemoved
		try {
			pesquisa = "";
			closeToolTip();
			popConsulta.setVisible(false);
		}
		catch(Exception e) {
		}
	}//GEN-LAST:event_formAncestorRemoved

	private void txtCodigoMouseReleased(MouseEvent evt) {//GEN-FIRST:event_txtCodigoMouseReleased
		// Records whether the release opened a context menu, which changes how the next focus loss
		// and gain behave.
		popupTexto = evt.isPopupTrigger();
	}//GEN-LAST:event_txtCodigoMouseReleased

	private void txtCodigoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtCodigoFocusGained
		// Back from a context menu, the lookup whose errors were suppressed on focus loss runs
		// again with errors shown, and the flag is cleared in every case.
		if (popupTexto) {
			try {
				if (txtCodigo.getText().equals(""))
					clear();
				else
					consultar(true);
			}
			catch(Exception ex) {
				Util.exibirMensagemErro(ex, "Atenção");
			}
			finally {
				popupTexto = false;
			}
		}
	}//GEN-LAST:event_txtCodigoFocusGained

	private void tblConsultaMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tblConsultaMouseClicked
		try {
			// A double click picks a row the same way Enter does in the table.
			if (evt.getClickCount() == 2) {
				txtCodigo.setText((String) tblConsulta.getModel().getValueAt(tblConsulta.getLinhaSelecionada(), 0));

				closeToolTip();
				popConsulta.setVisible(false);
				pesquisa = "";
				consultar(true);

				if (!focusRequested)
					transferFocus();
				else
					focusRequested = false;
			}
		}
		catch(Exception ex) {
			Util.exibirMensagemErro(ex, "Atenção");
		}
	}//GEN-LAST:event_tblConsultaMouseClicked


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private VRButton btnConsultar;
    private JScrollPane jScrollPane1;
    private VRImage pnlConsulta;
    /**
     * Popup that holds the scrollable result table, shown under the code field by each description
     * search.
     */
    private JPopupMenu popConsulta;
    private VRTable tblConsulta;
    /**
     * Numeric code input; the panel's focus, key and enabled calls are redirected to it.
     */
    private VRTextField txtCodigo;
    private VRTextField txtDescricao;
    // End of variables declaration//GEN-END:variables
}
