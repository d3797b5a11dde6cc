package app.cli;

import java.util.List;

/**
 * Thrown when required options (or groups) were not given.
 */
public class MissingOptionException extends ParseException {
    public final List missingOptions;

    public MissingOptionException(List missingOptions) {
        super("Missing required option" + (missingOptions.size() == 1 ? "" : "s") + ": " + missingOptions);
        this.missingOptions = missingOptions;
    }

    public List getMissingOptions() {
        return missingOptions;
    }
}
