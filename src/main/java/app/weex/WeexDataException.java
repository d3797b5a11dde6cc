package app.weex;

/**
 * A value that can't be stored in a WeexCallbackData.
 */
public class WeexDataException extends RuntimeException {
    public WeexDataException(String message) {
        super(message);
    }
}
