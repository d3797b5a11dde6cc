/*
 * A class cache named Log4j2; its create method builds a Log4j2Logger for each requested class.
 */
package log4j;

import cache.CacheValue;

import cache.ClassCache;

import org.apache.logging.log4j.LogManager;

public class Log4j2LoggerFactory extends ClassCache {

    public Log4j2LoggerFactory() {
        super("Log4j2");
        evict(LogManager.class);
    }

    @Override
    public CacheValue create(Class<?> clazz) {
        return new Log4j2Logger(clazz);
    }

}
