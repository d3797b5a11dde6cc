package app.api;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.ShareB;
import com.app.model.net.DownloadFileHandler;
import com.app.model.net.Header;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientThemesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.Location;
import com.app.model.protocol.bean.ThirdLogin;
import com.app.model.protocol.bean.User;

import java.io.File;

import app.download.DownloadCallback;

/**
 * The app's AppApi: requests of the client (urls, themes, updates, feedback, payments) and what
 * the device offers (notifications, clipboard, network, permissions, downloads).
 */
public class AppApiImpl extends BaseApiImpl implements AppApi {
    private static final int NOTIFICATION_ID = 1001;
    private final MainBridge bridge;
    private UrlBridge urlBridge;

    public AppApiImpl(MainBridge bridge) {
        this.bridge = bridge;
    }

    private Context context() {
        return bridge.getContext();
    }

    @Override
    public synchronized UrlBridge getUrlBridge() {
        if (urlBridge == null) {
            urlBridge = new UrlBridgeImpl(bridge);
        }
        return urlBridge;
    }

    /**
     * Loads the protocol urls and keeps them in the UrlBridge before handing them on.
     */
    @Override
    public void loadUrlList(final RequestDataCallback<ProtocolUrlListP> listener) {
        bridge.fetchUrlList(new RequestDataCallback<ProtocolUrlListP>(true) {
            @Override
            public void dataCallback(int code, ProtocolUrlListP answer) {
                if (isOk(answer)) {
                    getUrlBridge().setUrls(answer.getProtocol_urls());
                }
                if (listener != null) {
                    listener.deliver(code, answer);
                }
            }
        });
    }

    @Override
    public void setFlag(String tag, boolean value) {
        bridge.saveValue(tag, value);
    }

    @Override
    public void loadThemes(RequestDataCallback<ClientThemesP> callBack) {
        get(ClientThemesP.class, "/api/client/themes", callBack);
    }

    /**
     * Loads the signed-in user again.
     */
    @Override
    public void refresh() {
        if (isLoggedIn()) {
            ApiFactory.getUserApi().fetchUser(new RequestDataCallback<User>(true));
        }
    }

    @Override
    public void checkUpdate(boolean showLatest, final RequestDataCallback<UpdateP> callBack) {
        AppConfig config = bridge.getAppConfig();
        get(UpdateP.class, "/api/soft_versions/upgrade", callBack, "show_latest", showLatest,
                "version_code", config == null ? null : config.version_code);
    }

    @Override
    public void showNotification(Notification notification) {
        Context context = context();
        if (context == null || notification == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(NOTIFICATION_ID, notification);
        }
    }

    /**
     * The work left until the user agreed to the privacy policy.
     */
    @Override
    public void initSdk() {
        RuntimeData.getInstance().initLazy();
    }

    @Override
    public String getDeviceId() {
        Context context = context();
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @Override
    public boolean isLoggedIn() {
        return RuntimeData.getInstance().getLoginStatus() && !TextUtils.isEmpty(http().getCommonField("sid"));
    }

    /**
     * Makes the API objects anew.
     */
    @Override
    public void reload() {
        ApiFactory.release();
        ApiFactory.init();
    }

    @Override
    public void setBadge(int tag, String context) {
        bridge.saveValue("badge_" + tag, context);
    }

    @Override
    public void openBrowser(String url) {
        Context context = context();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            showToast(url);
        }
    }

    @Override
    public void stopLocationUpdates() {
        bridge.saveValue("location_updates", false);
    }

    @Override
    public void clearSession() {
        http().updateCommonField("sid", null);
        RuntimeData.getInstance().setLoginStatus(false);
    }

    @Override
    public void setPreference(String tag, String value) {
        bridge.saveValue(tag, value);
    }

