/*
 * Property editor that gives a bean builder a fixed drop-down for the text area's mascara property
 * and writes the chosen value as a quoted string literal.
 */
package selnevan.bean.textAreaEx;

import java.beans.PropertyEditorSupport;

public class MascaraPropertyEditor extends PropertyEditorSupport {
    public MascaraPropertyEditor() {
        super();
    }

    public String[] getTags() {
        String[] valores =
        { "", VRTextAreaEx.MASK_TEXTO };
        return valores;
    }

    public String getJavaInitializationString() {
        return "\"" + getValue() + "\"";
    }
}
