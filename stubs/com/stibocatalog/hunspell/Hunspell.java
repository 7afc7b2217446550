/*
 * Stand-in for com.stibocatalog.hunspell.Hunspell, the JNA binding to the native Hunspell library,
 * which no registry serves. It carries just the members that the spell check calls, and hands the
 * work on to Apache Lucene's pure-Java Hunspell (org.apache.lucene.analysis.hunspell).
 */
package com.stibocatalog.hunspell;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.util.List;

import org.apache.lucene.analysis.hunspell.SortingStrategy;
import org.apache.lucene.analysis.hunspell.TimeoutPolicy;

public class Hunspell {

    private static final Hunspell INSTANCE = new Hunspell();

    public static Hunspell getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the dictionary from baseFileName + ".aff" and baseFileName + ".dic".
     *
     * @throws IOException when a file is missing or unreadable
     * @throws ParseException when the affix or word file is malformed
     */
    public Dictionary getDictionary(String baseFileName) throws IOException, ParseException {
        try (InputStream aff = Files.newInputStream(Paths.get(baseFileName + ".aff"));
                InputStream dic = Files.newInputStream(Paths.get(baseFileName + ".dic"))) {
            return new Dictionary(new org.apache.lucene.analysis.hunspell.Dictionary(aff, List.of(dic), false,
                    SortingStrategy.inMemory()));
        }
    }

    public static class Dictionary {

        private final org.apache.lucene.analysis.hunspell.Hunspell speller;

        private Dictionary(org.apache.lucene.analysis.hunspell.Dictionary dictionary) {
            // No time limit, as the native library has none: Lucene's default cuts the
            // suggestions short after 250 ms, which a busy machine reaches.
            this.speller = new org.apache.lucene.analysis.hunspell.Hunspell(dictionary, TimeoutPolicy.NO_TIMEOUT, () -> {
            });
        }

        public boolean misspelled(String word) {
            return !speller.spell(word);
        }

        public List<String> suggest(String word) {
            return speller.suggest(word);
        }
    }
}
