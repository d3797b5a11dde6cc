/*
 * Unchecked exception for canceled operations. Its message goes through StringResolver.orDefault
 * with a fixed default text.
 */
package compat.cancel;

public class CancelledException extends RuntimeException {

    public CancelledException() {
        this(null);
    }

    public CancelledException(String message) {
        super(util.StringResolver.orDefault(message, "The operation has been canceled."));
    }

}
