package com.app.webwidget;

import android.webkit.WebView;

import com.app.model.form.WebForm;
import com.app.model.net.RequestDataCallback;

import java.util.List;

import app.mvp.BaseView;

/**
 * The screen a {@link WebWidget} reports to: the form to open, the page title, files the page asks
 * for, page loads and errors, and the back key's outcome.
 */
public interface WebWidgetHost extends BaseView {

    /** The web form the screen was opened with; null when it has none. */
    WebForm getForm();

    /** The page's title changed. */
    void title(String title);

    /** There is nothing to show (no url): the screen closes. */
    void onFinish();

    /** The page asks for files of the type ("image", "video"); the paths go to the callback. */
    void getFile(RequestDataCallback<List<String>> callback, String type);

    /** The back key: 1 when the page had no history to go back in, 2 when it had. */
    void onWebViewStatus(int status);

    /**
     * A page finished loading; isHome says it is the first page opened, loadSuccess that it
     * loaded without error.
     */
    void onPageFinish(WebView webView, boolean isHome, boolean loadSuccess);

    /** A page failed to load; isMainFrame says it was the first page opened. */
    void webError(WebView webView, boolean isMainFrame);
}
