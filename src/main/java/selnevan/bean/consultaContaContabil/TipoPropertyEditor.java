/*
 * Bean property editor offering two tags, empty or "Conta Contabil", and writing the chosen value
 * as a quoted Java literal.
 */
package selnevan.bean.consultaContaContabil;

import java.beans.PropertyEditorSupport;

public class TipoPropertyEditor extends PropertyEditorSupport {
    @Override
    public String[] getTags() {
	String[] values = { "", "Conta Contabil" };
	return values;
    }

    @Override
    public String getJavaInitializationString() {
	return "\"" + getValue() + "\"";
    }
}
