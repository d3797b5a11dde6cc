/*
 * Base for dialogs that inflate a layout named by the subclass, size and place their window, and
 * implement the BaseView callbacks. onCreate runs initContentView, initViewAction and
 * initAttributes in that order, so subclass views exist before actions are bound, and the stored
 * gravity, width and height are written last. Progress calls go to the activity held in
 * activityRef and are skipped when it is missing or unusable. Toasts go through ToastHelper.
 * Request callbacks chain together: startRequestData shows progress, while requestDataFail and
 * netUnablePrompt hide it before toasting.
 */
package com.app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.activity.CoreActivity;
import com.app.core.R;
import com.app.model.RuntimeData;
import com.app.util.MLog;
import com.app.util.Util;

import java.lang.ref.SoftReference;

import helper.JavaBank;
import helper.ReferenceUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.ui.ToastHelper;

import app.mvp.BaseView;

public abstract class BaseDialogK extends BaseDialog implements BaseView {
    /**
     * Set only by the base initAttributes; onCreate checks it to catch a subclass override that
     * skips super.
     */
    public boolean attributesInitialized;
    /**
     * Off by default; when true, log writes each lifecycle step to MLog.
     */
    public boolean logEnabled;
    public int gravity;
    public int width;
    public int height;

    /**
     * Bit flags in defaultMask choose the defaults: 2 picks the base theme, 4 centre gravity, and
     * 8 and 0x10 wrap-content width and height. For example, mask 0x0C keeps themeResId and height
     * but uses CENTER gravity and WRAP_CONTENT width.
     */
    public BaseDialogK(Context context, int themeResId, int gravity, int width, int height, int defaultMask, DefaultConstructorMarker marker) {
        this(context, (defaultMask & 2) != 0 ? R.style.base_dialog : themeResId, (defaultMask & 4) != 0 ? Gravity.CENTER : gravity,
                (defaultMask & 8) != 0 ? WindowManager.LayoutParams.WRAP_CONTENT : width, (defaultMask & 0x10) != 0 ? WindowManager.LayoutParams.WRAP_CONTENT : height);
    }

    /**
     * Does nothing for a null view, so an id that setDebouncedClickListenerById cannot find is
     * tolerated; the delay and callback go to the JavaBank that becomes the click listener.
     */
    public final void setDebouncedClickListener(View view, long delayMillis, Function1<? super View, Unit> clickListener) {
        if (view != null) {
            view.setOnClickListener(new JavaBank<>(delayMillis, clickListener));
        }
    }

    /**
     * Messages read like "BaseDialogK--MyDialog --> show", using the runtime subclass name.
     */
    public final void log(String msg) {
        if (logEnabled) {
            MLog.d("BaseDialogK--" + getClass().getSimpleName() + " --> " + msg);
        }
    }

    @Override
    public void showProgressText(String text, boolean isCancel) {
        // With no activity reference there is no progress UI, and a cleared or unusable activity
        // is also skipped.
        SoftReference<CoreActivity> activityRef = this.activityRef;
        if (activityRef != null) {
            CoreActivity activity = activityRef.get();
            if (!Util.isActivityUseable(activity)) {
                return;
            }
            activity.showProgress(text, isCancel);
        }
    }

    public final void setDebouncedClickListenerById(int viewId, Function1<? super View, Unit> clickListener) {
        // Uses a fixed 400 ms delay.
        setDebouncedClickListener(findViewById(viewId), 400L, clickListener);
    }

    @Override
    public void cancel() {
        log("cancel");
        super.cancel();
    }

    @Override
    public void dismiss() {
        log("dismiss");
        super.dismiss();
    }

    @Override
    public void hideProgress() {
        SoftReference<CoreActivity> activityRef = this.activityRef;
        if (activityRef != null) {
            CoreActivity activity = activityRef.get();
            if (!Util.isActivityUseable(activity)) {
                return;
            }
            activity.hideProgress();
        }
    }

    @Override
    public void netUnable() {
        // The call is forwarded only when the network really is down and the activity is still
        // referenced.
        if (Util.isNetworkAvailable()) {
            return;
        }
        if (ReferenceUtils.isEmpty(activityRef)) {
            return;
        }
        CoreActivity activity = activityRef.get();
        if (activity != null) {
            activity.netUnable();
        }
    }

    @Override
    public void netUnablePrompt() {
        hideProgress();
        showToast(R.string.net_unable_prompt);
    }

    @Override
    public void onAttachedToWindow() {
        log("onAttachedToWindow");
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initContentView();
            initViewAction();
            initAttributes();
            // 子类覆盖 initAttributes() 时必须调用 super
            if (!attributesInitialized) {
                throw new Exception("禁止覆盖 initAttributes() --> super()方法!");
            }
        } catch (Throwable throwable) {
            // rethrow lets the checked Exception above, and anything thrown by the init steps,
            // propagate unchanged without onCreate declaring it.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        log("onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    @Override
    public void onStart() {
        log("onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        log("onStop");
        super.onStop();
    }

    /**
     * Hook for binding listeners; it runs after the content view is set, so findViewById works
     * here.
     */
    public void initViewAction() {
        log("initViewAction");
    }

    @Override
    public void showToastAt(String msg, int xOffset, int yOffset) {
        ToastHelper toastHelper = ToastHelper.getInstance();
        RuntimeData runtimeData = RuntimeData.getInstance();
        // The toast uses the application context from RuntimeData, so it does not depend on this
        // dialog still being attached.
        toastHelper.showToast(runtimeData.getContext(), msg, R.layout.toast_msg, R.id.txt_toast_message, Gravity.CENTER, xOffset, yOffset);
    }

    @Override
    public void requestDataFail(String info) {
        hideProgress();
        if (!TextUtils.isEmpty(info)) {
            showToast(info);
        }
    }

    /**
     * Overrides must call super, or onCreate throws. Writes the stored width, height and gravity
     * into the window's attributes object and returns it, or returns null when there is no window
     * or no attributes.
     */
    public WindowManager.LayoutParams initAttributes() {
        log("initAttributes");
        this.attributesInitialized = true;
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                attributes.width = this.width;
                attributes.height = this.height;
                attributes.gravity = this.gravity;
                return attributes;
            }
        }
        return null;
    }

    @Override
    public void show() {
        log("show");
        super.show();
    }

    @Override
    public void showProgress() {
        // Passes empty text and makes the progress cancelable.
        showProgressText("", true);
    }

    @Override
    public void showToast(int msgResId) {
        Context context = getContext();
        // Resolves the string through the dialog's own context before delegating to the String
        // overload.
        String msg = context.getResources().getString(msgResId);
        showToast(msg);
    }

    @Override
    public void startRequestData() {
        showProgress();
    }

    public void initContentView() {
        log("initContentView");
        // getContentLayoutId is abstract, so every concrete subclass supplies the layout here.
        setContentView(getContentLayoutId());
    }

    /**
     * All defaults: base dialog theme, centred, wrapping its content.
     */
    public BaseDialogK(Context context) {
        this(context, R.style.base_dialog, Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The values are only stored here; they reach the window in initAttributes during onCreate.
     */
    public BaseDialogK(Context context, int themeResId, int gravity, int width, int height) {
        super(context, themeResId);
        this.gravity = gravity;
        this.width = width;
        this.height = height;
    }

    @Override
    public void showToast(String msg) {
        // Offsets of -1 go straight to ToastHelper together with centre gravity.
        showToastAt(msg, -1, -1);
    }

    public abstract int getContentLayoutId();

    // 抛出未声明的受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
