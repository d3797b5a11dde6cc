/*
 * Shows a red packet result in a centered, undimmed dialog with an optional background image and
 * the won amount followed by a unit suffix. Every way of closing it runs the given DismissListener
 * first: the close button, back, and an outside touch, because Dialog cancellation goes through
 * dismiss. RedpacketRainWidget passes its finish method, so closing the dialog ends the rain
 * screen.
 */
package com.ixveto.giftrain;

import app.base.ImagePresenter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.RedPacket;

public class RedpacketResultDialog extends BaseDialog
{
    public ImagePresenter imageLoader;
    /**
     * Called on each dismiss, before the dialog itself closes.
     */
    public DismissListener dismissListener;
    public TextView amountText;
    public ImageView backgroundView;


    public View.OnClickListener closeClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            v.getId();
            // Goes through the overridden dismiss, so the listener runs.
            dismiss();
        }
    };

    public RedpacketResultDialog(Context context, RedPacket redPacket, DismissListener dismissListener)
    {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_giftrain_result);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A dimAmount of 0 leaves the screen behind the dialog undarkened.
        wl.dimAmount = 0f;
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.dismissListener = dismissListener;
        // A null result dismisses at once, which still fires the listener, and skips binding the
        // views.
        if (redPacket == null)
        {
            dismiss();
            return;
        }
        imageLoader = new ImagePresenter();
        findViewById(R.id.iv_close).setOnClickListener(closeClickListener);
        amountText = findViewById(R.id.tv_amount);
        backgroundView = findViewById(R.id.iv_bg);
        // The background is loaded only for a non-empty URL; otherwise the layout's own image
        // stays.
        if (!TextUtils.isEmpty(redPacket.getBg_url()))
        {
            imageLoader.loadImageSimple(redPacket.getBg_url(), backgroundView);
        }
        setAmountText(String.valueOf(redPacket.getAmount()));
    }

    @Override
    public synchronized void dismiss()
    {
        // The listener runs before super.dismiss on every call.
        if (dismissListener != null)
        {
            dismissListener.dismiss();
        }
        super.dismiss();
    }

    public void setAmountText(String amount)
    {
        // For an amount of "120", the text becomes "120 钻石" and only the first 3 characters get
        // the 29 dp size, so the number stands out from the suffix.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(amount + " 钻石");
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(29, true), 0, String.valueOf(amount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountText.setText(spannableStringBuilder);
    }


    public interface DismissListener
    {
        void dismiss();
    }
}
