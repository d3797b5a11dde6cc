/*
 * Shows a web page in the WebWidget found in this screen's layout and reacts to the widget's
 * callbacks. When a page finishes loading, onPageFinish sets the top-right button from the
 * back-navigation state. It also runs a script that passes the page's meta name="meet" action and
 * content attributes into the FeeStay object registered under jsCustomObjectName. Load errors swap
 * the widget for a network-error view until refresh reloads it. The WebPresenter is made on the
 * first getPresenter call, and onDestroy and isPaySuccess read its "sdk_result" temp value.
 */
package com.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;

import com.app.base.R;
import com.app.dialog.FeeStayDialog;
import com.app.model.RuntimeData;
import com.app.model.form.WebForm;
import com.app.model.net.RequestDataCallback;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.StatusBarHelper;
import com.app.webwidget.WebWidget;
import com.app.webwidget.WebWidgetCallback;
import com.app.widget.CoreWidget;

import webcontract.PresenterView;

import java.util.List;

import pm.AccountManager;

import webpresenter.WebPresenter;

/**
 * 自定义的web页面
 */
public class CustomizedWebActivity extends BaseActivity implements WebWidgetCallback, PresenterView {
    private WebWidget webWidget = null;
    //网络错误页面
    private View netErrorView = null;
    //刷新按钮
    private Button btnRefresh = null;
    private WebPresenter presenter;
    private FeeStayDialog feeStayDialog;
    /**
     * Global name under which page scripts see the FeeStay object. onPageFinish builds its script
     * from this same field, so it must hold its value before onCreateWidget registers the object.
     */
    public String jsCustomObjectName = "feeStay";
    private FeeStay feeStay;

    public class FeeStay {
        private String action;
        private String content;

        public String getAction() {
            return action;
        }

        public String getContent() {
            return content;
        }

        /**
         * Called by the script injected in onPageFinish with the two meta attributes. WebView runs
         * such calls off the UI thread, and this method only stores the values and logs them.
         */
        @JavascriptInterface
        public void getFeeStay(String action, String content) {
            this.action = action;
            this.content = content;
            MLog.i("corvin", "getAction:" + action + "--getContent:" + content);
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    @Override
    public void onAfterCreate(Bundle bundle) {
        className = "WebActivity";
        super.onAfterCreate(bundle);
    }

    @Override
    public void onCreateContent(Bundle bundle) {
        // enableSlowWholeDocumentDraw must run before any WebView is created, so it comes ahead of
        // setContentView, which inflates the layout holding widget_web. On Lollipop and later it
        // lets the WebView draw the whole page, not just the visible part.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_web_customized);
        super.onCreateContent(bundle);
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent, true);
        netErrorView = findViewById(R.id.network_error);
        btnRefresh = findViewById(R.id.btn_network_error);
        setShowAd(false);
    }

    @Override
    public CoreWidget onCreateWidget() {
        webWidget = this.findViewById(R.id.widget_web);
        //设置一些监听
        webWidget.setup(this, "", true);
        if (feeStay == null) {
            feeStay = new FeeStay();
        }
        webWidget.addJsInterface(feeStay, jsCustomObjectName);
        return webWidget;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        feeStay = null;
        AccountManager.getInstance().notifyWebState("", "close");
        presenter.getAppController().getTempData("sdk_result", true);
    }

    /**
     * True only when the "sdk_result" temp value equals "success". TextUtils.equals gives false
     * for null, and the cast expects a String.
     */
    public boolean isPaySuccess() {
        return TextUtils.equals((String) presenter.getAppController().getTempData("sdk_result", false), "success");
    }

    @Override
    public void getFile(RequestDataCallback<List<String>> listRequestDataCallback, String title) {

    }

    public void getPicture(RequestDataCallback<String> requestDataCallback) {

    }

    @Override
    public void webError(WebView webView, boolean isMainFrame) {
        //如果打开WEB的时候出现了错误,则显示一个错误页面
        netErrorView.setVisibility(View.VISIBLE);
        webWidget.setVisibility(View.GONE);
        showRightRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        MLog.i("telmar", "webError canGoBack " + webView.canGoBack());
    }

