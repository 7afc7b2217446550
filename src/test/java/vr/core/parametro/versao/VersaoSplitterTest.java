/*
 * Checks that splitStringVersao splits on dots and hyphens into integers, turns a part that is not
 * a number into 0, and returns an empty array for empty text.
 */
package vr.core.parametro.versao;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class VersaoSplitterTest {

    @Test
    void separaAsPartesDaVersao() {
        assertArrayEquals(new Integer[]{4, 0, 10, 2}, VersaoSplitter.splitStringVersao("4.0.10-2"));
        assertArrayEquals(new Integer[]{4, 0}, VersaoSplitter.splitStringVersao("4.x"));
        assertArrayEquals(new Integer[0], VersaoSplitter.splitStringVersao(""));
    }
}
