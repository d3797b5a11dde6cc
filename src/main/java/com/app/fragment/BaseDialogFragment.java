package com.app.fragment;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog shown as a fragment, so that it survives a configuration change with its screen.
 */
public class BaseDialogFragment extends DialogFragment {
}
