package compat.cancel;

import android.os.Handler;
import android.os.Looper;

/**
 * Makes handlers bound to a given looper.
 */
public final class HandlerFactory {

    private HandlerFactory() {
    }

    public static Handler create(Looper looper) {
        return new Handler(looper);
    }
}
