/*
 * Wrap-content third-party login dialog whose close icon reports cancel and whose two weixin views
 * report confirm to a ConfirmDialogListener. Any click dismisses the dialog first and then calls
 * the listener with this dialog.
 */
package com.app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.app.base.R;

import app.ui.ConfirmDialogListener;

/**
 * 第三方登录
 */
public class ThirdLoginDialog extends BaseDialog {

    public ConfirmDialogListener listener;

    public ThirdLoginDialog(Context context, ConfirmDialogListener listener) {
        this(context, R.style.base_dialog, listener);
    }

    /**
     * Field initializers run before the constructor body, so this listener exists when it is
     * registered below; the listener field must be non-null by the time a view is clicked.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            if (v.getId() == R.id.iv_close) {
                listener.cancel(ThirdLoginDialog.this);
            } else if(v.getId() == R.id.iv_weixin || v.getId() == R.id.tv_weixin) {
                listener.confirm(ThirdLoginDialog.this);
            }
        }
    };

    public ThirdLoginDialog(Context context, int themeResId, ConfirmDialogListener listener) {
        super(context, themeResId);
        setContentView(R.layout.dialog_third_login);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Back cancels the dialog without calling the listener; outside taps are ignored.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        this.listener = listener;

        findViewById(R.id.iv_close).setOnClickListener(clickListener);
        findViewById(R.id.iv_weixin).setOnClickListener(clickListener);
        findViewById(R.id.tv_weixin).setOnClickListener(clickListener);
    }


}
