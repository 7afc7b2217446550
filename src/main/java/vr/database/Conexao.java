/*
 * Runs SQL over a single JDBC connection that a subclass builds through buildConexao, opening it
 * on first use and again whenever it is found closed. query and execute both go through that
 * shared connection. Transactions nest by counting: beginTransaction issues the real begin only at
 * depth zero, commit issues the real commit only when leaving the last level, and rollback issues
 * the real rollback and drops the depth straight to zero. Transacao objects call commit or
 * rollback when they close, and close here rolls back any open transaction before closing the
 * connection.
 */
package vr.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Conexão com os banco de dados
 */
public abstract class Conexao implements AutoCloseable {

    private static final Logger LOG = Logger.getLogger(Conexao.class.getName());

    /**
     * Stays null until the first call that needs it, and is replaced whenever it is found closed.
     */
    private Connection connection;

    protected abstract Connection buildConexao() throws SQLException;

    /**
     * The Statement created here is passed to QueryResult and is not closed in this method.
     */
    public QueryResult query(String sql) throws SQLException {
        LOG.log(Level.CONFIG, "SQL: {0}", sql);
        return new QueryResult(conn().createStatement(), sql);
    }

    private Connection conn() throws SQLException {
        if (connection == null || connection.isClosed()) {
            connection = buildConexao();
        }
        return connection;
    }

    /**
     * Casts the current connection to the requested type; a type the connection does not match
     * makes Class.cast throw ClassCastException.
     */
    public <E> E byPass(Class<E> clazz) throws SQLException {
        return clazz.cast(conn());
    }

    /**
     * seg is the timeout in seconds passed to Connection.isValid; a failure while building the
     * connection also yields false.
     */
    public final boolean isValido(int seg) {
        try {
            return conn().isValid(seg);
        } catch (SQLException ex) {
            LOG.log(Level.INFO, "Conexão apresentada é inválida", ex);
            return false;
        }
    }

    /**
     * Executa um update na base de dados.
     *
     * @param sql - Sql para ser executado
     * @return linhas atualizadas
     * @throws SQLException
     */
    public int execute(String sql) throws SQLException {

        LOG.log(Level.CONFIG, "SQL: {0}", sql);
        // try-with-resources closes the statement once the update count is returned.
        try (Statement stm = conn().createStatement()) {
            return stm.executeUpdate(sql);
        }
    }

    /**
     * Fecha esta conexão
     */
    @Override
    public void close() throws Exception {
        LOG.config("Entrou no close da conexão");
        // Any open transaction is rolled back first, so pending work is not left uncommitted on an
        // open session.
        if (conn() != null && conn().isClosed() == false) {
            rollback();
            conn().close();
            LOG.finer("Close executado");
        }
    }

    /**
     * Nesting depth of open transactions; zero means no transaction is open.
     */
    private int transactionCount = 0;

    public boolean isOnTransaction() {
        return transactionCount > 0;
    }

    private boolean isLastTransaction() {
        return transactionCount == 1;
    }

    /**
     * Inicia uma nova transação, regerse que somnete serão confirmadas as
     * transações que não incluirem outros erros.
     *
     * @throws SQLException
     */
    public final Transacao beginTransaction() throws SQLException {
        // Example: two nested calls run runBegin once and leave the depth at 2; the first commit
        // only lowers it to 1, and the second runs runCommit.
        Transacao t = new Transacao(this);
        if (!isOnTransaction()) {
            runBegin();
        }
        transactionCount++;
        return t;
    }

    void commit() throws SQLException {
        if (isOnTransaction()) {
            if (isLastTransaction()) {
                runCommit();
            }
            transactionCount--;
        }
    }

    /**
     * Cancela todas as transações atuais
     */
    void rollback() throws SQLException {
        // Any depth is cancelled at once: after depth 2 plus one rollback, the count is 0, so a
        // later outer commit sees no transaction and does nothing.
        if (isOnTransaction()) {
            runRollback();
            transactionCount = 0;
        }
    }

    abstract void runCommit() throws SQLException;

    abstract void runRollback() throws SQLException;

    abstract void runBegin() throws SQLException;

    public boolean tabelaExiste(String schema, String table) throws SQLException {
        // A null catalog and null types match any; schema and table act as JDBC patterns, and any
        // matching row gives true.
        try ( ResultSet rst = conn().getMetaData().getTables(null, schema, table, null)) {
            return rst.next();
        }
    }

    public boolean schemaExiste(String schema) throws SQLException {
        try ( ResultSet rst = conn().getMetaData().getSchemas(null, schema)) {
            return rst.next();
        }
    }

    public abstract long nextId(String schema, String sequence) throws SQLException;
}
