package selnevan.bean.busca;

import java.util.EventListener;

/**
 * Listener do Evento para fazer a Busca Rápida dentro do sistema
 */
public interface VREventoBuscaListener extends EventListener {

	/**
	 * Called with the id of the form chosen in the quick search.
	 */
	public void abreTela(VREventoBusca evento);

}
