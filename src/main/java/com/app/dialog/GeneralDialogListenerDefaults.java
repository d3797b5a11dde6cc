package com.app.dialog;

/**
 * The default bodies of {@link GeneralDialog.GeneralDialogListener}'s optional events, for
 * listeners that override one and still want the default behaviour (nothing happens).
 */
public final class GeneralDialogListenerDefaults {

    private GeneralDialogListenerDefaults() {
    }

    public static void onCancel(GeneralDialog.GeneralDialogListener listener, String key) {
    }

    public static void onClose(GeneralDialog.GeneralDialogListener listener, String key) {
    }
}
