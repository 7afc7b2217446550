/*
 * ButtonGroup subclass that adds no behavior: the constructor runs an empty initComponents, so
 * selection exclusivity comes entirely from ButtonGroup.
 */
package selnevan.bean.buttonGroup;

import javax.swing.ButtonGroup;

public class VRButtonGroup extends ButtonGroup {
	
	/** 
	 * Construtor <code>VRButtonGroup</code>
	 * <p> Cria um grupo de botões do tipo radio button. 
	 * Adiciona os botões como radio que faz com que eles agrupados exclutam 
	 * um ao outro quando um esta selecionado.</p>
	 */
	public VRButtonGroup() {
		initComponents();
	}
	
	
	/** Inicializa os componentes */
	private void initComponents(){
		
	}
}
