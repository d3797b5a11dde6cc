/*
 * Full-screen dialog with a title, HTML content, and confirm and cancel buttons, driven by a
 * GeneralDialogListener and a key chosen by the caller, which comes back with every event. Every
 * constructor goes through init, which sets the layout and window size, makes the dialog
 * cancelable by back key and outside touch, stores the key and listener, and wires the buttons to
 * clickListener. The constructors then differ only in which views they hide or fill. A button tap
 * reports onConfirm or onCancel and then dismisses, and the dismiss override reports onDismiss on
 * every close. It extends Dialog directly, so it has no activity binding or progress handling.
 */
package com.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.base.R;

public class GeneralDialog extends Dialog {

    /**
     * May be null; then taps only dismiss the dialog.
     */
    public GeneralDialogListener listener;
    public String key;

    /**
     * Single-button form: the title, cancel button and divider are hidden.
     */
    public GeneralDialog(Context context,
                         GeneralDialogListener l,
                         String contentTxt,
                         String confirmTxt,
                         String key) {
        super(context, R.style.base_dialog);
        init(R.layout.dialog_general, context, key, l);
        setViewVisibility(R.id.tv_title, View.GONE);
        setViewVisibility(R.id.tv_cancel, View.GONE);
        setViewVisibility(R.id.view_line_split, View.GONE);
        setViewText(R.id.tv_content, contentTxt);
        setViewText(R.id.tv_confirm, confirmTxt);
    }


    /**
     * The title is hidden, and both buttons keep the texts the layout gives them.
     */
    public GeneralDialog(Context context,
                         String contentText,
                         String key,
                         GeneralDialogListener l) {
        super(context, R.style.base_dialog);
        init(R.layout.dialog_general, context, key, l);

        setViewVisibility(R.id.tv_title, View.GONE);
        setViewText(R.id.tv_content, contentText);
    }

    public GeneralDialog(Context context,
                         String titleText,
                         String contentText,
                         String key,
                         GeneralDialogListener l) {
        this(context, titleText, contentText, "", "", key, l);
    }

    /**
     * An empty title or content hides that view; empty button texts keep the layout defaults.
     */
    public GeneralDialog(Context context,
                         String titleText,
                         String contentText,
                         String confirmText,
                         String assistText,
                         String key,
                         GeneralDialogListener l) {
        super(context, R.style.base_dialog);
        init(R.layout.dialog_general, context, key, l);

        if (!TextUtils.isEmpty(titleText)) {
            setViewText(R.id.tv_title, titleText);
            setViewVisibility(R.id.tv_title, View.VISIBLE);
        } else {
            setViewVisibility(R.id.tv_title, View.GONE);
        }
        if (!TextUtils.isEmpty(contentText)) {
            setContentHtml(contentText);
            setViewVisibility(R.id.tv_content, View.VISIBLE);
        } else {
            setViewVisibility(R.id.tv_content, View.GONE);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            setViewText(R.id.tv_confirm, confirmText);
        }
        if (!TextUtils.isEmpty(assistText)) {
            setViewText(R.id.tv_cancel, assistText);
        }

    }

    /**
     * Custom layout: only views with the ids tv_confirm and tv_cancel get click handling, and
     * missing ones are skipped; setContentHtml needs tv_content.
     */
    public GeneralDialog(Context context, int contentViewId, String key, GeneralDialogListener l) {
        super(context, R.style.base_dialog);
        init(contentViewId, context, key, l);
    }

    /**
     * The title is set even when empty and stays visible; the cancel button and divider are
     * hidden.
     */
    public GeneralDialog(Context context,
                         String titleText,
                         String contentText,
                         String confirmText,
                         String key,
                         GeneralDialogListener l
    ) {
        super(context, R.style.base_dialog);
        init(R.layout.dialog_general, context, key, l);
        setViewText(R.id.tv_title, titleText);
        setContentHtml(contentText);
        setViewText(R.id.tv_confirm, confirmText);

        setViewVisibility(R.id.tv_cancel, View.GONE);
        setViewVisibility(R.id.view_line_split, View.GONE);
    }

