package svga;

import com.opensource.svgaplayer.SVGACallback;

/**
 * SVGA player callback whose events do nothing until overridden, so a caller that passes it to
 * SVGAImageView.setCallback overrides only the events it needs (most need only onFinished).
 */
public class SvgaCallback implements SVGACallback {

    /**
     * The animation started; a player that knows this callback reports it, SVGACallback has no
     * such event.
     */
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
