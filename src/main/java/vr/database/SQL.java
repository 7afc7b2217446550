/*
 * Turns Java values into quoted SQL literals.
 */
package vr.database;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Literals for the SQL text that SQLBuilder writes.
 */
public class SQL {

    public static String stringSQL(String valor) {
        // Each single quote is doubled, so it's becomes 'it''s'.
        return "'" + valor.replace("'", "''") + "'";
    }

    public static String dateSQL(Date data) {
        return "'" + new SimpleDateFormat("yyyy-MM-dd").format(data) + "'";
    }

    public static String timestampSQL(Date data) {
        return "'" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(data) + "'";
    }
}
