package app.cli;

/**
 * Thrown for an argument that looks like an option but is none of the known ones.
 */
public class UnrecognizedOptionException extends ParseException {
    public final String option;

    public UnrecognizedOptionException(String message, String option) {
        super(message);
        this.option = option;
    }

    public String getOption() {
        return option;
    }
}
