/*
 * Holds options of which at most one may be chosen per parse; the choice is recorded in selected
 * as that option's short name.
 */
package app.cli;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Represents the selection of no more than one Option in
 * an OptionSpec object.
 *
 * 保存了这些互斥的Option
 */
public class OptionGroup implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean required;
    public String selected;
    public Map options;

    public OptionGroup() {
        super();
        this.options = new HashMap();
    }

    public boolean isRequired() {
        return required;
    }

    public void setSelected(final Option option) throws AlreadySelectedException {
        // Selecting the same short name again is accepted, so a repeated flag does not throw; a
        // different one throws with the earlier choice in its message.
        if (selected != null && !selected.equals(option.getOpt())) {
            throw new AlreadySelectedException(this, option);
        }

        selected = option.getOpt();
    }

    public String getSelected() {
        return selected;
    }

    public String toString() {
        StringBuffer buff = new StringBuffer();
        Iterator iter = getOptions().iterator();

        buff.append("[");

        while (iter.hasNext()) {
            Option option = (Option) iter.next();

            // Options without a short name are listed by their long name; the order follows
            // HashMap iteration and is not fixed.
            if (option.getOpt() != null) {
                buff.append("-");
                buff.append(option.getOpt());
            } else {
                buff.append("--");
                buff.append(option.getLongOpt());
            }

            buff.append(" ");
            buff.append(option.getDescription());

            if (iter.hasNext()) {
                buff.append(", ");
            }
        }

        buff.append("]");

        return buff.toString();
    }

    public Collection getOptions() {
        return options.values();
    }
}
