/*
 * Builds a full-screen confirmation dialog with an HTML title and body, and reports button taps to
 * an ObjectHandler together with a string payload. Cancel calls the handler's handle method, while
 * either confirm button calls its test method, and every handled tap then dismisses the dialog.
 * setButtonsMode switches between cancel plus confirm and a single got-it button. setConfirmText
 * labels both confirm buttons, so either mode shows the same text. The payload is read at tap
 * time, so calling setPayload after construction changes what the handler receives.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.callback2.ObjectHandler;

import com.braletia.shape.AnsenTextView;
import com.app.base.R;
import com.app.dialog.BaseDialog;

/**
 * 语音房确认对话框
 */
public class LantaRenConfirmDialog extends BaseDialog {

    public TextView titleView;
    public AnsenTextView cancelButton;
    public AnsenTextView gotItButton;
    public AnsenTextView confirmButton;
    public TextView centerText;
    public ObjectHandler listener;
    public String payload;

    public LantaRenConfirmDialog(Context context, String title, String content, String payload,
                                  ObjectHandler handler) {
        super(context, R.style.base_dialog);
        this.initView(title, content, payload, handler);
    }

    public void setPayload(String value) {
        this.payload = value;
    }

    /**
     * 设置确定文本
     */
    public void setConfirmText(String confirmString) {
        // Both confirm-type buttons get the text so it stays right whichever button mode is
        // active.
        this.setTextById(R.id.tv_confirm, confirmString);
        this.setTextById(R.id.tv_got_it, confirmString);
    }

    /**
     * true shows cancel and confirm and hides got-it; false shows only got-it.
     */
    public void setButtonsMode(boolean twoButtons) {
        if (twoButtons) {
            this.setViewVisibilityById(R.id.tv_cancel, View.VISIBLE);
            this.setViewVisibilityById(R.id.tv_confirm, View.VISIBLE);
            this.setViewVisibilityById(R.id.tv_got_it, View.GONE);
        } else {
            this.setViewVisibilityById(R.id.tv_cancel, View.GONE);
            this.setViewVisibilityById(R.id.tv_confirm, View.GONE);
            this.setViewVisibilityById(R.id.tv_got_it, View.VISIBLE);
        }
    }

    public void setCancelText(String cancelString) {
        this.setTextById(R.id.tv_cancel, cancelString);
        // An empty or null label hides the cancel button; whichever of this and setButtonsMode
        // runs last decides its visibility.
        this.setViewVisibilityById(R.id.tv_cancel,
                TextUtils.isEmpty(cancelString) ? View.GONE : View.VISIBLE);
    }

    /**
     * Ids missing from the layout are skipped silently.
     */
    public void setTextById(int viewId, String textStr) {
        TextView view = findViewById(viewId);
        if (view != null) {
            view.setText(textStr);
        }
    }

    public void setCenterText(String textStr) {
        // An empty string leaves the current text and visibility untouched rather than clearing
        // them; non-empty text is parsed as HTML.
        if (!TextUtils.isEmpty(textStr)) {
            this.centerText.setVisibility(View.VISIBLE);
            this.centerText.setText(Html.fromHtml(textStr));
        }
    }

    public void setCenterGravity(int gravity) {
        if (this.centerText != null) {
            this.centerText.setGravity(gravity);
        }
    }

    /**
     * Views, handler and payload are bound before the window check, so they are set even when
     * there is no window; in that case the texts and click listeners are never applied.
     */
    public final void initView(String titleString, String contentString, String payloadString, ObjectHandler handler) {
        this.setContentView(R.layout.dialog_voice_room_confirm);
        this.titleView = findViewById(R.id.tv_title);
        this.cancelButton = findViewById(R.id.tv_cancel);
        this.confirmButton = findViewById(R.id.tv_confirm);
        this.centerText = findViewById(R.id.tv_center);
        this.gotItButton = findViewById(R.id.tv_got_it);
        this.listener = handler;
        this.payload = payloadString;

        Window window = this.getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);
        // Title and body are shown only when non-empty and are parsed as HTML, so tags in them
        // render as styling rather than literal text.
        if (!TextUtils.isEmpty(contentString)) {
            this.centerText.setVisibility(View.VISIBLE);
            this.centerText.setText(Html.fromHtml(contentString));
        }
        if (!TextUtils.isEmpty(titleString)) {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(Html.fromHtml(titleString));
        }

        this.cancelButton.setOnClickListener(this.buttonClickListener);
        this.confirmButton.setOnClickListener(this.buttonClickListener);
        this.gotItButton.setOnClickListener(this.buttonClickListener);
    }

    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no handler the tap is ignored and the dialog stays open.
            if (LantaRenConfirmDialog.this.listener == null) {
                return;
            }

            String value = LantaRenConfirmDialog.this.payload;
            if (v == LantaRenConfirmDialog.this.cancelButton) {
                LantaRenConfirmDialog.this.listener.handle(value);
            } else if ((v == LantaRenConfirmDialog.this.confirmButton)
                    || (v == LantaRenConfirmDialog.this.gotItButton)) {
                LantaRenConfirmDialog.this.listener.test(value);
            }

            // Reached for all three buttons once a handler exists, so the dialog closes after the
            // callback runs.
            LantaRenConfirmDialog.this.dismiss();
        }
    };
}
