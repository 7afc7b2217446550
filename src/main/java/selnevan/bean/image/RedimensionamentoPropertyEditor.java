/*
 * Property editor offering a drop-down of three resize modes (empty, Horizontal, Vertical),
 * emitting the chosen value as a quoted string literal.
 */
package selnevan.bean.image;

import java.beans.PropertyEditorSupport;

public class RedimensionamentoPropertyEditor extends PropertyEditorSupport {

    public String[] getTags() {
        String[] values={ "", "Horizontal", "Vertical" };

        return values;
    }

    public String getJavaInitializationString() {
        return "\"" +getValue()+"\"";
    }
}
