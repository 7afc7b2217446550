package selnevan.bean.field;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document of the text beans that filters what is inserted: length, upper case, the characters
 * let in, the digits after the comma and a leading minus.
 */
public class VRPlainDocument extends PlainDocument {

    /** Longest text; 0 for no limit. */
    private int columns = 0;
    private boolean caixaAlta = true;
    /** The characters let in; all when empty. */
    private String acceptedChars = "";
    /** Digits after the comma; -1 for no limit. */
    private int casaDecimal = -1;
    private boolean negativo = false;

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setCaixaAlta(boolean caixaAlta) {
        this.caixaAlta = caixaAlta;
    }

    /**
     * A new set of characters drops the decimal rule; the decimal masks set it again after this.
     */
    public void setAcceptedChars(String acceptedChars) {
        this.acceptedChars = acceptedChars;
        this.casaDecimal = -1;
    }

    public void setCasaDecimal(int casaDecimal) {
        this.casaDecimal = casaDecimal;
    }

    public void setNegativo(boolean negativo) {
        this.negativo = negativo;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        if (str == null) {
            return;
        }
        if (caixaAlta) {
            str = str.toUpperCase();
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            boolean menosInicial = negativo && c == '-' && offset + i == 0;
            if (!acceptedChars.isEmpty() && acceptedChars.indexOf(c) == -1 && !menosInicial) {
                return;
            }
        }
        String texto = new StringBuilder(getText(0, getLength())).insert(offset, str).toString();
        if (columns > 0 && texto.length() > columns) {
            return;
        }
        if (casaDecimal >= 0) {
            int virgula = texto.indexOf(',');
            if (virgula != -1 && (texto.length() - virgula - 1 > casaDecimal || texto.indexOf(',', virgula + 1) != -1)) {
                return;
            }
        }
        super.insertString(offset, str, attr);
    }
}
