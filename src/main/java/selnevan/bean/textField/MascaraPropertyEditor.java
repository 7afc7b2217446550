/*
 * Drop-down property editor for VRTextField's mascara property: builders pick one of the fixed
 * mask names, and the choice is written into generated code as a quoted string literal.
 */
package selnevan.bean.textField;

import java.beans.PropertyEditorSupport;

public class MascaraPropertyEditor extends PropertyEditorSupport {
    public MascaraPropertyEditor() {
        super();
    }

    /**
     * The empty first tag means no mask; a mask name must be listed here to be selectable in a
     * builder.
     */
    public String[] getTags() {
        String[] valores =
        { "", "Automa\u00e7\u00e3o", "Biblioteca PDV", "Cep", "CFOP", "CNPJ", "CPF", "Custo", "Data", "Decimal 0", "Decimal 1",
                "Decimal 2", "Decimal 3", "Decimal 4", "Desconto", "Dun 14", "Hora", "Hora Completa", "Mercadol\u00f3gico 3",
                "Mercadol\u00f3gico 4", "Mercadol\u00f3gico 5", "M\u00eas/Ano", "Ncm 1", "Ncm 2", "Ncm 3", "Numero", "Telefone",
                "Texto", "Centro Custo 1", "Centro Custo 2", "Centro Custo 3", "Inscri\u00e7\u00e3o Suframa", "Tipo Plano Conta",
                "Vers\u00e3o", "Substituicao Estadual", "CEST", "CNAE" };
        return valores;
    }

    public String getJavaInitializationString() {
        return "\"" + getValue() + "\"";
    }

}
