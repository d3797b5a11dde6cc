// Stands in for Facebook's Stetho (com.facebook.stetho.Stetho), a debug bridge to Chrome DevTools
// that cannot run here: initializing it does nothing.
package com.facebook.stetho;

import android.content.Context;

public class Stetho {
    public static void initializeWithDefaults(Context context) {
    }
}
