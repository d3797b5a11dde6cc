/*
 * Runs a real-name check: the user enters a name and ID number, which are validated and handed to
 * AliVerifyManager to start an external verification. The result comes back later as a new intent
 * whose data URI carries a queryResult parameter. Only when that parameter is "true" is the
 * verification result queried asynchronously. A successful status of 1 updates the user's ID-card
 * fields and notifies the app controller, and any successful response shows its status text as a
 * toast. A second clickable text opens customer service.
 */
package com.cyretor.alirealnameauth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.app.activity.BaseWidget;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AliverifyP;
import com.cyretor.realnameauth.R;

import fl.Presenter;

import listener.OnViewClickListener;

import verify.AliVerifyManager;

import realnameauth.AliRealNameAuthView;
import realnameauth.AliRealNameAuthPresenter;

/**
 * 支付宝实名认证 逻辑处理器
 */
public class AliRealNameAuthenticationWidget extends BaseWidget implements AliRealNameAuthView {
    public AliRealNameAuthPresenter presenter;
    /**
     * Assigned in onCreateContent; submitAuthentication reads both and would fail if that had not
     * run.
     */
    public EditText nameEdit, idCardEdit;

    public AliRealNameAuthenticationWidget(Context context) {
        super(context);
    }

    public AliRealNameAuthenticationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AliRealNameAuthenticationWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.tv_commit, clickListener);
        setViewOnClick(R.id.tv_online_service, clickListener);
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new AliRealNameAuthPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_realname_authentication);
        // The tip string is parsed as HTML before display; the same view is also wired to open
        // customer service.
        setText(R.id.tv_online_service, Html.fromHtml(getString(R.string.realname_auth_tip)));
        nameEdit = findViewById(R.id.et_name);
        idCardEdit = findViewById(R.id.et_idcard);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Verification returns to this screen as a new intent, so the result check starts here.
        checkAuthResult(intent);
    }

    /**
     * 支付宝授权认证回调
     */
    public void checkAuthResult(Intent intent) {
        if (intent == null) {
            return;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }

        // Only an exact "true" continues; a missing parameter gives null, which TextUtils.equals
        // treats as unequal, as does "false".
        String queryResult = uri.getQueryParameter("queryResult");
        if (!TextUtils.equals(queryResult, "true")) {
            return;
        }

        // The result is fetched asynchronously; nothing happens if the callback gets null or a
        // response that is not successful.
        AliVerifyManager.getInstance().queryAliVerifyResult(new RequestDataCallback<AliverifyP>() {
            @Override
            public void dataCallback(AliverifyP object) {
                // 支付宝实名认证授权回调
                if (object != null && object.isSuccess()) {
                    // Status 1 is the only value that marks the user as ID-verified and notifies
                    // success; other statuses still get their status text toasted.
                    if (object.getStatus() == 1) {
                        //身份认证成功
                        presenter.getUser().setIdcard_auth(object.getStatus());
                        presenter.getUser().setId_card_status_text(object.getStatus_text());
                        presenter.getAppController().notifyAuthSuccess("");
                    }
                    //这里toast 认证结果
                    presenter.getAppController().showToast(object.getStatus_text());
                }
            }
        });
    }

    /**
     * 提交认证
     */
    public void submitAuthentication() {
        // Checks run in order (name, then ID present, then ID length) and the first failure shows
        // its toast and stops.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            showToast(R.string.please_input_name);
            return;
        }
        if (TextUtils.isEmpty(idCardEdit.getText().toString().trim())) {
            showToast(R.string.please_input_id_number);
            return;
        }
        // Only length is checked: a 14-character trimmed ID is rejected, while 15 or 18 characters
        // pass.
        if (idCardEdit.getText().toString().trim().length() < 15) {
            showToast(R.string.id_number_is_wrong);
            return;
        }

        // Both values are trimmed again, so surrounding spaces never reach the verification
        // request.
        AliVerifyManager.getInstance().startAliVerify(nameEdit.getText().toString().trim(), idCardEdit.getText().toString().trim());
    }

    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            // Commit runs the validated submit; the online-service text opens customer service
            // through the app controller.
            if (id == R.id.tv_commit) {//提交认证
                submitAuthentication();
            } else if (id == R.id.tv_online_service) {//在线客服
                presenter.getAppController().openCustomerService();
            }
        }
    };

}
