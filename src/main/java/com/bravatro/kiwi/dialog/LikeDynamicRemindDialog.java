package com.bravatro.kiwi.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.dialog.BaseDialog;
import com.bravatro.kiwi.R;

import app.ui.NormalClickListener;

/**
 * A one-time hint that liking someone's posts is a way to start talking; the router shows it
 * once per user. Both buttons close it.
 */
public class LikeDynamicRemindDialog extends BaseDialog {

    public LikeDynamicRemindDialog(Context context) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_like_dynamic_remind);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        setCanceledOnTouchOutside(true);
        View confirm = findViewById(R.id.tv_confirm);
        if (confirm != null) {
            confirm.setOnClickListener(clickListener);
        }
        View close = findViewById(R.id.iv_close);
        if (close != null) {
            close.setOnClickListener(clickListener);
        }
    }

    private final NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            dismiss();
        }
    };
}
