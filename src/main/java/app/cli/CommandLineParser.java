package app.cli;

/**
 * Turns command line arguments into the options found among them.
 */
public interface CommandLineParser {
    /**
     * Parses the arguments against the known options; with stopAtNonOption the first argument
     * that is no known option ends option parsing and it and the rest are kept as they are.
     */
    Options parse(OptionSpec optionSpec, String[] arguments, boolean stopAtNonOption) throws ParseException;
}
