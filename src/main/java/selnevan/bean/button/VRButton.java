/*
 * Swing button that shows its text in a second color while pressed with the pointer over it, and
 * uses the shared application font. A mouse listener keeps isMouseOver current. paintComponent
 * combines that flag with the model's pressed state, and otherwise restores oldForeground.
 */
package selnevan.bean.button;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import selnevan.classe.Fonte;

public class VRButton extends JButton {
	
	/** Construtor VRButton */
	public VRButton() {
		initComponents();
		
		// Define a fonte do campo
		this.setFont(Fonte.getFont());
	}

	
	/** Cor do texto quando controle está pressionado */
	public Color pressedForegroundColor = getForeground();
 
	/** Armazena a cor original 
	 * @see setForeground method */
	public Color oldForeground = getForeground();
	
	
	/** Cor do texto quando controle está pressionado */
	public Color getPressedForegroundColor() {
		return pressedForegroundColor;
	}
 
	
	/** Cor do texto quando controle está pressionado */
	public void setPressedForegroundColor(Color pressedColor) {
		this.pressedForegroundColor = pressedColor;
	}

	
	/** Atribui uma cor para a fonte
	 * @param  fg Color */
	public void setForeground(Color fg) {
		super.setForeground(fg);
		this.oldForeground = fg;
	}
	
	
	/** Define foco no botão de maneira segura */
	public void requestFocusLater() {
		Runnable doFocus = new Runnable() {
			public void run() {
				requestFocus();
			}
		};
		// Queues the request behind the events already pending on the event dispatch thread, so it
		// runs after the current handler finishes.
		SwingUtilities.invokeLater(doFocus);
	}

	
	/** Atribui uma cor ao texto mediante o valor do model button quando acionado,
	 * agindo como uma evento charmado no click do botão 
	 * @param g Graphics */ 
	protected void paintComponent(Graphics g) {
		// Uses super.setForeground so that oldForeground keeps the normal color; the overridden
		// setter would replace it with the pressed color.
		if (this.getModel().isPressed() 
		  && this.isMouseOver) 
		  super.setForeground(pressedForegroundColor);
		else
			setForeground(oldForeground);
		
		super.paintComponent(g);
	}
 
	
	/** Inicializa os componentes */
	private void initComponents() {
		this.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent evt) {
				formMouseEntered(evt);
			}
			public void mouseExited(MouseEvent evt) {
				formMouseExited(evt);
			}
		});
	}
	
	
	/** Atribui o valor true quando o mouse entra no componente */
	private void formMouseEntered(MouseEvent evt) {
		this.isMouseOver = true;
	}
	
	
	/** Atribui o valor false quando o mouse sai no componente */
	private void formMouseExited(MouseEvent evt) {
		this.isMouseOver = false;
	}
	
	
	private boolean isMouseOver = false;
}
