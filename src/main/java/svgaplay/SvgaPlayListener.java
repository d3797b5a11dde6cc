package svgaplay;

import com.opensource.svgaplayer.SVGACallback;

/**
 * An SVGA player callback that also has a start and an end: onEnd comes when the animation
 * finished (onFinished); onStart is for the player to call when it starts the animation. A repeat
 * is not reported.
 */
public abstract class SvgaPlayListener implements SVGACallback {

    /** The animation started. */
    public abstract void onStart();

    /** The animation played to its end. */
    public abstract void onEnd();

    @Override
    public void onFinished() {
        onEnd();
    }

    @Override
    public void onRepeat() {
    }
}
