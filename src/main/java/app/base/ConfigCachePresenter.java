/*
 * Fetches the client configuration from the server, caches it as JSON in a private file, stores it
 * in preferences and then tells the view that the given user is loaded. fetchConfig drives the
 * flow and hands the config to writeConfigFile, which either deletes the cache file when given
 * null or rewrites it from scratch.
 */
package app.base;

import app.api.ApiFactory;
import com.app.util.JsonUtil;
import app.mvp.UserView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.bean.User;
import com.app.util.FileUtil;
import com.app.util.MLog;

import java.io.File;
import java.io.FileOutputStream;

public class ConfigCachePresenter extends BasePresenter2 {

    public UserView view;

    public ConfigCachePresenter(UserView view) {
        this.view = view;
    }

    public void fetchConfig(final User user) {
        ApiFactory.getConfigApi().fetchClientConfig(new RequestDataCallback<ClientConfigP>() {
            @Override
            public void dataCallback(ClientConfigP object) {
                if (handleProtocol(object, false)) {
                    if (object.getError() == 0) {
                        // When the response marks an auth version, null is passed so the cached
                        // file is deleted instead of written; otherwise the whole config is
                        // serialized to disk.
                        writeConfigFile(object.isIs_auth_version() ? null : object);
                        getPrefs().put("auth_version", object);
                        view.onUserLoaded(user);
                    }
                }
            }
        });
    }

    public final void writeConfigFile(ClientConfigP clientConfig) {
        String path = FileUtil.getPrivatePath() + "/config.dat";
        File file = new File(path);
        // A null config means remove any cached copy and write nothing.
        if (clientConfig == null) {
            MLog.i("launch", "delete cache");
            file.delete();
            return;
        }
        String json = JsonUtil.toJSONString(clientConfig);
        try {
            // 如果文件存在就删除
            if (file.exists()) {
                file.delete();
            }
            // Creates the private directory if it does not exist yet, so that createNewFile and
            // the output stream do not fail on a missing parent.
            file.getParentFile().mkdirs();
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file, false);
            out.write(json.getBytes());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
