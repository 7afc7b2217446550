package selnevan.bean.comboBox;

import com.sun.java.swing.plaf.windows.WindowsBorders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.KeyboardFocusManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;

import selnevan.classe.Conexao;
import selnevan.classe.Fonte;
import selnevan.classe.Util;
import selnevan.remote.ItemComboVO;

/**
 * VRComboBox é um componente que permite a seleção de um item descritivo, com opção  para
 * combo-box comum e checkbox. Quando o tipo CHECKBOX é selecionado, um CheckBox é 
 * exibido dentro do ComboBox, fazendo com que o mesmo possa selecionar ou deselecionar
 * todos os itens do componente.
 */
public class VRComboBox extends JComboBox {
	private String campoId = "id";
	private String campoDescricao = "descricao";
	private String tabela = "";
	private String filtro = "";
	private String campoOrdenacao = "";
	private boolean checkBox = false;
	private boolean enabled = true;
	private boolean obrigatorio = false;
	private JCheckBox chkCampo = new JCheckBox();
	private int widestLengh = 0;
	private boolean wide = false;
	private boolean layingOut = false;
	private String type;	
	private boolean teclaEnter = true;
	private boolean scrollBar = false;
		
	/**
	 * Cria uma nova instância de VRComboBox
	 */
	public VRComboBox() {
		initComponents();
		setTeclaEnter(true);
		// UIManager is global, so this changes the disabled text color of every combo box created
		// afterwards.
		UIManager.put("ComboBox.disabledForeground", new ColorUIResource(Color.BLACK));
		setRenderer(new VRComboBoxRenderer());
		setFont(Fonte.getFont());
	}

	/**
	 * Seleciona o item do ComboBox com base no campo descricao pertencente
	 * ao item do ComboBox. Caso não seja encontrada a descrição,
	 * a seleção recebe -1.
	 */
	public void setDescricao(String i_descricao) {
		boolean achou = false;
		for(int i=0;i<getItemCount();i++) {
			if(((ItemComboVO) getItemAt(i)).descricao.equals(i_descricao)) {
				setSelectedIndex(i);
				achou = true;
				break;
			}
		}
		if(!achou)
			setSelectedIndex(-1);
	}

	/**
	 * Seleciona o item do ComboBox com base no campo id pertencente ao item do
	 * ComboBox. Caso não seja encontrado o id, a seleção recebe -1.
	 */
	public void setId(int i_id) {
		boolean achou = false;
		for(int i=0;i<getItemCount();i++)
			if(((ItemComboVO) getItemAt(i)).id == i_id) {
				// In checkbox mode the match is only marked and achou stays false, so the visible
				// selection is always cleared too. If an item has id -1, setId(-1) also marks it.
				if(isCheckBox()) 
					setSelecionado(i, true);
				else {
					setSelectedIndex(i);
					achou = true;
				}
				break;
			}
		if(!achou)
			setSelectedIndex(-1);
	}

	/**
	 * Pega o id do item selecionado no ComboBox.
	 */
	public int getId(){
		if(getSelectedIndex()>=0){
			// -1 also means no selection, so it cannot be told apart from an item whose id is -1.
			return ((ItemComboVO) getSelectedItem()).id;
		}else{
			return -1;
		}
	}

	/**
	 * Pega o id do item na posição informada.
	 */
	public int getId(int i_index){
		return ((ItemComboVO) getItemAt(i_index)).id;
	}

	/**
	 * Pega a descrição do item selecionado no ComboBox.
	 */
	public String getDescricao(){
		if(getSelectedIndex() >= 0)
			return ((ItemComboVO) getSelectedItem()).descricao;
		else
			return "";
	}

	/**
	 * Pega a descrição do item na posição informada.
	 */
	public String getDescricao(int i_index){
		return ((ItemComboVO) getItemAt(i_index)).descricao;
	}

