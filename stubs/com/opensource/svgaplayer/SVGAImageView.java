// Stand-in for the SVGA player library (com.opensource.svgaplayer, SVGAPlayer-Android, published on
// JitPack, not on Maven Central): the view that plays an SVGA animation (a zipped protobuf file).
// A renderer gets a plain stand-in: this view parses nothing and draws nothing beyond what an
// ImageView draws. startAnimation reports through the callback as the real view does: after a
// finite number of loops, onRepeat for each loop but the last and then onFinished, on the main
// thread; with loops 0 (forever) it never finishes. Stopping a running animation reports
// onFinished, as the real view's cancelled animator does.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public enum FillMode {
        Backward, Forward, Clear
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finishLoops();
        }
    };

    /** 0 means the animation repeats until stopped. */
    private int loops = 0;
    private boolean clearsAfterStop = true;
    private boolean autoPlay = true;
    private FillMode fillMode = FillMode.Forward;
    private SVGACallback callback;
    private boolean animating = false;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public FillMode getFillMode() {
        return fillMode;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        // A restart drops the previous run without reporting it, as the real view does.
        mainHandler.removeCallbacks(finishRunnable);
        animating = true;
        if (loops > 0) {
            mainHandler.post(finishRunnable);
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    /** Nothing is drawn, so clear has nothing to wipe. */
    public void stopAnimation(boolean clear) {
        mainHandler.removeCallbacks(finishRunnable);
        if (!animating) {
            return;
        }
        animating = false;
        if (callback != null) {
            callback.onFinished();
        }
    }

    /** Drops what the view shows, without stopping a running animation. */
    public void clear() {
        setImageDrawable(null);
    }

    private void finishLoops() {
        if (!animating) {
            return;
        }
        for (int i = 1; i < loops; i++) {
            if (callback != null) {
                callback.onRepeat();
            }
        }
        animating = false;
        if (callback != null) {
            callback.onFinished();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached view drops its run without reporting it.
        mainHandler.removeCallbacks(finishRunnable);
        animating = false;
    }
}
