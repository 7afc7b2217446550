/*
 * Bean property editor offering a fixed list of tag choices; generated code gets the value wrapped
 * in double quotes.
 */
package selnevan.bean.grafico;

import java.beans.PropertyEditorSupport;

public class TipoGraficoPropertyEditor extends PropertyEditorSupport
{
	public String[] getTags()
	{
		String[] values =
		{ "", "Pizza", "Barra", "Barra NPS", "Linha NPS" };
		return values;
	}

	public String getJavaInitializationString()
	{
		return "\"" + getValue() + "\"";
	}
}
