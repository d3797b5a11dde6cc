/*
 * Checked exception carrying a message, optionally wrapping the exception that caused it.
 */
package app.error;

/**
 * 应用自定义异常
 */
public class AppException extends Exception {
    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Exception e) {
        super(message, e);
    }
}