    public void setTitleText(String titleText) {
        setViewText(R.id.tv_title, titleText);
    }

    /**
     * Unlike setViewText, this does not check for a missing view, so the layout must contain
     * tv_content.
     */
    public void setContentHtml(String contentText) {
        TextView view = findViewById(R.id.tv_content);
        view.setText(Html.fromHtml(contentText));
    }

    public void setConfirmText(String confirmText) {
        setViewText(R.id.tv_confirm, confirmText);
    }

    public void setCancelText(String cancelText) {
        setViewText(R.id.tv_cancel, cancelText);
    }

    public void setConfirmColor(int color) {
        setViewTextColor(R.id.tv_confirm, color);
    }

    public void setCancelColor(int color) {
        setViewTextColor(R.id.tv_cancel, color);
    }

    public void setContentColor(int color) {
        setViewTextColor(R.id.tv_content, color);
    }

    public void setContentGravity(int gravity) {
        TextView view = findViewById(R.id.tv_content);
        if (view != null) {
            view.setGravity(gravity);
        }
    }

    public void setViewVisibility(int viewId, int visibility) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Affects only the cancel button and divider; the confirm button is untouched.
     */
    public void setButtonsVisibility(int visibility) {
        setViewVisibility(R.id.tv_cancel, visibility);
        setViewVisibility(R.id.view_line_split, visibility);
    }

    public void setViewTextColor(int viewId, int color) {
        TextView view = findViewById(viewId);
        if (view != null) {
            view.setTextColor(color);
        }
    }

    public void setViewText(int viewId, String content) {
        TextView view = findViewById(viewId);
        if (view != null) {
            // All text set through here is parsed as HTML, including button texts.
            view.setText(Html.fromHtml(content));
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    public final void init(int layoutId, Context context, String key, GeneralDialogListener listener) {
        setContentView(layoutId);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialogWindow.setAttributes(lp);

        // Outside touch and the back key cancel the dialog; Dialog.cancel ends in dismiss, so
        // these closes reach onDismiss but not onCancel.
        setCanceledOnTouchOutside(true);

        setCancelable(true);

        this.key = key;
        this.listener = listener;

        // clickListener is a field initializer, which Java runs after super() and before the
        // constructor body, so it is already set when init binds it.
        bindClick(R.id.tv_confirm, clickListener);
        bindClick(R.id.tv_cancel, clickListener);
    }

    public void bindClick(int id, View.OnClickListener clickListener) {
        View v = findViewById(id);
        if (v != null) {
            v.setOnClickListener(clickListener);
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                // 按钮的事件处理
                if (v.getId() == R.id.tv_confirm) {
                    TextView contentView = findViewById(R.id.tv_content);
                    // Confirm passes the trimmed text of tv_content as displayed after HTML
                    // parsing, or "" when the layout has no such view.
                    String content = contentView == null ? "" : contentView.getText().toString().trim();
                    listener.onConfirm(key, content);
                } else if (v.getId() == R.id.tv_cancel) {
                    listener.onCancel(key);
                }
            }

            // Any tap on a bound view dismisses the dialog, whether or not there is a listener.
            dismiss();
        }
    };

    public interface GeneralDialogListener {
        void onConfirm(String key, String content);

        default void onCancel(String key) {
        }

        /** Called on every dismiss; by default it goes on to onClose. */
        default void onDismiss(String key) {
            onClose(key);
        }

        /** The dialog closed (same event as onDismiss, for listeners that only need this). */
        default void onClose(String key) {
        }
    }

    /**
     * Same listener under the name some screens use.
     */
    public interface Callback extends GeneralDialogListener {
    }

    @Override
    public void dismiss() {
        // Runs on every call, before the window is removed, so it follows each onConfirm or
        // onCancel.
        if (listener != null) {
            listener.onDismiss(key);
        }
        super.dismiss();
    }
}