	/**
	 * Retorna se o item está selecionado.
	 */
	public boolean isSelecionado(int i_index) {
		return ((ItemComboVO) getItemAt(i_index)).selecionado;
	}

	/**
	 * Retorna se algum item está selecionado.
	 */
	public boolean isSelecionado(){
		for(int i=0;i<getItemCount();i++)
			if(isSelecionado(i))
				return true;
		return false;
	}

	/**
	 * Seta para marcado ou desmarcado o checkbox do item no VRComboBox.
	 */
	public void setSelecionado(int i_index, boolean i_selecionado){
		((ItemComboVO) getItemAt(i_index)).selecionado = i_selecionado;
	}

	/**
	 * Seta para marcado ou desmarcado todos os itens de uma combo-box
	 * de tipo CheckBox.
	 */
	public void setSelecionado(boolean i_selecionado){
		for(int i=0;i<getItemCount();i++)
			setSelecionado(i, i_selecionado);
		repaint();
	}

	public void setEnabled(int i_index, boolean b) {
		((ItemComboVO) getItemAt(i_index)).enabled = b;
	}

	/**
	 * Carrega o componente com os itens do banco de dados com base nas
	 * variáveis de instância configuradas do componente.
	 */
	public void carregar() throws Exception {		
		StringBuilder sql = null;
		Statement stm = null;
		ResultSet rst = null;

		// Items are cleared before the query, so a failed query leaves the combo empty.
		removeAllItems();
		stm = Conexao.createStatement();
		sql = new StringBuilder();
		sql.append("SELECT " + campoId + "," + campoDescricao + " FROM " + tabela);
		// The filter is appended as is after the table name, so it must carry its own keyword, as
		// in "WHERE ativo = true".
		if(!filtro.equals(""))
			sql.append(" " + filtro);
		if(!campoOrdenacao.equals(""))
			sql.append(" ORDER BY " + campoOrdenacao);
		else
			sql.append(" ORDER BY " + campoDescricao);
		try {
			rst = stm.executeQuery(sql.toString());
			ItemComboVO oItemCombo;
			while(rst.next()) {
				oItemCombo = new ItemComboVO(); 
				oItemCombo.descricao = rst.getString(campoDescricao);
				oItemCombo.id = rst.getInt(campoId);
				addItem(oItemCombo);
			}
		} finally {
			stm.close();
		}
	}
	
	/**
	 * Carrega CEST de acordo com a ID do ncm
	 */
	public void carregarCest(int id_ncm) throws Exception {		
		StringBuilder sql = null;
		Statement stm = null;
		ResultSet rst = null;

		removeAllItems();
		stm = Conexao.createStatement();
		sql = new StringBuilder();
		// TRIM removes the sign space TO_CHAR puts before the digits. Parts 1, 2 and 3 give
		// "01.002.03 - " followed by the description.
		sql.append("SELECT id, TRIM(TO_CHAR(cest1, '00')) || '.' || TRIM(TO_CHAR(cest2, '000')) || '.' || " +
				   "TRIM(TO_CHAR(cest3, '00')) || ' - ' || descricao AS descricao");
		sql.append(" FROM cest");
		sql.append(" WHERE id IN (SELECT id_cest FROM ncmcest WHERE id_ncm = " + id_ncm + ")");
		sql.append(" ORDER BY id");
		try {
			rst = stm.executeQuery(sql.toString());
			ItemComboVO oItemCombo;
			while(rst.next()) {
				oItemCombo = new ItemComboVO(); 
				oItemCombo.descricao = rst.getString("descricao");
				oItemCombo.id = rst.getInt("id");
				addItem(oItemCombo);
			}
		} finally {
			stm.close();
		}
	}

	/**
	 * Seta o campo id na tabela.
	 */
	public void setCampoId(String campoId) {
		this.campoId = campoId;
	}

	public String getCampoId() {
		return campoId;
	}

	/**
	 * Seta o campo descrição ao qual o VRComboBox irá utilizar ao carregar do 
	 * banco de dados.
	 */
	public void setCampoDescricao(String campoDescricao) {
		this.campoDescricao = campoDescricao;
	}

