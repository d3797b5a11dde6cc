/*
 * Drives the splash screen: it requests the client config until one arrives, stores or clears a
 * cached copy, applies it, and opens the main screen no sooner than a minimum delay after
 * construction. In requestConfig's callback, a null result retries after 500 ms when the network
 * is usable, or waits for a network callback otherwise. Error 0 caches and applies the config, and
 * any other error saves an empty config and goes straight to jumpToMain. The finished flag lets
 * the move to the main screen happen only once.
 */
package app.base;

import android.os.Handler;
import android.text.TextUtils;

import com.app.core.R;
import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.bean.ThirdAuth;
import com.app.util.FileUtil;
import com.app.util.MLog;

import app.api.ApiFactory;
import app.api.ConfigApi;
import com.app.util.JsonUtil;
import loading.LoadingState;
import app.mvp.BaseView;
import app.mvp.SplashView;
import network.NetCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Timer;

public class LauncherPresenter extends BasePresenter2 {
    public SplashView view;
    public long startTime = 0L;
    /**
     * Minimum splash time in milliseconds; jumpToMain raises it to 2000 when the app config's
     * debug flag is set.
     */
    public long minDelay = 1200L;

    public ConfigApi configStore;
    public Handler handler = null;
    public Timer timer = null;

    /**
     * Set by the first jumpToMain; afterwards applyConfig and jumpToMain return at once.
     */
    public boolean finished = false;

    public LauncherPresenter(SplashView view) {
        this.view = view;
        startTime = System.currentTimeMillis();

        if (configStore == null) {
            configStore = ApiFactory.getConfigApi();
        }

        if (timer != null) {
            timer.purge();
            timer.cancel();
        }

        timer = new Timer();
    }

    @Override
    public void cancelAllRequests() {
        super.cancelAllRequests();
        // Also drops the 'auth' network callback that requestConfig may have registered, so a
        // later reconnect starts no new config request.
        timer.cancel();
        RuntimeData.getInstance().unRegisterNetCallback("auth");
    }

    public boolean isLoggedIn() {
        return RuntimeData.getInstance().getLoginStatus();
    }

    public void start() {

        MLog.i("alder", "start");
        requestConfig();
    }

    public final void requestConfig() {
        configStore.fetchConfig(new RequestDataCallback<ClientConfigP>(false, true, this) {

            @Override
            public void onRetry(boolean retry, String msg) {

                // While the permission dialog is showing, the retry is dropped: neither the
                // progress view nor the superclass retry runs.
                if (view.isPermissionDialogShown()) return;

                if (!LoadingState.isLoading()) {
                    view.showProgress(R.string.loading, false, true);
                }
                super.onRetry(retry, msg);
            }


            @Override
            public void dataCallback(final ClientConfigP obj) {
                if (null == obj) {
                    if (RuntimeData.getInstance().isNetUsable) {
                        // Network present but no data: the whole request is repeated after 500 ms,
                        // with no limit on attempts.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestConfig();
                            }
                        }, 500L);
                    } else {
                        RuntimeData.getInstance().registerNetCallback("auth", new NetCallback() {
                            @Override
                            public void netCallback() {
                                requestConfig();
                            }
                        });
                        view.netUnable();
                    }
                } else if (obj.getError() == 0) {

                    timer.cancel();
                    // An auth-version config is not kept on disk; passing null deletes any earlier
                    // cache file.
                    cacheConfig(obj.isIs_auth_version() ? null : obj);
                    applyConfig(obj);
                } else {
                    timer.cancel();
                    // On a server error applyConfig is skipped, so the main screen opens without
                    // the server's domains or third-party settings.
                    getRouter().saveValue("auth_version", new ClientConfigP());
                    jumpToMain();
                }
            }
        });
    }

    /**
     * The file is rewritten whole each time; failures are only printed, so the launch goes on
     * without a cache.
     */
    public final void cacheConfig(ClientConfigP config) {
        String to = FileUtil.getPrivatePath();
        to += "/config.dat";
        File f = new File(to);
        if (null == config) {
            MLog.i("launch", "delete cache");
            f.delete();
            return;
        }

        String configJson = JsonUtil.toJSONString(config);
        try {
            if (f.exists()) {
                f.delete();
            }
            f.getParentFile().mkdirs();
            f.createNewFile();

            FileOutputStream out = new FileOutputStream(f, false);
            try {
                out.write(configJson.getBytes());
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void jumpToMain() {
        if (finished) return;
        finished = true;

        initPush();
        if (RuntimeData.getInstance().getAppConfig().getDebug()) {
            minDelay = 2000L;
        }
        long endTime = System.currentTimeMillis();
        // Example: with the default 1200 ms, arriving here 500 ms after construction posts toMain
        // 700 ms later; after 1500 ms it runs at once.
        long startOffset = endTime - startTime;
        if (startOffset > minDelay) {
            view.toMain();
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.toMain();
                }
            }, minDelay - startOffset);
        }
    }

    public final void postDelayed(Runnable runnable, long delay) {
        // Created on first use and bound to the calling thread's looper, which that thread must
        // have.
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(runnable, delay);
    }

    public final synchronized void applyConfig(ClientConfigP test) {
        if (finished) return;
        test.loadPlugins();
        getRouter().saveValue("auth_version", test);
        if (RuntimeData.getInstance().urlManager != null) {
            RuntimeData.getInstance().urlManager.replaceDomain(test.getDomains());
        }

        List<ThirdAuth> thirdAuths = test.getThird_auths();

        if (thirdAuths != null) {
            for (int i = 0; i < thirdAuths.size(); i++) {
                ThirdAuth auth = thirdAuths.get(i);
                if (auth == null) continue;
                // Only the first 'weixin' entry is examined; the loop stops there even when its
                // app id or secret is empty, and the WeChat config is then left unchanged.
                if ("weixin".equals(auth.getThird_name())) {
                    if (!TextUtils.isEmpty(auth.app_id) && !TextUtils.isEmpty(auth.app_secret)) {
                        AppConfig.WeChatConfig weChatConfig = new AppConfig.WeChatConfig(auth.getApp_id(), auth.getApp_secret());
                        RuntimeData.getInstance().getAppConfig().weChatConfig = weChatConfig;
                        MLog.d("birch", "LauncherPresenter " + auth.toString());
                    }
                    break;
                }
            }
        }

        jumpToMain();
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
