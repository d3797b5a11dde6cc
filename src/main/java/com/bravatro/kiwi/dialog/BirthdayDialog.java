package com.bravatro.kiwi.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.User;
import com.bravatro.kiwi.R;

import app.ui.NormalClickListener;

/**
 * Birthday greeting for the signed-in user, with the nickname in the text; any button closes
 * it.
 */
public class BirthdayDialog extends BaseDialog {

    public BirthdayDialog(Context context) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_birthday);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        TextView content = findViewById(R.id.tv_content);
        User user = BaseRuntimeData.getInstance().getUser();
        if (content != null && user != null) {
            content.setText("生日快乐，" + user.getNickname() + "！");
        }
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
