package selnevan;

import selnevan.classe.Util;
import selnevan.gui.SobreGUI;

/**
 * Classe para iniciar a janela Sobre do SelneVan
 */
public class Main {

	/**
	 * Método para iniciar a janela Sobre do SelneVan
	 *
	 * @param args - String
	 */
	public static void main(String[] args) {

		try {
			
			Util.setLookAndFeel();
			
			SobreGUI form = new SobreGUI();
			// The third argument is passed as a fixed literal, so the shown date never follows the
			// version returned by Util.getVersao().
			form.setSobre("VR Framework", Util.getVersao(), "03/08/2016");
			form.setVisible(true);
		}
		catch (Exception err) {
			err.printStackTrace();
		}		
	}
}
