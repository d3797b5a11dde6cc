/*
 * Shows the red-packet reward dialog of the chat guide. An outside tap does not cancel it, and
 * both its open animation view and its close button replace it with the success dialog.
 */
package com.cyretor.chatlist.guide;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyretor.chatlist.R;

import listener.OnViewClickListener;

import com.app.dialog.BaseDialog;

public class GuideRedBaoDialog extends BaseDialog {
    private Context context;

    public GuideRedBaoDialog(@NonNull Context context) {
        this(context, R.style.base_dialog);
    }

    public GuideRedBaoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_guide_red_bao);
        // Kept for the click listener, which needs a context to build the success dialog before
        // this one is dismissed.
        this.context = context;
        setCanceledOnTouchOutside(false);

        setViewOnClick(findViewById(R.id.svga_kai), openClickListener);
        setViewOnClick(findViewById(R.id.iv_close), openClickListener);

    }

    private OnViewClickListener openClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            new GuideSucBaoDialog(context).show();
            dismiss();
        }
    };
}
