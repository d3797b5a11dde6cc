/*
 * Keeps one shared manager for native plugins and starts their loading. getPlugins describes three
 * plugins, listing shared library files for the first two. The load methods look a plugin up and
 * return at once if it is finished. Otherwise they post a LoadPluginTask to the main thread, whose
 * LoadCallback later answers the caller's callback with the plugin or null.
 */
package app.plugin.manager;

import android.text.TextUtils;

import com.app.activity.CoreActivity;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.plugin.PluginB;
import com.app.util.MLog;
import com.app.util.Util;

import java.util.ArrayList;
import java.util.List;

import app.thread.AppExecutors;
import manager.BaseManager;

public class PluginManager extends BaseManager {

    public String imageKey="default_image";

    /**
     * The instance is built when this holder class is first used, which is the first getInstance
     * call.
     */
    public static class InstanceHolder {

        public static PluginManager instance = new PluginManager();

        public static PluginManager getInstance() {
            return InstanceHolder.instance;
        }
    }

    public static PluginManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public PluginB getAgoraPlugin() {
        return getPlugin("agora");
    }

    /**
     * Returns true without calling the callback when the plugin is already finished. Otherwise it
     * starts a load with progress and returns false, and the callback gets the plugin or null
     * later. If no plugin is found, it returns false and the callback is never called.
     */
    public boolean loadAgora(RequestDataCallback<PluginB> callback) {
        PluginB plugin = getAgoraPlugin();
        if (plugin != null && plugin.isFinished()) {
            return true;
        }
        if (plugin == null) {
            plugin = getAgoraPlugin();
        }
        if (plugin != null) {
            loadPluginAsync(plugin, callback, true);
        }
        return false;
    }

    public PluginB getIjkPlayer() {
        return getPlugin("ijkplayer");
    }

    /**
     * Same contract as loadAgora. When the plugin is already finished, it also hides any progress
     * on the current usable activity.
     */
    public boolean loadIjkPlayer(RequestDataCallback<PluginB> callback) {
        PluginB plugin = getIjkPlayer();
        if (plugin != null && plugin.isFinished()) {
            CoreActivity activity = RuntimeData.getInstance().getCurrentCoreActivity();
            if (Util.isActivityUseable(activity)) {
                activity.hideProgress();
            }
            return true;
        }
        if (plugin == null) {
            plugin = getIjkPlayer();
        }
        if (plugin != null) {
            loadPluginAsync(plugin, callback, true);
        }
        return false;
    }

    public final void loadPluginAsync(PluginB plugin, RequestDataCallback<PluginB> callback, boolean showProgress) {
        AppExecutors.getInstance().mainThread().execute(new LoadPluginTask(this, showProgress, plugin, callback));
    }

    /**
     * Answers the callback directly when no plugin is found (with null) or when it is already
     * finished. Otherwise it loads without progress, and the answer comes from LoadCallback.
     */
    public void loadDefaultPlugin(RequestDataCallback<PluginB> callback) {
        PluginB plugin = getDefaultPlugin();
        if (plugin == null) {
            callback.dataCallback(null);
        } else if (plugin.isFinished()) {
            callback.dataCallback(plugin);
        } else {
            loadPluginAsync(plugin, callback, false);
        }
    }

    @Override
    public synchronized List<PluginB> getPlugins() {
        List<PluginB> plugins = new ArrayList<PluginB>();
        PluginB agoraPlugin = new PluginB(3,
                "3.0.1.1",
                "agora", null, null,
                1);
        agoraPlugin.addSoName("libagora-crypto.so");
        agoraPlugin.addSoName("libagora-rtc-sdk.so");
        plugins.add(agoraPlugin);
        PluginB ijkPlayer = new PluginB(3,
                "0.8.8",
                "ijkplayer", null, null,
                4);
        ijkPlayer.addSoName("libijkffmpeg.so");
        ijkPlayer.addSoName("libijksdl.so");
        ijkPlayer.addSoName("libijkplayer.so");
        plugins.add(ijkPlayer);
        String version= "1.0.0";
        if(TextUtils.isEmpty(version)){
        }
        // The key chosen here names the default plugin, and getDefaultPlugin passes the same field
        // to getPlugin.
        if(TextUtils.isEmpty("oldmoliao")){
            imageKey= RuntimeData.getInstance().getAppConfig().xCode+"_image";
        }else {
            imageKey="oldmoliao_image";
        }
        MLog.i("plugin","version->"+version+" key->"+imageKey);
        PluginB defPlugin=new PluginB(1,
                version,
                imageKey, null, null,
                4);
        plugins.add(defPlugin);
        return plugins;
    }

    public PluginB getDefaultPlugin() {
        return getPlugin(imageKey);
    }

}
