package app.cli;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One command line option: a short name (-v) and/or a long name (--verbose), whether it takes
 * values, whether it must be given, and the values found for it while parsing.
 */
public class Option implements Cloneable, Serializable {
    private static final long serialVersionUID = 1L;
    /** No limit on the number of values. */
    public static final int UNLIMITED_VALUES = -2;

    public final String opt;
    public String longOpt;
    public String description;
    public boolean required;
    public boolean optionalArg;
    /** How many values the option takes: 0 for none, UNLIMITED_VALUES for any number. */
    public int numberOfArgs;
    /** Splits one value into several (a=b with '='), 0 for none. */
    public char valueSeparator;
    public ArrayList<String> values = new ArrayList<>();

    public Option(String opt, String description) {
        this(opt, null, false, description);
    }

    public Option(String opt, boolean hasArg, String description) {
        this(opt, null, hasArg, description);
    }

    public Option(String opt, String longOpt, boolean hasArg, String description) {
        if (opt == null && longOpt == null) {
            throw new IllegalArgumentException("an option needs a short or a long name");
        }
        this.opt = opt;
        this.longOpt = longOpt;
        this.numberOfArgs = hasArg ? 1 : 0;
        this.description = description;
    }

    public String getOpt() {
        return opt;
    }

    public String getLongOpt() {
        return longOpt;
    }

    /** The name the option is known by: the short one, else the long one. */
    public String getKey() {
        return opt == null ? longOpt : opt;
    }

    public String getDescription() {
        return description;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean hasArg() {
        return numberOfArgs > 0 || numberOfArgs == UNLIMITED_VALUES;
    }

    public boolean hasArgs() {
        return numberOfArgs > 1 || numberOfArgs == UNLIMITED_VALUES;
    }

    public void setArgs(int num) {
        this.numberOfArgs = num;
    }

    public boolean hasOptionalArg() {
        return optionalArg;
    }

    public void setOptionalArg(boolean optionalArg) {
        this.optionalArg = optionalArg;
    }

    public void setValueSeparator(char sep) {
        this.valueSeparator = sep;
    }

    /**
     * Adds a value found on the command line; throws when the option takes no (more) values.
     */
    public void addValueForProcessing(String value) {
        if (numberOfArgs == 0) {
            throw new RuntimeException("NO_ARGS_ALLOWED");
        }
        if (valueSeparator > 0 && value != null) {
            int index = value.indexOf(valueSeparator);
            while (index != -1) {
                if (values.size() == numberOfArgs - 1) {
                    break;
                }
                add(value.substring(0, index));
                value = value.substring(index + 1);
                index = value.indexOf(valueSeparator);
            }
        }
        add(value);
    }

    private void add(String value) {
        if (numberOfArgs > 0 && values.size() > numberOfArgs - 1) {
            throw new RuntimeException("Cannot add value, list full.");
        }
        values.add(value);
    }

    /** The values found, or null when none. */
    public String[] getValues() {
        return values.isEmpty() ? null : values.toArray(new String[values.size()]);
    }

    public String getValue() {
        return values.isEmpty() ? null : values.get(0);
    }

    public List<String> getValuesList() {
        return values;
    }

    public void clearValues() {
        values.clear();
    }

    @Override
    public Object clone() {
        try {
            Option option = (Option) super.clone();
            option.values = new ArrayList<>(values);
            return option;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException("A CloneNotSupportedException was thrown: " + e.getMessage());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Option)) {
            return false;
        }
        Option other = (Option) o;
        return (opt == null ? other.opt == null : opt.equals(other.opt))
                && (longOpt == null ? other.longOpt == null : longOpt.equals(other.longOpt));
    }

    @Override
    public int hashCode() {
        return 31 * (opt == null ? 0 : opt.hashCode()) + (longOpt == null ? 0 : longOpt.hashCode());
    }

    @Override
    public String toString() {
        return "[ option: " + opt + (longOpt == null ? "" : " " + longOpt) + (hasArg() ? " [ARG]" : "")
                + " :: " + description + " ]";
    }
}
