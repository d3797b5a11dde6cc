package app.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import app.router2.AppRouter;
import pm.AccountManager;

import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.bean.Location;

/**
 * 主接口
 *
 */
public interface MainBridge {
    //绑定当前Activity
    void bindActivity(Activity activity);

    //获取当前绑定的Activity
    AppCompatActivity getCurrentActivity();

    /**
     * 初始化配置信息
     *
     * @param context    Context     上下文
     * @param appConfig  AppConfig   配置
     * @param runtimeData RuntimeData  运行时数据
     */
    void initConfig(Context context, AppConfig appConfig, RuntimeData runtimeData);

    /**
     * 设置是否是调试模式
     *
     * @param isDebugMode boolean 是否是调试模式
     */
    void setDebugMode(boolean isDebugMode);

    /**
     * 获取当前的配置
     *
     * @return AppConfig  配置
     */
    AppConfig getAppConfig();

    /**
     * 登出
     */
    void logout();

    /**
     * Returns the encoded form of the given message; the scheme is left to the implementing class.
     */
    String encode(String message);

    /**
     * The online flag picks which base address the path is joined to, so the same path can resolve
     * to two different hosts.
     */
    String buildUrl(String path, boolean online);

    /**
     * 读取数据
     */
    <T> T readValue(String key, boolean cache);

    /**
     * 保存数据
     */
    void saveValue(String key, Object value);

    /**
     * 获取请求 接口
     */
    AppApi getAppApi();

    /**
     * 获取全局Context
     */
    Context getContext();

    /**
     * 打开一个新的界面
     */
    void openActivityForResult(Class<? extends Activity> clz, Form form, int requestCode);

    /**
     * 打开一个新的界面
     */
    void openActivity(Class<? extends Activity> clz, Form form, boolean isFinish, int requestCode);

    /**
     * 打开一个新的界面
     */
    void startActivityWithTag(Class<? extends Activity> clz, String tag, int requestCode);


    /**
     * 打开一个新的界面
     */
    void openPage(Class<? extends Activity> clz, String tag);

    /**
     * 打开一个新的界面
     */
    void startActivity(Class<? extends Activity> clz, int requestCode);

    /**
     * 打开一个新的界面
     */
    void navigate(Activity activity, Class<? extends Activity> clz, Form form, boolean isFinish, int requestCode);

    /**
     * 获取缓存
     * @param key String
     * @return String
     */
    String getCachedString(String key);

    /**
     * 从Intent中读取对象
     * @param intent Intent
     */
    <T> T readIntentValue(Intent intent);

    /**
     * 从Intent中读取字符串
     * @param intent Intent
     */
    String readIntentString(Intent intent);

    /**
     * 将Form放入跳转的Intent
     * @param intent Intent
     */
    void startIntentWithForm(Intent intent, Form form);

    /**
     * Opens the given address; the parameter is final, so implementations cannot reassign it.
     */
    void openUrl(final String url);

    /**
     * Opens the given address; an app address ("url://", "app://") goes through the router, any
     * other opens in the web screen, with the session parameters when needParams.
     */
    /** Opens the "about us" screen. */
    default void openAboutMe() {
        getRouter().openAboutMe();
    }

    /** Opens the screen listing the system permissions the app uses. */
    default void openPermissionManager() {
        getRouter().openSystemPermission();
    }

    /** Starts an opening of a page: open(url, needParams) on what it answers. */
    default MainBridge newBuilder() {
        return this;
    }

    /**
     * Opens the url: a page of the app's server (url://path) or a web address in the web screen,
     * with the session parameters when needParams; an app address through the router.
     */
    default void open(String url, boolean needParams) {
        if (url != null && (url.startsWith("url://") || url.startsWith("urls://"))) {
            url = RuntimeData.getInstance().getURL(url);
        }
        openUrl(url, needParams);
    }

    default void openUrl(String url, boolean needParams) {
        if (url != null && (url.startsWith("url://") || url.startsWith("app://"))) {
            openUrl(url);
        } else {
            getRouter().openWebActivity(url, needParams);
        }
    }

    /**
     * 显示消息
     * @param context Context
     * @param messageType int
     */
    void showMessage(Context context, int messageType, String message);

    /**
     * Sends a report tagged by type, tag and version; limit bounds what is sent, and the outcome
     * arrives through the callback.
     */
    void sendReport(String type, String tag, String version, int limit, RequestDataCallback<GeneralResultP> callback);

    //获取位置
    void fetchLocation(RequestDataCallback<Location> callback);

    /**
     * Status is delivered asynchronously through the callback, never as a return value.
     */
    void fetchStatus(RequestDataCallback<GeneralResultP> callback);

    /**
     * Kept only for older callers and marked deprecated; new code should use another request
     * method.
     */
    @Deprecated
    void requestLegacy(String tag, int limit, RequestDataCallback<GeneralResultP> callback);

    /**
     * Submits raw content and hands the server reply to the callback.
     */
    void submitRequest(String content, RequestDataCallback<GeneralResultP> callback);

    /**
     * Clears cached data held by the bridge.
     */
    void clearCache();

    /**
     * Both flags are set in one call, so callers must pass them in the declared order.
     */
    void setFlags(boolean status, boolean status1);

    //获取域名列表
    void fetchUrlList(RequestDataCallback<ProtocolUrlListP> callback);

    /**
     * The app's router (AppConfig.appFunctionRouter): opens pages and client urls, shows the app's
     * popups.
     */
    AppRouter getRouter();

    /**
     * Sends the intent, with the form put in it as for a page, to the receivers registered in the
     * app's {@link broadcast.ReceiverRegistry}; they read the form with readIntentValue.
     */
    void sendBroadcast(Intent intent, Form form);

    /**
     * A server path (or web address) as the full address, with the common request fields added.
     */
    default String resolveUrl(String url) {
        return HTTPCaller.checkRequest(url, null, true, HTTPCaller.Instance());
    }

    /**
     * Asks the launcher to pin a shortcut with the icon that opens the activity of the given class
     * name; launchers that cannot pin are left alone.
     */
    default void createShortcut(Context context, int iconResId, String className) {
        if (context == null || className == null || className.isEmpty()
                || !ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(context, className);
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, className)
                .setShortLabel(label)
                .setIcon(IconCompat.createWithResource(context, iconResId))
                .setIntent(intent)
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }

    /**
     * Client-side entry for opening client urls (app://...) and routes without holding the
     * router.
     */
    default AccountManager getClientManager() {
        return AccountManager.getInstance();
    }
}
