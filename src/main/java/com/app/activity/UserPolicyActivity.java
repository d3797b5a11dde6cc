package com.app.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.model.protocol.bean.UserAgreement;

import app.base.UserAgreementPresenter;
import app.mvp.AgreementView;
import fl.Presenter;

/**
 * Shows the user agreement (param "1") or the privacy policy (any other param) as loaded from the
 * server.
 */
public class UserPolicyActivity extends BaseActivity implements AgreementView {
    public static final String TYPE_USER_AGREEMENT = "1";

    public UserAgreementPresenter presenter;
    public TextView contentView;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(this);
        contentView = new TextView(this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        contentView.setPadding(padding, padding, padding, padding);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        scrollView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scrollView);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        getPresenter();
        if (TextUtils.equals(TYPE_USER_AGREEMENT, getParamStr())) {
            presenter.loadUserAgreement();
        } else {
            presenter.loadPrivacy();
        }
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new UserAgreementPresenter(this);
        }
        return presenter;
    }

    private void showAgreement(UserAgreement agreement) {
        if (agreement == null) {
            return;
        }
        if (!TextUtils.isEmpty(agreement.getTitle())) {
            setTitle(agreement.getTitle());
        }
        String content = agreement.getContent();
        contentView.setText(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content));
    }

    @Override
    public void userAgreement(UserAgreement returnUserAgreement) {
        showAgreement(returnUserAgreement);
    }

    @Override
    public void privacy(UserAgreement returnUserPrivacy) {
        showAgreement(returnUserPrivacy);
    }
}
