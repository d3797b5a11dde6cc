package com.app.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.callback2.ObjectHandler;
import app.thread.AppExecutors;
import app.api.ServiceLocator;

import com.app.activity.CoreActivity;
import com.app.base.R;
import com.app.model.RuntimeData;
import com.app.model.net.HTTPCaller;
import com.app.model.protocol.bean.ClientUrl;
import com.app.util.MLog;
import com.app.util.Util;
import com.app.webwidget.CustomWebView;

import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebViewDialogFragment extends DialogFragment {

    public CustomWebView webView;
    public ObjectHandler callback;
    public String jsInterfaceName = "JsCallback";
    /**
     * Stays empty when the fragment has no arguments, and becomes null when the "url" argument is
     * absent. In both cases onActivityCreated dismisses without loading.
     */
    public String url = "";
    /**
     * Set on the first dismiss and never reset, so an instance closes, releases its WebView and
     * notifies the callback at most once.
     */
    private final AtomicBoolean dismissed = new AtomicBoolean(false);
    /** The page the popup shows now, which the bridge checks is one of the app's server's. */
    private volatile String pageUrl = "";

    public WebViewDialogFragment() {
        new Hashtable<String, Object>();
    }

    public void setCallback(ObjectHandler callback) {
        this.callback = callback;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content view is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); //去除对话框窗口的标题
        super.onActivityCreated(savedInstanceState);
        if (TextUtils.isEmpty(url)) {
            dismiss();
            return;
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webView.loadUrl(resolveUrl(url));
    }


    @Override
    public void dismiss() {
        // compareAndSet lets exactly one caller through, even when dismiss is reached at the same
        // time from the UI thread and the script bridge thread; later calls return at once.
        if (!dismissed.compareAndSet(false, true)) {
            return;
        }

        super.dismiss();
        if (webView != null) {
            // Destroying the WebView is posted so it runs after the current WebView callback
            // returns, rather than inside it.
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
        // The callback hears about the close on a background executor, with an empty string as
        // payload.
        AppExecutors.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.handle("");
            }
        });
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
        localWebSettings.setSavePassword(false);
        localWebSettings.setGeolocationEnabled(true);
        localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Allow only passive mixed HTTP/HTTPS content; block insecure scripts
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            localWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }
        // Publishes this object to page script as window.JsCallback, with getClientUrl as its
        // annotated bridge method.
        webView.addJavascriptInterface(this, jsInterfaceName);
    }

    @JavascriptInterface
    public String getClientUrl(final String url) {
        MLog.e("webviewdialog", "getClientUrl " + url);
        // Called on the WebView's script bridge thread. Script on a page whose host differs from
        // the server root's host, judged by the last started load, is ignored and gets only the
        // constant reply.
        if (!Util.getHost(pageUrl).equalsIgnoreCase(Util.getHost(RuntimeData.getInstance().getURL("/")))) {
            return "JsCallback";
        }
        if (TextUtils.isEmpty(url) || "app://popup/close".equals(url)) {
            dismiss();
            return "JsCallback";
        }
        ClientUrl clientUrl = new ClientUrl(url);
        String close_popup = clientUrl.getQuery("close_popup");
        // The URL is handed on from the executor: a callback that accepts it consumes it, and
        // otherwise the router opens it.
        AppExecutors.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null && callback.test(url))
                    return;
                else {
                    ServiceLocator.getInstance().getRouter().openUrl(url);
                }
            }
        });
        if (!TextUtils.equals("0", close_popup)) {
            dismiss();
        }
        return "JsCallback";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog itself is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FragmentDialog_FullScreen);
        Activity context = getActivity();
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        url = args.getString("url");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View alertDialog = layoutInflater.inflate(R.layout.layout_html_dialog, null);
        webView = alertDialog.findViewById(R.id.popupw_webview);
        configureWebView(webView);
        // Both the view colour and its background's alpha are cleared, so the page shows over the
        // dialog's transparent window.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        return alertDialog;
    }

    public class DialogWebClient extends WebViewClient {
        public DialogWebClient() {
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            if (MLog.debug) MLog.e("NativeWebViewClient onFormResubmission", "");
            super.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            MLog.d("tomas", " onPageFinished paramString " + url);
            super.onPageFinished(view, url);
            CoreActivity ac = (CoreActivity) RuntimeData.getInstance().getCurrentActivity();
            if (Util.isActivityUseable(ac)) {
                ac.hideProgress();
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            MLog.d("tomas", "请求: " + url);
            // Recorded at each load start so getClientUrl can check the host of the page that
            // calls it.
            pageUrl = url;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (MLog.debug) {
                System.err.println("<<<<<<<<onReceivedError>>>>>> ");
                System.out.println("errorCode= " + errorCode);
                System.out.println("description= " + description);
                System.out.println("failingUrl= " + failingUrl);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);

            try {
                // A failed load closes the fragment and shows a toast on the current activity. The
                // dismiss guard keeps a second error from repeating the callback.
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
            // Cancelling aborts the load on a certificate error; unlike onReceivedError, this
            // leaves the fragment open.
            handler.cancel();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MLog.e("webviewdialog", "shouldOverrideUrlLoading " + url);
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

            // No router interception happens before this choice. super returns false so the
            // WebView loads plain web links itself, and every other path returns true.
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


}
