/*
 * A real-name verification screen with two modes, read from getParamStr. In "ali_face_verify"
 * mode, the name and ID number go to AliVerifyManager for face verification, and the outcome comes
 * back through onNewIntent and handleVerifyResult. In "normal_verify" mode, two photos chosen
 * through the picture selector are also required, and everything goes to
 * RealNamePresenter.submitVerify. After creation the presenter loads any existing verification
 * record, which showIdCardAuth presents as a dialog. This widget owns the two picked bitmaps: it
 * releases each one when replacing it and both on destroy.
 */
package ckw.kwlh.qskhvn;

import app.ui.ConfirmDialogListener;
import app.ui.NormalClickListener;

import app.base.BasePresenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.activity.BaseWidget;
import com.app.dialog.ConfirmDialog;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AliverifyP;
import com.app.model.protocol.bean.UploadIdCard;
import com.app.util.ImageUtil;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import verify.AliVerifyManager;
import realname.RealNamePresenter;
import realname.RealNameView;

public class RealNameAuthenticationWidget extends BaseWidget implements RealNameView {
    public UploadIdCard idCard;
    public EditText idCardInput;
    public Bitmap frontBitmap;
    public ImageView frontImage;
    public String frontPath;
    public Bitmap avatarBitmap;
    public ImageView avatarImage;
    public String avatarPath;
    public EditText nameInput;
    public RealNamePresenter presenter;
    /**
     * onCreateContent overwrites this value. A value other than the two known modes leaves
     * refreshVerifyView doing nothing, while submit treats it like normal mode and asks for
     * photos.
     */
    public String verifyType = "ali_face_verify";

    public RealNameAuthenticationWidget(Context context) {
        super(context);
    }

