/*
 * Reads and writes simple key=value configuration files, keeping the entries in a LinkedHashMap
 * tied to one File. The static lookups try a fixed list of locations in turn and return the first
 * file that exists, already loaded, or null when none exists. carregar replaces the in-memory map
 * with the file's content. set and the map-style methods change only memory, and salvar rewrites
 * the whole file from the map, so changes reach disk only after salvar.
 */
package vr.core.collection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import vr.core.utils.OsUtils;
import vr.core.utils.StringUtils;

public class Properties {

    private static final Logger LOG = Logger.getLogger(Properties.class.getName());
    /**
     * Replaced wholesale by carregar, so entries set before loading are discarded. Insertion order
     * is kept, and that is the order in which salvar writes the entries.
     */
    private Map<String, String> properties;
    private final File arquivo;

    /**
     * Looks in the user's home directory first, then under the root directory; the first file
     * found wins and the other is never read. Returns null, not an empty instance, when neither
     * file exists.
     */
    public static Properties getVrProperties() throws IOException {
        Properties properties;

        properties = new Properties(new File(OsUtils.getHomeDir() + "/.vr/vr.properties"));
        if (properties.exists()) {
            return properties.carregar();
        }

        properties = new Properties(new File(OsUtils.getRootDir() + "/vr/vr.properties"));
        if (properties.exists()) {
            return properties.carregar();
        }

        return null;
    }

    /**
     * The first candidate is a relative path, so java.io.File resolves it against the working
     * directory; that location is checked before the one under the root directory.
     */
    public static Properties getVrImplantacaoProperties() throws IOException {
        Properties properties;

        properties = new Properties(new File("vrimplantacao.properties"));
        if (properties.exists()) {
            return properties.carregar();
        }

        properties = new Properties(new File(OsUtils.getRootDir() + "vr/implantacao/vrimplantacao.properties"));
        if (properties.exists()) {
            return properties.carregar();
        }

        return null;
    }

    public Properties(File arquivo) {
        this.arquivo = arquivo;
        this.properties = new LinkedHashMap<>();
    }

    public Properties(String arquivo) {
        this(new File(arquivo));
    }

    public File getArquivo() {
        return this.arquivo;
    }

    /**
     * Throws FileNotFoundException if the file is missing. Returns this, so a lookup can build,
     * load and return the instance in one expression.
     */
    public Properties carregar() throws IOException {
        this.properties = converterPropertiesEmMap(arquivo);
        return this;
    }

    /**
     * Overwrites the file with one key=value line per entry, ended by CRLF, in map order. Errors
     * are only logged, so the caller gets no signal of failure.
     */
    public void salvar() {
        try {
            try (FileWriter writer = new FileWriter(getArquivo())) {
                for (String key : properties.keySet()) {
                    // A null value, which set accepts, is written as the text null by
                    // Writer.append.
                    writer.append(key).append("=").append(properties.get(key)).append("\r\n");
                }
            }

            LOG.log(Level.FINE, "{0} gravado com sucesso!", getArquivo().getName());
        } catch (FileNotFoundException ex) {
            LOG.log(Level.SEVERE, "Arquivo de configuração de conexão não foi encontrado", ex);
        } catch (IOException ex) {
            LOG.log(Level.SEVERE, "Erro ao gravar o " + getArquivo().getName(), ex);
        }
    }

    /**
     * Builds a new map rather than filling the existing one. A repeated key keeps its first
     * position but takes the last value, so a=1 followed by a=2 yields a=2.
     */
    private static Map<String, String> converterPropertiesEmMap(File arquivo) throws IOException {
        if (arquivo.exists()) {
            LOG.fine("Arquivo properties localizado");
            Map<String, String> prop = new LinkedHashMap<>();

            try (FileReader fr = new FileReader(arquivo)) {
                try (BufferedReader reader = new BufferedReader(fr)) {
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        // The regex must match the whole line: the first character may not be '#'
                        // and an '=' must follow it. Blank lines, '#' comments and lines without
                        // '=' are therefore skipped, and a line starting with '=' needs a second
                        // '=' to match.
                        if (line.matches("[^\\#].*\\=.*")) { // Confere se já é um linha de configuração
                            // All that follows the first '=' is the value: "url=a=b" stores "a=b".
                            // "key=" stores an empty value.
                            String[] opt = line.split("\\=", 2);
                            if (opt.length == 1) {
                                prop.put(opt[0].trim(), "");
                            } else {
                                // Both sides are trimmed, so "  host = db  " stores host mapped to
                                // db.
                                prop.put(opt[0].trim(), opt[1].trim());
                            }
                        }
                    }
                }
            }
            LOG.fine("Properties de configuração carregado com sucesso");
            return prop;
        } else {
            throw new FileNotFoundException("Arquivo properties não encontrado");
        }
    }

    /**
     * Falls back to nullDefault both when the key is absent and when it was set to null.
     */
    public String get(String tag, String nullDefault) {
        String value = get(tag);
        if (value != null) {
            return value;
        } else {
            return nullDefault;
        }
    }

    /**
     * The tag is not trimmed here, unlike in set, so " host" will not find an entry stored as
     * "host".
     */
    public String get(String tag) {
        return properties.get(tag);
    }

    public int getInt(String tag, int nullDefault) {
        return StringUtils.toInt(properties.get(tag), nullDefault);
    }

    public int getInt(String tag) {
        return StringUtils.toInt(properties.get(tag), 0);
    }

    /**
     * Trims the key before storing, so set(" a ", v) and set("a", v) share one entry. A null or
     * blank key throws.
     */
    public void set(String tag, String value) {
        if (tag == null || tag.trim().equals("")) {
            throw new RuntimeException("Chave do properties não pode ser vazio");
        }
        properties.put(tag.trim(), value);
    }

    public void set(String tag, int value) {
        set(tag, String.valueOf(value));
    }

    public int size() {
        return properties.size();
    }

    public boolean isEmpty() {
        return properties.isEmpty();
    }

    public boolean containsKey(String key) {
        return properties.containsKey(key);
    }

    public boolean containsValue(String value) {
        return properties.containsValue(value);
    }

    public String remove(String key) {
        return properties.remove(key);
    }

    public void clear() {
        properties.clear();
    }

    /**
     * keySet and values return the map's live views, so removing through them removes entries from
     * this instance.
     */
    public Set<String> keySet() {
        return properties.keySet();
    }

    public Collection<String> values() {
        return properties.values();
    }

    /**
     * Does nothing when the file is absent, and the in-memory entries stay in either case.
     */
    public void deleteFile() {
        if (getArquivo().exists()) {
            getArquivo().delete();
        }
    }
    
    public boolean exists(){
        return getArquivo().exists();
    }
}
