/*
 * Checks the SQL text SQLBuilder produces for insert and update, covering literal formatting for
 * each value type, returning, a missing schema, naoIncluirCamposNulos and clear.
 */
package vr.database;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Timestamp;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class SQLBuilderTest {

    @Test
    void insertComCadaFormaDePut() {
        SQLBuilder sql = SQLBuilder.make("public", "cliente")
                .put("id", 1)
                .put("id_pai", 0, 0)
                .put("nome", "O'Brien")
                .put("nascimento", new GregorianCalendar(2024, 2, 15).getTime())
                .put("alterado", new Timestamp(new GregorianCalendar(2024, 2, 15, 13, 5, 9).getTimeInMillis()))
                .put("ativo", true)
                .put("valor", 2.5)
                .putSql("criado", "now()")
                .returning("id", "nome");

        // Strings are quoted with inner single quotes doubled. Dates render as yyyy-MM-dd, and
        // timestamps with milliseconds. Booleans and numbers are written bare, and putSql text
        // goes in verbatim. Month 2 in GregorianCalendar is March.
        assertEquals("insert into public.cliente(id,id_pai,nome,nascimento,alterado,ativo,valor,criado) values "
                + "(1,null,'O''Brien','2024-03-15','2024-03-15 13:05:09.000',true,2.5,now()) returning id,nome", sql.insert());

        // From here on, null columns such as id_pai are left out of both the column list and the
        // values.
        sql.naoIncluirCamposNulos();
        assertEquals("insert into public.cliente(id,nome,nascimento,alterado,ativo,valor,criado) values "
                + "(1,'O''Brien','2024-03-15','2024-03-15 13:05:09.000',true,2.5,now()) returning id,nome", sql.insert());
    }

    @Test
    void updateSemSchema() {
        // An empty schema drops the prefix, leaving the bare table name.
        SQLBuilder sql = new SQLBuilder("", "cliente").put("nome", "Ana").putNull("email").where("id = 1");
        assertEquals("update cliente set nome='Ana',email=null where id = 1", sql.update());
        sql.naoIncluirCamposNulos();
        assertEquals("update cliente set nome='Ana' where id = 1", sql.update());
        // After clear, both update and insert return empty strings.
        sql.clear();
        assertEquals("", sql.update());
        assertEquals("", sql.insert());
    }
}
