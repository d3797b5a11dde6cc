/*
 * Result of one parse: options in the order they were added, and unrecognized tokens in the order
 * they arrived.
 */
package app.cli;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Represents a list of Option instances found while parsing,
 * together with the tokens that were not recognized.
 */
public class Options implements Serializable {
    private static final long serialVersionUID = 1L;

    public List unrecognized;
    public List optionList;

    public Options() {
        super();
        this.unrecognized = new LinkedList();
        this.optionList = new ArrayList();
    }

    public List getUnrecognized() {
        return unrecognized;
    }

    public final Option getOption(String opt) {
        // Leading hyphens are stripped, so -v, --v and v find the same option; each entry's short
        // and long names are checked, and the first match wins.
        opt = OptionUtil.stripLeadingHyphens(opt);

        Iterator iter = optionList.iterator();

        while (iter.hasNext()) {
            Option option = (Option) iter.next();

            if (opt.equals(option.getOpt())) {
                return option;
            }

            if (opt.equals(option.getLongOpt())) {
                return option;
            }
        }

        return null;
    }

    public boolean hasOption(String opt) {
        return optionList.contains(getOption(opt));
    }

    public void addOption(Option opt) {
        optionList.add(opt);
    }

    public void addUnrecognized(String token) {
        unrecognized.add(token);
    }
}
