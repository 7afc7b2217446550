package vr.database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Result of a query; closing it closes the result set and the statement that ran it.
 */
public class QueryResult implements AutoCloseable {

    private final Statement statement;
    private final ResultSet resultSet;

    public QueryResult(Statement statement, String sql) throws SQLException {
        this.statement = statement;
        this.resultSet = statement.executeQuery(sql);
    }

    public boolean next() throws SQLException {
        return resultSet.next();
    }

    public long getLong(String coluna) throws SQLException {
        return resultSet.getLong(coluna);
    }

    @Override
    public void close() throws SQLException {
        try {
            resultSet.close();
        } finally {
            statement.close();
        }
    }
}