    @Override
    public void onWebViewStatus(int status) {
        MLog.i("telmar", "onWebViewStatus:" + status);
    }

    /**
     * Toggles debug mode after a burst of quick title taps. A tap within 500 ms of the previous
     * one adds one to the count, and a later tap resets the count to 0. On a fresh listener the
     * first tap counts 1 because lastClickTime is 0, so the eleventh quick tap reaches 11 and
     * toggles. After a pause, the resetting tap counts 0, so twelve taps are needed.
     */
    public class OnLogSwitchClickListener implements View.OnClickListener {
        private int titleClickCount = 0;
        private long lastClickTime = 0;

        @Override
        public void onClick(View view) {
            long now = System.currentTimeMillis();
            if (now - lastClickTime >= 500 && lastClickTime != 0) {
                titleClickCount = 0;
            } else {
                titleClickCount++;
            }
            lastClickTime = now;
            if (titleClickCount > 10) {
                titleClickCount = 0;
                RuntimeData.getInstance().getAppConfig().setDebug(!MLog.debug);
                SPManager.getInstance().putBoolean("launcher_start_debug", MLog.debug);
                if (MLog.debug) {
                    showToast("已开启调试模式");
                } else {
                    showToast("已关闭调试模式");
                }
            }
        }
    }

    @Override
    public void title(String title) {
        //web页面中的标题发生了改变
        //显示web页面中的标题
        MLog.i("corvin", "标题:" + title);
        setTitle(title);
    }

    @Override
    public void onPageFinish(WebView webView, boolean isHome, boolean canWebGoBack) {
        MLog.i("telmar", "onPageFinish canGoBack " + webView.canGoBack());
        //网页加载完成
        if (canWebGoBack && isHome) {
            hiddenRight();
        } else if (canWebGoBack && !isHome) {
            setRightPic(R.mipmap.close_icon_white, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Reads the action and content attributes of the page's meta name="meet" tag and passes
        // them to FeeStay.getFeeStay. If there is no such tag, querySelector yields null and the
        // script throws before the call, so FeeStay keeps its earlier values.
        webWidget.loadUrl("javascript:window." + jsCustomObjectName + ".getFeeStay(document.querySelector('meta[name=\"meet\"]').getAttribute('action')" +
                ",document.querySelector('meta[name=\"meet\"]').getAttribute('content'));");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //重新启动WEB
        webWidget.onNewIntentHandled();
    }

    @Override
    public WebForm getForm() {
        try {
            // Any failure here, such as a param that is not a WebForm, yields null instead of an
            // exception.
            return (WebForm) getParam();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onFinish() {
        finish();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_network_error) {
                refresh();
            } else if (v.getId() == R.id.view_top_left) {
                // The back key is first offered to the widget, and when its onKeyDown returns
                // false the activity finishes.
                if (!webWidget.onKeyDown(KeyEvent.KEYCODE_BACK, null)) {
                    finish();
                }
            }
        }
    };

    private FeeStayDialog.DialogCallback callBack = new FeeStayDialog.DialogCallback() {
        @Override
        public void onConfirm() {
        }

        @Override
        public void onCancel() {
            finish();
        }
    };

    private void refresh() {
        //重新载入网页
        netErrorView.setVisibility(View.GONE);
        webWidget.setVisibility(View.VISIBLE);
        webWidget.reload();
    }

    private void openWithBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    private void showFeeStayDialog(String content) {
        if (feeStayDialog == null) {
            feeStayDialog = new FeeStayDialog(this);
            feeStayDialog.setCallback(callBack);
        }
        feeStayDialog.setContent(content);
        feeStayDialog.show();
    }

    @Override
    public void addViewAction() {
        btnRefresh.setOnClickListener(onClickListener);
        setLeftPic(R.mipmap.icon_title_back, onClickListener);
        txtTitle.setOnClickListener(new OnLogSwitchClickListener());
    }

    @Override
    public WebPresenter getPresenter() {
        // Created on the first request and then reused. onDestroy and isPaySuccess read the field
        // directly, so they depend on getPresenter having run first.
        if (presenter == null) {
            presenter = new WebPresenter(this);
        }
        return presenter;
    }

}
