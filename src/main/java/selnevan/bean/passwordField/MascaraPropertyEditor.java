/*
 * Property editor offering three fixed mask choices as a drop-down and writing the chosen one as a
 * quoted string literal.
 */
package selnevan.bean.passwordField;

import java.beans.PropertyEditorSupport;

public class MascaraPropertyEditor extends PropertyEditorSupport {

    @Override
    public String[] getTags() {
        String values[] = {"", "Numero", "Texto"};
        return values;
    }

    @Override
    public String getJavaInitializationString() {
        return "\"" + getValue() + "\"";
    }
}
