package app.detect;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Shared counter of text edits in the chat input (reset when an input is created or text is
 * pasted), and the helper that keeps clickable views out of accessibility automation.
 */
public class DetectManager {
    private static final DetectManager shared = new DetectManager();

    private int count = 0;

    public static DetectManager getShared() {
        return shared;
    }

    public synchronized void resetCount() {
        count = 0;
    }

    public synchronized void incrementCount() {
        count++;
    }

    public synchronized int getCount() {
        return count;
    }

    /**
     * The view no longer reports itself or its text to accessibility services, so tools that
     * drive the UI through them cannot find or click it.
     */
    public void hideFromAccessibility(View view) {
        if (view == null) {
            return;
        }
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
            }

            @Override
            public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
            }

            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            }
        });
    }
}
