/*
 * Exercises Properties end to end: loading a key=value file, typed reads and reads with defaults,
 * writing back with salvar, finding vr.properties under the user's home folder, and refusing blank
 * keys.
 */
package vr.core.collection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertiesTest {

    @TempDir
    Path dir;

    @Test
    void carregaAlteraESalva() throws Exception {
        File arquivo = dir.resolve("a.properties").toFile();
        // Seven lines yield five entries. The comment and the blank line are skipped and values
        // are trimmed. Only the first '=' splits, so the url keeps its ?a=b, and an empty value is
        // kept as an empty string.
        Files.write(arquivo.toPath(), Arrays.asList("# comentário", "", "nome = vr ", "porta=5432", "url=jdbc:x?a=b", "vazio=", "numero=abc"), StandardCharsets.UTF_8);

        Properties p = new Properties(arquivo).carregar();
        assertEquals(5, p.size());
        assertFalse(p.containsKey("# comentário"));
        assertEquals("vr", p.get("nome"));
        assertEquals("jdbc:x?a=b", p.get("url"));
        assertEquals("", p.get("vazio"));
        assertEquals("padrao", p.get("falta", "padrao"));
        assertEquals(5432, p.getInt("porta"));
        // getInt falls back to the default 7 because abc does not parse as a number.
        assertEquals(7, p.getInt("numero", 7));

        p.set("porta", 5433);
        p.set("novo", "x");
        // salvar must write both the changed key and the new key while keeping untouched ones, as
        // the reload below checks through the path-based constructor.
        p.salvar();

        Properties lido = new Properties(arquivo.getPath()).carregar();
        assertEquals(5433, lido.getInt("porta"));
        assertEquals("x", lido.get("novo"));
        assertEquals("jdbc:x?a=b", lido.get("url"));
    }

    @Test
    void encontraOArquivoDaPastaDoUsuario() throws Exception {
        String home = System.getProperty("user.home");
        try {
            // getVrProperties follows user.home as it stands when called, so it finds
            // .vr/vr.properties in the temp folder. The finally block restores the real value.
            System.setProperty("user.home", dir.toString());
            Files.createDirectories(dir.resolve(".vr"));
            Files.write(dir.resolve(".vr/vr.properties"), Arrays.asList("database.nome=teste"), StandardCharsets.UTF_8);

            assertEquals("teste", Properties.getVrProperties().get("database.nome"));
        } finally {
            System.setProperty("user.home", home);
        }
    }

    @Test
    void chaveVaziaERecusada() {
        Properties p = new Properties(dir.resolve("b").toFile());
        // A key of only spaces throws a RuntimeException, and no value is stored.
        org.junit.jupiter.api.Assertions.assertThrows(RuntimeException.class, () -> p.set(" ", "x"));
        assertNull(p.get("x"));
    }
}
