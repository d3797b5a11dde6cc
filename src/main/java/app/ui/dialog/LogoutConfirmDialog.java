/*
 * Full-screen, non-cancellable dialog that shows whether the given User can deregister, with HTML
 * reason text and cancel, confirm and close controls. initView builds the views, then bindUser
 * sets the cancel label and the close icon's visibility from isCan_cancellation. The click
 * listener reads the same flag to decide whether cancel calls onCancel or just dismisses.
 * setListener must be called before any button reacts, since every click returns early while
 * listener is null.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.braletia.shape.AnsenTextView;
import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.User;
import com.app.views.HtmlTextView;
import com.bravatro.kiwi.R;
import app.ui.NormalClickListener;

public class LogoutConfirmDialog extends BaseDialog {

    public HtmlTextView contentText;
    public ImageView closeButton;
    public AnsenTextView cancelButton;
    public AnsenTextView confirmButton;
    public User user;
    public LogoutConfirmListener listener;

    public LogoutConfirmDialog(Context context, User user) {
        super(context, R.style.base_dialog);
        initView(R.layout.dialog_logout_confirm,user);
    }

    public void setListener(LogoutConfirmListener listener){
        this.listener = listener;
    }

    /**
     * Runs from the constructor, and clickListener is already set here because field initializers
     * run before the constructor body.
     */
    public final void initView(int layout, User user){
        setContentView(layout);
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.user = user;
        contentText = findViewById(R.id.tv_content);
        closeButton = findViewById(R.id.iv_close);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        bindUser(user);
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            if(listener == null){
                return;
            }
            // When cancellation is allowed, cancel carries the "立即注销" label and calls onCancel
            // without dismissing, which leaves closing to the listener or the close icon.
            // Otherwise it is a plain "取消" that dismisses.
            if(view.getId() == R.id.tv_cancel){
                if(user.isCan_cancellation() == true){
                    listener.onCancel();
                }else {
                    dismiss();
                }
            }else if(view.getId() == R.id.tv_confirm){
                listener.onConfirm();
                dismiss();
            }else if(view.getId() == R.id.iv_close){
                dismiss();
            }
        }
    };

    /**
     * A null user leaves the layout's default texts. The error reason replaces the content only
     * when it is non-empty.
     */
    public void bindUser(User user){
        if(user == null){
            return;
        }
        if(user.isCan_cancellation() == true){
            cancelButton.setText("立即注销");
            setViewVisibilityById(R.id.iv_close,View.VISIBLE);
        }else {
            cancelButton.setText("取消");
            setViewVisibilityById(R.id.iv_close,View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(user.getError_reason())){
            contentText.setHtmlText(user.getError_reason());
        }
    }

    public interface LogoutConfirmListener {

        void onConfirm();
        void onCancel();
    }
}
