/*
 * Declares a single method, get, that yields a value of type T.
 */
package app.preconditions;

public interface Supplier<T> {

    T get();
}
