package manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The screens of the login flow that are open, so all of them can be closed once the user is
 * signed in.
 */
public class LoginActivityManager {

    private static class InstanceHolder {
        private static final LoginActivityManager INSTANCE = new LoginActivityManager();
    }

    public static LoginActivityManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public synchronized void add(Activity activity) {
        if (activity != null) {
            activities.add(new WeakReference<>(activity));
        }
    }

    public synchronized void remove(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity item = it.next().get();
            if (item == null || item == activity) {
                it.remove();
            }
        }
    }

    public synchronized void finishAll() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
