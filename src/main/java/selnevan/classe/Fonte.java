/*
 * Keeps one shared Font, plain Tahoma 11, until setFont replaces it for every caller.
 */
package selnevan.classe;

import java.awt.Font;

public class Fonte {

	private static Font font = new Font("Tahoma", Font.PLAIN, 11);

	public static Font getFont() {
		return font;
	}

	public static void setFont(Font font) {
		Fonte.font = font;
	}

}
