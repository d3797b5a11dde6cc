/*
 * Shows privacy switches for the current user and sends each user toggle to a
 * PrivacySettingPresenter, which getPresenter creates lazily and every other method reaches
 * through the presenter field. onCreateContent loads the layout and binds the five switches;
 * addViewAction and onAfterCreate rely on those fields, so they need it to have run first.
 * onAfterCreate seeds the switches from presenter.getUser() without firing events, and the
 * presenter can push new values back through the set... methods. A logout text view clears the
 * account and forwards to login.
 */
package com.cyretor.privacysetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.app.activity.BaseWidget;
import com.cyretor.mysetting.R;
import com.kyleduo.switchbutton.SwitchButton;

import fl.Presenter;

import listener.OnViewClickListener;


import pm.AccountManager;

/**
 *  隐私设置 窗体
 */
 public class PrivacySettingWidget extends BaseWidget implements PrivacySettingView {


    /**
     * Bound in onCreateContent and null until then; all five share checkedChangeListener.
     */
    public SwitchButton hideCharmSwitch, hideGiftSwitch, hideMyGuardSwitch, cupidSwitch, cupidPullSwitch;

    /**
     * Only a click on tv_Log_out acts: the stored user is cleared in AccountManager first, then
     * the app controller forwards to login.
     */
    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.tv_Log_out) {
                AccountManager.getInstance().setUser(null);
                presenter.getAppController().forwardLogin();
            }
        }
    };
    /**
     * Assigned only by getPresenter; the listeners and onAfterCreate read it directly, so
     * getPresenter must have run before them.
     */
    public PrivacySettingPresenter presenter;

    public PrivacySettingWidget(Context context) {
        super(context);
    }

    public PrivacySettingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivacySettingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * One listener serves all five switches and routes by view id. The new checked state goes
     * as-is to the matching presenter update, so checked means open here; an id outside the five
     * is ignored.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean open) {
            if (button.getId() == R.id.sb_hide_charm) {
                presenter.updateHiddenFraction(open);
            } else if (button.getId() == R.id.sb_hide_gift) {
                presenter.updateHiddenGift(open);
            } else if (button.getId() == R.id.sb_hide_my_guard) {
                presenter.updateHiddenMyGuard(open);
            } else if (button.getId() == R.id.sb_cupid) {
                presenter.updateShowCupidEve(open);
            } else if (button.getId() == R.id.sb_cupid_pull) {
                presenter.updateShowCupidPull(open);
            }
        }
    };

    @Override
    public void onExtraSettingChanged(boolean open) {

    }

    @Override
    public void onOtherSettingChanged(boolean open) {

    }

    @Override
    public void onSettingStateChanged(boolean open) {

    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_Log_out, clickListener);
        // Seeding in onAfterCreate and the set... methods use setCheckedImmediatelyNoEvent, so
        // only user toggles reach the presenter through this listener.
        hideCharmSwitch.setOnCheckedChangeListener(checkedChangeListener);
        hideGiftSwitch.setOnCheckedChangeListener(checkedChangeListener);
        hideMyGuardSwitch.setOnCheckedChangeListener(checkedChangeListener);
        cupidSwitch.setOnCheckedChangeListener(checkedChangeListener);
        cupidPullSwitch.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public void setShowCupidEve(boolean open) {
        // The switch takes the negation of open: true leaves it unchecked and false checks it. The
        // other three setters follow the same inversion.
        cupidSwitch.setCheckedImmediatelyNoEvent(!open);
    }

    @Override
    public void setHiddenGift(boolean open) {
        hideGiftSwitch.setCheckedImmediatelyNoEvent(!open);
    }

    @Override
    public void setHiddenFraction(boolean open) {
        hideCharmSwitch.setCheckedImmediatelyNoEvent(!open);
    }

    @Override
    public Presenter getPresenter() {
        // Created on the first call and reused afterwards, so every later call shares one
        // presenter.
        if (null == presenter)
            presenter = new PrivacySettingPresenter(this);
        return presenter;
    }

    @Override
    public void setHiddenMyGuard(boolean open) {
        hideMyGuardSwitch.setCheckedImmediatelyNoEvent(!open);
    }
    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Here the switches take the user flags directly, not inverted as in the set... methods.
        hideCharmSwitch.setCheckedImmediatelyNoEvent(presenter.getUser().isHiddenFraction());
        hideGiftSwitch.setCheckedImmediatelyNoEvent(presenter.getUser().isHiddenGift());
        hideMyGuardSwitch.setCheckedImmediatelyNoEvent(presenter.getUser().isHiddenMyGuard());
        cupidSwitch.setCheckedImmediatelyNoEvent(presenter.getUser().isShowCupidEve());
        cupidPullSwitch.setCheckedImmediatelyNoEvent(presenter.getUser().isShowCupidPull());
        // A sex value of 1 hides both cupid rows; any other value shows them.
        if (presenter.getUser().getSex() == 1) {
            setVisibility(R.id.rl_cupid, GONE);
            setVisibility(R.id.tv_cupid_close, GONE);
        } else {
            setVisibility(R.id.rl_cupid, VISIBLE);
            setVisibility(R.id.tv_cupid_close, VISIBLE);
        }
    }

    @Override
    public void onCreateContent() {
        // The layout must be loaded before the lookups, since findViewById searches the loaded
        // views.
        loadLayout(R.layout.widget_privacy_setting);
        hideCharmSwitch = findViewById(R.id.sb_hide_charm);
        hideGiftSwitch = findViewById(R.id.sb_hide_gift);
        hideMyGuardSwitch = findViewById(R.id.sb_hide_my_guard);
        cupidSwitch = findViewById(R.id.sb_cupid);
        cupidPullSwitch = findViewById(R.id.sb_cupid_pull);
    }
}
