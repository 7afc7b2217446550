package vr.database;

import vr.core.collection.Properties;

/**
 * The local test database, reached through ~/.vr/vr.properties as the programs reach it; it also
 * becomes the default connection.
 */
public class BancoTeste {

    public static VRConexao conectar() throws Exception {
        VRConexao conexao = VRConexao.buildConexoesFromProperties(Properties.getVrProperties()).get(0);
        VRConexao.setDefault(conexao);
        return conexao;
    }
}
