/*
 * About page: shows the app version and checks for an update, loads customer-service hours and
 * phone number, and reflects the account-cancellation status. onAfterCreate starts the update and
 * channel loads on the presenter. Their results arrive in onVersionUpdate and onProductChannels,
 * which fill the matching views. Taps on the agreement, privacy, cancellation, version and phone
 * rows are routed through the presenter's URL router or app functions.
 */
package com.cyretor.aboutme;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.ProductChannels;
import com.app.util.Util;
import com.cyretor.mysetting.R;

import dn.AboutMeView;
import dn.AboutMePresenter;

import fl.Presenter;

import listener.OnViewClickListener;

/**
 * 关于我的
 */
public class AboutMeWidget extends BaseWidget implements AboutMeView {

    public AboutMePresenter presenter;
    public AnsenTextView writeOffText;

    public AboutMeWidget(Context context) {
        super(context);
    }

    public AboutMeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AboutMeWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Presenter getPresenter() {
        // Created lazily on first call; onAfterCreate and the click handler read the presenter
        // field directly, so this must have been called before they run.
        if (null == presenter) {
            presenter = new AboutMePresenter(this);
        }
        return presenter;
    }

    @Override
    public void addViewAction() {
        // Each action is registered on both a row id and a text id, and each pair is routed to the
        // same target in the click handler.
        setViewOnClick(R.id.rl_version, clickListener);
        setViewOnClick(R.id.rl_user_agreement, clickListener);//用户协议
        setViewOnClick(R.id.rl_privacy_policy, clickListener);//隐私协议
        setViewOnClick(R.id.tv_write_off, clickListener);//注销账户
        setViewOnClick(R.id.rl_write_off, clickListener);//注销账户
        setViewOnClick(R.id.rl_service_tel, clickListener);//客服电话
        setViewOnClick(R.id.tv_user_agreement, clickListener);//用户协议
        setViewOnClick(R.id.tv_privacy_policy, clickListener);//隐私协议

    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        setText(R.id.tv_current_version, "V" + Util.getVersionName(getContext()));
        // The two loads report back asynchronously through onVersionUpdate and onProductChannels.
        presenter.loadUpdateInfo();
        presenter.loadProductChannels();

        // The null check covers a layout with no tv_write_off. The label is selected when user
        // status is 5, and its text is replaced only when status_text is non-empty.
        if (writeOffText != null) {
            writeOffText.setSelected(presenter.getUser().getStatus() == 5);
            if (!TextUtils.isEmpty(presenter.getUser().getStatus_text())) {
                writeOffText.setText(presenter.getUser().getStatus_text());
            }
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_about_me);
        writeOffText = findViewById(R.id.tv_write_off);
    }

    public OnViewClickListener clickListener = new OnViewClickListener() {

        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.rl_user_agreement) {//用户协议
                presenter.getAppController().getUrlRouter().openUrl("url://m/agreements", true);
            } else if (v.getId() == R.id.tv_user_agreement) {//用户协议
                presenter.getAppController().getUrlRouter().openUrl("url://m/agreements", true);
            } else if (v.getId() == R.id.tv_privacy_policy) {//隐私协议
                presenter.getAppController().getUrlRouter().openUrl("url://m/agreements/privacy", true);
            } else if (v.getId() == R.id.rl_privacy_policy) {//隐私协议
                presenter.getAppController().getUrlRouter().openUrl("url://m/agreements/privacy", true);
            } else if (v.getId() == R.id.rl_version) {//检测版本
                presenter.getAppController().checkVersion(true);
            } else if (v.getId() == R.id.tv_write_off) {//注销
                presenter.getAppController().getUrlRouter().openUrl("url:///m/users/cancellation", true);
            } else if (v.getId() == R.id.rl_write_off) {
                presenter.getAppController().getUrlRouter().openUrl("url:///m/users/cancellation", true);
            } else if (v.getId() == R.id.rl_service_tel) {//电话客服
                // The number is read from the view that onProductChannels fills; if that text is
                // still empty, the tap does nothing.
                String serviceTel = ((TextView) findViewById(R.id.tv_service_tel)).getText().toString();
                if (!TextUtils.isEmpty(serviceTel)) {
                    presenter.getAppFunction().callPhone(serviceTel);
                }
            }
        }
    };

    @Override
    public void onVersionUpdate(UpdateP version) {
        // A non-empty file_url shows the version name and the red dot; a null or empty file_url
        // hides both, since TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(version.file_url)) {
            setVisibility(R.id.tv_version, VISIBLE);
            setVisibility(R.id.iv_new_version_red, VISIBLE);
            setText(R.id.tv_version, version.version_name);
        } else {
            setVisibility(R.id.tv_version, GONE);
            setVisibility(R.id.iv_new_version_red, GONE);
        }

    }


    @Override
    public void onProductChannels(ProductChannels channels) {
        // Writes the service hours and phone number; the phone text is what the service-phone tap
        // dials later.
        setText(R.id.tv_work_time, channels.getService_time());
        setText(R.id.tv_service_tel, channels.getService_mobile());
    }

}
