/*
 * Double-checked locking on a volatile field gives every caller one shared handler for the main
 * looper, built through HandlerFactory.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

import compat.cancel.HandlerFactory;

/**
 * Lazily creates and holds a handler for the main thread.
 */
public final class MainHandlerHolder {

    public static volatile Handler mainHandler;

    public static Handler getMainHandler() {
        if (mainHandler != null) {
            return mainHandler;
        } else {
            synchronized (MainHandlerHolder.class) {
                // The check is repeated under the lock so that threads racing past the first check
                // create only one handler.
                if (mainHandler == null) {
                    mainHandler = HandlerFactory.create(Looper.getMainLooper());
                }
            }
            return mainHandler;
        }
    }
}
