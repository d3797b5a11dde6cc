package svga;

import com.opensource.svgaplayer.SVGACallback;

/**
 * SVGA player callback whose events do nothing until overridden, so a caller that passes it to
 * SVGAImageView.setCallback overrides only the events it needs (most need only onFinished).
 */
public class SvgaCallback implements SVGACallback {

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
