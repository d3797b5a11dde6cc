package com.app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.callback2.ObjectHandler;
import app.thread.AppExecutors;
import app.api.ServiceLocator;

import com.app.activity.CoreActivity;
import com.app.base.R;
import com.app.model.RuntimeData;
import com.app.model.net.HTTPCaller;
import com.app.model.protocol.bean.ClientUrl;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.Util;
import com.app.webwidget.CustomWebView;

public class WebViewDialog extends BaseDialog {

    public CustomWebView webView;
    public ObjectHandler callback;
    public String jsInterfaceName = "JsCallback";
    public String logTag = WebViewDialog.class.getSimpleName();
    public boolean shown = true;
    /** The page the popup shows now, which the bridge checks is one of the app's server's. */
    private volatile String pageUrl = "";


    public WebViewDialog(Context context) {
        super(context, R.style.base_dialog);

        // The dialog window covers the full screen size with a half-strength dim behind it; the
        // page itself is drawn transparently on top.
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.dimAmount=0.5f;
        lp.width= DisplayHelper.getWidthPixels();
        lp.height= DisplayHelper.getHeightPixels();
        getWindow().setAttributes(lp);

        int l = DisplayHelper.getWidthPixels() * 81 / 100;
        int c = DisplayHelper.getHeightPixels() * 7 / 10;
        webView = new CustomWebView(context);
        webView.setTransparent(true);
        configureWebView(webView);
        setContentView(webView);
        shown = true;
    }

