/*
 * Base for the app's dialogs that ties each dialog to the hosting CoreActivity, so the activity
 * can show progress and network prompts and keep track of open dialogs. The constructor keeps a
 * soft reference to the context when it is a CoreActivity. Progress and network calls go through
 * that reference and do nothing once it is cleared or the activity is not usable. show and dismiss
 * bind and unbind the dialog on whichever activity RuntimeData reports as current, and the
 * dismissed flag makes dismiss run once per show. Subclasses hook in through onLayoutReady,
 * getReleasable and onReleased.
 */
package com.app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

import com.app.activity.CoreActivity;
import com.app.core.R;
import com.app.model.RuntimeData;
import com.app.util.Util;

import java.lang.ref.SoftReference;

import app.ui.ToastHelper;
import app.base.BasePresenter;
import app.thread.AppExecutors;

public class BaseDialog extends Dialog {

    public boolean dismissAllowed = true;
    /**
     * Soft, so the dialog does not keep the activity alive; it is null when the context is not a
     * CoreActivity or after dismissAndRelease has run with releaseOnDismiss set.
     */
    public SoftReference<CoreActivity> activityRef;
    public boolean dismissed = false;
    /**
     * Only when true does dismissAndRelease drop the activity reference and schedule onReleased.
     */
    public boolean releaseOnDismiss = false;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        activityRef = null;
        if (context instanceof CoreActivity) {
            this.activityRef = new SoftReference<>((CoreActivity) context);
        }
        getReleasable();
        final View contentView = findViewById(android.R.id.content);
        // The listener removes itself on the first layout pass, so onLayoutReady runs once; the
        // removal method was renamed in API 16, hence the version branch.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint({"NewApi"})
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                BaseDialog.this.onLayoutReady();
            }

        });
    }

    /**
     * Runs once after the first layout of the content view, when view sizes are known; empty by
     * default.
     */
    public void onLayoutReady() {
    }

    @Deprecated
    public void onLegacyHook() {
    }

    /**
     * Subclasses return a presenter to release when the window detaches; null means there is
     * nothing to release.
     */
    public BasePresenter getReleasable() {
        return null;
    }

    public final void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public final void setViewClickListener(View view, View.OnClickListener onClickListener) {
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    public final void setViewVisibilityById(int viewId, int visibility) {
        View view = findViewById(viewId);
        setViewVisibility(view, visibility);
    }

    public final void setViewShown(View view, boolean isShow) {
        setViewVisibility(view, isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Skipped silently when there is no activity reference, when the activity was collected, or
     * when Util.isActivityUseable rejects it.
     */
    public void showProgress(String msg, boolean isCanReturn) {
        if (this.activityRef != null) {
            CoreActivity activity = this.activityRef.get();
            if (Util.isActivityUseable(activity)) {
                activity.showProgress(msg, isCanReturn);
            }
        }
    }

    public void showProgress(int resId, boolean isCanReturn, boolean isCanCancle) {
        String msg = getContext().getString(resId);
        if (this.activityRef != null) {
            CoreActivity activity = this.activityRef.get();
            if (Util.isActivityUseable(activity)) {
                activity.showProgress(msg, isCanReturn, isCanCancle);
            }
        }
    }

    public void showProgress() {
        showProgress("", true);
    }

    public void hideProgress() {
        if (this.activityRef != null) {
            CoreActivity activity = this.activityRef.get();
            if (Util.isActivityUseable(activity)) {
                activity.hideProgress();
            }
        }
    }

    public void startRequestData() {
        showProgress();
    }

    public void requestDataFinish() {
        hideProgress();
    }

    /**
     * A null or empty message hides progress without a toast.
     */
    public void requestDataFail(String msg) {
        hideProgress();
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    public void showToast(int strId) {
        showToast(getContext().getResources().getString(strId));
    }

    public void showToast(String msg) {
        showToastAt(msg, -1, -1);
    }

    public void showToastAt(String msg, int xOffset, int yOffset) {
        // Offsets of -1 are passed through to ToastHelper unchanged.
        ToastHelper.getInstance().showToast(RuntimeData.getInstance()
                .getContext(), msg, R.layout.toast_msg, R.id.txt_toast_message, Gravity.CENTER, xOffset, yOffset);
    }

    public void netUnable() {
        // Forwards only when the network is actually unavailable and the activity is still
        // referenced.
        if (!Util.isNetworkAvailable() && this.activityRef != null) {
            CoreActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.netUnable();
            }
        }
    }

    public void netUnablePrompt() {
        hideProgress();
        showToast(R.string.net_unable_prompt);
    }

    @Override
    public synchronized void show() {
        try {
            // Any exception from showing the window is printed and swallowed; the flag reset and
            // binding below still run.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dismissed = false;
        // The activity comes from RuntimeData's current activity, which need not be the one held
        // in activityRef.
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity instanceof CoreActivity) {
            ((CoreActivity) activity).bindDialog(this);
        }
    }

    @Override
    public synchronized void dismiss() {
        // The guard turns repeated calls into no-ops until the next show resets the flag.
        if (!this.dismissed) {
            hideProgress();
            AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
            if (activity instanceof CoreActivity) {
                ((CoreActivity) activity).unBindDialog(this);
            }
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.dismissed = true;
        }
    }

    /**
     * Closes through Dialog.dismiss directly, so unlike dismiss it does not hide progress, unbind
     * from the activity or set the dismissed flag.
     */
    public void dismissAndRelease() {
        try {
            if (dismissed) {
                return;
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!releaseOnDismiss) {
            return;
        }
        if (this.activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        // onReleased runs later on the app's scheduler, with a delay of 500, after the activity
        // reference has been dropped.
        AppExecutors.getInstance().getScheduler().schedule(new Runnable() {
            @Override
            public void run() {
                onReleased();
            }
        }, 500);
    }

    public void onReleased() {

    }

    public boolean isDismissAllowed() {
        return this.dismissAllowed;
    }

    public boolean isDismissed() {
        return this.dismissed;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // getReleasable is called twice, so a subclass should return the same presenter on each
        // call.
        if (getReleasable() != null) {
            getReleasable().release();
        }
    }

    /**
     * Sets the click listener of a view of the dialog; a missing view is skipped.
     */
    public void setViewOnClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
