/*
 * Provides static guard methods that throw IllegalStateException, IllegalArgumentException or
 * NullPointerException when a condition fails. The non-null checks return their argument, so they
 * can be used inline in assignments.
 */
package app.preconditions;

import java.util.Objects;

public final class Preconditions {
    public static void checkState(
            boolean expression, Object errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into the text "null" rather than failing.
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static <T> T requireNonNull(T reference) {
        // Throws NullPointerException with no message, unlike checkNotNull.
        return Objects.requireNonNull(reference);
    }

    public static void checkStateSimple(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static <T> T checkNotNull(
            T reference, Object errorMessage) {
        // A null errorMessage becomes the text "null" in the exception.
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void checkArgument(
            boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static void checkArgumentSimple(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static <T> T checkNotNull(T reference) {
        // Uses a fixed default message for the one-argument form.
        return checkNotNull(reference, "Argument must not be null");
    }

    /** The string, when it is neither null nor empty. */
    public static String checkNotEmpty(String string) {
        // A null string raises IllegalArgumentException here, not NullPointerException.
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        return string;
    }
}
