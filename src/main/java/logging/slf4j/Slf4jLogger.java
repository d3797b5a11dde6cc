/*
 * Cache value made for one class's SLF4J logger; the class form looks the logger up through
 * LoggerFactory first.
 */
package logging.slf4j;

import cache.BaseCacheValue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.spi.LocationAwareLogger;

public class Slf4jLogger extends BaseCacheValue {

	private static final long serialVersionUID = -6843151523380063975L;

	public Slf4jLogger(final Logger lgr) {
		final boolean spi = lgr instanceof LocationAwareLogger;
	}

	public static Logger getLogger(final Class<?> cls) {
		// A null class is looked up by name instead, so null raises no exception here.
		return cls == null ? LoggerFactory.getLogger("") : LoggerFactory.getLogger(cls);
	}

	public Slf4jLogger(final Class<?> cls) {
		this(getLogger(cls));
	}
}
