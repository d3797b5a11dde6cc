/*
 * Compares the main looper's thread with the current one, and checkMainThread turns a false result
 * into a Preconditions.checkArgument failure.
 */
package app.threading;

import android.os.Looper;

import app.preconditions.Preconditions;

/**
 * Utility methods for dealing with the main thread.
 */
public final class MainThreads {

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void checkMainThread() {
        Preconditions.checkArgument(isMainThread(), "Not in application's main thread");
    }
}
