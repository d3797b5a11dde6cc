package app.router2;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.app.dialog.ConfirmDialog;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.app.util.Util;

import app.ui.ConfirmDialogListener;

/**
 * Applies a user event from the server on the main thread. The event the router gets is the
 * cancelled account (error -104, 已注销): the user is asked whether to restore the account, and
 * confirming asks the server to restore it through the router.
 */
public class CommonUpdateRunable implements Runnable {
    /** The error the server answers for a cancelled account. */
    public static final int ERROR_ACCOUNT_CANCELLED = -104;

    private final AppRouter router;
    private final User user;

    public CommonUpdateRunable(AppRouter router, User user) {
        this.router = router;
        this.user = user;
    }

    @Override
    public void run() {
        if (user == null || user.getError() != ERROR_ACCOUNT_CANCELLED) {
            return;
        }
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(activity)) {
            return;
        }
        String content = TextUtils.isEmpty(user.getError_reason()) ? "账号已注销，是否恢复账号？" : user.getError_reason();
        ConfirmDialog dialog = new ConfirmDialog(activity, content);
        dialog.setConfirmListener(new ConfirmDialogListener() {
            @Override
            public void confirm(Dialog dialog) {
                router.restoreAccount(user.getUser_id());
            }
        });
        dialog.show();
    }
}
