/*
 * Static helper for a GiftView2; its only method body is empty.
 */
package app.mvp;

public final class GiftViewHelper {

    public static void toggleGiftView(GiftView2 view, boolean show) {

    }
}
