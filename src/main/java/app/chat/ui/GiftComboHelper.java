/*
 * Shows a gift combo overlay on top of the activity currently in front and binds a gift to it. The
 * three convenience overloads fill in empty strings or a null callback and all funnel into
 * showGiftCombo, which finds or inflates the overlay under the activity's content view. The two
 * posting helpers queue a task on a view when it is attached, and on the shared main-thread
 * executor otherwise.
 */
package app.chat.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import app.thread.AppExecutors;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Gift;
import com.app.views.GiftComboView;
import com.bravatro.kiwi.R;

public class GiftComboHelper {
    /**
     * Chain: this passes batchType as the badge, with an empty style and no callback;
     * showGiftComboWithFrom adds an empty source; showGiftCombo then receives an empty gridSpacing
     * and the style as screenTag.
     */
    public static GiftComboView showGiftComboSimple(Gift gift, String name, String batchType, int combo) {
        return showGiftComboWithType(gift, name, batchType, combo, "", null);
    }

    public static GiftComboView showGiftComboWithFrom(Gift gift, String name, String from, String badge, int combo, String style, final GiftComboView.ComboCallback callback) {
        return showGiftCombo(gift, name, from, badge, combo, "", style, callback);
    }

    public static GiftComboView showGiftComboWithType(Gift gift, String name, String badge, int combo, String style, GiftComboView.ComboCallback callback) {
        return showGiftComboWithFrom(gift, name, "", badge, combo, style, callback);
    }

    /**
     * A null or detached view does not hold the task back: it goes to the main-thread executor
     * with the same delay instead.
     */
    public static void postDelayedSafe(View view, Runnable task, int delayMillis) {
        if (view != null && view.isAttachedToWindow()) {
            view.postDelayed(task, delayMillis);
        } else {
            AppExecutors.getInstance().mainThread().postDelayed(task, delayMillis);
        }
    }

    /**
     * Despite the name, this does not wait for attachment; it posts with zero delay, falling back
     * to the main thread when the view is null or detached.
     */
    public static void runWhenAttached(View view, Runnable task) {
        postDelayedSafe(view, task, 0);
    }

    public static GiftComboView showGiftCombo(Gift gift, String name, String from, String badge, int combo, String gridSpacing, String screenTag, final GiftComboView.ComboCallback callback) {
        // Returns null for a null gift, and also when there is no current activity, no content
        // view, or no combo view in the layout, so callers must handle null.
        if (gift == null) return null;
        GiftComboView comboView = null;

        // The top view is the content view of the activity in front.
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        View topView = activity != null ? activity.findViewById(android.R.id.content) : null;
        if (topView != null) {
            View root = topView.findViewById(R.id.cl_gift_root);
            // The overlay is inflated only once per content view and then reused. Because a parent
            // is given, inflate attaches the layout and returns the content view itself, so the
            // lookup below still finds the combo view inside it.
            if (root == null) {
                root = LayoutInflater.from(RuntimeData.getInstance().getContext())
                        .inflate(R.layout.layout_top_view, (ViewGroup) topView);
            }
            if (root != null) {
                comboView = root.findViewById(R.id.gift_combo_view);
                if (comboView != null) {
                    GiftComboView fComboView = comboView;
                    comboView.setCallback(callback);
                    fComboView.setFrom(from);
                    fComboView.bindGift(gift, name, badge, combo, gridSpacing, screenTag);
                }
            }
        }
        return comboView;
    }
}
