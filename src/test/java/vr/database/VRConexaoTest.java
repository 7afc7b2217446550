/*
 * Runs VRConexao against the test database from BancoTeste. It covers building connections from
 * properties, the default connection, statements and queries, sequences, catalog checks and nested
 * transactions. Each test starts with a fresh teste schema holding table item and sequence seq,
 * which is dropped again afterwards, so no test sees another's rows.
 */
package vr.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import vr.core.collection.Properties;

class VRConexaoTest {

    /**
     * The default connection from BancoTeste, fetched again before each test.
     */
    private VRConexao con;

    @BeforeEach
    void conectar() throws Exception {
        con = BancoTeste.conectar();
        // Dropping first clears leftovers from a run that stopped before the AfterEach cleanup.
        con.execute("DROP SCHEMA IF EXISTS teste CASCADE");
        con.execute("CREATE SCHEMA teste");
        con.execute("CREATE TABLE teste.item (id integer, nome text)");
        con.execute("CREATE SEQUENCE teste.seq");
    }

    @AfterEach
    void limpar() throws Exception {
        con.execute("DROP SCHEMA teste CASCADE");
    }

    @Test
    void montaConexoesDoArquivo(@TempDir Path dir) throws Exception {
        // The second block uses the database2 prefix. Its porta=x is not a number and comes back
        // as 0.
        Path arquivo = Files.write(dir.resolve("vr.properties"), Arrays.asList(
                "database.ip=host1", "database.porta=5432", "database.nome=banco1", "database.usuario=u1", "database.senha=s1",
                "database2.alias=filial", "database2.ip=host2", "database2.porta=x", "database2.nome=banco2"), StandardCharsets.UTF_8);

        List<VRConexao> conexoes = VRConexao.buildConexoesFromProperties(new Properties(arquivo.toFile()).carregar());

        // The database prefix maps to the first entry and database2 to the second.
        assertEquals(2, conexoes.size());
        VRConexao c1 = conexoes.get(0);
        assertEquals(Arrays.asList("host1", 5432, "banco1", "u1", "s1"), Arrays.asList(c1.getHost(), c1.getPorta(), c1.getDatabase(), c1.getUsuario(), c1.getSenha()));
        VRConexao c2 = conexoes.get(1);
        assertEquals(Arrays.asList("filial", "host2", 0, "banco2"), Arrays.asList(c2.getAlias(), c2.getHost(), c2.getPorta(), c2.getDatabase()));

        // connect returns the very instance given to setDefault, and throws NullPointerException
        // when the default is null. Leaving it null does no harm, since BancoTeste.conectar sets
        // it again before each test.
        VRConexao.setDefault(c2);
        assertSame(c2, VRConexao.connect());
        VRConexao.setDefault(null);
        assertThrows(NullPointerException.class, VRConexao::connect);
    }

    @Test
    void consultaEExecuta() throws Exception {
        assertTrue(con.isValido(5));
        // execute returns the affected row count, here the two inserted rows.
        assertEquals(2, con.execute("INSERT INTO teste.item VALUES (1, 'a'), (2, 'b')"));
        try (QueryResult rs = con.query("SELECT id FROM teste.item ORDER BY id")) {
            assertTrue(rs.next());
            assertEquals(1, rs.getLong("id"));
        }
        // nextId draws from the sequence and starts at 1 on a newly created one.
        assertEquals(1, con.nextId("teste", "seq"));
        assertEquals(2, con.nextId("teste", "seq"));
        assertTrue(con.tabelaExiste("teste", "item"));
        assertFalse(con.tabelaExiste("teste", "outra"));
        assertTrue(con.schemaExiste("teste"));
        assertFalse(con.schemaExiste("nao_existe"));
    }

    @Test
    void transacoesAninhadas() throws Exception {
        // A beginTransaction while one is open joins it. The inner commit does not end the
        // transaction, as isOnTransaction shows, and only the outer commit does.
        try (Transacao externa = con.beginTransaction()) {
            externa.execute("INSERT INTO teste.item VALUES (1, 'a')");
            try (Transacao interna = con.beginTransaction()) {
                interna.execute("INSERT INTO teste.item VALUES (2, 'b')");
                interna.commit();
            }
            assertTrue(con.isOnTransaction());
            externa.commit();
        }
        assertFalse(con.isOnTransaction());
        assertEquals(2, contar());

        try (Transacao externa = con.beginTransaction()) {
            externa.execute("INSERT INTO teste.item VALUES (3, 'c')");
            // Closing the inner transaction without commit rolls back the whole transaction.
            // isOnTransaction is already false, and neither row 3 nor row 4 survives, even though
            // the outer commit is still called.
            try (Transacao interna = con.beginTransaction()) {
                interna.execute("INSERT INTO teste.item VALUES (4, 'd')");
            }
            assertFalse(con.isOnTransaction());
            externa.commit();
        }
        assertEquals(2, contar());
    }

    /**
     * Counts rows in teste.item. The alias n lets getLong read the count by name.
     */
    private long contar() throws Exception {
        try (QueryResult rs = con.query("SELECT count(*) AS n FROM teste.item")) {
            rs.next();
            return rs.getLong("n");
        }
    }
}
