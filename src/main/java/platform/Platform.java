package platform;

import util.errors.ThrowableSuppressor;

/**
 * The strategy for the Java version the app runs on.
 */
public final class Platform {
    /**
     * Android runs Java 7 or later, where Throwable.addSuppressed can be called directly.
     */
    public static final SuppressStrategy IMPLEMENTATIONS = new ThrowableSuppressor();

    private Platform() {
    }
}
