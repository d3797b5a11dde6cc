/*
 * Flattens raw arguments for BaseParser: known options pass through, and any other hyphen token is
 * split at '=' or after its first two characters when that prefix is a known option.
 */
package app.cli;

import java.util.ArrayList;
import java.util.List;

public class FlatParser extends BaseParser {
    // Splits "-opt=value" and "-Xvalue" tokens into the option and its value
    @Override
    public String[] flatten(OptionSpec options,
                            String[] arguments,
                            boolean stopAtNonOption) {
        List tokens = new ArrayList();
        boolean eatTheRest = false;
        for (int i = 0; i < arguments.length; i++) {
            String arg = arguments[i];
            if ("--".equals(arg)) {
                eatTheRest = true;
                tokens.add("--");
            } else if ("-".equals(arg)) {
                tokens.add(arg);
            } else if (arg.startsWith("-")) {
                String opt = OptionUtil.stripLeadingHyphens(arg);
                if (options.hasOption(opt)) {
                    tokens.add(arg);
                } else {
                    // Example: with option D known, -D=x gives -D and x through the '=' split,
                    // which is tried first; -Dx gives -D and x through the two-character split.
                    if (opt.indexOf('=') != -1
                            && options.hasOption(opt.substring(0, opt.indexOf('=')))) {
                        tokens.add(arg.substring(0, arg.indexOf('=')));
                        tokens.add(arg.substring(arg.indexOf('=') + 1));
                    } else if (options.hasOption(arg.substring(0, 2))) {
                        tokens.add(arg.substring(0, 2));
                        tokens.add(arg.substring(2));
                    } else {
                        // Only an unknown option copies all later arguments unchanged, and only
                        // with stopAtNonOption; plain arguments never end flattening here.
                        eatTheRest = stopAtNonOption;
                        tokens.add(arg);
                    }
                }
            } else {
                tokens.add(arg);
            }
            if (eatTheRest) {
                for (i++; i < arguments.length; i++) {
                    tokens.add(arguments[i]);
                }
            }
        }
        return (String[]) tokens.toArray(new String[tokens.size()]);
    }
}
