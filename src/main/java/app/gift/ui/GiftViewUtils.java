/*
 * Holds three static gift-view helpers that take a GiftView callback. Each method body is empty,
 * so calling any of them has no effect.
 */
package app.gift.ui;

import com.app.model.protocol.bean.Gift;
import com.bravatro.giftview.GiftView;

public final class GiftViewUtils {
    public static void showGiftEffect(GiftView.GiftViewCallback callback, Gift gift, String url) {
    }

    public static void playGiftAnimation(GiftView.GiftViewCallback callback, Gift gift) {
    }

    public static void resetGiftView(GiftView.GiftViewCallback giftCallback) {
    }
}
