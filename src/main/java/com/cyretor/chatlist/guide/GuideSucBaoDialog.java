/*
 * Shows the final reward confirmation of the chat guide. It renders the amount through an
 * HtmlTextView, using nested big tags for an enlarged figure, and dismisses itself when its close
 * button is tapped.
 */
package com.cyretor.chatlist.guide;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.app.views.HtmlTextView;
import com.cyretor.chatlist.R;

import listener.OnViewClickListener;

import com.app.dialog.BaseDialog;

public class GuideSucBaoDialog extends BaseDialog{

    public GuideSucBaoDialog(@NonNull Context context) {
        this(context, R.style.base_dialog);
    }

    public GuideSucBaoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        // The layout must be set before findViewById, otherwise the lookups below return null.
        setContentView(R.layout.dialog_guide_suc_bao);
        ((HtmlTextView) findViewById(R.id.html_content)).setHtmlText("<font color='#FD326E'> <b><big><big><big><big>2</big></big></big></big></big></big>积分</big></big></b></font>");
        setViewOnClick(findViewById(R.id.iv_close), new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
            }
        });

    }
}
