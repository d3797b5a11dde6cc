package app.cli;

/**
 * Base class of the exceptions reported while parsing command line arguments.
 */


public class ParseException extends Exception {

    /**
     * All parse failures in this package extend this, so callers can catch a single type.
     */
    public ParseException(String message) {
        super(message);
    }
}
