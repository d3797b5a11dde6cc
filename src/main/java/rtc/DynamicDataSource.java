package rtc;

import app.agora.EngineManager;

/**
 * Holds the app's one EngineManager, the engine that mixes room music into the voice channel.
 */
public final class DynamicDataSource {
    private static EngineManager engineManager;

    private DynamicDataSource() {
    }

    public static synchronized EngineManager getEngineManager() {
        if (engineManager == null) {
            engineManager = new EngineManager();
        }
        return engineManager;
    }
}