	public String getCampoDescricao() {
		return campoDescricao;
	}

	/**
	 * Seta o valor da tabela, indicado pelo campo ao qual o VRComboBox irá utilizar 
	 * ao carregar do banco de dados.
	 */
	public void setTabela(String tabela) {
		this.tabela = tabela;
	}

	public String getTabela() {
		return tabela;
	}

	/**
	 * Seta o valor da string, o qual é utilizado como filtro no carregamento de
	 * itens do banco de dados.
	 */
	public void setFiltro(String filtro) {
		this.filtro = filtro;
	}

	public String getFiltro() {
		return filtro;
	}

	/**
	 * Retorna se o ComboBox é do tipo CheckBox.
	 */
	public boolean isCheckBox() {
		return checkBox;
	}

	/**
	 * Pega o campo para ordenação na tabela, indicado pelo campo ao qual o
	 * VRComboBox irá utilizar ao carregar do banco de dados.
	 */
	public String getCampoOrdenacao() {
		return campoOrdenacao;
	}

	public void setCampoOrdenacao(String i_campo, String i_ordenacao) {
		// Example: "nome", "DESC" gives "nome DESC", which follows ORDER BY in carregar. When
		// empty, carregar sorts by the description field.
		this.campoOrdenacao = i_campo + " " + i_ordenacao;
	}

	/**
	 * Seta o tipo ComboBox. Quando o tipo CHECKBOX é selecionado, um CheckBox
	 * é exibido dentro do ComboBox, fazendo com que o mesmo possa selecionar
	 * ou deselecionar todos os itens do componente.
	 */
	public void setCheckBox(boolean value) {
		checkBox = value;
		if(value)
			setRenderer(new MyListCellRenderer());
		else
			setRenderer(new VRComboBoxRenderer());
	}

	/**
	 * Adiciona um item no ComboBox.
	 */
	public void addItem(Object anObject) {
		// In checkbox mode the item is inserted without selecting the first one, so loading fires
		// no action that would tick it and open the popup.
		if(isCheckBox())
			super.insertItemAt(anObject, getItemCount());
		else
			super.addItem(anObject);
		// Once true this stays true: removeAllItems and carregar do not clear it.
		if(getItemCount() > getMaximumRowCount())  //Se existir ScrollBar
			scrollBar = true;
		setWide(true);
	}

	/**
	 * {@link JComboBox#setEnabled(boolean)}
	 */
	public void setEnabled(boolean b) {
		enabled = b;
		// In checkbox mode disabling only sets the local flag, so the popup still opens while the
		// renderer and the listeners block changes.
		if(b || (!b && !isCheckBox()))
			super.setEnabled(b);
		// Reapplied because the background depends on isEnabled.
		setObrigatorio(this.obrigatorio);
	}

	public boolean isObrigatorio() {
		return obrigatorio;
	}

	/**
	 * Seta a cor de fundo correspondente do VRComboBox para obrigatorio, 
	 * passando para true. E aplica uma outra cor ao ser passado para falso.
	 */
	public void setObrigatorio(boolean obrigatorio) {
		this.obrigatorio = obrigatorio;
		if(isEnabled()) {
			if(obrigatorio)
				setBackground(Util.COR_OBRIGATORIO);
			else
				setBackground(UIManager.getColor("ComboBox.background"));
		} else
			setBackground(UIManager.getColor("ComboBox.disabledBackground"));
	}

	/**
	 * Retorna os ids dos itens selecionados separados por vírgulas.
	 */
	public String getSelecionados() throws Exception {
		List selecionados = new ArrayList();
		for(int i=0;i<getItemCount();i++)
			if(isSelecionado(i))
				selecionados.add(getId(i));
		// Strips the brackets from List.toString: [3, 7] becomes "3, 7", and no marks gives "".
		return selecionados.toString().replace("[", "").replace("]","");
	}

