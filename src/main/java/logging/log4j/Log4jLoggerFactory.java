/*
 * Class-keyed cache that creates a Log4jLogger for each requested class; its constructor names the
 * cache "Log4j" and calls evict with log4j's Logger class.
 */
package logging.log4j;

import cache.CacheValue;
import cache.ClassCache;

import org.apache.log4j.Logger;

public class Log4jLoggerFactory extends ClassCache {
    public Log4jLoggerFactory() {
        super("Log4j");
        evict(Logger.class);
    }

    @Override
    public CacheValue create(Class<?> clazz) {
        return new Log4jLogger(clazz);
    }
}
