/*
 * Looks up in information_schema whether a table has a column, comparing names in lower case.
 */
package selnevan.classe;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Database {

    /**
     * Whether the table (optionally "schema.table") has that column.
     */
    public static boolean colunaExiste(String coluna, String tabela) throws Exception {
        // "Cadastro.Produto" becomes table "produto" in schema "cadastro". Without a dot only the
        // table name is matched, so a table of that name in any schema counts.
        String[] nome = tabela.toLowerCase().split("\\.");
        String sql = "SELECT 1 FROM information_schema.columns WHERE table_name = ? AND column_name = ?"
                + (nome.length > 1 ? " AND table_schema = ?" : "");
        // The statement is opened only to borrow its connection; both close when the block ends.
        try (Statement stm = Conexao.createStatement();
                PreparedStatement pst = stm.getConnection().prepareStatement(sql)) {
            pst.setString(1, nome[nome.length - 1]);
            pst.setString(2, coluna.toLowerCase());
            if (nome.length > 1) {
                pst.setString(3, nome[0]);
            }
            try (ResultSet rst = pst.executeQuery()) {
                return rst.next();
            }
        }
    }
}
