package model;

import java.util.HashMap;
import java.util.Map;

/**
 * The values a page hands back to its caller, by name.
 */
public class CallbackParams {
    private final Map<String, Object> values = new HashMap<>();

    public CallbackParams put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public boolean has(String key) {
        return values.containsKey(key);
    }
}
