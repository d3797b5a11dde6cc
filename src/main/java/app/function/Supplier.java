/*
 * Takes no arguments; invoke produces a result of type R.
 */
package app.function;

import app.function.base.BaseFunction;

public interface Supplier<R> extends BaseFunction<R>   {
    R invoke();
}