    public final void configureWebView(WebView webView) {
        webView.setWebViewClient(new DialogWebClient());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setScrollBarStyle(ViewGroup.SCROLLBARS_INSIDE_OVERLAY);
        webView.setSoundEffectsEnabled(true);
        webView.setNetworkAvailable(true);
        WebSettings localWebSettings = this.webView.getSettings();
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 gives 8 MiB of application cache, kept in the app's cache directory.
        localWebSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        String cacheDirPath = RuntimeData.getInstance().getContext().getCacheDir().getAbsolutePath();
        localWebSettings.setAppCachePath(cacheDirPath);
        localWebSettings.setAppCacheEnabled(true);
        localWebSettings.setUseWideViewPort(true);
        localWebSettings.setDisplayZoomControls(false);
        localWebSettings.setAllowFileAccess(true);
        localWebSettings.setBuiltInZoomControls(true);
        localWebSettings.setSupportZoom(true);
        localWebSettings.setLoadWithOverviewMode(true);
        //不存密码
        localWebSettings.setSavePassword(false);
        localWebSettings.setGeolocationEnabled(true);
        localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Allow only passive mixed HTTP/HTTPS content; block insecure scripts
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            localWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }
        // Exposes this object to page script as window.JsCallback; annotated methods such as
        // getClientUrl are what the page can call.
        webView.addJavascriptInterface(this, jsInterfaceName);
    }

    /**
     * shown is true from construction until dismiss, so this reports true even before the page has
     * loaded and the window has appeared.
     */
    public boolean isShowingOrVisible() {
        return isShowing() || shown;
    }

    public void setCallback(ObjectHandler callback) {
        this.callback = callback;
    }

    @Override
    public void dismiss() {

        super.dismiss();
        shown = false;
        if (webView != null) {
            // The WebView is detached and destroyed in a posted task, so the teardown runs after
            // the current call returns. This matters because dismiss is often reached from inside
            // WebViewClient callbacks on this same view.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Detach and release the WebView
                        ViewParent parent = webView.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(webView);
                        }
                        webView.removeAllViews();
                        webView.destroy();
                    } catch (Exception e) {
                    }

                }
            });
        }
        // The callback runs on a background executor with an empty string. Nothing guards against
        // repeats, so each dismiss call reports again.
        AppExecutors.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.handle("");
            }
        });
    }

    public void loadServerUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String serverUrl = resolveUrl(url);
        MLog.i(logTag, "serverUrl:" + serverUrl);
        webView.loadUrl(serverUrl);
    }


    public class DialogWebClient extends WebViewClient {
        public DialogWebClient() {
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            if (MLog.debug) MLog.e(logTag, "NativeWebViewClient onFormResubmission");
            super.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            MLog.i(logTag, " onPageFinished paramString " + url);

            super.onPageFinished(view, url);
            CoreActivity ac = (CoreActivity) RuntimeData.getInstance().getCurrentActivity();
            if (Util.isActivityUseable(ac)) {
                ac.hideProgress();
            }

            try {
                // The dialog window first appears here, once the page has finished loading; any
                // exception from show is ignored.
                show();
            } catch (Exception e) {
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            MLog.i(logTag, "请求: " + url);
            // Recorded at the start of every load so getClientUrl can check which host the calling
            // page came from.
            pageUrl = url;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            MLog.i(logTag, "<<<<<<<<onReceivedError>>>>>> " + "errorCode=" + errorCode + " description=" + description + " failingUrl=" + failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);

            try {
                // A failed load closes the popup and then shows a toast on the current activity,
                // if that activity is still usable.
                dismiss();

            } catch (Exception e) {
            }

            CoreActivity ac = (CoreActivity) RuntimeData.getInstance().getCurrentActivity();
            if (Util.isActivityUseable(ac)) {
                ac.showToast("当前网络不稳定");
            }

        }

        @Override
        public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(webView, handler, host, realm);
        }

        @Override
        public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
            MLog.i("jordan", "onReceivedSslError error " + error);
            hideProgress();
            // Cancelling aborts the load on a certificate error instead of proceeding, and the
            // popup is then closed.
            handler.cancel();

            try {
                dismiss();

            } catch (Exception e) {
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MLog.e(logTag, "shouldOverrideUrlLoading " + url);
            if (TextUtils.isEmpty(url) || "app://popup/close".equals(url)) {
                dismiss();
                return true;
            }
            ClientUrl clientUrl = new ClientUrl(url);
            String closePopup = clientUrl.getQuery("close_popup");
            boolean closing = TextUtils.isEmpty(closePopup) || TextUtils.equals("1", closePopup);
            if (closing) {
                dismiss();
            }
            // The router is consulted after the close decision, so an intercepted URL still closes
            // the popup when closing is true.
            if (ServiceLocator.getInstance().getRouter().interceptUrl(url)) {
                return true;
            }
            // super returns false, which lets the WebView load the link itself; every other path
            // returns true so the WebView does not.
            if (!closing && (url.startsWith("http://") || url.startsWith("https://")))
                return super.shouldOverrideUrlLoading(view, url);
            else if (callback != null && callback.test(url))
                return true;
            else {
                ServiceLocator.getInstance().getRouter().openUrl(url);
                return true;
            }
        }
    }

    @JavascriptInterface
    public String getClientUrl(final String url) {
        MLog.e("webviewdialog", "getClientUrl " + url);
        // Runs on the WebView's script bridge thread, not the UI thread. A call from a page whose
        // host differs from the server root's host is ignored and only gets the constant reply.
        if (!Util.getHost(pageUrl).equalsIgnoreCase(Util.getHost(RuntimeData.getInstance().getURL("/")))) {
            return "JsCallback";
        }
        if (TextUtils.isEmpty(url) || "app://popup/close".equals(url)) {
            dismiss();
            return "JsCallback";
        }
        ClientUrl clientUrl = new ClientUrl(url);
        final String closePopup = clientUrl.getQuery("close_popup");

        AppExecutors.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Unlike shouldOverrideUrlLoading, a URL the callback accepts keeps the popup open
                // unless close_popup is exactly "1". A URL the callback rejects, or any URL when
                // no callback is set, closes the popup and is opened by the router.
                if (callback != null && callback.test(url)) {
                    if (TextUtils.equals("1", closePopup)) {
                        dismiss();
                    }
                } else {
                    dismiss();
                    ServiceLocator.getInstance().getRouter().openUrl(url);
                }
            }
        });
        // Every path returns this same constant string to the calling script.
        return "JsCallback";
    }


    public final String resolveUrl(String url) {
        String newUrl = "";
        if (TextUtils.isEmpty(url)) {
            return newUrl;
        }
        if (!url.startsWith("popup://")) {
            return newUrl;
        }
        String api = url.replace("popup://", "/");
        newUrl = HTTPCaller.checkRequest(RuntimeData.getInstance().getURL(api), null, true, HTTPCaller.Instance());
        return newUrl;
    }
}
