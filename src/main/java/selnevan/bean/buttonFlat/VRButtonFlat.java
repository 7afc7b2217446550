/*
 * Flat 25-pixel button built from a rollover toolbar holding one VRButton, so its border appears
 * only on hover. The inner button's Swing action is turned into a VRActionPerformed whose source
 * is this panel. That event is handed to every VREventoActionListener kept in the component's
 * listenerList. The icon and tooltip setters forward to the inner button.
 */
package selnevan.bean.buttonFlat;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import selnevan.bean.button.VRButton;
import selnevan.bean.toolBar.VRToolBar;
import selnevan.classe.Fonte;

public class VRButtonFlat extends JPanel {
	
	private VRButton  btnBotao;
	private VRToolBar vRToolBar1;
	
	
	/** 
	 * Construtor <code>VRButtonFlat</code>
	 * <p> Cria um botão plano utilizando toolbar e botão normal. 
	 * O botão plano funciona da seguinte maneira: </p>
	 * <ul>
	 * <li>Os efeitos especiais são automaticos quando passam do mouse</li>
	 * <li>Não possui borda e quando passa o mouse em cima é que ela aparece</li>
	 * <li>Quando o botão é acionado um evento dispardado para pegar a ação que 
	 * o desenvolvedor fará em determinado ponto</li>
	 * </ul>
	 */
	public VRButtonFlat() {
		initComponents();
		
		// Define a fonte do campo
		this.setFont(Fonte.getFont());
	}
	
	
	/** 
	 * Adiciona eventos ao listener. 
	 * @param actionListener 
	 */
	public void addActionListener(VREventoActionListener actionListener) {
		// Stored under the VREventoActionListener class key so that fireActionPerformed can pick
		// these entries out of the shared listenerList.
		listenerList.add(VREventoActionListener.class, actionListener);
	}
	
	
	/** 
	 * Remove um evento do listener. 
	 * @param actionListener 
	 */
	public void removeActionListener(VREventoActionListener actionListener) {
		listenerList.remove(VREventoActionListener.class, actionListener);
	}
	
	
	/** 
	 * Dispara evento do listener.
	 * @param evento 
	 */
	void fireActionPerformed(VRActionPerformed evento) {				
		// The array holds pairs of class then listener, hence the step of two. Registering A then
		// B gives [class, A, class, B], so A is called first.
		Object[] listeners = listenerList.getListenerList();
		for (int i = 0; i < listeners.length; i += 2) {
			if (listeners[i] == VREventoActionListener.class) {
				((VREventoActionListener) listeners[i + 1]).actionPerformed(evento);
			}
		}
	}

	
	/** 
	 * Atribui um icone ao botão.
	 * @param i_icon 
	 */
	public void setIcon(Icon i_icon) {
		btnBotao.setIcon(i_icon);
	}
	
	
	/** 
	 * Atribui uma dica ao botão.
	 * @param i_value 
	 */
	public void setToolTipText(String i_value) {
		// The tip goes on the inner button because that button fills the panel and receives the
		// mouse.
		btnBotao.setToolTipText(i_value);
	}	
	
	
	/** Inicializa os componentes. */
	private void initComponents() {
		vRToolBar1 = new VRToolBar();
		btnBotao = new VRButton();

		setMaximumSize(new Dimension(25, 25));
		setMinimumSize(new Dimension(25, 25));
		setPreferredSize(new Dimension(25, 25));
		vRToolBar1.setRollover(true);
		
		// The default icon is read from the classpath at this path, so the resource must be
		// packaged beside the class.
		btnBotao.setIcon(new ImageIcon(getClass().getResource("/selnevan/bean/buttonFlat/button16.gif")));
		btnBotao.setAlignmentY(0.0F);
		// Not focusable, so a click leaves keyboard focus on whatever field already had it.
		btnBotao.setFocusable(false);
		btnBotao.setHorizontalTextPosition(SwingConstants.CENTER);
		btnBotao.setMaximumSize(new Dimension(24, 25));
		btnBotao.setMinimumSize(new Dimension(24, 25));
		btnBotao.setPreferredSize(new Dimension(20, 25));
		btnBotao.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnBotao.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnBotaoActionPerformed(evt);
			}
		});
		vRToolBar1.add(btnBotao);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally the toolbar prefers 25 pixels but may stretch up to Short.MAX_VALUE;
		// vertically it is fixed at 25.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(vRToolBar1, GroupLayout.PREFERRED_SIZE, 25, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(vRToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
		);
	}
	
	
	/** Eventos quando o botão foi acionado */
	private void btnBotaoActionPerformed(ActionEvent evt) {		
		// Swing's ActionEvent is not passed on; listeners receive only the new event, with this
		// panel as its source.
		fireActionPerformed(new VRActionPerformed(this));
	}
}
