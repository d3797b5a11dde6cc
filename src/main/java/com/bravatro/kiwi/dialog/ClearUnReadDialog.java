package com.bravatro.kiwi.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.dialog.BaseDialog;
import com.app.model.dao.bean.ChatListDM;
import com.bravatro.kiwi.R;

import app.thread.AppExecutors;
import app.ui.NormalClickListener;

/**
 * Asks whether to mark every chat as read; confirming clears the unread counts of all user chats
 * off the main thread.
 */
public class ClearUnReadDialog extends BaseDialog {
    /**
     * Upper bound of chats cleared in one go, so a row that cannot be updated never loops forever.
     */
    private static final int MAX_CHATS = 10000;

    public ClearUnReadDialog(Context context) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_clear_unread);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        View confirm = findViewById(R.id.tv_confirm);
        if (confirm != null) {
            confirm.setOnClickListener(clickListener);
        }
        View cancel = findViewById(R.id.tv_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(clickListener);
        }
    }

    private final NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            dismiss();
            if (v.getId() == R.id.tv_confirm) {
                AppExecutors.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        clearAll();
                    }
                });
            }
        }
    };

    static void clearAll() {
        for (int i = 0; i < MAX_CHATS; i++) {
            ChatListDM dm = ChatListDM.findNewestListDm();
            if (dm == null || dm.getUnReadCount() <= 0) {
                return;
            }
            dm.resetUnReadCount();
        }
    }
}
