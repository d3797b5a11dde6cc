/*
 * Bottom-anchored dialog that asks the user to confirm before choosing an avatar. It spans the
 * full screen width, sizes its height to its layout, and closes on back or on a touch outside. One
 * shared click listener handles all three views: OK dismisses the dialog and then hands it to the
 * confirm callback, while cancel only dismisses.
 */
package c.m.editinfo;

import app.ui.ConfirmDialogListener;

import app.ui.NormalClickListener;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.app.dialog.BaseDialog;

public class CMMAvatarTipDialog extends BaseDialog {
    public ConfirmDialogListener confirmCallback;

    public CMMAvatarTipDialog(Context context) {
        // Applies the bottom_dialog style; the two-argument constructor does all of the setup.
        this(context, R.style.bottom_dialog);
    }

    public CMMAvatarTipDialog(Context context, int style) {
        super(context, style);
        setContentView(R.layout.dialog_editinfo_avatartip);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Window attributes are read, changed and then written back with setAttributes, because
        // editing the copy alone has no effect on the window.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_ok).setOnClickListener(clickListener);
        findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
        findViewById(R.id.ll_bottom_view).setOnClickListener(clickListener);
    }

    public void setConfirmCallback(ConfirmDialogListener confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            // The dialog is dismissed before the callback runs, so the callback receives a dialog
            // that is already closing. With no callback set, OK just closes the dialog.
            if (view.getId() == R.id.tv_ok) {
                dismiss();
                if (confirmCallback != null) {
                    confirmCallback.confirm(CMMAvatarTipDialog.this);
                }
            } else if (view.getId() == R.id.tv_cancel) {
                dismiss();
            }
        }
    };

}
