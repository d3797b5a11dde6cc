/*
 * Runs on the main thread, posted by PluginManager.loadPluginAsync. It starts loading one plugin
 * against the current activity, behind a progress dialog if asked. LoadCallback then reports the
 * outcome.
 */
package app.plugin.manager;

import com.app.activity.CoreActivity;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.plugin.PluginB;
import com.app.plugins.R;
import com.app.util.Util;

public class LoadPluginTask implements Runnable {

    public final boolean showProgress;
    public final PluginB plugin;
    public final RequestDataCallback callback;

    public LoadPluginTask(PluginManager pluginManager, boolean showProgress, PluginB plugin,
                          final RequestDataCallback callback) {
        this.showProgress = showProgress;
        this.plugin = plugin;
        this.callback = callback;
    }

    @Override
    public void run() {
        CoreActivity activity = RuntimeData.getInstance().getCurrentCoreActivity();
        // Without a usable activity the task stops here, and the callback is never answered.
        if (!Util.isActivityUseable(activity)) {
            return;
        }
        if (showProgress) {
            activity.showProgress(R.string.sdk_loading, false, true);
        }
        // LoadCallback reads showProgress, plugin and callback back from this task.
        plugin.loadWithCallback(new LoadCallback(this, activity));
    }
}
