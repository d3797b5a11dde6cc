/*
 * Eight-parameter function type returning R; it declares no methods itself.
 */
package app.function;

import app.function.base.BaseFunction;

public interface Function8<P1,P2,P3,P4,P5,P6,P7,P8,R>  extends BaseFunction<R> {
}
