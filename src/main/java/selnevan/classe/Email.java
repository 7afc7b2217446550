/*
 * Holds mail connection settings in public static fields shared by the whole program; each starts
 * empty, false or zero.
 */
package selnevan.classe;

public class Email {
	public static String usuario = "";
	public static String senha = "";
	public static String servidor = "";
	public static boolean autenticacao = false;
	public static boolean tls = false;
	public static String protocolo = "";
	public static int porta = 0;
}
