package manager;

import android.text.TextUtils;

import com.app.plugin.PluginB;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of plugins by name. The subclass declares the built-in plugins in getPlugins(); the
 * server's list passed to initPlugins() adds new ones and updates the download details of known
 * ones.
 */
public abstract class BaseManager {
    private Map<String, PluginB> pluginMap;

    public abstract List<PluginB> getPlugins();

    private synchronized Map<String, PluginB> getPluginMap() {
        if (pluginMap == null) {
            pluginMap = new LinkedHashMap<String, PluginB>();
            List<PluginB> plugins = getPlugins();
            if (plugins != null) {
                for (PluginB plugin : plugins) {
                    if (plugin != null && !TextUtils.isEmpty(plugin.getName())) {
                        pluginMap.put(plugin.getName(), plugin);
                    }
                }
            }
        }
        return pluginMap;
    }

    public synchronized PluginB getPlugin(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return getPluginMap().get(name);
    }

    public synchronized void initPlugins(List<PluginB> plugins) {
        if (plugins == null) {
            return;
        }
        Map<String, PluginB> map = getPluginMap();
        for (PluginB plugin : plugins) {
            if (plugin == null || TextUtils.isEmpty(plugin.getName())) {
                continue;
            }
            PluginB local = map.get(plugin.getName());
            if (local == null) {
                map.put(plugin.getName(), plugin);
            } else if (!local.isFinished()) {
                // Keep the declared so names; take the server's version and download details.
                if (!TextUtils.isEmpty(plugin.getVersion())) {
                    local.setVersion(plugin.getVersion());
                }
                local.setUrl(plugin.getUrl());
                local.setMd5(plugin.getMd5());
                if (plugin.getSo_names() != null) {
                    for (String soName : plugin.getSo_names()) {
                        local.addSoName(soName);
                    }
                }
            }
        }
    }
}
