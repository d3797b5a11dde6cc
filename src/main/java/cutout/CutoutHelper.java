package cutout;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the display cutout (notch) of a window: whether there is one, its rectangles and the
 * height it takes at the top of the screen.
 */
public class CutoutHelper {

    public interface CutoutListener {
        void onCutout(CutoutInfo cutoutInfo);
    }

    public static class CutoutInfo {
        public boolean hasCutout;
        /**
         * The cutout rectangles in window coordinates; empty without a cutout.
         */
        public List<Rect> rects = new ArrayList<>();
        /**
         * The height the cutout takes at the top, in px.
         */
        public int safeInsetTop;
    }

    /**
     * The cutout of the activity's window; without one (or before Android 9, or before the window
     * is attached) hasCutout is false.
     */
    public static CutoutInfo getCutoutInfo(Activity activity) {
        CutoutInfo info = new CutoutInfo();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return info;
        }
        View decorView = activity.getWindow() == null ? null : activity.getWindow().getDecorView();
        WindowInsets insets = decorView == null ? null : decorView.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            return info;
        }
        info.rects.addAll(cutout.getBoundingRects());
        info.safeInsetTop = cutout.getSafeInsetTop();
        info.hasCutout = !info.rects.isEmpty();
        return info;
    }
}
