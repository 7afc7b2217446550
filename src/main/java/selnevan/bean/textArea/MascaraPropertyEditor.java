package selnevan.bean.textArea;

import java.beans.PropertyEditorSupport;

/**
 * Selecionador da propriedade de máscara no quadro propriedades / eventos do textArea no netbeans.
 */
public class MascaraPropertyEditor extends PropertyEditorSupport {

    /**
     * Retorna as máscaras disponíveis.
     * 
     * @return Máscaras.
     */
    @Override
    public String[] getTags() {
        // The empty tag lets the designer clear the mask; MASK_TEXTO is the only real choice.
        String values[] = new String[]{"", VRTextArea.MASK_TEXTO};
        return values;
    }

    /**
     * metodo de inicialização do objeto.
     *
     * @return valor atual entre aspas, como código Java.
     */
    @Override
    public String getJavaInitializationString() {
        // The value is wrapped in quotes to produce a Java string literal, so a value holding a
        // quote or backslash would give broken generated code.
        return "\"" + getValue() + "\"";
    }
}
