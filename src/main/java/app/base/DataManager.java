package app.base;

import app.api.MainBridge;
import app.api.ServiceLocator;

/**
 * What presenters reach through getDataManager() / getPrefs(): the values the app keeps in
 * memory between screens (MainBridge.readValue / saveValue) and the app's router.
 */
public class DataManager {

    private static final String KEY_FLAG = "presenter_flag";

    private static final DataManager INSTANCE = new DataManager();

    public static DataManager getInstance() {
        return INSTANCE;
    }

    private MainBridge bridge() {
        return ServiceLocator.getInstance();
    }

    /** The app's router (an AppRouter, a BaseFunctionRouter). */
    public Object getNavigation() {
        return bridge().getRouter();
    }

    /**
     * A stored value; with cache set only the in-memory values are looked at, otherwise stored
     * preferences too.
     */
    public <T> T getCachedData(String key, boolean cache) {
        return bridge().readValue(key, cache);
    }

    public <T> T fetchData(String key, boolean cache) {
        return bridge().readValue(key, cache);
    }

    /** Keeps the value in memory under the key; null removes it. */
    public void put(String key, Object value) {
        bridge().saveValue(key, value);
    }

    public void setFlag(boolean flag) {
        bridge().saveValue(KEY_FLAG, flag);
    }

    public boolean getFlag() {
        Object value = bridge().readValue(KEY_FLAG, true);
        return value instanceof Boolean && (Boolean) value;
    }

    /**
     * A value one screen left for the next (kept in memory only); with remove set it is taken
     * out once read.
     */
    public Object getTempData(String key, boolean remove) {
        Object value = bridge().readValue(key, true);
        if (remove && value != null) {
            bridge().saveValue(key, null);
        }
        return value;
    }

    /** Same as getTempData. */
    /** The value stored under the key (taken out when remove); same as get. */
    public Object getCacheValue(String key, boolean remove) {
        return get(key, remove);
    }

    public Object get(String key, boolean remove) {
        return getTempData(key, remove);
    }

    /** The app's router. */
    public app.router2.AppRouter getRouter() {
        return bridge().getRouter();
    }

    /** Same as getCachedData. */
    public <T> T getValue(String key, boolean cache) {
        return getCachedData(key, cache);
    }
}
