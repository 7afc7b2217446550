package selnevan.bean.busca;

/**
 * Classe para agrupar os valores da Busca Rápida
 */
public class BuscaVO {
	/**
	 * Display name of the form; its measured width sets the popup width.
	 */
	public String nome = "";
	public String modulo = "";
	public int idFormulario = 0;
	public String tag = "";
	/**
	 * When true, the item is shown disabled and cannot be opened if the SMB licence is active.
	 */
	public boolean licencaSMB = false;
	/**
	 * When true, the item is shown disabled and cannot be opened unless the Contabil licence is
	 * active.
	 */
	public boolean licencaContabil = false;

}
