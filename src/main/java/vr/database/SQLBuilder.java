/*
 * Collects column values as ready SQL text and renders them as an insert or update statement for
 * one table. Each put converts its value when it is called: numbers and booleans become their
 * plain text, strings, dates and timestamps go through the SQL helpers, null is kept as a null
 * entry, and putSql stores the expression as given. Columns keep the order they were first put in.
 * insert and update return an empty string when no column was put. Setters return the builder so
 * calls can be chained.
 */
package vr.database;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SQLBuilder {

    public static SQLBuilder make(String schema, String table) {
        return new SQLBuilder(schema, table);
    }

    /**
     * An empty schema means the table name is written without a prefix.
     */
    private String schema = "";
    private String table = "";
    /**
     * A repeated column replaces its value but keeps its first position, because LinkedHashMap
     * does not reorder on re-insertion.
     */
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final List<String> returning = new ArrayList<>();
    private boolean formatarSQL = false;
    /**
     * Text placed after " where " in update only; insert ignores it.
     */
    private String where;
    /**
     * When true, columns whose value is null are still written, rendering as null.
     */
    private boolean includeNullFields = true;

    public SQLBuilder(String schema, String table) {
        this.schema = schema;
        this.table = table;
    }

    public SQLBuilder where(String where) {
        this.where = where;
        return this;
    }

    public SQLBuilder setFormatarSQL(boolean formatarSQL) {
        this.formatarSQL = formatarSQL;
        return this;
    }

    public SQLBuilder setSchema(String schema) {
        // Null becomes empty and whitespace is trimmed, so setSchema(null) drops the prefix.
        this.schema = (schema == null) ? "" : schema.trim();
        return this;
    }

    public SQLBuilder setTable(String table) {
        // A null or blank name is ignored and the previous table stays.
        if ((table != null) && (!"".equals(table.trim()))) {
            this.table = table;
        }
        return this;
    }

    public SQLBuilder put(String campo, int valor) {
        fields.put(campo, String.valueOf(valor));
        return this;
    }

    /**
     * The sentinel turns a value into NULL: put("id", 0, 0) stores null, while put("id", 5, 0)
     * stores 5.
     */
    public SQLBuilder put(String campo, int valor, int nullValue) {
        if (valor != nullValue) {
            return put(campo, valor);
        }
        return putNull(campo);
    }

    public SQLBuilder put(String campo, double valor) {
        fields.put(campo, String.valueOf(valor));
        return this;
    }

    /**
     * The comparison uses !=, so a NaN sentinel never matches because NaN != NaN.
     */
    public SQLBuilder put(String campo, double valor, double nullValue) {
        if (valor != nullValue) {
            return put(campo, valor);
        }
        return putNull(campo);
    }

    public SQLBuilder put(String campo, long valor) {
        fields.put(campo, String.valueOf(valor));
        return this;
    }

    public SQLBuilder put(String campo, long valor, long nullValue) {
        if (valor != nullValue) {
            return put(campo, valor);
        }
        return putNull(campo);
    }

    /**
     * Timestamp is checked before Date because it is a subclass of Date and would otherwise be
     * formatted as a plain date. Any other object, for example a BigDecimal 1.50, is written
     * unquoted as its toString text.
     */
    public SQLBuilder put(String campo, Object valor) {
        if (valor == null) {
            fields.put(campo, null);
        } else if (valor instanceof Timestamp) {
            fields.put(campo, SQL.timestampSQL((Date) valor));
        } else if (valor instanceof String) {
            fields.put(campo, SQL.stringSQL(String.valueOf(valor)));
        } else if (valor instanceof Date) {
            fields.put(campo, SQL.dateSQL((Date) valor));
        } else {
            fields.put(campo, (valor != null) ? valor.toString() : null);
        }
        return this;
    }

    public SQLBuilder put(String campo, boolean valor) {
        fields.put(campo, (valor ? "true" : "false"));
        return this;
    }

    public SQLBuilder putNull(String campo) {
        fields.put(campo, null);
        return this;
    }

    /**
     * The text goes into the statement as is, for example now().
     */
    public SQLBuilder putSql(String campo, String cmd) {
        fields.put(campo, cmd);
        return this;
    }

    /**
     * Only the columns and returning list are emptied; schema, table, where and the flags stay.
     */
    public void clear() {
        fields.clear();
        returning.clear();
    }

    /**
     * Example: schema s, table t, a=1, b=null after naoIncluirCamposNulos gives insert into s.t(a)
     * values (1).
     */
    public String insert() {
        if (!isEmpty()) {
            String campos = "";
            String valores = "";
            String saltaLinha = "";

            boolean begin = true;

            for (String campo : fields.keySet()) {
                String valor = fields.get(campo);

                if (formatarSQL) {
                    saltaLinha = "\n";
                }

                // The separating comma depends on begin rather than on the loop index, so skipped
                // null columns leave no stray comma.
                if ((valor != null) || (includeNullFields)) {
                    campos = campos + (!begin ? "," : "") + campo + saltaLinha;
                    valores = valores + (!begin ? "," : "") + valor + saltaLinha;
                    begin = false;
                }
            }

            StringBuilder sql = new StringBuilder();
            sql.append("insert into ").append(schema).append(!"".equals(schema) ? "." : "").append(table).append("(").append(saltaLinha);
            sql.append(campos);
            sql.append(") values (").append(saltaLinha);
            sql.append(valores);
            sql.append(")");
            // Example: returning("id", "nome") appends " returning id,nome".
            if (!returning.isEmpty()) {
                sql.append(" returning ").append(saltaLinha);
                for (Iterator<String> iterator = returning.iterator(); iterator.hasNext();) {
                    sql.append(iterator.next());
                    if (iterator.hasNext()) {
                        sql.append(",");
                    }
                    sql.append(saltaLinha);
                }
            }

            return sql.toString();
        }
        return "";
    }

    /**
     * Example: a=1 with where "id = 3" gives update s.t set a=1 where id = 3.
     */
    public String update() {
        if (!isEmpty()) {
            String valores = "";
            String saltaLinha = "";

            if (formatarSQL) {
                saltaLinha = "\n";
            }

            boolean begin = true;

            for (String campo : fields.keySet()) {
                String valor = fields.get(campo);

                if ((valor != null) || (includeNullFields)) {
                    valores = valores + (!begin ? "," : "") + campo + "=" + valor + saltaLinha;
                    begin = false;
                }
            }

            StringBuilder sql = new StringBuilder();
            sql.append("update ").append(schema).append(!"".equals(schema) ? "." : "").append(table).append(" set ").append(saltaLinha);
            sql.append(valores);
            sql.append(" where ").append(where);

            return sql.toString();
        }
        return "";
    }

    public boolean isEmpty() {
        return fields.isEmpty();
    }

    public SQLBuilder naoIncluirCamposNulos() {
        this.includeNullFields = false;
        return this;
    }

    /**
     * Names accumulate across calls until clear.
     */
    public SQLBuilder returning(String... fields) {
        this.returning.addAll(Arrays.asList(fields));
        return this;
    }
}
