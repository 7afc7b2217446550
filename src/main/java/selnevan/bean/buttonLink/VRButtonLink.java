/*
 * Button styled as a hyperlink: blue underlined text in the shared font, no border or filled
 * background, and a hand cursor on hover.
 */
package selnevan.bean.buttonLink;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.JButton;

import selnevan.classe.Fonte;

public class VRButtonLink extends JButton {
	
	/** 
	 * Construtor <code>VRButtonLink</code>
	 * <p> Cria um botão do tipo link que é uma forma personalizada de visualizar o botão. 
	 * Ao passar o mouse em cima o cursor muda muda para uma mão.</p>
	 */
	public VRButtonLink() {
		// initComponents sets a 25 by 25 preferred size, which the constructor then replaces with
		// 5 by 5, so the later value is the one in effect.
		initComponents();
		
		// Retira borda propriedades do botão para fazer um botão tipo link
		this.setBorder(null);
		this.setSize(5, 5);
		this.setPreferredSize(new Dimension(5, 5));
		this.setContentAreaFilled(false);
		this.setFocusable(false);
		this.setOpaque(true);
		
		// Define a fonte do campo
		this.setFont(Fonte.getFont());
		
		// Recebe a fonte sublinhada
		Font font = this.getFont();  
		Map attributes = font.getAttributes();  
		attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL);  
		this.setFont(font.deriveFont(attributes));
	}	
	
	/** Define tip text para botão */
	public void setToolTipText(String i_value) {
		super.setToolTipText(i_value);
	}	
	
	
	/** Inicializa os componentes. */
	private void initComponents() {

		this.setForeground(new Color(0, 0, 255));
		this.setText("Link");
		this.setBorderPainted(false);
		this.setContentAreaFilled(false);
		this.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.setFocusPainted(false);
		this.setMaximumSize(new Dimension(25, 14));
		this.setMinimumSize(new Dimension(25, 14));
		this.setOpaque(true);
		this.setPreferredSize(new Dimension(25, 25));
	}
}
