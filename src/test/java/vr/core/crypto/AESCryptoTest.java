/*
 * Tests AESCrypto both as an interactive console program and as an API. The console tests feed
 * whitespace-separated tokens through a replaced System.in: the key first, then menu choices.
 * Choice 1 encrypts one file into another, 2 decrypts, 3 replaces the key, 0 exits, and other
 * numbers are reported as invalid. The API tests cover round trips in memory and through files,
 * and rejection of keys or IVs that are null or shorter than 16 bytes.
 */
package vr.core.crypto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AESCryptoTest {

    /**
     * Exactly 16 characters, which the constructor accepts while the shorter "curta" is refused.
     */
    private static final String CHAVE = "0123456789abcdef";

    @TempDir
    Path dir;

    /**
     * Runs main with System.in and System.out swapped for in-memory streams and restores both in
     * finally. Returns everything printed, decoded as UTF-8.
     */
    private String executar(String entrada) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(entrada.getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(saida, true, "UTF-8"));
        try {
            AESCrypto.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return saida.toString("UTF-8");
    }

    @Test
    void programaCriptografaEDescriptografaArquivo() throws Exception {
        Path original = Files.write(dir.resolve("a.txt"), "conteúdo secreto".getBytes(StandardCharsets.UTF_8));
        Path cripto = dir.resolve("a.aes");
        Path volta = dir.resolve("b.txt");

        // Script: key, encrypt a.txt to a.aes, decrypt a.aes to b.txt, invalid option 9, encrypt a
        // missing file, then 0 to quit.
        String saida = executar(CHAVE + " 1 " + original + " " + cripto + " 2 " + cripto + " " + volta
                + " 9 1 " + dir.resolve("nao-existe") + " 0");

        assertTrue(saida.contains("Arquivo criptografado com sucesso!"));
        assertTrue(saida.contains("Arquivo descriptografado com sucesso!"));
        assertTrue(saida.contains("Opção inválida"));
        assertTrue(saida.contains("Arquivo não localizado!"));
        // ISO-8859-1 maps each byte to one char, so finding the plaintext word would mean the
        // bytes were written unencrypted.
        assertFalse(new String(Files.readAllBytes(cripto), StandardCharsets.ISO_8859_1).contains("secreto"));
        assertArrayEquals(Files.readAllBytes(original), Files.readAllBytes(volta));
    }

    @Test
    void opcaoTresTrocaAChave() throws Exception {
        Path original = Files.write(dir.resolve("a.txt"), "abc".getBytes(StandardCharsets.UTF_8));
        Path cripto = dir.resolve("a.aes");

        // Option 3 takes the next token as the new key before encrypting. Only that key then
        // decrypts the file, and the first key fails.
        executar(CHAVE + " 3 fedcba9876543210 1 " + original + " " + cripto + " 0");

        assertArrayEquals("abc".getBytes(StandardCharsets.UTF_8), new AESCrypto("fedcba9876543210").decryptFromFile(cripto.toFile()));
        assertThrows(Exception.class, () -> new AESCrypto(CHAVE).decryptFromFile(cripto.toFile()));
    }

    @Test
    void apiIdaEVolta() throws Exception {
        // An explicit 16-byte IV for the two-argument constructor.
        byte[] iv = "abcdefghijklmnop".getBytes(StandardCharsets.UTF_8);
        AESCrypto cp = new AESCrypto(CHAVE, iv);
        byte[] dados = "VR".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(dados, cp.decrypt(cp.encrypt(dados)));

        File arquivo = dir.resolve("x.aes").toFile();
        cp.encryptToFile(arquivo, dados);
        assertArrayEquals(dados, cp.decryptFromFile(arquivo));
    }

    @Test
    void chaveOuIvInvalidosSaoRecusados() {
        assertEquals("Chave de criptografia menor que 16 digitos.", assertThrows(RuntimeException.class, () -> new AESCrypto(null)).getMessage());
        assertThrows(RuntimeException.class, () -> new AESCrypto("curta"));
        assertEquals("IV menor que 16 digitos.", assertThrows(RuntimeException.class, () -> new AESCrypto(CHAVE, null)).getMessage());
        // An 8-byte IV is too short and must fail just as null does.
        assertThrows(RuntimeException.class, () -> new AESCrypto(CHAVE, new byte[8]));
    }
}
