package app.cli;

/**
 * Thrown when an option of an OptionGroup is given while another option
 * of the same group has already been selected.
 */
public class AlreadySelectedException extends ParseException {

    public AlreadySelectedException(String message) {
        super(message);
    }

    /**
     * Reads the group's current selection, which setSelected has not yet changed when it throws.
     */
    public AlreadySelectedException(OptionGroup group, Option opt) {
        this(("The option '" + opt.getKey() + "' was specified but an option "
                + "from this group " + "has already been selected: '"
                + group.getSelected() + "'"));
    }
}
