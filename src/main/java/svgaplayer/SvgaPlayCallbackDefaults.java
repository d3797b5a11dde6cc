package svgaplayer;

/**
 * What an SvgaPlayCallback does for the events it does not handle: nothing.
 */
public final class SvgaPlayCallbackDefaults {

    private SvgaPlayCallbackDefaults() {
    }

    public static void onPause(SvgaPlayCallback callback) {
    }

    public static void onFinished(SvgaPlayCallback callback) {
    }

    public static void onRepeat(SvgaPlayCallback callback) {
    }

    public static void onStep(SvgaPlayCallback callback, int frame, double percentage) {
    }
}
