package svgaplayer;

import com.opensource.svgaplayer.SVGACallback;

/**
 * Callback of an svga animation for the room's seat and wave animations; every event does
 * nothing unless the implementer handles it.
 */
public interface SvgaPlayCallback extends SVGACallback {

    default void onStart() {
    }

    @Override
    default void onPause() {
    }

    @Override
    default void onFinished() {
    }

    @Override
    default void onRepeat() {
    }

    @Override
    default void onStep(int frame, double percentage) {
    }
}
