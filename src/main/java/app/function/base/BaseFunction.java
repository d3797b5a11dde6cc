package app.function.base;

/**
 * Common marker of the app's function interfaces (Supplier, Function1 ... Function12); R is the
 * result type of the function.
 */
public interface BaseFunction<R> {
}