    public RealNameAuthenticationWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RealNameAuthenticationWidget(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_realname_authentication_cral);
        this.verifyType = getParamStr();
        this.frontImage = findViewById(R.id.iv_hold_identity_authentication);
        this.avatarImage = findViewById(R.id.iv_identity_authentication_avatar);
        this.nameInput = findViewById(R.id.et_name);
        this.idCardInput = findViewById(R.id.et_idcard);
        refreshVerifyView();
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The intro text depends on whether the presenter reports live mode.
        if (this.presenter.isLive()) {
            setText(R.id.tv_realnameauth_introduce, R.string.why_need_realnameauth_introduce_live);
        } else {
            setText(R.id.tv_realnameauth_introduce, R.string.why_need_realnameauth_introduce_nolive);
        }
        // The loaded record arrives in showIdCardAuth.
        this.presenter.loadVerifyInfo();
    }

    public TextWatcher idCardWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button is shown only while the ID field has text.
            if (TextUtils.isEmpty(s)) {
                RealNameAuthenticationWidget.this.setVisibility(R.id.iv_idcard_close, View.GONE);
            } else {
                RealNameAuthenticationWidget.this.setVisibility(R.id.iv_idcard_close, View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.tv_commit) {
                RealNameAuthenticationWidget.this.submit();
            } else if (view.getId() == R.id.rl_hold_identity_authentication) {
                // Request codes 23 and 24 are matched in onActivityResult to pick which image slot
                // receives the result.
                RealNameAuthenticationWidget.this.selectPicture(23);
            } else if (view.getId() == R.id.rl_identity_authentication_avatar) {
                RealNameAuthenticationWidget.this.selectPicture(24);
            } else if (view.getId() == R.id.tv_online_service) {
                // In face mode, the help link opens this screen again in normal mode. In normal
                // mode, it opens customer service instead.
                if (TextUtils.equals(RealNameAuthenticationWidget.this.verifyType, "ali_face_verify")) {
                    RealNameAuthenticationWidget.this.presenter.getDataStore().openRealNameAuth("normal_verify");
                } else if (TextUtils.equals(RealNameAuthenticationWidget.this.verifyType, "normal_verify")) {
                    RealNameAuthenticationWidget.this.presenter.getDataStore().openCustomerService("");
                }
            } else if (view.getId() == R.id.iv_idcard_close) {
                // Clearing the text also fires idCardWatcher, which hides the close button.
                RealNameAuthenticationWidget.this.idCardInput.setText("");
            }
        }
    };

    public void submit() {
        // Checks run in order: name, ID present, ID at least 15 characters after trimming, then
        // mode. A 14-character ID such as 12345678901234 stops at id_number_is_wrong.
        if (TextUtils.isEmpty(this.nameInput.getText().toString().trim())) {
            showToast(R.string.please_input_name);
        } else if (TextUtils.isEmpty(this.idCardInput.getText().toString().trim())) {
            showToast(R.string.please_input_id_number);
        } else if (this.idCardInput.getText().toString().trim().length() < 15) {
            showToast(R.string.id_number_is_wrong);
        } else if (TextUtils.equals(this.verifyType, "ali_face_verify")) {
            // Face mode needs no photos. Its result returns later through onNewIntent.
            AliVerifyManager.getInstance().startAliVerify(this.nameInput.getText().toString().trim(), this.idCardInput.getText().toString().trim());
        } else if (TextUtils.isEmpty(this.frontPath) || this.frontBitmap == null) {
            showToast(R.string.please_select_hold_identity_authentication_avatar);
        } else if (TextUtils.isEmpty(this.avatarPath) || this.avatarBitmap == null) {
            showToast(R.string.please_select_identity_authentication_avatar);
        } else {
            this.presenter.submitVerify(this.nameInput.getText().toString().trim(), this.idCardInput.getText().toString().trim(), this.frontPath, this.avatarPath);
        }
    }

    public void selectPicture(int requestCode) {
        // The request code is passed through so onActivityResult can route the picked image.
        PictureSelectUtil.selectImage(1, true, false, true, requestCode);
    }

    public void refreshVerifyView() {
        // The photo section is hidden in face mode and shown in normal mode.
        if (TextUtils.equals(this.verifyType, "ali_face_verify")) {
            setVisibility(R.id.ll_verify_img, View.GONE);
            setText(R.id.tv_online_service, Html.fromHtml(getString(R.string.had_problem_to_auth)));
            setText(R.id.tv_commit, R.string.auth_submit);
        } else if (TextUtils.equals(this.verifyType, "normal_verify")) {
            setVisibility(R.id.ll_verify_img, View.VISIBLE);
            setText(R.id.tv_online_service, Html.fromHtml(getString(R.string.had_problem_contact_online_service)));
            setText(R.id.tv_commit, R.string.commit_audit);
        }
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_commit, this.clickListener);
        setViewOnClick(R.id.rl_hold_identity_authentication, this.clickListener);
        setViewOnClick(R.id.rl_identity_authentication_avatar, this.clickListener);
        setViewOnClick(R.id.tv_online_service, this.clickListener);
        this.idCardInput.addTextChangedListener(this.idCardWatcher);
        setViewOnClick(R.id.iv_idcard_close, this.clickListener);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily, so repeated calls return the same presenter.
        if (this.presenter == null) {
            this.presenter = new RealNamePresenter(this);
        }
        return this.presenter;
    }

    @Override
    public void onDestroy() {
        Bitmap bitmap = this.frontBitmap;
        // Null or already recycled bitmaps are skipped.
        if (bitmap != null && !bitmap.isRecycled()) {
            ImageUtil.releaseBitmap(this.frontBitmap);
        }
        Bitmap bitmap2 = this.avatarBitmap;
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            ImageUtil.releaseBitmap(this.avatarBitmap);
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleVerifyResult(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // resultCode is not checked. Each selected item replaces the slot, so if several come back
        // the last one stays.
        if (requestCode == 23) {
            for (LocalMedia localMedia : PictureSelectUtil.getSelectResult(intent)) {
                // The previous bitmap is released before the new one is decoded and shown.
                ImageUtil.releaseBitmap(this.frontBitmap);
                Bitmap rightBitmap = ImageUtil.getRightBitmap(localMedia.getPath());
                this.frontBitmap = rightBitmap;
                this.frontImage.setImageBitmap(rightBitmap);
                this.frontPath = localMedia.getPath();
            }
        } else if (requestCode == 24) {
            for (LocalMedia localMedia : PictureSelectUtil.getSelectResult(intent)) {
                ImageUtil.releaseBitmap(this.avatarBitmap);
                Bitmap rightBitmap = ImageUtil.getRightBitmap(localMedia.getPath());
                this.avatarBitmap = rightBitmap;
                this.avatarImage.setImageBitmap(rightBitmap);
                this.avatarPath = localMedia.getPath();
            }
        }
    }

    public void handleVerifyResult(Intent intent) {
        Uri data;
        // Only a return intent flagged with queryResult=true triggers the result query
        if (intent != null && (data = intent.getData()) != null && TextUtils.equals(data.getQueryParameter("queryResult"), "true")) {
            AliVerifyManager.getInstance().queryAliVerifyResult(new RequestDataCallback<AliverifyP>() {
                @Override
                public void dataCallback(AliverifyP aliverifyP) {
                    // Status 1 means passed and 2 means failed; a failed query or any other status
                    // shows nothing.
                    if (aliverifyP != null && aliverifyP.isSuccess()) {
                        if (aliverifyP.getStatus() == 1) {
                            // The success toast is delayed 300 ms, while the app-wide success
                            // notice below fires at once.
                            RealNameAuthenticationWidget.this.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RealNameAuthenticationWidget.this.showToast("认证通过");
                                }
                            }, 300);
                            com.cyretor.AppController.getInstance().notifyAuthSuccess("");
                        } else if (aliverifyP.getStatus() == 2) {
                            RealNameAuthenticationWidget.this.showToast("认证未通过");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void showIdCardAuth(UploadIdCard uploadIdCard) {
        this.idCard = uploadIdCard;
        // An auth of -1 shows no dialog. An auth of 0 or 1 gets smaller text and a "got it"
        // button, and other values get the default dialog.
        if (uploadIdCard.getAuth() != -1) {
            ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), uploadIdCard.getDescription());
            if (uploadIdCard.getAuth() == 0 || uploadIdCard.getAuth() == 1) {
                confirmDialog.setContentSize(13);
                confirmDialog.setConfirmText(getString(R.string.got_it));
            }
            confirmDialog.setConfirmListener(this.dialogListener);
            confirmDialog.show();
        }
    }

    public ConfirmDialogListener dialogListener = new ConfirmDialogListener() {
        @Override
        public void confirm(Dialog dialog) {
            // Confirming closes the screen only for auth 0 or 1. idCard is set before the dialog
            // is shown, so it is non-null here.
            if (RealNameAuthenticationWidget.this.idCard.getAuth() == 0 || RealNameAuthenticationWidget.this.idCard.getAuth() == 1) {
                RealNameAuthenticationWidget.this.finish();
            }
        }
    };
}
