/*
 * Cache value built around a log4j Logger; the class and name constructors chain down to a Logger
 * looked up by name.
 */
package logging.log4j;

import cache.BaseCacheValue;

import org.apache.log4j.Logger;

public class Log4jLogger extends BaseCacheValue {
    private static final long serialVersionUID = -6843151523380063975L;

    public Log4jLogger(Logger logger) {
    }

    public Log4jLogger(Class<?> clazz) {
        // A null class is looked up under the literal name "null".
        this(clazz == null ? "null" : clazz.getName());
    }

    public Log4jLogger(String s) {
        this(Logger.getLogger(s));
    }
}
