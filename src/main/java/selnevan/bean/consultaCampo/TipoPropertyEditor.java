/*
 * Property editor that offers a fixed list of lookup kinds, starting with an empty choice, and
 * writes the chosen value back as a quoted Java string literal.
 */
package selnevan.bean.consultaCampo;

import java.beans.PropertyEditorSupport;

public class TipoPropertyEditor extends PropertyEditorSupport
{
	public String[] getTags()
	{
		String tipos[] = {""
                          ,"Cliente Eventual"
                          ,"Cliente Preferencial"
						  ,"Fornecedor"
						  ,"Motorista"
						  ,"Produto"
				 	     };
		return tipos;
	}

	public String getJavaInitializationString()
	{                  
		return "\"" + getValue() + "\"";
	}
}