	/**
	 * Verifica se todos os itens estão selecionados.
	 */
	public boolean isTodosSelecionados() throws Exception {
		boolean selecionados = false;
		int qtdeSelecionados = 0;
		for(int i=0;i<getItemCount();i++)
			if(isSelecionado(i))
				qtdeSelecionados++;
		// An empty combo counts as all selected.
		if(getItemCount() == qtdeSelecionados){
			selecionados = true;
			return true;
		}
		return selecionados;
	}

	public boolean isTeclaEnter() {
		return teclaEnter;
	}

	public void setTeclaEnter(boolean teclaEnter) {
		this.teclaEnter = teclaEnter;
		// Replaces the whole forward traversal set, so TAB always moves focus and ENTER does so
		// only when teclaEnter is true.
		HashSet kTab = new HashSet(1);
		KeyStroke k;
        k = KeyStroke.getKeyStroke("TAB");
        kTab.add(k);
		
		if(teclaEnter){
	        k = KeyStroke.getKeyStroke("ENTER");
	        kTab.add(k);			
		}
		
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, kTab);        
	}
	
	private void initComponents() {
		// Only the preferred height matters in practice, because getSize widens the popup from
		// item text.
		setPreferredSize(new Dimension(29, 20));
		addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				formMouseClicked(evt);
			}
		});
		addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				formActionPerformed(evt);
			}
		});
		addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				formFocusGained(evt);
			}
		});
		addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				formKeyPressed(evt);
			}
		});	
	}
	
	/**
	 * In checkbox mode each action toggles the mark of the chosen item. setId(-1) then clears the
	 * selection so choosing the same item again fires another action. The popup is reopened later
	 * because the combo closes it after a choice.
	 */
	private void formActionPerformed(java.awt.event.ActionEvent evt) {
		if(isCheckBox()) { 
			JComboBox comboBox = (JComboBox)evt.getSource();
			comboBox.setFont(Fonte.getFont());
	        if (comboBox.getSelectedItem() != null) {
	        	ItemComboVO oItemCombo = (ItemComboVO)comboBox.getSelectedItem();
				if (oItemCombo.enabled) {					
					MyListCellRenderer oRenderer = (MyListCellRenderer)comboBox.getRenderer();
					if(enabled)
						oRenderer.checkBox.setSelected(oItemCombo.selecionado = !oItemCombo.selecionado);
				}
	            setId(-1);
	            Runnable doEvent = new Runnable() {
	                public void run() {
	                    showPopup();
	                }
	            };
	            SwingUtilities.invokeLater(doEvent);
	        }
	    }
	}
	
	private void formMouseClicked(java.awt.event.MouseEvent evt) {
		// The hit area is x from 7 to 20 and y above 3 in the field, which covers the header
		// checkbox. The popup is hidden and shown again so its rows repaint with the new marks.
		if(enabled && isCheckBox() && chkCampo.isEnabled() && evt.getX() > 6 && evt.getX() < 21 && evt.getY() > 3) { //Clique sobre o checkbox
			chkCampo.setSelected(!chkCampo.isSelected());
			repaint();
			setSelecionado(chkCampo.isSelected());
			Runnable doEvent = new Runnable() {
                public void run() {
                    hidePopup();
                    showPopup();
                }
            };
            SwingUtilities.invokeLater(doEvent);							
		}			
	}
	
	private void formKeyPressed(java.awt.event.KeyEvent evt) {
	}
		
	private void formFocusGained(java.awt.event.FocusEvent evt) {
	}

	/**
	 * Reports the widened width everywhere except inside doLayout, so the popup list can be as
	 * wide as the longest item while the field itself is still laid out at its real width.
	 */
	public Dimension getSize() {
        Dimension dim = super.getSize();
        if(!layingOut && wide)
            dim.width = Math.max(widestLengh, dim.width);
        return dim;
    }
    
    public void doLayout() {
        try {
            // The flag is cleared in finally so an exception during layout cannot leave getSize
            // stuck at the real width.
            layingOut = true;
            super.doLayout();
        } finally {
            layingOut = false;
        }
    }		
    
    public boolean isWide() {
    	return wide;
    }
    
    /**
     * Measures every item on every call, and addItem calls it each time, so loading n items
     * measures about n squared strings. Width is capped at 800 px, plus 5, or 25 when a scrollbar
     * is present. Example: widest 120 gives 125 or 145; widest 900 gives 805 or 825.
     */
    public void setWide(boolean wide) {
    	this.wide = wide;
    	FontMetrics metrics = getFontMetrics(getFont());
    	int widest = 0;
    	for (int i = 0; i < getItemCount(); i++) {
    		Object item = getItemAt(i);
    		int lineWidth = metrics.stringWidth(item.toString());
    		widest = Math.max(widest, lineWidth);
    	}
		if(widest > 800)
			widest = 800;
		if(!scrollBar)
			widestLengh = widest + 5;
		else
			widestLengh = widest + 25;
    }
	
	public String getType() {
		return type;
	}

	public void setType(String t) {
		type = t;
	}
	
	// Método para pegar a descrição do checkbox.
	private String getDescricaoCheckBox() {
		if(isCheckBox()) {
			String descricao = "";
			int cont = 0;
			for(int i=0;i<getItemCount();i++) {
				if(isSelecionado(i)) {
					cont++;
					if(cont == 1)
						descricao = " " + ((ItemComboVO) getItemAt(i)).descricao;
					else
						descricao = " " + cont + " ITENS";
				}
			}
			if(cont < getItemCount())
				chkCampo.setSelected(false);
			else if(cont == getItemCount())
				chkCampo.setSelected(true);
			return descricao;
		} else
			return "";
	}
	
	class MyListCellRenderer implements ListCellRenderer {
		/**
		 * One checkbox is reused to paint every row, so each state must be set on every call.
		 */
		JCheckBox checkBox = new JCheckBox();

		public MyListCellRenderer() {
		}

		public Component getListCellRendererComponent(
		JList list,
		Object value,
		int index,
		boolean isSelected,
		boolean cellHasFocus) {
			// A null value or index -1 with " " is the closed field cell and shows the header
			// checkbox. Once any item is disabled the header stays disabled, because nothing here
			// enables it again.
			if(value == null || (index == -1 && value.equals(" "))) { //cell
				chkCampo.setOpaque(true);
				chkCampo.setText(getDescricaoCheckBox());
				for(int i=0;i<getItemCount();i++) {
					if(((ItemComboVO) getItemAt(i)).enabled == false) {
						chkCampo.setEnabled(false);
						break;
					}
				}  
				return chkCampo;
			} else { //cellList			
				ItemComboVO oItemCombo = (ItemComboVO) value;
				checkBox.setText(oItemCombo.descricao);
				checkBox.setSelected(oItemCombo.selecionado);
				if(isSelected)
					checkBox.setBackground(UIManager.getColor("ComboBox.selectionBackground"));
				else if(obrigatorio)
					checkBox.setBackground(Util.COR_OBRIGATORIO);
				else if(isEnabled())
					checkBox.setBackground(UIManager.getColor("ComboBox.background"));
				else
					checkBox.setBackground(UIManager.getColor("ComboBox.disabledBackground"));
				if(isSelected)
					checkBox.setForeground(UIManager.getColor("ComboBox.selectionForeground"));
				else
					checkBox.setForeground(UIManager.getColor("ComboBox.foreground"));
				if(enabled)
					checkBox.setEnabled(oItemCombo.enabled);
				else
					checkBox.setEnabled(enabled);
				return checkBox;
			}
		}
	}
	
	class VRComboBoxRenderer extends DefaultListCellRenderer {
    	
    	private Object BORDER_KEY = null;
    	private final Border NULL_BORDER = new EmptyBorder(0, 0, 0, 0);

        public Component getListCellRendererComponent(JList list, Object value, int index,
        boolean isSelected, boolean cellHasFocus) {
        	Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            if(comp instanceof JComponent) {
            	JComponent component = (JComponent)comp;
            	
            	// The dashed focus border goes only on the field cell. The previous border is
            	// saved, and NULL_BORDER stands for "had no border" so that it differs from
            	// "nothing saved".
            	if (index == -1 && isSelected) {
            	    Border border = component.getBorder();
            	    Border dashedBorder = new WindowsBorders.DashedBorder(list.getForeground());
            	    component.setBorder(dashedBorder);
            	    if(BORDER_KEY == null)
           			   BORDER_KEY = border == null ? NULL_BORDER : border;
            	} else if(component.getBorder() instanceof WindowsBorders.DashedBorder){
            	    if(BORDER_KEY instanceof Border)
            		   component.setBorder(BORDER_KEY == NULL_BORDER ? null : (Border)BORDER_KEY);
            	    BORDER_KEY = null;
            	}
            	
            	if(index == -1)
            	   component.setForeground(list.getForeground());
            }
            
            // Null and string values skip the branch below, which casts every other value to
            // ItemComboVO.
            if(value == null || (index == -1 && value.equals(" ")) || value.equals("")) { //cell
            	value = " ";
            } else { //cellList     		
        	    ItemComboVO oItemCombo = (ItemComboVO) value;
        	    // This writes " " back into the model item, so getDescricao then returns " " for
        	    // it.
        	    if(oItemCombo.descricao == null || (index == -1 && oItemCombo.descricao.equals(" ")) || oItemCombo.descricao.equals(""))
        	    	oItemCombo.descricao = " ";
				if(isSelected)
					comp.setBackground(UIManager.getColor("ComboBox.selectionBackground"));
				else if(obrigatorio)
					comp.setBackground(Util.COR_OBRIGATORIO);
				else if(isEnabled())
					comp.setBackground(UIManager.getColor("ComboBox.background"));
				else
					comp.setBackground(UIManager.getColor("ComboBox.disabledBackground"));
				if(isSelected)
					comp.setForeground(UIManager.getColor("ComboBox.selectionForeground"));
				else
					comp.setForeground(UIManager.getColor("ComboBox.foreground"));
				if(enabled)
					comp.setEnabled(oItemCombo.enabled);
				else
					comp.setEnabled(enabled);
				
				//ToolTip
	   		    FontMetrics fontMetrics = getFontMetrics(getFont());
	       		int descSize = fontMetrics.stringWidth(oItemCombo.descricao);
				// A tooltip is set only when the text is wider than the cell minus 25 and wider
				// than 800 px. It is wrapped at spaces into lines of about 1000 px with br tags,
				// and any other case clears it.
				if(descSize > (getWidth()-25)) {
					if(descSize > 800) {
						String[] vSplitedTooltip = oItemCombo.descricao.split(" ");
						ArrayList<String> vTooltip = new ArrayList<String>();
						StringBuilder oString = new StringBuilder();
						String oTooltip = "<html>";
						for(String oStr : vSplitedTooltip) {
							if(fontMetrics.stringWidth(oString.toString() + oStr) > 1000) {
								oString.append("<br>");
								vTooltip.add(oString.toString());
								oString = new StringBuilder();
								oString.append(oStr + " ");
							} else
								oString.append(oStr + " ");
						}					
						for(String oStr : vTooltip) {
							oTooltip = oTooltip + oStr;
						}
						oTooltip = oTooltip + oString.toString();
						// Drops the trailing space left by the last word.
						oTooltip = oTooltip.substring(0, oTooltip.length()-1);
						oTooltip = oTooltip + "</html>";
						setToolTipText(oTooltip);
					} else
						setToolTipText(null);
				} else
					setToolTipText(null);
				//Fim-ToolTip
				
				return comp;
			}  
            return comp;
        }
    }
}
