package selnevan.classe;

import java.sql.Connection;
import java.sql.Statement;

import vr.database.VRConexao;

/**
 * Static front of the beans over the process-wide VRConexao, which the program sets with
 * VRConexao.setDefault.
 */
public class Conexao {

    /**
     * A statement on the default connection; closing it leaves the connection open.
     */
    public static Statement createStatement() throws Exception {
        return VRConexao.connect().byPass(Connection.class).createStatement();
    }
}
