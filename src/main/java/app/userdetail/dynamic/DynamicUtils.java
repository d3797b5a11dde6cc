/*
 * Groups static helpers that take a DynamicView and a single Dynamic.
 */
package app.userdetail.dynamic;

import com.app.model.protocol.bean.Dynamic;

public final class DynamicUtils {

    public static void updateRing(DynamicView dynamicView, final Dynamic dynamic) {
    }

    public static void updateLike(DynamicView dynamicView, final Dynamic dynamic) {
    }
}
