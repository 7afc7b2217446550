/*
 * Holds PostgreSQL connection settings and builds the JDBC connection from them when Conexao asks
 * for one. The transaction steps needed by Conexao are issued as plain begin, commit and rollback
 * statements through execute on that same connection. nextId reads the next value of a sequence
 * with nextval and fails when no row comes back.
 */
package vr.database;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Informações sobre a conexão com o banco Postgres
 * 
 */
public class ConexaoPostgreSQL extends Conexao implements Serializable {

    /**
     * Only a label; it plays no part in the connection URL.
     */
    private String alias;
    private String host;
    private int porta;
    private String database;
    private String usuario;
    private String senha;

    public ConexaoPostgreSQL(String host, int porta, String database, String usuario, String senha) {
        this.host = host;
        this.porta = porta;
        this.database = database;
        this.usuario = usuario;
        this.senha = senha;
    }

    public ConexaoPostgreSQL(String alias, String host, int porta, String database, String usuario, String senha) {
        this(host, porta, database, usuario, senha);
        this.alias = alias;
    }

    /**
     * Lets the settings be filled in one by one through the setters, as VRConexao does when
     * reading properties.
     */
    public ConexaoPostgreSQL() {
    }

    public String getAlias() {
        return alias;
    }

    public String getHost() {
        return host;
    }

    public int getPorta() {
        return porta;
    }

    public String getDatabase() {
        return database;
    }

    public String getUsuario() {
        return usuario;
    }

    public String getSenha() {
        return senha;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPorta(int porta) {
        this.porta = porta;
    }

    public void setDatabase(String database) {
        this.database = database;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    @Override
    protected Connection buildConexao() throws SQLException {
        return DriverManager.getConnection("jdbc:postgresql://" + host + ":" + porta + "/" + database, usuario, senha);
    }

    @Override
    protected void runCommit() throws SQLException {
        // Runs on the connection shared with all other statements, so it ends whatever that
        // connection has started.
        execute("commit;");
    }

    @Override
    protected void runRollback() throws SQLException {
        execute("rollback;");
    }

    @Override
    protected void runBegin() throws SQLException {
        execute("begin;");
    }

    @Override
    public long nextId(String schema, String sequence) throws SQLException {
        // With schema public and sequence s this selects nextval('public.s'::regclass); a null
        // schema leaves the bare sequence name. The value is aliased id so getLong can read it by
        // name.
        try (QueryResult rs = query("select nextval('" + (schema != null ? schema + "." + sequence : sequence) + "'::regclass) id;")) {
            if (rs.next()) {
                return rs.getLong("id");
            } else {
                throw new SQLException("Sequence " + (schema != null ? schema + "." + sequence : sequence) + " não encontrada!");
            }
        }
    }

    @Override
    public String toString() {
        return "ConexaoPostgres{" + "alias=" + alias + ", host=" + host + ", porta=" + porta + ", database=" + database + ", usuario=" + usuario + ", senha=" + senha + '}';
    }

}
