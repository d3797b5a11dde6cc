/*
 * Confirm and cancel dialog whose full-screen window holds a background view, content text
 * rendered as HTML, an optional title, and a cancel button shown on request. A tap on confirm or
 * cancel calls the ConfirmDialogListener and then dismisses the dialog. A tap on the background
 * dismisses only when outside cancel was turned on through the overridden
 * setCanceledOnTouchOutside, which keeps the platform's own outside-touch handling off. The tagged
 * constructors adapt a DialogListener to this flow: they pass the tag and the shown content, and
 * they report every dismissal through an OnDismissListener.
 */
package com.app.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.core.R;

import app.ui.ConfirmDialogListener;

public class ConfirmDialog extends BaseDialog {
    public TextView cancelView;
    public TextView confirmView;
    public TextView contentView;
    public View backgroundView;
    public TextView titleView;
    /**
     * When null, the buttons only dismiss the dialog.
     */
    public ConfirmDialogListener confirmListener;

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The background fills the whole window, so this branch is how taps outside the
            // content are handled.
            if (v.getId() == R.id.dialog_view_bg) {
                if (canceledOnTouchOutside) {
                    dismiss();
                }
            } else if (v.getId() == R.id.tv_confirm) {
                if (confirmListener != null) {
                    confirmListener.confirm(ConfirmDialog.this);
                }
                dismiss();
            } else if (v.getId() == R.id.tv_cancel) {
                if (confirmListener != null) {
                    confirmListener.cancel(ConfirmDialog.this);
                }
                dismiss();
            }
        }
    };
    /**
     * Set only through setCanceledOnTouchOutside; it starts false, and the constructor sets it
     * false again.
     */
    public boolean canceledOnTouchOutside;

    public ConfirmDialog(Context context, String title, String content) {
        this(context, R.style.base_dialog, title, content, false);
    }

    public ConfirmDialog(Context context, String content, boolean showCancel) {
        this(context, R.style.base_dialog, content, showCancel);
    }

    public ConfirmDialog(Context context, String content) {
        this(context, R.style.base_dialog, content, false);
    }

    public ConfirmDialog(Context context, int theme, String content, boolean showCancel) {
        this(context, R.style.base_dialog, "", content, showCancel);
    }


    public ConfirmDialog(Context context, int theme, String title, String content, boolean showCancel) {
        super(context, theme);
        setContentView(R.layout.dialog_custom_confirm);
        Window window = this.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        // The window fills the screen, so the background view can catch taps outside the content.
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        backgroundView = findViewById(R.id.dialog_view_bg);
        contentView = findViewById(R.id.tv_content);
        titleView = findViewById(R.id.tv_title);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        // With showCancel false, the cancel button and divider keep the visibility the layout
        // gives them.
        if (showCancel) {
            cancelView.setVisibility(View.VISIBLE);
            findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        }

        // An empty or null title or content leaves that view as laid out.
        setTitleText(title);
        setContentHtml(content);

        cancelView.setOnClickListener(clickListener);
        confirmView.setOnClickListener(clickListener);
        backgroundView.setOnClickListener(clickListener);
        // The back key does not cancel, and with the flag false only the confirm and cancel
        // buttons close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Empty or null text returns without touching the view; otherwise the view is made visible and
     * the text is parsed as HTML, so markup in it is rendered.
     */
    public void setContentHtml(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(Html.fromHtml(text));
    }

    public void setTitleText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(text);
    }

    /**
     * A non-empty cancel text also shows the cancel button and divider, even when the dialog was
     * built with showCancel false.
     */
    public void setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            cancelView.setText(text);
            cancelView.setVisibility(View.VISIBLE);
            findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置 取消 文本内容
     */
    public void setCancelTextRes(int text) {
        // -1 stands for no resource and leaves the button unchanged.
        if (text != -1) {
            cancelView.setText(text);
            cancelView.setVisibility(View.VISIBLE);
            findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        }
    }


    public void setConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) {
            confirmView.setText(text);
        }
    }

    public void setContentSize(int size) {
        // The size is taken in sp, and the content is also centred.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        contentView.setGravity(Gravity.CENTER);
    }

    public void setConfirmListener(ConfirmDialogListener l) {
        this.confirmListener = l;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        // 保证setCanceledOnTouchOutside的效果
        super.setCanceledOnTouchOutside(false);
    }


    /**
     * Listener of the tagged form of the dialog: the tag given to the constructor tells the
     * caller which question was answered; onConfirm also gets the content shown.
     */
    public static abstract class DialogListener {
        public abstract void onConfirm(String tag, String content);

        public void onCancel(String tag) {
        }

        public void onDismiss(String tag) {
        }
    }

    public ConfirmDialog(Context context, String content, String tag, DialogListener listener) {
        this(context, "", content, tag, listener);
    }

    public ConfirmDialog(Context context, String title, String content, String tag, DialogListener listener) {
        this(context, title, content, "", "", tag, listener);
    }

    public ConfirmDialog(Context context, String title, String content, String confirmText, String cancelText,
                         final String tag, final DialogListener listener) {
        // The tagged form always shows the cancel button.
        this(context, R.style.base_dialog, title, content, true);
        // Empty strings keep the layout's default button texts, because both setters skip empty
        // input.
        setConfirmText(confirmText);
        setCancelText(cancelText);
        // The listener gets the raw string passed to the constructor, not the HTML-rendered text.
        final String shownContent = content;
        // Without a listener the buttons still dismiss the dialog, but nothing is reported.
        if (listener != null) {
            setConfirmListener(new ConfirmDialogListener() {
                @Override
                public void confirm(android.app.Dialog dialog) {
                    listener.onConfirm(tag, shownContent);
                }

                @Override
                public void cancel(android.app.Dialog dialog) {
                    listener.onCancel(tag);
                }
            });
            // Fires on each dismissal, so after a confirm or cancel tap the listener gets
            // onConfirm or onCancel first and then onDismiss.
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(android.content.DialogInterface dialog) {
                    listener.onDismiss(tag);
                }
            });
        }
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setContentColor(int color) {
        contentView.setTextColor(color);
    }

}
