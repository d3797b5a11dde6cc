package tracker;

import com.app.model.RuntimeData;

/**
 * Counts a user action for the statistics (what happened, and where).
 */
public class EventTracker {

    private static class InstanceHolder {
        private static final EventTracker INSTANCE = new EventTracker();
    }

    public static EventTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void track(String event, String from) {
        RuntimeData.getInstance().addStatisticalEvent(event, from);
    }
}
