package com.app.dialog;

/**
 * The default bodies of {@link GeneralDialog.Callback}'s optional events (nothing happens), for
 * callbacks that override one and still want the default.
 */
public final class GeneralDialogCallbackDefaults {

    private GeneralDialogCallbackDefaults() {
    }

    public static void onCancel(GeneralDialog.GeneralDialogListener callback, String key) {
    }

    public static void onClose(GeneralDialog.GeneralDialogListener callback, String key) {
    }
}
