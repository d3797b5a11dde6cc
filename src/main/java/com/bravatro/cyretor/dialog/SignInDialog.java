/*
 * Shows a non-cancelable daily sign-in dialog with a four-column reward grid, a claim button and,
 * for non-VIP users, a button that leads to an open-sign route. The constructor builds the views,
 * wires the grid and one shared click listener, and asks the SignInProvider for the sign-in list.
 * The provider reports back through onSignInListLoaded, which refreshes the grid and the button
 * state, and through onSignInResult, which closes this dialog and opens a SignInRewardDialog.
 * Every exit path goes through dismiss, which releases the provider and then tells the close
 * listener.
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
import com.app.util.MLog;
import com.app.views.HtmlTextView;
import com.bravatro.cyretor.R;

import app.base.BasePresenter;

import app.presenter.SignInProvider;

import listener.OnViewClickListener;

import com.app.dialog.BaseDialog;

import pm.AccountManager;
import app.api.ServiceLocator;

import app.ui.adapter.SignInAdapter;

public class SignInDialog extends BaseDialog implements SignInView {

    public SignInProvider presenter;
    public SignInAdapter adapter;
    public RecyclerView mRecyclerView;
    /**
     * Optional caller hook: onDismissed runs on every dismiss, and close runs only when the user
     * closes the dialog or the reward dialog.
     */
    public SignInCloseListener closeListener;

    public AnsenTextView confirmButton;
    public AnsenTextView openSignButton;
    public AnsenTextView subtitleView;
    public HtmlTextView tipView;

    public SignInDialog(Context context) {
        super(context, R.style.bottom_dialog);
        setContentView(R.layout.dialog_sign_in_layout);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Neither the back key nor an outside touch closes the dialog, so it only closes through
        // the close button, the open-sign button or a sign-in result, and each of these calls
        // dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        adapter = new SignInAdapter(presenter);
        mRecyclerView = findViewById(R.id.recyclerview);
        confirmButton = findViewById(R.id.tv_sign);
        openSignButton = findViewById(R.id.tv_open_sign);
        subtitleView = findViewById(R.id.tv_subtitle);
        tipView = findViewById(R.id.tv_top_tip);

        // VIP users get no open-sign button; all other users see it.
        if (presenter.getCurrentUser().isVip()) {
            openSignButton.setVisibility(View.GONE);
        } else {
            openSignButton.setVisibility(View.VISIBLE);
        }

        mRecyclerView.setAdapter(adapter);
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        // Four columns with a double-width last cell: for 7 items, positions 0 to 3 fill the first
        // row, and positions 4 and 5 take one column each while position 6 (7 - 1) takes two, so 1
        // + 1 + 2 fills the second row exactly.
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
        openSignButton.setOnClickListener(clickListener);
        // The list arrives later through onSignInListLoaded, which is where the texts and the
        // button state get set.
        presenter.loadSignInList();
    }

    public void setCloseListener(SignInCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public synchronized void dismiss() {
        super.dismiss();
        presenter.release();
        // Sends a request under the daily_bonus key on every dismiss, whatever path led to it.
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
                // dismiss already fires onDismissed, so a listener gets onDismissed first and then
                // close for this button.
                dismiss();
                if (closeListener != null) {
                    closeListener.close();
                }
            } else if (id == R.id.tv_sign){
                presenter.signIn();
            } else if (id == R.id.tv_open_sign) {
                MLog.i("sign", "1111111");
                dismiss();
                // The open-sign route is opened only when an activity is current; the dialog is
                // dismissed either way.
                if (BaseRuntimeData.getInstance().getCurrentActivity() != null) {
                    AccountManager.getInstance().openRoute(presenter.getOpenSignRoute());
                }
            }
        }

    };

    @Override
    public void onSignInListLoaded(SignInListP p) {
        // A null list leaves the grid, the texts and the button as they were.
        if (p == null) {
            return;
        }

        if (adapter != null) {
            // Redraws the whole grid, because the adapter was built on the provider and not on
            // this payload.
            adapter.notifyDataSetChanged();
        }

        subtitleView.setText(p.getTop_title());
        tipView.setHtmlText(p.getTitle());
        // Once signed, the button is selected and disabled, so signIn cannot be sent again, and it
        // shows the signed label; otherwise it shows the claim label.
        confirmButton.setSelected(presenter.isSigned());
        confirmButton.setEnabled(!presenter.isSigned());
        confirmButton.setText(presenter.isSigned() ? "已签到" : "普通领取");
    }

    @Override
    public void onSignInResult(SignIn p) {
        // This dialog closes before the reward dialog opens, so only one of the two is on screen
        // at a time.
        dismiss();
        AppCompatActivity activity = BaseRuntimeData.getInstance().getCurrentActivity();
        if (activity != null) {
            SignInRewardDialog dialog = new SignInRewardDialog(activity, p);
            // Closing the reward dialog is passed on as close to this dialog's listener, so the
            // caller hears close after the reward has been seen.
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

        // Asks for the sign-in list again after the sign-in result.
        presenter.loadSignInList();
    }

    public interface SignInCloseListener {
        void close();
        void onDismissed();
    }

}
