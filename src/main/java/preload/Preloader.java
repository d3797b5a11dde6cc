package preload;

import android.content.Context;
import android.content.res.Resources;

import com.app.model.RuntimeData;
import com.app.util.MLog;

/**
 * Decodes a drawable ahead of the screen that shows it first, so that screen does not wait for
 * it. A resource id of 0 or less means there is nothing to load.
 */
public class Preloader {
    private final int resId;

    public Preloader(int resId) {
        this.resId = resId;
        if (resId <= 0) {
            return;
        }
        Context context = RuntimeData.getInstance().getContext();
        if (context == null) {
            return;
        }
        try {
            context.getResources().getDrawable(resId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            MLog.w("Preloader", "no drawable " + resId);
        }
    }

    public int getResId() {
        return resId;
    }
}
