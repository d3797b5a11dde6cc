/*
 * Full-screen dialog that asks the user to accept privacy terms. Its body text comes from a string
 * resource. Clickable spans over the first and last 《…》 pairs route to two different screens.
 * Confirm and cancel both pass the stored content string to the listener and then close the
 * dialog.
 */
package privacy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.api.ApiFactory;
import app.api.ServiceLocator;

import com.module.login.R;

public class PrivacyConfirmDialog extends Dialog {
    public ConfirmListener listener;
    public String content;

    public PrivacyConfirmDialog(Context context, String content, ConfirmListener listener) {
        super(context, R.style.base_dialog);
        int layoutId = R.layout.dialog_confirm_privacy;
        initView(layoutId, context, content, listener);
    }


    /**
     * The spans and click listener are field initializers, which Java runs before the constructor
     * body, so they already exist when the constructor calls this method.
     */
    public final void initView(int layoutId, Context context, String content, ConfirmListener listener) {
        setContentView(layoutId);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        this.content = content;
        this.listener = listener;
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        tvTitle.setText("同意隐私条款");

        String text = getContext().getString(R.string.login_privacy_confirm_content);

        // The text must contain at least one 《》 pair: indexOf returns -1 otherwise, and the span
        // offsets become invalid. With a single pair, both links cover the same range.
        SpannableString spannableString = new SpannableString(text);

        // The first 《》 pair links to one document, the last pair to the other.
        spannableString.setSpan(privacyPolicySpan,
                spannableString.toString().indexOf("《"), spannableString.toString().indexOf("》") + 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0091FF")),
                spannableString.toString().indexOf("《"), spannableString.toString().indexOf("》") + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(userAgreementSpan,
                spannableString.toString().lastIndexOf("《"), spannableString.toString().lastIndexOf("》") + 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0091FF")),
                spannableString.toString().lastIndexOf("《"), spannableString.toString().lastIndexOf("》") + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (tvContent != null) {
            // Without LinkMovementMethod the TextView would not send taps to the clickable spans.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(spannableString);
        }

        bindClick(R.id.tv_confirm, clickListener);
        bindClick(R.id.tv_cancel, clickListener);
    }

    /**
     * Underlining is turned off; the blue foreground span added in initView is what marks the
     * link.
     */
    public ClickableSpan privacyPolicySpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            ServiceLocator.getInstance().getRouter().navigateTo(2);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };
    public ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            ServiceLocator.getInstance().getRouter().navigateTo(1);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };

    /**
     * The dialog is dismissed after either button, even when no listener is set.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                if (v.getId() == R.id.tv_confirm) {
                    listener.onConfirm(content);
                } else if (v.getId() == R.id.tv_cancel) {
                    listener.onCancel(content);
                }
            }
            dismiss();
        }
    };

    public void setContent(String content) {
        this.content = content;
    }

    public void bindClick(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public interface ConfirmListener {
        void onConfirm(String content);

        void onCancel(String content);
    }

}
