/*
 * Declares the app-wide operations that MainBridge.getAppApi hands out: server calls for URL
 * lists, themes, updates, payments, feedback and location, plus device and session helpers. Calls
 * that fetch data return nothing and deliver a typed protocol object through a
 * RequestDataCallback, while the boolean and String methods return their answer directly.
 */
package app.api;

import android.app.Notification;

import app.download.DownloadCallback;

import com.app.model.ShareB;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientThemesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.Location;
import com.app.model.protocol.bean.ThirdLogin;

//@see UrlBridge进行URL操作

/**
 * 基础接口
 *
 */
public interface AppApi {

    //拿到关联的全局数据操作类
    UrlBridge getUrlBridge();

    void loadUrlList(RequestDataCallback<ProtocolUrlListP> ustomerloadListener);

    void setFlag(String tag, boolean value);

    void loadThemes(RequestDataCallback<ClientThemesP> callBack);

    void refresh();

    /**
     * The final on callBack binds only this declaration; Java does not carry parameter modifiers
     * into implementing methods.
     */
    void checkUpdate(boolean showLatest, final RequestDataCallback<UpdateP> callBack);

    void showNotification(Notification notification);

    void initSdk();

    String getDeviceId();

    boolean isLoggedIn();

    void reload();

    void setBadge(int tag, String context);

    void openBrowser(String optional);

    void stopLocationUpdates();

    void clearSession();

    void setPreference(String tag, String senderImg);

    boolean isInstalled(String wherebyparams);

    void copyText(String tag);

    void share(ShareB wap);

    void resetApp();

    void startService();

    void saveToken(String tag);

    boolean isNetworkAvailable();

    boolean hasPermission(String tag);

    void downloadApk(String type, DownloadCallback download);

    void download(String type, DownloadCallback download);

    void submitFeedback(String tag, String content, String contact, String optional, RequestDataCallback<GeneralResultP> callBack);

    void release();

    void removeCache(String tag);

    void fetchConfig(RequestDataCallback<GeneralResultP> callBack);

    /**
     * This login call reports through a DownloadCallback, the same callback type the download
     * methods take.
     */
    void loginWith(ThirdLogin wap, String type, DownloadCallback download);

    void showToast(String text);

    void fetchLocation(RequestDataCallback<Location> callBack);

    void loadPayments(String optional, RequestDataCallback<PaymentsP> callback);

    void configurePush(boolean loadingMessage, String nickname, String picture, String session_token);

    /**
     * The answer is a Boolean handed to the callback, unlike isInstalled or hasPermission, which
     * return theirs.
     */
    void checkLocationEnabled(boolean flag, RequestDataCallback<Boolean> callBack);
}
