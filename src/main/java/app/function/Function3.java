/*
 * Function taking three arguments, P1 through P3, and returning R.
 */
package app.function;

import app.function.base.BaseFunction;

public interface Function3<P1,P2,P3,R>  extends BaseFunction<R> {
    R apply(P1 p1,P2 p2,P3 p3);
}
