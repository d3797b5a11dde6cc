/*
 * Class cache named Slf4j whose entries are Slf4jLogger values. By default its constructor also
 * checks that SLF4J found a real binding. It captures stderr while the factory initialises, fails
 * with the captured text when only the no-op factory is present, and otherwise replays that text
 * to the real stderr.
 */
package logging.slf4j;

import cache.CacheValue;
import cache.ClassCache;

import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import org.slf4j.LoggerFactory;
import org.slf4j.helpers.NOPLoggerFactory;

public class Slf4jLoggerFactory extends ClassCache {

	@Override
	public CacheValue create(final Class<?> cls) {
		return new Slf4jLogger(cls);
	}

	public Slf4jLoggerFactory() {
		this(true);
	}

	public Slf4jLoggerFactory(final boolean check) {

		super("Slf4j");

		this.evict(org.slf4j.LoggerFactory.class);

		if (!check) {
			return;
		}

		final StringBuilder buffer = new StringBuilder();

		final PrintStream err = System.err;

		// Capture whatever SLF4J prints to stderr while it binds
		try {

			// Each byte is appended as one char; with US-ASCII encoding that maps one byte per
			// character.
			System.setErr(new PrintStream(new OutputStream() {

				@Override
				public void write(final int b) {
					buffer.append((char) b);
				}
			}, true, "US-ASCII"));

		} catch (UnsupportedEncodingException e) {
			// US-ASCII is a charset every JVM must support, so this branch only satisfies the
			// checked exception.
			throw new Error(e);
		}

		try {

			// A NOP factory means no SLF4J binding was found
			if (LoggerFactory.getILoggerFactory() instanceof NOPLoggerFactory) {
				throw new NoClassDefFoundError(buffer.toString());
			}

			err.print(buffer);
			err.flush();

		} finally {
			// Restores the real stderr even when the NoClassDefFoundError is thrown.
			System.setErr(err);
		}
	}
}
