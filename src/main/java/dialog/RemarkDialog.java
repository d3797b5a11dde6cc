package dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.app.base.R;
import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.User;

/**
 * Dialog for editing the remark (private display name) of a user. It opens with the current
 * remark, or the nickname when there is none; confirm hands the trimmed text to the listener
 * and closes the dialog, cancel just closes it.
 */
public class RemarkDialog extends BaseDialog {

    /** Longest remark accepted, in characters. */
    public static final int MAX_LENGTH = 12;

    public RemarkListener listener;
    public EditText inputView;

    /**
     * Callbacks of the dialog. Callers override the name they use; onConfirm forwards along
     * the chain to the others, so the dialog reports through onConfirm and cancel only.
     */
    public interface RemarkListener {
        default void onConfirm(String remark) {
            onRemark(remark);
        }

        default void onRemark(String remark) {
            onRemarkSaved(remark);
        }

        default void onRemarkSaved(String remark) {
            onRemarkSubmit(remark);
        }

        default void onRemarkSubmit(String remark) {
        }

        default void cancel() {
        }
    }

    public interface RemarkCallback extends RemarkListener {
    }

    public interface Listener extends RemarkListener {
    }

    public RemarkDialog(Context context, User user) {
        this(context, user == null ? "" : (TextUtils.isEmpty(user.getRemark()) ? user.getNickname() : user.getRemark()));
    }

    public RemarkDialog(Context context, String remark) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_remark);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        inputView = findViewById(R.id.et_remark);
        if (inputView != null) {
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
            setRemark(remark);
        }
        View confirmView = findViewById(R.id.tv_confirm);
        if (confirmView != null) {
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = inputView == null || inputView.getText() == null
                            ? "" : inputView.getText().toString().trim();
                    dismiss();
                    if (listener != null) {
                        listener.onConfirm(text);
                    }
                }
            });
        }
        View cancelView = findViewById(R.id.tv_cancel);
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.cancel();
                    }
                }
            });
        }
    }

    /** Puts the text into the field with the cursor at its end. */
    public void setRemark(String remark) {
        if (inputView == null) {
            return;
        }
        String text = remark == null ? "" : remark;
        if (text.length() > MAX_LENGTH) {
            text = text.substring(0, MAX_LENGTH);
        }
        inputView.setText(text);
        inputView.setSelection(text.length());
    }

    public void setListener(RemarkListener listener) {
        this.listener = listener;
    }

    public void setRemarkListener(RemarkListener listener) {
        this.listener = listener;
    }

    public void setRemarkCallback(RemarkListener listener) {
        this.listener = listener;
    }
}
