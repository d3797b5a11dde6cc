/*
 * Shows the VIP version of the daily sign-in dialog. It works like the regular one, with a
 * four-column reward grid and a single claim button. The constructor builds the views, wires the
 * grid and the click listener, and asks the SignInProvider for the sign-in list. The provider
 * answers through onSignInListLoaded and onSignInResult; the result closes this dialog and opens a
 * SignInRewardDialog. dismiss releases the provider, sends a daily_bonus request and then notifies
 * the close listener.
 */
package com.bravatro.cyretor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.SignInView;

import com.braletia.shape.AnsenTextView;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.SignInListP;
import com.app.model.protocol.bean.SignIn;
import com.app.views.HtmlTextView;
import com.bravatro.cyretor.R;

import app.base.BasePresenter;

import app.presenter.SignInProvider;

import listener.OnViewClickListener;

import com.app.dialog.BaseDialog;

import app.api.ServiceLocator;

import app.ui.adapter.SignInAdapter;

public class SignInVipDialog extends BaseDialog implements SignInView {

    public SignInProvider presenter;
    public SignInAdapter adapter;
    public RecyclerView mRecyclerView;
    /**
     * Optional hook: onDismissed fires on every dismiss, and close fires only after the close
     * button or after the reward dialog is closed.
     */
    public SignInVipCloseListener closeListener;

    public AnsenTextView confirmButton;
    public AnsenTextView subtitleView;
    public HtmlTextView tipView;

    public SignInVipDialog(Context context) {
        super(context, R.style.bottom_dialog);
        setContentView(R.layout.dialog_sign_in_vip_layout);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // With both the back key and outside touches disabled, the dialog closes only through
        // dismiss, from the close button or a sign-in result.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        adapter = new SignInAdapter(presenter);
        mRecyclerView = findViewById(R.id.recyclerview);
        confirmButton = findViewById(R.id.tv_sign_vip);
        subtitleView = findViewById(R.id.tv_subtitle);
        tipView = findViewById(R.id.tv_top_tip);

        mRecyclerView.setAdapter(adapter);
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        // The last item spans two of the four columns; with 3 items, positions 0 and 1 take one
        // column each and position 2 (3 - 1) takes two, so the row is full.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The last item spans two columns
                if (position == presenter.getSignInCount() - 1) {
                    return 2;
                }
                return 1;
            }
        });

        mRecyclerView.setLayoutManager(manager);

        findViewById(R.id.iv_close).setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        // The texts and the claim button state stay at their layout defaults until
        // onSignInListLoaded runs.
        presenter.loadSignInList();
    }

    public void setCloseListener(SignInVipCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public synchronized void dismiss() {
        super.dismiss();
        presenter.release();
        ServiceLocator.getInstance().requestLegacy("daily_bonus", 0, null);
        if (closeListener != null)
            closeListener.onDismissed();

    }

    @Override
    public BasePresenter getReleasable() {
        if (presenter == null) {
            presenter = new SignInProvider(this);
        }

        return presenter;
    }


    public OnViewClickListener clickListener = new OnViewClickListener() {

        @Override
        public void onViewClick(View view) {
            int id = view.getId();
            if (id == R.id.iv_close) {
                // A close tap makes the listener receive onDismissed from dismiss first, then
                // close.
                dismiss();
                if (closeListener != null) {
                    closeListener.close();
                }
            } else if (id == R.id.tv_sign_vip){
                presenter.signIn();
            }
        }

    };

    @Override
    public void onSignInListLoaded(SignInListP p) {
        // A null list is ignored, and the current grid and button are left as they were.
        if (p == null) {
            return;
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        subtitleView.setText(p.getTop_title());
        tipView.setHtmlText(p.getTitle());
        // After signing in, the button is selected, disabled and shows the signed label; before
        // that it offers the double-reward claim.
        confirmButton.setSelected(presenter.isSigned());
        confirmButton.setEnabled(!presenter.isSigned());
        confirmButton.setText(presenter.isSigned() ? "已签到" : "领取2倍签到奖励");
    }

    @Override
    public void onSignInResult(SignIn p) {
        // Closes this dialog first, then shows the reward dialog over the current activity if one
        // exists.
        dismiss();
        AppCompatActivity activity = BaseRuntimeData.getInstance().getCurrentActivity();
        if (activity != null) {
            SignInRewardDialog dialog = new SignInRewardDialog(activity, p);
            // Passes the reward dialog's close on to this dialog's own close listener.
            dialog.setCloseListener(new SignInRewardDialog.CloseListener() {
                @Override
                public void close() {
                    if (closeListener != null) {
                        closeListener.close();
                    }
                }
            });
            dialog.show();
        }

        // Asks for the sign-in list again once a sign-in result has been handled.
        presenter.loadSignInList();
    }

    public interface SignInVipCloseListener {
        void close();
        void onDismissed();
    }

}
