package com.app.webwidget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's web view: JavaScript and DOM storage on, pages fit the width, and it can be made
 * see-through for pages shown over other content.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * With transparent the view and its page background are clear, so what is behind shows.
     */
    public void setTransparent(boolean transparent) {
        if (transparent) {
            setBackgroundColor(Color.TRANSPARENT);
            if (getBackground() != null) {
                getBackground().setAlpha(0);
            }
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        } else {
            setBackgroundColor(Color.WHITE);
            setLayerType(LAYER_TYPE_NONE, null);
        }
    }
}
