/*
 * Full-screen, non-cancelable permission prompt whose buttons report through
 * RequestPermissionCallback. Open-settings only notifies the callback and keeps the dialog shown,
 * while the close icon and cancel both notify and then dismiss. Until a callback is set, clicks
 * are ignored, and because back and outside taps are also disabled, the dialog cannot be closed.
 */
package com.app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.base.R;

public class RequestPermissionDialog extends BaseDialog {

    public interface RequestPermissionCallback {
        void openSettings();
        void close();
    }
    public RequestPermissionCallback callback;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callback == null) {
                return;
            }

            if (v.getId() == R.id.tv_open_start) {
                callback.openSettings();
            } else if (v.getId() == R.id.iv_close || v.getId() == R.id.tv_cancel) {
                // close runs before dismiss, so the callback sees the dialog still showing.
                callback.close();
                dismiss();
            }
        }
    };

    public RequestPermissionDialog(Context context) {
        this(context, R.style.base_dialog);
    }

    public View permissionLayout;

    public RequestPermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_request_permission);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Puts the open-settings view in the selected state, so any selected-state drawable or
        // colour in the layout applies.
        findViewById(R.id.tv_open_start).setSelected(true);
        TextView contentText = findViewById(R.id.tv_content);
        TextView locationContentText = findViewById(R.id.tv_content_location);
        permissionLayout = findViewById(R.id.ll_phone_permission);

        findViewById(R.id.tv_open_start).setOnClickListener(clickListener);
        findViewById(R.id.iv_close).setOnClickListener(clickListener);
        findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
    }
}
