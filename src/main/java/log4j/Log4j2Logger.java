/*
 * A cache value built per class. The Class constructor looks up that class's Log4j logger from
 * LogManager and passes it on.
 */
package log4j;

import cache.BaseCacheValue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Log4j2Logger extends BaseCacheValue{

    private static final long serialVersionUID = -6843151523380063975L;

    public Log4j2Logger(Logger logger) {
    }

    public Log4j2Logger(Class<?> clz) {
        this(LogManager.getLogger(clz));
    }



}
