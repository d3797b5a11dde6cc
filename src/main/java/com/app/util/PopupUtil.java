package com.app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of the listeners of the popup tip menus that are open, so that they can be told
 * apart and dropped once their menu is gone.
 */
public class PopupUtil {

    private static final List<PopupTipList.PopupListListener> LISTENERS = new ArrayList<>();

    public static synchronized void addListener(PopupTipList.PopupListListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static synchronized void removeListener(PopupTipList.PopupListListener listener) {
        LISTENERS.remove(listener);
    }

    /** Whether a popup tip menu is open. */
    public static synchronized boolean hasOpenPopup() {
        return !LISTENERS.isEmpty();
    }
}
