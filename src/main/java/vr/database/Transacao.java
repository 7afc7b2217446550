package vr.database;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Marks the outcome of one nesting level; the work is committed or rolled back when it is closed.
 */
public class Transacao implements AutoCloseable {

    private static final Logger LOG = Logger.getLogger(Transacao.class.getName());
    private final Conexao conexao;
    private boolean commited = false;

    /**
     * Creating it does not begin anything; Conexao.beginTransaction does that.
     */
    public Transacao(Conexao conexao) throws SQLException {
        this.conexao = conexao;
    }

    public QueryResult query(String sql) throws SQLException {
        return conexao.query(sql);
    }

    public int execute(String sql) throws SQLException {
        return conexao.execute(sql);
    }

    /**
     * Marca que esta transação será comitada
     */
    public final void commit() {
        commited = true;
        LOG.finer("Transação marcada para commit");
    }

    /**
     * Marca que esta transação não será comitada
     */
    public final void uncommit() {
        commited = false;
        LOG.finer("Transação desmarcada para commit");
    }

    /**
     * Verifica se esta transação está marcada para commit.
     *
     * @return true para está marcada para commit
     */
    public final boolean isCommited() {
        return commited;
    }

    @Override
    public final void close() throws Exception {
        // Closing without calling commit rolls back the whole connection transaction, including
        // outer levels.
        if (isCommited()) {
            conexao.commit();
        } else {
            conexao.rollback();
        }
        LOG.log(Level.FINER, "Transação encerrada com {0}", (isCommited() ? "COMMIT" : "ROLLBACK"));
    }
}
