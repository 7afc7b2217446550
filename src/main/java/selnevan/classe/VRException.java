/*
 * Checked exception that carries only a caller-supplied message.
 */
package selnevan.classe;

public class VRException extends Exception {

	public VRException(String message) {
		super(message);
	}
}
