package com.app.dialog;

/**
 * No-op hooks for dialog listener events.
 */
public final class DialogNotifier {

    /**
     * Both methods are deliberately empty, so calling them has no effect.
     */
    public static void notifyDismiss(final GeneralDialog.GeneralDialogListener l, final String key) {

    }


    public static void notifyCancel(final GeneralDialog.GeneralDialogListener l, final String key) {

    }

    /** Hook for a listener's own onDismiss; like the two above it has no effect. */
    public static void onDismiss(final GeneralDialog.GeneralDialogListener l, final String key) {

    }
}
