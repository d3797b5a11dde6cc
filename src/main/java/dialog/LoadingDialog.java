package dialog;

import android.content.Context;

import com.app.model.protocol.bean.User;

/**
 * The remark (note name) input of a user page: RemarkDialog, reporting the typed text through an
 * InputListener.
 */
public class LoadingDialog extends RemarkDialog {

    public interface InputListener extends RemarkListener {

        /** The remark the user confirmed. */
        void onInput(String input);

        @Override
        default void onConfirm(String remark) {
            onInput(remark);
        }

        @Override
        void cancel();
    }

    public LoadingDialog(Context context, User user) {
        super(context, user);
    }

    public void setInputListener(InputListener listener) {
        setRemarkListener(listener);
    }
}
