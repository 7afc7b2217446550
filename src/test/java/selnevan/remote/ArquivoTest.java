/*
 * Tests Arquivo's file helper: mkdir creates nested folders and can be called again on an existing
 * folder. Opening a missing file for reading throws. Each write call in mode "w" becomes one line,
 * and a later read returns the lines in order. Reopening an existing file with "w" replaces its
 * content rather than appending.
 */
package selnevan.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArquivoTest {

    /**
     * Collects lines while ready() reports more and then closes the file. An empty file gives an
     * empty list.
     */
    private static List<String> ler(String nome) throws Exception {
        List<String> linhas = new ArrayList<>();
        Arquivo arquivo = new Arquivo(nome, "r");
        while (arquivo.ready()) {
            linhas.add(arquivo.readLine());
        }
        arquivo.close();
        return linhas;
    }

    @Test
    void gravaUmaLinhaPorWriteELeDeVolta(@TempDir Path dir) throws Exception {
        String pasta = dir + "/vr/log";
        Arquivo.mkdir(pasta);
        // A second mkdir on a folder that already exists must not throw.
        Arquivo.mkdir(pasta);
        assertTrue(Arquivo.exists(pasta));
        String nome = pasta + "/vrgui.log";
        assertThrows(Exception.class, () -> new Arquivo(nome, "r"));

        Arquivo arquivo = new Arquivo(nome, "w");
        arquivo.write("a.Tela;0;50;120;640;480");
        arquivo.write("b.Tela;1;0;0;800;600");
        arquivo.close();
        assertEquals(List.of("a.Tela;0;50;120;640;480", "b.Tela;1;0;0;800;600"), ler(nome));

        // Mode "w" on an existing file truncates it, so only the new line remains.
        arquivo = new Arquivo(nome, "w");
        arquivo.write("c.Tela;0;1;2;3;4");
        arquivo.close();
        assertEquals(List.of("c.Tela;0;1;2;3;4"), ler(nome));
    }
}
