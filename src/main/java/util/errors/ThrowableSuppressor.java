package util.errors;

import kotlin.jvm.internal.Intrinsics;
import platform.SuppressStrategy;

/**
 * Adds the exception to the suppressed exceptions of the cause.
 */
public class ThrowableSuppressor extends SuppressStrategy {
    /**
     * Throws on null arguments. addSuppressed also rejects a throwable that suppresses itself.
     */
    @Override
    public void suppress(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        cause.addSuppressed(exception);
    }
}
