// Stand-in for the FaceUnity beauty renderer (com.faceunity FURenderer, a vendor SDK with native
// code). It renders nothing: the beauty effects are off in this build.
package com.faceunity;

import android.content.Context;

public class FURenderer {
    private static boolean initialized = false;

    /** Loads the renderer's resources once; the stand-in only records the call. */
    public static void initFURenderer(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
