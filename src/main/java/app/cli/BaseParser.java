/*
 * Parses command-line arguments against an OptionSpec. A subclass's flatten splits the raw
 * arguments into tokens, and parseWithProperties walks them, turning known option tokens into
 * cloned Options with their values and keeping other tokens as unrecognized. The remaining list
 * starts from the spec's option keys at init and shrinks as options are seen or supplied by
 * properties; anything left makes checkRequired throw. The options, remaining and parsedOptions
 * fields are reset on each parse, so one parser must not run two parses at once.
 */
package app.cli;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;

/**
 * Base class for implementation of an Options parser
 */
public abstract class BaseParser implements CommandLineParser {

    public OptionSpec options;
    public List remaining;
    public Options parsedOptions;


    public abstract String[] flatten(OptionSpec optionSpec, String[] arguments, boolean stopAtNonOption);


    @Override
    public Options parse(OptionSpec optionSpec, String[] arguments, boolean stopAtNonOption)
            throws ParseException {
        return parseWithProperties(optionSpec, arguments, null, stopAtNonOption);
    }

    //arguments:原始的命令行
    //properties：要加入的参数
    //stopAtNonOption:遇到非option时停止解析，其余参数都作为未识别参数保存
    public Options parseWithProperties(OptionSpec options,
                                      String[] arguments,
                                      Properties properties,
                                      boolean stopAtNonOption) throws ParseException {

        // Values and group selections are cleared on the definitions so that a repeated parse
        // starts without old values.
        for (Option option : (List<Option>) options.getOptions()) {
            option.clearValues();
        }
        for (OptionGroup group : options.optionGroups.values()) {
            group.selected = null;
        }

        init(options);
        parsedOptions = new Options();


        boolean eatTheRest = false;
        if (arguments == null) {
            // A null argument array is parsed as empty, so only properties and the required check
            // apply.
            arguments = new String[0];
        }
        List tokenizer = Arrays.asList(flatten(getOptions(), arguments, stopAtNonOption));
        ListIterator iterator = tokenizer.listIterator();
        while (iterator.hasNext()) {
            String token = (String) iterator.next();
            // '--' ends option parsing: every later token except further '--' markers is kept as
            // unrecognized.
            if ("--".equals(token)) {
                eatTheRest = true;
            } else if ("-".equals(token)) {
                if (stopAtNonOption) {
                    eatTheRest = true;
                } else {
                    parsedOptions.addUnrecognized(token);
                }
            } else if (token.startsWith("-")) {
                // With stopAtNonOption an unknown option ends parsing and is kept; otherwise
                // handleOption throws UnrecognizedOptionException.
                if (stopAtNonOption && !getOptions().hasOption(token)) {
                    eatTheRest = true;
                    parsedOptions.addUnrecognized(token);
                } else {
                    handleOption(token, iterator);
                }
            } else {
                // Example: with stopAtNonOption, -a x -b (a known, taking no argument) gives
                // option a plus unrecognized x and -b.
                if (stopAtNonOption) {
                    eatTheRest = true;
                }
                parsedOptions.addUnrecognized(token);
            }
            if (eatTheRest) {
                while (iterator.hasNext()) {
                    String str = (String) iterator.next();
                    if (!"--".equals(str)) {
                        parsedOptions.addUnrecognized(str);
                    }
                }
            }
        }
        // Properties run after the tokens so command-line options win, and the required check runs
        // last so properties can satisfy it.
        applyProperties(properties);
        checkRequired();
        return parsedOptions;
    }

    public void applyProperties(Properties properties) {
        if (properties == null) {
            return;
        }

        OptionSpec options = getOptions();
        Enumeration e = properties.propertyNames();
        while (e.hasMoreElements()) {
            String key = e.nextElement().toString();
            if (!parsedOptions.hasOption(key)) {
                Option option = options.getOption(key);
                if (option == null) {
                    continue;
                }
                String value = properties.getProperty(key);
                if (option.hasArg()) {
                    // A property value is used only when the option has no value yet; a value it
                    // rejects with a RuntimeException is ignored, and the option is still added.
                    if (option.getValues() == null || option.getValues().length == 0) {
                        try {
                            option.addValueForProcessing(value);
                        } catch (RuntimeException exp) {
                        }
                    }
                } else if (!("yes".equalsIgnoreCase(value)
                        || "true".equalsIgnoreCase(value)
                        || "1".equalsIgnoreCase(value))) {
                    // A flag option is added only for yes, true or 1, ignoring case.
                    continue;
                }
                if (option.isRequired()) {
                    getRemaining().remove(option.getKey());
                }
                parsedOptions.addOption(option);
            }
        }
    }

    /**
     * Sets the option definitions to parse against and resets the list
     * of options that are still required.
     *
     * @param options supported options
     */
    public void init(OptionSpec options) {
        this.options = options;
        this.remaining = new ArrayList(options.getOptionKeys());
    }

    public List getRemaining() {
        return remaining;
    }

    public OptionSpec getOptions() {
        return options;
    }

    /**
     * 把option后面的参数依次加入该option，直到遇到下一个已知option或无法再加入为止
     *
     * @param opt  the option that takes the arguments
     * @param iter the iterator over the remaining tokens
     * @throws ParseException if a required argument is missing
     */
    public void processArgs(Option opt, ListIterator iter) throws ParseException {
        while (iter.hasNext()) {
            String str = (String) iter.next();

            // A known option token ends the argument list and is pushed back for the main loop;
            // the same happens when the option refuses another value.
            if (getOptions().hasOption(str) && str.startsWith("-")) {
                iter.previous();
                break;
            }

            try {
                opt.addValueForProcessing(OptionUtil.stripQuotes(str));
            } catch (RuntimeException exp) {
                iter.previous();
                break;
            }
        }

        if (opt.getValues() == null && !opt.hasOptionalArg()) {
            throw new MissingArgumentException(opt);
        }
    }


    public void checkRequired() throws MissingOptionException {
        if (!getRemaining().isEmpty()) {
            throw new MissingOptionException(getRemaining());
        }
    }

    public void handleOption(String token, ListIterator iter) throws ParseException {

        if (!getOptions().hasOption(token)) {
            throw new UnrecognizedOptionException("Unrecognized option: " + token, token);
        }

        // Values from this parse go on the clone, not on the definition held by the spec.
        Option option = (Option) getOptions().getOption(token).clone();

        if (option.isRequired()) {
            getRemaining().remove(option.getKey());
        }

        if (getOptions().getOptionGroup(option) != null) {
            OptionGroup group = getOptions().getOptionGroup(option);

            if (group.isRequired()) {
                getRemaining().remove(group);
            }

            // Choosing a second option of the same group throws AlreadySelectedException;
            // selections were cleared when the parse began.
            group.setSelected(option);
        }

        if (option.hasArg()) {
            processArgs(option, iter);
        }

        parsedOptions.addOption(option);
    }
}
