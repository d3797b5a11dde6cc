/*
 * Function taking four arguments, P1 through P4, and returning R.
 */
package app.function;

import app.function.base.BaseFunction;

public interface Function4<P1,P2,P3,P4,R>  extends BaseFunction<R> {
    R apply(P1 p1,P2 p2,P3 p3,P4 p4);
}
