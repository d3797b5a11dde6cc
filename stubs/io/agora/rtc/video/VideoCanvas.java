// Stand-in for the Agora RTC SDK (io.agora.rtc, Agora Video SDK 3.x; the real one is native code
// that talks to Agora's media servers and cannot run here). A plain stand-in for the media device
// and server: it captures, sends and receives nothing.
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;
    public static final int RENDER_MODE_FIT = 2;

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
