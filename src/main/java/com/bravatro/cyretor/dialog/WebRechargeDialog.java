/*
 * Shows a non-cancelable recharge prompt with an icon, a text and two buttons, all filled from a
 * Recharge payload by bind. Each button carries its target url in its view tag. On a click, that
 * url is first offered to an optional PayCallback and is opened as a client url only when the
 * callback does not take it. Any click then closes the dialog and refreshes the config.
 * setListener adapts an ObjectHandler into that PayCallback, so a handler can claim the urls it
 * accepts.
 */
package com.bravatro.cyretor.dialog;

import app.callback2.ObjectHandler;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.Button;
import com.app.model.protocol.bean.Recharge;
import com.bravatro.cyretor.R;

import app.base.ImageLoader;

import listener.OnViewClickListener;

import com.app.dialog.BaseDialog;

import pm.AccountManager;

import tc.PayCallback;

import config.ConfigManager;

public class WebRechargeDialog extends BaseDialog {

    public AnsenTextView contentView;
    public AnsenImageView iconView;
    public AnsenTextView rechargeButton;
    public AnsenTextView cancelButton;
    public ImageLoader imageLoader;
    public PayCallback payCallback;

    public WebRechargeDialog(Context context) {
        super(context, R.style.base_dialog);
        // initView is final, so a subclass cannot replace the content view, the image loader or
        // the button wiring that the rest of the class depends on.
        initView(R.layout.dialog_web_recharge);
    }

    public final void initView(int layoutResID) {
        this.setContentView(layoutResID);
        imageLoader = new ImageLoader(-1);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Outside touches and the back key do nothing, so the dialog closes only through one of
        // its two buttons.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        contentView = findViewById(R.id.tv_content);
        rechargeButton = findViewById(R.id.tv_recharge);
        cancelButton = findViewById(R.id.tv_cancel);
        iconView = findViewById(R.id.iv_icon);

        rechargeButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    @Override
    public synchronized void dismiss() {
        // The image loader is null after dismiss, so bind must not be called with an icon once the
        // dialog has been dismissed.
        imageLoader = null;

        if (payCallback != null) {
            // Detaches the pay callback's own listener before the window closes.
            payCallback.setListener(null);
        }

        super.dismiss();
    }

    public void bind(Recharge recharge) {
        if (recharge == null) {
            return;
        }

        if (!TextUtils.isEmpty(recharge.getIcon())) {
            imageLoader.load(recharge.getIcon(), iconView);
        }

        contentView.setText(recharge.getContent());

        // The first button configures the recharge button and the second configures the cancel
        // button; with a single button, the cancel button keeps its layout text and a null tag.
        if (recharge.getButtons() != null && recharge.getButtons().size() > 0) {
            Button button = recharge.getButtons().get(0);
            // The client url is stored in the tag, where clickListener reads it back.
            rechargeButton.setTag(button.getClient_url());
            rechargeButton.setText(button.getContent());
        }

        if (recharge.getButtons() != null && recharge.getButtons().size() > 1) {
            Button button = recharge.getButtons().get(1);
            cancelButton.setTag(button.getClient_url());
            cancelButton.setText(button.getContent());
        }
    }

    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            Object tag = view.getTag();
            if (tag != null) {
                // The cast assumes bind only ever stores Strings in the tags.
                String value = (String) tag;
                if (!TextUtils.isEmpty(value)) {
                    // The pay callback may take over the url; otherwise it is opened directly
                    if (payCallback == null || !payCallback.intercept(tag)) {
                        AccountManager.getInstance().openClientUrl(value);
                    }
                }
            }
            // Runs on every click, even when the tag is null or empty, so a button with no url
            // just closes the dialog and refreshes the config.
            dismiss();
            ConfigManager.getInstance().refresh();
        }
    };

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * The router's dialog handler takes over a button's url as a pay callback does: handled when
     * its test passes.
     */
    public void setListener(final ObjectHandler listener) {
        // A null handler clears the pay callback, so clicks go straight to openClientUrl.
        setPayCallback(listener == null ? null : new PayCallback() {
            @Override
            public boolean intercept(Object clientUrl) {
                // A url the handler's test rejects returns false, and the click handler then opens
                // it directly.
                if (!listener.test(clientUrl)) {
                    return false;
                }
                listener.handle(clientUrl);
                return true;
            }

            @Override
            public void setListener(Listener payListener) {
            }
        });
    }
}
