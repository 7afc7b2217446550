package vr.database;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import vr.core.collection.Properties;

/**
 * The local test database, reached through ~/.vr/vr.properties as the programs reach it; it also
 * becomes the default connection. The first call of a run creates the schema afresh.
 */
public class BancoTeste {

    private static boolean criado = false;

    public static VRConexao conectar() throws Exception {
        VRConexao conexao = VRConexao.buildConexoesFromProperties(Properties.getVrProperties()).get(0);
        VRConexao.setDefault(conexao);
        if (!criado) {
            try (InputStream is = BancoTeste.class.getResourceAsStream("/selnevan/schema.sql")) {
                conexao.execute("DROP SCHEMA IF EXISTS wms CASCADE; DROP SCHEMA public CASCADE; CREATE SCHEMA public;"
                        + new String(is.readAllBytes(), StandardCharsets.UTF_8));
            }
            criado = true;
        }
        return conexao;
    }
}
