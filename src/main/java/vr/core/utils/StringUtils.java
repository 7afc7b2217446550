package vr.core.utils;

public class StringUtils {

    /**
     * The trimmed text as an int, or 0 when it is null, blank or not a number.
     */
    public static int toInt(String valor) {
        return toInt(valor, 0);
    }

    /**
     * The trimmed text as an int, or padrao when it is null, blank or not a number.
     */
    public static int toInt(String valor, int padrao) {
        if (valor == null) {
            return padrao;
        }
        try {
            return Integer.parseInt(valor.trim());
        } catch (NumberFormatException ex) {
            return padrao;
        }
    }
}
