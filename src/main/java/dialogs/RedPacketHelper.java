package dialogs;

/**
 * Default bodies of RedPacketDialog.Listener, for implementations that call them explicitly.
 */
public final class RedPacketHelper {

    private RedPacketHelper() {
    }

    /** By default an error needs nothing more: the dialog already showed the reason. */
    public static void onError(RedPacketDialog.Listener listener, int errCode, String title, String content) {
    }
}
