package app.cli;

/**
 * Missing argument exception
 * <p>
 * Exception thrown when an option is missing its argument.
 */
public class MissingArgumentException extends ParseException {
    /**
     * Construct a new <code>MissingArgumentException</code>
     * with the specified detail message.
     *
     * @param message the detail message
     */
    public MissingArgumentException(String message) {
        super(message);
    }

    /**
     * Construct a new <code>MissingArgumentException</code> for the
     * specified option.
     *
     * @param option the option that is missing the argument
     */
    public MissingArgumentException(Option option) {
        // The message names the option by its getKey() value.
        this("Missing argument for option: " + option.getKey());
    }
}
