package app.cli;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The options a parser knows: by short and long name, the required ones, and the groups of
 * options of which only one may be given.
 */
public class OptionSpec implements Serializable {
    private static final long serialVersionUID = 1L;

    public final Map<String, Option> shortOpts = new LinkedHashMap<>();
    public final Map<String, Option> longOpts = new HashMap<>();
    /** Keys of the required options, and the required groups. */
    public final List<Object> requiredOpts = new ArrayList<>();
    public final Map<String, OptionGroup> optionGroups = new HashMap<>();

    public OptionSpec addOption(Option opt) {
        String key = opt.getKey();
        if (opt.getLongOpt() != null) {
            longOpts.put(opt.getLongOpt(), opt);
        }
        if (opt.isRequired()) {
            requiredOpts.remove(key);
            requiredOpts.add(key);
        }
        shortOpts.put(key, opt);
        return this;
    }

    public OptionSpec addOption(String opt, boolean hasArg, String description) {
        return addOption(new Option(opt, hasArg, description));
    }

    /**
     * Adds the group's options; only one of them may be given, and one must be when the group is
     * required.
     */
    @SuppressWarnings("unchecked")
    public OptionSpec addOptionGroup(OptionGroup group) {
        if (group.isRequired()) {
            requiredOpts.add(group);
        }
        for (Object o : group.getOptions()) {
            Option option = (Option) o;
            option.setRequired(false);
            addOption(option);
            optionGroups.put(option.getKey(), group);
        }
        return this;
    }

    /** Every option, each once. */
    public Collection<Option> getOptions() {
        return new ArrayList<>(shortOpts.values());
    }

    /** What must be given: keys of required options and required groups. */
    public List<Object> getOptionKeys() {
        return requiredOpts;
    }

    public Option getOption(String opt) {
        opt = OptionUtil.stripLeadingHyphens(opt);
        if (shortOpts.containsKey(opt)) {
            return shortOpts.get(opt);
        }
        return longOpts.get(opt);
    }

    public boolean hasOption(String opt) {
        opt = OptionUtil.stripLeadingHyphens(opt);
        return shortOpts.containsKey(opt) || longOpts.containsKey(opt);
    }

    public OptionGroup getOptionGroup(Option opt) {
        return optionGroups.get(opt.getKey());
    }
}
