/*
 * Declares one renderer contract that draws for both GLTextureView and GLSurfaceView and listens
 * for SurfaceTexture frames. It adds hooks for scale type, a player callback, a crop rectangle,
 * surface readiness and playback completion.
 */
package alpha.player;

import app.media.config.OrientationSpec;

import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

import com.ss.ugc.android.alpha_player.widget.GLTextureView;

public interface AlphaVideoRenderer extends GLTextureView.Renderer, GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    void onCompletion();

    void setScaleType(OrientationSpec scaleType);

    void setCallback(PlayerCallback callback);

    void setCropRect(float x1, float y1, float x2, float y2);

    void onSurfaceReady();

    interface  PlayerCallback{}
}
