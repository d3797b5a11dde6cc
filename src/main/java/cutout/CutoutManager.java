package cutout;

import android.app.Activity;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps title bars clear of the display cutout: the view gets the cutout's height as extra top
 * padding, once, after the window is attached.
 */
public class CutoutManager {

    private static class InstanceHolder {
        private static final CutoutManager INSTANCE = new CutoutManager();
    }

    public static CutoutManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The views already given the cutout padding.
     */
    private final Map<View, Boolean> fittedViews = new WeakHashMap<>();

    /**
     * Tells the listener, on the main thread once the view tree is attached, what cutout the
     * activity's window has.
     */
    public void checkCutout(final Activity activity, final CutoutHelper.CutoutListener listener) {
        if (activity == null || listener == null || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                listener.onCutout(CutoutHelper.getCutoutInfo(activity));
            }
        });
    }

    /**
     * Adds the cutout's height to the view's top padding; a view already fitted is left alone.
     */
    public void fitCutout(final Activity activity, final View view) {
        if (activity == null || view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                if (fittedViews.containsKey(view)) {
                    return;
                }
                CutoutHelper.CutoutInfo info = CutoutHelper.getCutoutInfo(activity);
                if (!info.hasCutout || info.safeInsetTop <= 0) {
                    return;
                }
                fittedViews.put(view, Boolean.TRUE);
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + info.safeInsetTop,
                        view.getPaddingRight(), view.getPaddingBottom());
            }
        });
    }

    /*
     * Other names that callers use for fitCutout.
     */
    public void fitTitleBar(Activity activity, View view) {
        fitCutout(activity, view);
    }

    public void adjustForCutout(Activity activity, View view) {
        fitCutout(activity, view);
    }

    public void adaptCutout(Activity activity, View view) {
        fitCutout(activity, view);
    }

    public void apply(Activity activity, View view) {
        fitCutout(activity, view);
    }

    public void applyCutout(Activity activity, View view) {
        fitCutout(activity, view);
    }

    public void attach(Activity activity, View view) {
        fitCutout(activity, view);
    }

    public void adjustLayout(Activity activity, View view) {
        fitCutout(activity, view);
    }
}
