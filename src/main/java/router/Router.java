package router;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands a value from one part of the app to another by key: dispatch leaves it, request picks it
 * up later (and takes it away when asked to).
 */
public class Router {
    private static final Router INSTANCE = new Router();

    private final Map<String, Object> values = new HashMap<String, Object>();

    public static Router getInstance() {
        return INSTANCE;
    }

    public synchronized void dispatch(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /**
     * The value left under key, or null; with remove the value is taken away.
     */
    public synchronized Object request(String key, boolean remove) {
        return remove ? values.remove(key) : values.get(key);
    }
}
