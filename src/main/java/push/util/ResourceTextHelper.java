package push.util;

/**
 * Which maker's push channel fits this device.
 */
public final class ResourceTextHelper {

    private ResourceTextHelper() {
    }

    public static boolean isOppo() {
        return app.device.ResourceTextHelper.isOppo();
    }

    public static boolean isHuawei() {
        return app.device.ResourceTextHelper.isHuawei();
    }

    /**
     * The gamma, delta and epsilon channels are tied to no maker in this build, so they are never
     * chosen.
     */
    public static boolean isGamma() {
        return false;
    }

    public static boolean isDelta() {
        return false;
    }

    public static boolean isEpsilon() {
        return false;
    }
}
