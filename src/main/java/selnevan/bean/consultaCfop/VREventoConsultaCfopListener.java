package selnevan.bean.consultaCfop;

import java.util.EventListener;

/**
 *
 * @description .: Listener dos eventos da consulta de CFOP :.
 *
 */
public interface VREventoConsultaCfopListener extends EventListener {
    
	/**
	 * Abertura da tela de consulta
	 * @param e O evento do CFOP
	 */
	public void abreTelaConsulta(VREventoConsultaCfop e);
    
    /**
     * Conducta após execução da consulta
     * @param e O evento do CFOP
     */
    public void aposConsulta(VREventoConsultaCfop e);
}
