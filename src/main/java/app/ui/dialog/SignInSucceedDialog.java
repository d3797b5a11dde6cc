/*
 * Shows a full-width, non-cancelable notice after a sign-in succeeds, filled from a SignIn: HTML
 * title and tip text plus an image loaded through its own ImagePresenter. Close and cancel only
 * dismiss. Invite works only when the SignIn has a non-empty url: it first dismisses the parent
 * dialog passed in, if that dialog is showing, then this one, and then has the router open the
 * url. Every dismiss also calls onDestroy on the image loader.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.SignIn;
import com.app.views.HtmlTextView;
import app.api.ApiFactory;
import app.api.ServiceLocator;
import app.base.ImagePresenter;
import app.ui.NormalClickListener;
import com.bravatro.kiwi.R;

public class SignInSucceedDialog extends BaseDialog {
    public SignIn signIn;
    public HtmlTextView topTipView;
    public HtmlTextView bottomTipView;
    public ImageView closeButton;
    public TextView inviteButton;
    public ImagePresenter imageLoader;
    public BaseDialog parentDialog;

    /**
     * If signIn is null or its url is empty, an invite click does nothing and the dialog stays
     * open. parentDialog is cleared after it is closed, so it is never dismissed twice.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_close || id == R.id.tv_cancel) {
                dismiss();
            } else if (id == R.id.tv_invite) {
                if (signIn != null && !TextUtils.isEmpty(signIn.getUrl())) {
                    if(parentDialog != null && parentDialog.isShowing()) {
                        parentDialog.dismiss();
                        parentDialog = null;
                    }
                    dismiss();
                    ServiceLocator.getInstance().getRouter().openUrl(signIn.getUrl());
                }
            }
        }
    };

    /**
     * signIn must be non-null, because the constructor reads its texts and icon. parentDialog may
     * be null; the invite path checks it.
     */
    public SignInSucceedDialog(Context context, SignIn signIn, BaseDialog parentDialog) {
        super(context, R.style.base_dialog);
        this.signIn = signIn;
        this.parentDialog = parentDialog;
        setContentView(R.layout.dialog_sign_in_succeed);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Back presses and outside touches do not close this dialog. Only the close, cancel and
        // invite views do.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        inviteButton = findViewById(R.id.tv_invite);
        topTipView = findViewById(R.id.tv_top_tip);
        bottomTipView = findViewById(R.id.tv_bottom_tip);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(clickListener);
        inviteButton.setOnClickListener(clickListener);
        bottomTipView.setHtmlText(signIn.getTip_text());
        topTipView.setHtmlText(signIn.getTitle());
        // Each dialog gets a new presenter built with the sign-in success icon resource. dismiss
        // releases it.
        imageLoader = new ImagePresenter(R.mipmap.icon_sign_succeed);
        imageLoader.loadImageSimple(signIn.getActive_icon(), ((ImageView) findViewById(R.id.iv_img)));
        findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
    }

    @Override
    public synchronized void dismiss() {
        // The window is dismissed first, then the presenter is destroyed. The null check guards
        // the release step.
        super.dismiss();
        if(imageLoader != null){
            imageLoader.onDestroy();
        }
    }

    @Override
    public synchronized void show() {
        super.show();
    }
}
