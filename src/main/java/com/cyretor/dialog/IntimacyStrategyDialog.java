/*
 * Shows a full-screen dialog from a fixed layout, makes its status bar transparent where the
 * platform allows, and closes when the submit view is tapped. The callback passed to setListener
 * runs only after that tap, right after dismiss.
 */
package com.cyretor.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyretor.chat.R;

import java.lang.reflect.Field;

import com.app.dialog.BaseDialog;

import listener.OnViewClickListener;

public class IntimacyStrategyDialog extends BaseDialog {

    /**
     * Optional. When it is null, a tap on the submit view still dismisses the dialog.
     */
    public CloseListener listener;

    public IntimacyStrategyDialog(Context context) {
        this(context, R.style.dialog);
    }

    public void setListener(CloseListener listener) {
        this.listener = listener;
    }

    public IntimacyStrategyDialog(Context context, int resId) {
        super(context, resId);
        setContentView(R.layout.dialog_intimacy_strategy);
        Window window = getWindow();
        // The status bar color calls need API 21, so older devices keep the theme's bar. The null
        // check covers a dialog that has no window.
        if (window != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    // From API 24 the decor view holds its own semi-transparent bar color, so that
                    // hidden field is set to transparent by reflection. Any lookup or access
                    // failure is caught.
                    Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                    Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                    field.setAccessible(true);
                    field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);
                } catch (Exception e) {
                    // reflection failed; the default status bar color stays
                }
            }
        }
        findViewById(R.id.tv_submit).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                // The dialog is dismissed before the callback runs, so the listener sees it
                // already closing.
                if(listener!=null)
                    listener.close();
            }
        });
    }

    public interface CloseListener{
        void close();
    }

}