    @Override
    public boolean isInstalled(String packageName) {
        Context context = context();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void copyText(String text) {
        Context context = context();
        if (context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /**
     * Shares the title, text and address through the system's share sheet.
     */
    @Override
    public void share(ShareB share) {
        Context context = context();
        if (context == null || share == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (share.getContent() != null) {
            text.append(share.getContent());
        }
        if (!TextUtils.isEmpty(share.getUrl())) {
            text.append(text.length() > 0 ? " " : "").append(share.getUrl());
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, share.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, share.getTitle());
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    @Override
    public void resetApp() {
        clearSession();
        bridge.clearCache();
        reload();
    }

    @Override
    public void startService() {
        Context context = context();
        AppConfig config = bridge.getAppConfig();
        if (context == null || config == null || config.service == null) {
            return;
        }
        try {
            context.startService(new Intent(context, (Class<? extends Service>) config.service));
        } catch (IllegalStateException e) {
            // not allowed while the app is in the background
        }
    }

    /**
     * Keeps the push token of the device; it is sent with every request.
     */
    @Override
    public void saveToken(String token) {
        bridge.saveValue("push_token", token);
        http().updateCommonField("push_token", token);
    }

    @Override
    public boolean isNetworkAvailable() {
        Context context = context();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public boolean hasPermission(String permission) {
        Context context = context();
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void downloadApk(String url, DownloadCallback download) {
        download(url, download);
    }

    /**
     * Downloads the address into the app's files (downloads/), going on from a part already
     * there; a finished download is handed to the callback as cached.
     */
    @Override
    public void download(String url, final DownloadCallback download) {
        Context context = context();
        if (context == null || TextUtils.isEmpty(url)) {
            if (download != null) {
                download.onError(0, "bad url", null);
            }
            return;
        }
        File dir = new File(context.getFilesDir(), "downloads");
        if (!dir.exists() && !dir.mkdirs()) {
            if (download != null) {
                download.onError(0, "no folder", null);
            }
            return;
        }
        String name = Uri.parse(url).getLastPathSegment();
        final File file = new File(dir, TextUtils.isEmpty(name) ? String.valueOf(url.hashCode()) : name);
        final File done = new File(dir, file.getName() + ".done");
        if (file.exists() && done.exists()) {
            if (download != null) {
                download.onCached(file);
            }
            return;
        }
        http().downloadFile(url, new DownloadFileHandler(url, file, file.exists() ? file.length() : 0, file.exists()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    done.createNewFile();
                } catch (java.io.IOException e) {
                    // only the cache mark is missing
                }
                if (download != null) {
                    download.onSuccess(file);
                }
            }

            @Override
            public void onFailure(int statusCode, byte[] responseBody) {
                super.onFailure(statusCode, responseBody);
                if (download != null) {
                    download.onError(statusCode, responseBody == null ? "" : new String(responseBody), null);
                }
            }
        });
    }

    @Override
    public void submitFeedback(String tag, String content, String contact, String optional, RequestDataCallback<GeneralResultP> callBack) {
        post(GeneralResultP.class, "/api/feedbacks/create", callBack, "type", tag, "content", content,
                "contact", contact, "image", optional);
    }

    @Override
    public void release() {
        urlBridge = null;
    }

    @Override
    public void removeCache(String tag) {
        bridge.saveValue(tag, null);
    }

    @Override
    public void fetchConfig(RequestDataCallback<GeneralResultP> callBack) {
        get(GeneralResultP.class, "/api/client/config", callBack);
    }

    /**
     * Logs in with the third party account; the callback hears of the end: success (no file) or
     * the error the server gave.
     */
    @Override
    public void loginWith(ThirdLogin wap, String type, final DownloadCallback download) {
        ApiFactory.getUserApi().thirdPartyLogin(wap, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (download == null) {
                    return;
                }
                if (isOk(user)) {
                    download.onSuccess(null);
                } else {
                    download.onError(user == null ? -1 : user.getError(), user == null ? "" : user.getError_reason(), null);
                }
            }
        });
    }

    @Override
    public void showToast(String text) {
        Context context = context();
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void fetchLocation(RequestDataCallback<Location> callBack) {
        bridge.fetchLocation(callBack);
    }

    @Override
    public void loadPayments(String type, RequestDataCallback<PaymentsP> callback) {
        get(PaymentsP.class, "/api/payments", callback, "type", type);
    }

    /**
     * Keeps what push messages are shown with.
     */
    @Override
    public void configurePush(boolean loadingMessage, String nickname, String picture, String sessionToken) {
        bridge.saveValue("push_enabled", loadingMessage);
        bridge.saveValue("push_nickname", nickname);
        bridge.saveValue("push_picture", picture);
        bridge.saveValue("push_session", sessionToken);
    }

    @Override
    public void checkLocationEnabled(boolean flag, RequestDataCallback<Boolean> callBack) {
        Context context = context();
        boolean enabled = false;
        if (context != null && hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            android.location.LocationManager manager =
                    (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            enabled = manager != null && (manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                    || manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER));
        }
        if (callBack != null) {
            callBack.deliver(0, enabled);
        }
    }
}
