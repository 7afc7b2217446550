/*
 * Keeps one process-wide default connection, set with setDefault and fetched with connect, and
 * reads PostgreSQL connection settings from properties. Keys with a database prefix, optionally
 * numbered, are grouped by prefix, and each group becomes one connection filled in through the
 * inherited setters. Groups come out in the sorted order of their prefixes.
 */
package vr.database;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import vr.core.collection.Properties;
import vr.core.utils.StringUtils;

public class VRConexao extends ConexaoPostgreSQL {
    
    /**
     * Shared default returned by connect; it stays null until setDefault runs.
     */
    private static VRConexao conexao;
    
    /**
     * Throws NullPointerException when no default has been set.
     */
    public static VRConexao connect(){
        if (conexao == null) {
            throw new NullPointerException("Nenhuma conexão ativa");
        }
        return conexao;
    }
    
    public static void setDefault(VRConexao conexao){
        VRConexao.conexao = conexao;
    }

    public VRConexao(String host, int porta, String database, String usuario, String senha) {
        super(host, porta, database, usuario, senha);
    }

    public VRConexao(String alias, String host, int porta, String database, String usuario, String senha) {
        super(alias, host, porta, database, usuario, senha);
    }

    public VRConexao() {
    }
    
    public static List<VRConexao> buildConexoesFromProperties(Properties properties){
        // TreeMap sorts prefixes as strings, so database, database1, database10, database2 come
        // out in that order.
        Map<String, Set<String>> strCon = new TreeMap<>();        
        for (String key : properties.keySet()) {
            // Selects keys like database.ip, database1.ip or database2.senha; the number groups the
            // settings of one connection.
            if(key.matches("database[0-9]*\\..*")){
                // Drops everything from the first dot onward: database2.ip becomes database2.
                String k = key.replaceAll("\\..*", "");                
                Set<String> params = strCon.get(k);
                if(params == null){
                    params = new HashSet<>();
                    strCon.put(k, params);
                }
                // Keeps the parameter name after the prefix: database2.ip becomes ip.
                params.add(key.replaceAll("database[0-9]*\\.", ""));
            }
        }
        
        List<VRConexao> conexoes = new ArrayList<>();
        
        for (Map.Entry<String, Set<String>> entry : strCon.entrySet()) {
            String key = entry.getKey();
            Set<String> value = entry.getValue();
            VRConexao con = new VRConexao();
            // Unrecognized parameter names are ignored, and a missing one leaves that field null,
            // or 0 for the port.
            for (String param : value) {
                String fullKey = key+"."+param;
                switch(param){
                    case "alias":
                        con.setAlias(properties.get(fullKey));
                        break;
                    case "ip":
                        con.setHost(properties.get(fullKey));
                        break;
                    case "porta":
                        con.setPorta( StringUtils.toInt(properties.get(fullKey)) );
                        break;
                    case "nome":
                        con.setDatabase(properties.get(fullKey));
                        break;
                    case "usuario":
                        con.setUsuario(properties.get(fullKey));
                        break;
                    case "senha":
                        con.setSenha(properties.get(fullKey));
                        break;
                }
            }
            // Every prefix yields a connection, even when some of its settings are absent.
            conexoes.add(con);
        }
        
        return conexoes;
        
    }
}
