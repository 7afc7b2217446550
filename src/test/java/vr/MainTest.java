/*
 * Captures standard output while Main.main runs with no arguments, and checks that the trimmed
 * output is exactly the banner text.
 */
package vr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class MainTest {

    @Test
    void imprimeBanner() {
        // The original stream is restored in finally, so a failure in main cannot leave later
        // tests writing into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        System.setOut(new PrintStream(saida));
        try {
            Main.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("VR Small Apps", saida.toString().trim());
    }
}
