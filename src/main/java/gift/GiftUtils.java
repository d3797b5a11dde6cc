package gift;

import k.i.w.i.lantaren.giftview.LantarenGiftView;

public final class GiftUtils {

    /**
     * Does nothing with the callback; calling it has no effect.
     */
    public static void bindCallback(LantarenGiftView.GiftViewCallback giftViewCallback) {
    }

    /**
     * Default close handling of the room gift panel's callback: nothing to release.
     */
    public static void releaseCallback(LantarenGiftView.GiftViewCallback giftViewCallback) {
    }

}
