package app.voice;

import app.rtc.agora.LiveManager;

/**
 * Keeps track of the voice room session the app is running: started when a voice room page is
 * opened for the room the engine holds, stopped (leaving the channel) when the user goes
 * elsewhere from inside the room.
 */
public class LantaRenManager {
    private static LantaRenManager instance;
    private boolean started;

    public static synchronized LantaRenManager getInstance() {
        if (instance == null) {
            instance = new LantaRenManager();
        }
        return instance;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized void start() {
        started = true;
    }

    /**
     * Leaves the voice room's channel when the engine still holds it.
     */
    public synchronized void stop() {
        if (started && LiveManager.getInstance().isFamilyVoice()) {
            LiveManager.getInstance().leaveChannel();
        }
        started = false;
    }
}
