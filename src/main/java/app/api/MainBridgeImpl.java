package app.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.net.HTTPCaller;
import com.app.model.net.HttpCacheModel;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.bean.Location;
import com.app.util.JsonUtil;
import com.app.util.MLog;
import com.app.util.SPManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.router.BaseFunctionRouter;
import app.router2.AppRouter;

/**
 * The app's MainBridge: keeps the config, values in memory and in the preferences, starts pages
 * with their Form, and sends the client's reports to the server.
 */
public class MainBridgeImpl extends BaseApiImpl implements MainBridge {
    /** Intent extras that carry a Form: its JSON and its class. */
    public static final String EXTRA_FORM = "param";
    public static final String EXTRA_FORM_CLASS = "param_class";
    public static final String EXTRA_TAG = "tag";

    private final Map<String, Object> memory = new ConcurrentHashMap<String, Object>();
    private Context context;
    private AppConfig appConfig;
    private AppApi appApi;
    private AppRouter router;
    private boolean debug;

    @Override
    public void bindActivity(Activity activity) {
        RuntimeData.getInstance().setCurrentActivity(activity);
    }

    @Override
    public AppCompatActivity getCurrentActivity() {
        return RuntimeData.getInstance().getCurrentActivity();
    }

    @Override
    public void initConfig(Context context, AppConfig appConfig, RuntimeData runtimeData) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.appConfig = appConfig;
        if (runtimeData != null && appConfig != null) {
            runtimeData.init(this.context, appConfig);
        }
        if (appConfig != null) {
            setDebugMode(appConfig.getDebug());
        }
        ApiFactory.init();
    }

    @Override
    public void setDebugMode(boolean isDebugMode) {
        this.debug = isDebugMode;
        MLog.debug = isDebugMode;
    }

    @Override
    public AppConfig getAppConfig() {
        return appConfig != null ? appConfig : RuntimeData.getInstance().getAppConfig();
    }

    @Override
    public void logout() {
        http().updateCommonField("sid", null);
        RuntimeData.getInstance().setLoginStatus(false);
        memory.clear();
    }

    @Override
    public String encode(String message) {
        if (message == null) {
            return "";
        }
        try {
            return URLEncoder.encode(message, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return message;
        }
    }

    /**
     * online: the address on the server in use; otherwise on the first configured address.
     */
    @Override
    public String buildUrl(String path, boolean online) {
        AppConfig config = getAppConfig();
        if (online || config == null || config.urls == null || config.urls.length == 0
                || (path != null && (path.startsWith("http://") || path.startsWith("https://")))) {
            return HTTPCaller.Instance().getUrl(path);
        }
        String base = config.urls[0].endsWith("/") ? config.urls[0].substring(0, config.urls[0].length() - 1) : config.urls[0];
        return path == null ? base : base + (path.startsWith("/") ? path : "/" + path);
    }

    /**
     * A value saved in this run; when none and not only the cache is asked for, the one saved in
     * the preferences.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T readValue(String key, boolean cache) {
        if (key == null) {
            return null;
        }
        Object value = memory.get(key);
        if (value == null && !cache && getContext() != null) {
            value = SPManager.getInstance(getContext()).getString(key, null);
            // a flag or a count comes back as it was saved, not as its text
            String type = SPManager.getInstance(getContext()).getString(key + "@type", null);
            if (value != null && "Boolean".equals(type)) {
                value = Boolean.valueOf((String) value);
            } else if (value != null && "Integer".equals(type)) {
                value = Integer.valueOf((String) value);
            } else if (value != null && "Long".equals(type)) {
                value = Long.valueOf((String) value);
            }
        }
        return (T) value;
    }

    /**
     * Keeps the value for this run; text, numbers and booleans are saved in the preferences too.
     * Null removes it.
     */
    @Override
    public void saveValue(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            memory.remove(key);
        } else {
            memory.put(key, value);
        }
        if (getContext() != null && (value == null || value instanceof String || value instanceof Number
                || value instanceof Boolean)) {
            SPManager.getInstance(getContext()).putString(key, value == null ? null : String.valueOf(value));
            SPManager.getInstance(getContext()).putString(key + "@type", value == null ? null : value.getClass().getSimpleName());
        }
    }

    @Override
    public synchronized AppApi getAppApi() {
        if (appApi == null) {
            appApi = new AppApiImpl(this);
        }
        return appApi;
    }

    @Override
    public Context getContext() {
        if (context == null && RuntimeData.getInstance() != null) {
            return RuntimeData.getInstance().getContext();
        }
        return context;
    }

    @Override
    public void openActivityForResult(Class<? extends Activity> clz, Form form, int requestCode) {
        openActivity(clz, form, false, requestCode);
    }

    @Override
    public void openActivity(Class<? extends Activity> clz, Form form, boolean isFinish, int requestCode) {
        navigate(getCurrentActivity(), clz, form, isFinish, requestCode);
    }

    @Override
    public void startActivityWithTag(Class<? extends Activity> clz, String tag, int requestCode) {
        Activity activity = getCurrentActivity();
        Intent intent = new Intent(activity != null ? activity : getContext(), clz);
        intent.putExtra(EXTRA_TAG, tag);
        start(activity, intent, requestCode);
    }

    @Override
    public void openPage(Class<? extends Activity> clz, String tag) {
        startActivityWithTag(clz, tag, -1);
    }

    @Override
    public void startActivity(Class<? extends Activity> clz, int requestCode) {
        navigate(getCurrentActivity(), clz, null, false, requestCode);
    }

    @Override
    public void navigate(Activity activity, Class<? extends Activity> clz, Form form, boolean isFinish, int requestCode) {
        if (clz == null) {
            return;
        }
        Intent intent = new Intent(activity != null ? activity : getContext(), clz);
        putForm(intent, form);
        start(activity, intent, requestCode);
        if (isFinish && activity != null) {
            activity.finish();
        }
    }

    private void start(Activity activity, Intent intent, int requestCode) {
        if (activity != null) {
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        } else if (getContext() != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    private static void putForm(Intent intent, Form form) {
        if (form != null) {
            intent.putExtra(EXTRA_FORM, JsonUtil.toJSONString(form));
            intent.putExtra(EXTRA_FORM_CLASS, form.getClass().getName());
        }
    }

    @Override
    public String getCachedString(String key) {
        Object value = readValue(key, false);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The Form the page was started with.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T readIntentValue(Intent intent) {
        if (intent == null) {
            return null;
        }
        String json = intent.getStringExtra(EXTRA_FORM);
        String className = intent.getStringExtra(EXTRA_FORM_CLASS);
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            return (T) JsonUtil.parseObject(json, Class.forName(className));
        } catch (ClassNotFoundException e) {
            MLog.e("bridge", "form class " + className);
            return null;
        }
    }

    @Override
    public String readIntentString(Intent intent) {
        if (intent == null) {
            return null;
        }
        String tag = intent.getStringExtra(EXTRA_TAG);
        return tag != null ? tag : intent.getStringExtra(EXTRA_FORM);
    }

    @Override
    public void sendBroadcast(Intent intent, Form form) {
        if (intent == null || getContext() == null) {
            return;
        }
        putForm(intent, form);
        broadcast.ReceiverRegistry.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void startIntentWithForm(Intent intent, Form form) {
        if (intent == null) {
            return;
        }
        putForm(intent, form);
        start(getCurrentActivity(), intent, -1);
    }

    @Override
    public void openUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AppRouter appRouter = getRouter();
        if (appRouter != null) {
            appRouter.handleClientUrl(url, "", null);
        }
    }

    @Override
    public void showMessage(Context context, int messageType, String message) {
        Context c = context != null ? context : getContext();
        if (c != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(c, message, messageType == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void sendReport(String type, String tag, String version, int limit, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/client/report_info", callback, "type", type, "tag", tag, "version", version,
                "limit", limit);
    }

    @Override
    public void fetchLocation(RequestDataCallback<Location> callback) {
        if (callback != null) {
            callback.deliver(0, RuntimeData.getInstance().getLocation());
        }
    }

    @Override
    public void fetchStatus(RequestDataCallback<GeneralResultP> callback) {
        get(GeneralResultP.class, "/api/users/client_status", callback);
    }

    /**
     * Sends an event of the client (name, value) to the server's event log.
     */
    @Deprecated
    @Override
    public void requestLegacy(String tag, int limit, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/client/report_info", callback, "type", "event", "tag", tag, "limit", limit);
    }

    @Override
    public void submitRequest(String content, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/client/report_info", callback, "type", "content", "content", content);
    }

    @Override
    public void clearCache() {
        memory.clear();
        try {
            HttpCacheModel.getInstance().deleteCacheDataDir();
        } catch (Throwable e) {
            MLog.i("bridge", "cache " + e);
        }
    }

    @Override
    public void setFlags(boolean status, boolean status1) {
        memory.put("flag_status", status);
        memory.put("flag_status1", status1);
    }

    @Override
    public void fetchUrlList(RequestDataCallback<ProtocolUrlListP> callback) {
        get(ProtocolUrlListP.class, "/api/client/urls", callback);
    }

    @Override
    public synchronized AppRouter getRouter() {
        if (router == null) {
            AppConfig config = getAppConfig();
            BaseFunctionRouter configured = config == null ? null : config.appFunctionRouter;
            router = configured instanceof AppRouter ? (AppRouter) configured : new AppRouter();
        }
        return router;
    }

    public boolean isDebug() {
        return debug;
    }
}
