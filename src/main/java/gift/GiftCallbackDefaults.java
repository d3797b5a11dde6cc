package gift;

import com.app.views.GiftView;

/**
 * What a gift panel callback does by default for events it does not handle: closing the panel
 * needs nothing more.
 */
public final class GiftCallbackDefaults {

    private GiftCallbackDefaults() {
    }

    public static void onClose(GiftView.GiftCallback callback) {
    }
}
