/*
 * Shows a full-width dialog pinned to the top of the window with close, minimize and leave
 * options, each passed to the OperationListener given at construction. Every tap handled by the
 * shared click listener dismisses the dialog afterwards, including a tap on the root layout.
 * updateCloseVisibility hides the close option for non-managers.
 */
package app.lantaren;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.Family;
import com.module.lantaren.R;

import app.ui.NormalClickListener;

public class LantaRenOperationDialog extends BaseDialog {

    public TextView closeView;
    public TextView minView;
    public TextView outView;

    public OperationListener listener;

    /**
     * Receives the chosen action; each tap calls at most one of these methods, and then the dialog
     * dismisses itself.
     */
    public interface OperationListener {
        void close();

        void minimize();

        void leave();
    }

    public LantaRenOperationDialog(Context context, OperationListener listener) {
        super(context, R.style.base_dialog);
        this.listener = listener;

        setContentView(R.layout.dialog_voice_room_operation);
        Window window = this.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.gravity = Gravity.TOP;
        window.setAttributes(attr);

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        // clickListener is already assigned at this point because field initializers run before
        // the constructor body, so each view gets a non-null listener.
        closeView = (TextView) this.findViewById(R.id.tv_close);
        minView = (TextView) this.findViewById(R.id.tv_min);
        outView = (TextView) this.findViewById(R.id.tv_out);
        closeView.setOnClickListener(clickListener);
        outView.setOnClickListener(clickListener);
        minView.setOnClickListener(clickListener);
        // The root layout's id matches none of the branches in onNormalClick, so tapping it only
        // dismisses the dialog.
        this.findViewById(R.id.ll_root).setOnClickListener(clickListener);
    }

    /**
     * The Family must be non-null because isManager is called on it directly; non-managers get
     * GONE, so the option takes no space in the layout.
     */
    public void updateCloseVisibility(Family mFamily) {
        if (mFamily.isManager()) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_close) {
                if (listener != null) {
                    listener.close();
                }
            } else if (id == R.id.tv_min) {
                if (listener != null) {
                    listener.minimize();
                }
            } else if (id == R.id.tv_out) {
                if (listener != null) {
                    listener.leave();
                }
            }
            // Runs after every branch, and also when the listener is null, so any handled tap
            // closes the dialog.
            dismiss();
        }

    };
}
