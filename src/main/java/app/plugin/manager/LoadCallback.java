/*
 * Receives the result of a plugin load started by LoadPluginTask. On success it posts
 * SdkReadyRunnable to the main thread to hand over the plugin. On failure it answers the task's
 * callback with null and, for loads with progress, shows a failure toast.
 */
package app.plugin.manager;

import com.app.activity.CoreActivity;
import com.app.model.CustomerCallback;
import com.app.plugins.R;
import com.app.util.MLog;

import app.thread.AppExecutors;

public class LoadCallback implements CustomerCallback {

    public final LoadPluginTask loadTask;
    public final CoreActivity activity;

    public LoadCallback(LoadPluginTask loadTask, CoreActivity activity) {
        this.loadTask = loadTask;
        this.activity = activity;
    }

    @Override
    public void customerCallback(int resultCode) {
        // 0 means the plugin finished loading
        if (resultCode == 0) {
            AppExecutors.getInstance().mainThread().execute(new SdkReadyRunnable(this));
        } else {
            MLog.r("加载sdk失败");
            loadTask.callback.dataCallback(null);
            if (loadTask.showProgress) {
                activity.showToast(R.string.sdk_load_fail);
            }
        }
        // Runs for both outcomes, so progress opened in LoadPluginTask.run is closed either way,
        // before the posted runnable delivers the plugin.
        if (loadTask.showProgress) {
            activity.hideProgress();
        }
    }

}
