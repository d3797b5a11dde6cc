package platform;

import java.lang.reflect.Method;

import random.IntSource;
import random.ThreadLocalIntSource;

/**
 * What differs between Java versions: how one exception is attached to another as suppressed, and
 * which random source is the default.
 */
public class SuppressStrategy {

    /**
     * Adds exception to the suppressed exceptions of cause where the runtime has
     * Throwable.addSuppressed; elsewhere does nothing.
     */
    public void suppress(Throwable cause, Throwable exception) {
        try {
            Method method = Throwable.class.getMethod("addSuppressed", Throwable.class);
            method.invoke(cause, exception);
        } catch (Exception e) {
            // No addSuppressed on this runtime: the exception is dropped.
        }
    }

    /**
     * A random source giving each thread its own generator.
     */
    public IntSource defaultRandom() {
        return new ThreadLocalIntSource();
    }
}
