/*
 * Checked exception for a cancelled operation; the no-argument constructor supplies a default
 * message.
 */
package selnevan.classe;

public class OperacaoCanceladaException extends Exception
{
	public OperacaoCanceladaException()
	{
		super( "Operação cancelada!" );
	}
	
	public OperacaoCanceladaException( String message )
	{
		super( message );
	}
}
