package app.weex;

import java.util.HashMap;
import java.util.Map;

/**
 * The values a client-url action hands back to the page or screen that started it (a login's sid
 * and user id, a banned account's tip ...), by name.
 */
public class WeexCallbackData {
    private final Map<String, Object> values = new HashMap<>();

    /** Stores a value under the name; a null name is refused. */
    public void put(String key, Object value) throws WeexDataException {
        if (key == null) {
            throw new WeexDataException("key is null");
        }
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public boolean has(String key) {
        return values.containsKey(key);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** The value as a number; null when it is missing or not a number. */
    public Integer getInteger(String key) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public boolean getBoolean(String key) {
        Object value = values.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && Boolean.parseBoolean(String.valueOf(value));
    }

    public Map<String, Object> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
