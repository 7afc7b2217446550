/*
 * Reads or writes a text file one line at a time, depending on the mode; only one of the two
 * streams is ever set.
 */
package selnevan.remote;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A text file read or written one line at a time ("r" or "w"), and folder helpers.
 */
public class Arquivo {

    private BufferedReader reader;
    private BufferedWriter writer;

    public Arquivo(String arquivo, String modo) throws IOException {
        // Any mode other than "w" opens the file for reading, so readLine and ready need a reader,
        // and write needs a writer.
        if (modo.equals("w")) {
            writer = new BufferedWriter(new FileWriter(arquivo));
        } else {
            reader = new BufferedReader(new FileReader(arquivo));
        }
    }

    public static boolean exists(String arquivo) {
        return new File(arquivo).exists();
    }

    public static void mkdir(String diretorio) {
        // mkdirs also creates any missing parent folders.
        new File(diretorio).mkdirs();
    }

    public boolean ready() throws IOException {
        return reader.ready();
    }

    public String readLine() throws IOException {
        return reader.readLine();
    }

    public void write(String linha) throws IOException {
        writer.write(linha);
        // Each line ends with the platform's line separator.
        writer.newLine();
    }

    /**
     * Closes whichever stream the constructor opened.
     */
    public void close() throws IOException {
        if (reader != null) {
            reader.close();
        } else {
            writer.close();
        }
    }
}
