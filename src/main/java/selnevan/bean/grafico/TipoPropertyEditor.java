/*
 * Property editor restricting the value to a fixed set of tags and writing it into generated code
 * inside double quotes.
 */
package selnevan.bean.grafico;

import java.beans.PropertyEditorSupport;

public class TipoPropertyEditor extends PropertyEditorSupport
{
	public String[] getTags()
	{
		String[] values =
		{ "", "Decimal 0", "Decimal 2", "Decimal 3" };
		return values;
	}

	public String getJavaInitializationString()
	{
		return "\"" + getValue() + "\"";
	}
}
