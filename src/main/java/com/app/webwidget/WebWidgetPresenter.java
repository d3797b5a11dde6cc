package com.app.webwidget;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.app.util.MLog;
import com.cyretor.AppController;

import app.api.ServiceLocator;
import app.base.BasePresenter;
import app.thread.AppExecutors;

/**
 * Presenter of the {@link WebWidget}: the object its pages reach from JavaScript, which urls the
 * app opens itself instead of the page, and the app-wide actions.
 */
public class WebWidgetPresenter extends BasePresenter {

    public JsInterface jsInterface = new JsInterface();

    public JsInterface getJsInterface() {
        return jsInterface;
    }

    public AppController getAppController() {
        return AppController.getInstance();
    }

    /**
     * Added to the page under the widget's interface name. Pages hand client urls (app://...) to
     * getClientUrl; the widget asks shouldIntercept for every url the page navigates to.
     */
    public class JsInterface {
        /** The last page that finished loading. */
        public String finishedUrl = "";

        /** Called from page JavaScript on a WebView thread; the url opens on the main thread. */
        @JavascriptInterface
        public String getClientUrl(final String url) {
            MLog.i("webwidget", "getClientUrl " + url);
            if (!TextUtils.isEmpty(url)) {
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        ServiceLocator.getInstance().getRouter().openUrl(url);
                    }
                });
            }
            return "JsCallback";
        }

        public void onPageFinished(String url) {
            finishedUrl = url == null ? "" : url;
        }

        /**
         * True when the app handles the url itself: what the router intercepts, and every url
         * that is not a web address (client urls, tel:, ...), which the router opens.
         */
        public boolean shouldIntercept(String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (ServiceLocator.getInstance().getRouter().interceptUrl(url)) {
                return true;
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            ServiceLocator.getInstance().getRouter().openUrl(url);
            return true;
        }
    }
}
