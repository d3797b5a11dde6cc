/*
 * Daily sign-in popup. A SignInProvider loads the sign-in list, and the grid adapter built on that
 * presenter shows the entries. onSignInListLoaded updates the title and the sign button from the
 * presenter's signed state. Tapping the button asks the presenter to sign; on success, the popup
 * closes, a SignInSucceedDialog opens on the current activity, and the list is loaded again.
 */
package com.bravatro.kiwi.dialog;

import app.ui.NormalClickListener;

import app.presenter.SignInProvider;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.SignInView;

import com.app.dialog.BaseDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.SignInListP;
import com.app.model.protocol.bean.SignIn;
import com.app.views.HtmlTextView;
import com.bravatro.kiwi.R;

import app.ui.dialog.SignInSucceedDialog;

import app.ui.adapter.SignInAdapter;

import app.base.BasePresenter;

import app.api.ServiceLocator;

/**
 * 签到弹框.
 */
public class SignInDialog extends BaseDialog implements SignInView {

    public RecyclerView recyclerView;
    public SignInAdapter adapter;
    public TextView signButton;
    public HtmlTextView tipText;
    /**
     * Only getReleasable assigns this field, yet the constructor reads it when building the
     * adapter and loading the list, so it must be set before then.
     */
    public SignInProvider presenter;

    public SignInDialog(Context context) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_sign_in_layout);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Back presses and outside touches do not close the popup.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        adapter = new SignInAdapter(presenter);
        recyclerView = findViewById(R.id.recyclerview);
        signButton = findViewById(R.id.iv_sign);
        tipText = findViewById(R.id.tv_top_tip);

        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 12);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Of the 12 spans, positions 0 to 5 take 3 each (four per row) and later positions
                // take 6 each (two per row). Example: row one holds items 0 to 3, and row two
                // holds items 4 and 5 plus the wide item 6.
                return position <= 5 ? 3 : 6;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        findViewById(R.id.iv_close).setOnClickListener(clickListener);
        signButton.setOnClickListener(clickListener);

        presenter.loadSignIns();
    }

    @Override
    public void onSignInListLoaded(SignInListP p) {
        if (p == null) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The title's #ffffff colour code is swapped for #974B4B before the title is rendered as
        // HTML.
        tipText.setHtmlText(p.getTitle().replace("#ffffff", "#974B4B"));
        // A signed user sees a selected, disabled button reading 已签到. Otherwise the button is
        // enabled and reads 点我签到.
        signButton.setSelected(presenter.isSigned());
        signButton.setEnabled(!presenter.isSigned());
        signButton.setText((presenter.isSigned()) ? "已签到" : "点我签到");
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.iv_close) {//取消
                dismiss();
            } else if (viewId == R.id.iv_sign) {//签到
                presenter.sign();
            }
        }
    };

    @Override
    public synchronized void dismiss() {
        super.dismiss();
        // After the window closes, the presenter is released and a legacy daily_bonus request is
        // sent with 0 and null.
        presenter.release();
        ServiceLocator.getInstance().requestLegacy("daily_bonus", 0, null);
    }

    @Override
    public void onSignInResult(SignIn signIn) {
        // dismiss runs first and releases the presenter. Then the success dialog is shown on the
        // current activity and the list is requested again. With no current activity, the success
        // dialog is skipped.
        dismiss();
        AppCompatActivity activity = BaseRuntimeData.getInstance().getCurrentActivity();
        if (activity != null) {
            new SignInSucceedDialog(activity, signIn, this).show();
        }
        presenter.loadSignIns();
    }

    @Override
    public BasePresenter getReleasable() {
        if (presenter == null) {
            presenter = new SignInProvider(this);
        }
        return presenter;
    }
}
