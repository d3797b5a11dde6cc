/*
 * Full-screen, non-cancelable consent dialog that shows a welcome line and a policy text with two
 * tappable 《…》 titles. The constructor inflates the layout in init, then looks up views and builds
 * the spans. It relies on the span fields already being set, because field initializers run before
 * the constructor body. The first bracketed title calls the router's openUserPolicy with 1 and the
 * last calls it with 2. Confirm and cancel both dismiss first and then notify the optional
 * PrivacyPolicyCallback, and setContentWithLinks and setSimpleUserPolicyHtml can replace the texts
 * afterwards.
 */
package com.app.dialog;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.api.ServiceLocator;

import com.app.base.R;
import com.lihang.ShadowLayout;

public class PrivacyPolicyDialog extends BaseDialog {

    /**
     * Shared by both buttons; it branches on the clicked view's id.
     */
    public View.OnClickListener buttonClickListener;
    public TextView simpleUserPolicyText;
    public PrivacyPolicyCallback listener;

    public interface PrivacyPolicyCallback {
        void onConfirm();
        void onCancel();
    }

    public PrivacyPolicyDialog(Context context) {
        this(context, R.style.base_dialog);
    }
    public ShadowLayout shadowLayout;

    /**
     * Replaces the welcome line set in the constructor; the markup is parsed by Html.fromHtml.
     */
    public  void setSimpleUserPolicyHtml(String html) {
        if(simpleUserPolicyText != null) {
            simpleUserPolicyText.setText(Html.fromHtml(html));
        }
    }


    public void setListener(PrivacyPolicyCallback listener) {
        this.listener = listener;
    }

    public TextView contentText;

    /**
     * updateDrawState skips super, so neither the underline nor the default link colour is
     * applied; the ForegroundColorSpan added alongside supplies the colour.
     */
    public ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            ServiceLocator.getInstance().getRouter().openUserPolicy(1);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); // 去掉下划线
        }
    };

    public ClickableSpan privacyPolicySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            ServiceLocator.getInstance().getRouter().openUserPolicy(2);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); // 去掉下划线
        }
    };
    /**
     * Links only the last 《…》 pair, brackets included, so the text must contain both marks. With
     * "see 《Privacy》" the span covers index 4 up to 13.
     */
    public void setContentWithLinks(String content) {
        SpannableString ss = new SpannableString(content);
        ss.setSpan(privacyPolicySpan, ss.toString().lastIndexOf("《"), ss.toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置链接文本颜色
        ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.privacy_text_color)), ss.toString().lastIndexOf("《"), ss.toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if(contentText != null) {
            // LinkMovementMethod is what routes taps to the ClickableSpan; without it the text
            // only looks like a link.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setText(ss);
        }
    }

    /**
     * 获取阴影布局
     * @return ShadowLayout
     */
    public ShadowLayout getShadowLayout() {
        return shadowLayout;
    }

    /**
     * Works only after construction, since the view comes from the layout set in init.
     */
    public void setConfirmText(int textResId) {
        ((TextView) findViewById(R.id.tv_confirm)).setText(textResId);
    }

    public void setCancelText(int textResId) {
        ((TextView) findViewById(R.id.tv_cancel)).setText(textResId);
    }

    public PrivacyPolicyDialog(Context context, int themeResId) {
        super(context, themeResId);

        // 按钮点击事件
        buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_confirm) { //确认协议
                    // The callback runs after dismiss, and a null listener just closes the dialog.
                    dismiss();
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
                else if (v.getId() == R.id.tv_cancel) { //取消协议
                    dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            }
        };

        // Must run before any findViewById below, which needs the inflated layout.
        init();

        // Back presses and outside taps are ignored, so only the two buttons close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        simpleUserPolicyText = findViewById(R.id.tv_simple_user_policy);
        simpleUserPolicyText.setText("欢迎使用" + context.getString(R.string.app_name));

        shadowLayout = findViewById(R.id.shadowLayout);
        contentText = findViewById(R.id.tv_content);

        // 获取SpannableString对象
        SpannableString ss = new SpannableString(getContext().getString(R.string.simple_privacy_policy));
        // The first and last 《…》 pairs get different spans. For "请阅读《用户协议》和《隐私政策》" the ranges are
        // 3 to 9 and 10 to 16; with a single pair, both spans land on the same range.
        ss.setSpan(userAgreementSpan, ss.toString().indexOf("《"), ss.toString().indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置链接文本颜色
        ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.privacy_text_color)), ss.toString().indexOf("《"), ss.toString().indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(privacyPolicySpan, ss.toString().lastIndexOf("《"), ss.toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置链接文本颜色
        ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.privacy_text_color)), ss.toString().lastIndexOf("《"), ss.toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置TextView
        if(contentText != null) {
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setText(ss);
        }

        findViewById(R.id.tv_cancel).setOnClickListener(buttonClickListener);
        findViewById(R.id.tv_confirm).setOnClickListener(buttonClickListener);
    }

    private void init() {
        setContentView(R.layout.dialog_privacy_policy);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // MATCH_PARENT on both axes makes the window fill the screen, leaving the positioning of
        // the content to the layout.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}
