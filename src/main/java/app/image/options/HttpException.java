package app.image.options;

import java.io.IOException;

/**
 * {@link IOException} thrown when an http request fails with an error code.
 *
 */
public final class HttpException extends IOException {

    private static final long serialVersionUID = 1L;

    public HttpException(int statusCode) {
        this("Http request failed", statusCode);
    }

    public HttpException(String message, int statusCode) {
        this(message, statusCode, null /*cause*/);
    }

    public HttpException(String message, int statusCode, Throwable cause) {
        // The status code appears only in the message text. It is not stored as a separate field.
        super(message + ", status code: " + statusCode, cause);
    }
}
