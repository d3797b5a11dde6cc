package com.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.base.R;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.AuthVersion;

import app.api.ServiceLocator;

/**
 * The app's activity base: the title bar that layouts include (view_top_left with iv_top_left,
 * txt_top_center, view_top_right with txt_top_right / iv_top_right), and the screen's switches
 * for ads, statistics and the location request. A layout without a title bar just ignores the
 * title calls.
 */
public class BaseActivity extends CoreActivity {

    /** The main screen sets it to ask for the location once it is shown. */
    public boolean showLocationRequest = false;
    /** The name the screen goes by in logs and statistics; the class name unless set. */
    public String className = null;
    /** The title in the title bar, once the layout is set (null without a title bar). */
    public TextView txtTitle = null;
    /** Title bar views a screen looks up itself when it changes them (left/right text and image). */
    public TextView btnLeft = null;
    public TextView btnRight = null;
    public ImageView ivLeft = null;
    public View viewLeft = null;
    public View viewRight = null;
    private boolean showAd = true;
    private boolean needStatistical = true;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setRequestedOrientation();
        txtTitle = findViewById(R.id.txt_top_center);
        if (className == null) {
            className = getClass().getSimpleName();
        }
        super.onCreateContent(savedInstanceState);
    }

    /** Whether the ad overlay may show on this screen. */
    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public boolean isShowAd() {
        return showAd;
    }

    /** Whether this screen's visits are counted. */
    public void setNeedStatistical(boolean needStatistical) {
        this.needStatistical = needStatistical;
    }

    public boolean isNeedStatistical() {
        return needStatistical;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needStatistical) {
            RuntimeData.getInstance().addStatisticalEvent("page", className == null ? getClass().getSimpleName() : className);
        }
    }

    /**
     * The client config (kept under "auth_version" by the launcher) marks the user's district as
     * one where the reduced screens are shown.
     */
    public boolean isAuthBlockDistrict() {
        Object config = ServiceLocator.getInstance().readValue("auth_version", false);
        return config instanceof AuthVersion && ((AuthVersion) config).isIs_auth_block_district();
    }

    public void setViewOnClick(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setVisibility(int id, int visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView view = findViewById(R.id.txt_top_center);
        if (view != null) {
            view.setText(title);
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        setTitle((CharSequence) title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    /**
     * Keeps the screen upright. A screen that must not fix its orientation (a translucent one)
     * overrides this with nothing.
     */
    public void setRequestedOrientation() {
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Colors the title bar (the view holding the title). */
    public void setTitleBackgroundColor(int color) {
        TextView view = findViewById(R.id.txt_top_center);
        if (view != null && view.getParent() instanceof View) {
            ((View) view.getParent()).setBackgroundColor(color);
        }
    }

    public void setTitleTextColor(int color) {
        TextView view = findViewById(R.id.txt_top_center);
        if (view != null) {
            view.setTextColor(color);
        }
    }

    public void setTitleColor(int color) {
        setTitleTextColor(color);
    }

    /** The left button shows the image and runs the listener. */
    public void setLeftPic(int resId, View.OnClickListener listener) {
        ImageView image = findViewById(R.id.iv_top_left);
        if (image != null) {
            image.setImageResource(resId);
            image.setVisibility(View.VISIBLE);
        }
        setViewOnClick(R.id.view_top_left, listener);
        setVisibility(R.id.view_top_left, View.VISIBLE);
    }

    /** The left button shows the text (instead of or beside the image) and runs the listener. */
    public void setLeftText(String text, View.OnClickListener listener) {
        TextView view = findViewById(R.id.txt_top_left);
        if (view != null) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
        setViewOnClick(R.id.view_top_left, listener);
        setVisibility(R.id.view_top_left, View.VISIBLE);
    }

    public void hiddenLeftImage() {
        setVisibility(R.id.iv_top_left, View.GONE);
    }

    /** Hides the left text button; the image stays as it is. */
    public void hiddenLeft() {
        setVisibility(R.id.txt_top_left, View.GONE);
    }

    public void setRightPic(int resId, View.OnClickListener listener) {
        ImageView image = findViewById(R.id.iv_top_right);
        if (image != null) {
            image.setImageResource(resId);
            image.setVisibility(View.VISIBLE);
        }
        setViewOnClick(R.id.view_top_right, listener);
        setVisibility(R.id.view_top_right, View.VISIBLE);
    }

    public void setRightText(String text, View.OnClickListener listener) {
        TextView view = findViewById(R.id.txt_top_right);
        if (view != null) {
            view.setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        setViewOnClick(R.id.view_top_right, listener);
        setVisibility(R.id.view_top_right, View.VISIBLE);
    }

    public void setRightText(int textId, View.OnClickListener listener) {
        setRightText(getString(textId), listener);
    }

    /** The right button becomes a refresh button running the listener. */
    public void showRightRefresh(View.OnClickListener listener) {
        setRightPic(android.R.drawable.ic_popup_sync, listener);
        setVisibility(R.id.txt_top_right, View.GONE);
    }

    public void hiddenRight() {
        setVisibility(R.id.view_top_right, View.GONE);
    }

    /** Colour and size (sp) of the right button's text. */
    public void setRightTextColor(int color, int textSize) {
        TextView view = findViewById(R.id.txt_top_right);
        if (view != null) {
            view.setTextColor(color);
            view.setTextSize(textSize);
        }
    }
}
