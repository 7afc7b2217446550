package selnevan.bean.busca;

import java.util.EventObject;

/**
 * Classe Evento da Busca Rápida dentro do sistema.
 */
public class VREventoBusca extends EventObject {

	/**
	 * Id of the form to open, copied from the selected BuscaVO.
	 */
	public int idFormulario = 0;
	
	public VREventoBusca(Object source) {
		super(source);
	}

}
