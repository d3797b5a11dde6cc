// Stands in for com.ss.ugc.android.alpha_player.widget.GLTextureView (ByteDance AlphaPlayer),
// which no registry here serves: a TextureView that hands its surface to a GL renderer. The
// renderer interface keeps the name the app's build refers to (za13_2).
package com.ss.ugc.android.alpha_player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLTextureView extends TextureView {
    private za13_2 renderer;

    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws into a GLTextureView; called on the GL thread.
     */
    public interface za13_2 {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onDrawFrame(GL10 gl);

        void onSurfaceDestroyed(GL10 gl);
    }

    public void setRenderer(za13_2 renderer) {
        this.renderer = renderer;
    }

    public za13_2 getRenderer() {
        return renderer;
    }
}
