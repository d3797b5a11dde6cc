/*
 * Unchecked exception with only a no-argument constructor, so it carries no message or cause.
 */
package app.exception;

public class AppRuntimeException extends RuntimeException {

    public AppRuntimeException() {
    }

}
