package com.app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.core.R;

/**
 * Asks whether to send the user's location. The layout holds the address text (tv_content), the
 * text shown while no address is known (tv_default) and the buttons; the listener fills the
 * address in onShow and sends it in onConfirm.
 */
public class LocationDialog extends BaseDialog {

    public interface LocationListener {
        void onShow();

        void onConfirm();
    }

    public LocationListener listener;

    public LocationDialog(Context context) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_location);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        setViewClickListener(findViewById(R.id.tv_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        setViewClickListener(findViewById(R.id.tv_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }
}
