/*
 * Function taking one argument of type P1 and returning R.
 */
package app.function;

import app.function.base.BaseFunction;

public interface Function1<P1,R>  extends BaseFunction<R> {
    R apply(P1 p1);
}
