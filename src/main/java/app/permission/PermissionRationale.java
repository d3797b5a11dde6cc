/*
 * Carries the message, button labels, theme, request code and permission list for a permission
 * rationale prompt. It can move them into and out of a Bundle, and it can build a non-cancelable
 * two-button dialog from them. The dialog can be the AndroidX AppCompat kind or the framework
 * AlertDialog kind. The Bundle constructor and toBundle use the same six string keys, so values
 * written by one are read back by the other. Renaming a key on only one side would make the read
 * return null for strings and the array, or 0 for the ints.
 */
package app.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

public class PermissionRationale {

    public String rationaleMsg;
    public String positiveButton;
    public String negativeButton;
    public int theme;
    public int requestCode;
    public String[] permissions;

    public PermissionRationale(String positiveButton, String negativeButton, String rationaleMsg,
                               int theme, int requestCode, String[] permissions) {
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.rationaleMsg = rationaleMsg;
        this.theme = theme;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    /**
     * Keys missing from the bundle give null for the strings and the array and 0 for theme and
     * requestCode. A theme of 0 then makes the dialogs fall back to the context's default theme.
     */
    public PermissionRationale(Bundle bundle) {
        this.positiveButton = bundle.getString("positiveButton");
        this.negativeButton = bundle.getString("negativeButton");
        this.rationaleMsg = bundle.getString("rationaleMsg");
        this.theme = bundle.getInt("theme");
        this.requestCode = bundle.getInt("requestCode");
        this.permissions = bundle.getStringArray("permissions");
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("positiveButton", positiveButton);
        bundle.putString("negativeButton", negativeButton);
        bundle.putString("rationaleMsg", rationaleMsg);
        bundle.putInt("theme", theme);
        bundle.putInt("requestCode", requestCode);
        bundle.putStringArray("permissions", permissions);
        return bundle;
    }

    /**
     * A theme above 0 is used as the dialog style resource; 0 or a negative value uses the
     * context's own theme. The dialog cannot be cancelled, so the user must press a button. One
     * listener serves both buttons and tells them apart by the which argument (BUTTON_POSITIVE or
     * BUTTON_NEGATIVE).
     */
    public AlertDialog createAppCompatDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = theme > 0 ? new AlertDialog.Builder(context, theme) : new AlertDialog.Builder(context);
        return builder.setCancelable(false)
                .setPositiveButton(positiveButton, onClickListener)
                .setNegativeButton(negativeButton, onClickListener)
                .setMessage(rationaleMsg)
                .create();
    }

    /**
     * Same construction as createAppCompatDialog, for callers that need the framework AlertDialog
     * class instead of the AppCompat one.
     */
    public android.app.AlertDialog createFrameworkDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        android.app.AlertDialog.Builder builder =
                theme > 0 ? new android.app.AlertDialog.Builder(context, theme) : new android.app.AlertDialog.Builder(context);
        return builder.setCancelable(false)
                .setPositiveButton(positiveButton, onClickListener)
                .setNegativeButton(negativeButton, onClickListener)
                .setMessage(rationaleMsg)
                .create();
    }
}
