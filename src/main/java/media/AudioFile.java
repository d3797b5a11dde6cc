package media;

import java.util.HashMap;

/**
 * Key/value data handed along with a result path through {@link download.DownloadCallback}:
 * a plain file download passes none, an upload may pass the server's answer here, read back by
 * key.
 */
public class AudioFile extends HashMap<String, Object> {

    public AudioFile() {
        super();
    }

    /**
     * The value as text; null when the key is missing.
     */
    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The value as a whole number, read from a number or from its text; null when the key is
     * missing or the text is no number.
     */
    public Integer getInteger(String key) {
        Object value = get(key);
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.valueOf(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
