package com.app.dialog;

import android.content.Context;

import com.app.core.R;

public abstract class SimpleBaseDialogK extends BaseDialogK {
    public SimpleBaseDialogK(Context context) {
        // 80 is Gravity.BOTTOM, -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
        super(context, R.style.base_bottom_dialog, 80, -1, -2);
    }
}
