/*
 * A widget for privacy settings with five switches and three clickable rows, bound to a
 * PrivacySettingPresenter that getPresenter creates on first use. onCreateContent inflates the
 * layout and finds the switches. onAfterCreate seeds them from the presenter's user and a stored
 * preference, and addViewAction attaches the listeners, so the switch fields are null until
 * onCreateContent has run. Seeding and presenter callbacks use setCheckedImmediatelyNoEvent, so
 * programmatic changes never reach checkedListener. Only user toggles are forwarded to the
 * presenter or to SPManager.
 */
package c.m.m.privacysetting;

import app.ui.NormalClickListener;

import app.api.ApiFactory;

import app.base.BasePresenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import c.m.m.mysetting.R;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.User;
import com.app.util.SPManager;
import com.kyleduo.switchbutton.SwitchButton;

import privacy.PrivacySettingPresenter;
import privacy.PrivacySettingView;

public class PrivacySettingWidgetCMM extends BaseWidget implements PrivacySettingView {

    public PrivacySettingPresenter presenter;

    public SwitchButton hideCharmSwitch;
    public SwitchButton hideGiftSwitch;
    public SwitchButton hideMyGuardSwitch;
    public SwitchButton hideCupidSwitch;
    public SwitchButton closeRecommendSwitch;

    public PrivacySettingWidgetCMM(Context context) {
        super(context);
    }

    public PrivacySettingWidgetCMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivacySettingWidgetCMM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setHideCharmChecked(boolean hide) {
        // The switch shows the negation of hide, so hide=true leaves it unchecked, and no change
        // event is fired.
        hideCharmSwitch.setCheckedImmediatelyNoEvent(!hide);
    }

    @Override
    public void setHideGiftChecked(boolean hide) {
        hideGiftSwitch.setCheckedImmediatelyNoEvent(!hide);
    }

    @Override
    public void setHideMyGuardChecked(boolean hide) {
        hideMyGuardSwitch.setCheckedImmediatelyNoEvent(!hide);
    }

    @Override
    public void setHideMyGuardTipVisible(boolean hide) {
        // The tip is shown when hide is false and removed from the layout when it is true.
        setVisibility(R.id.ll_hide_my_guard_tip, hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setEmptyVisible(boolean isVisible) {

    }

    @Override
    public void setLoadingVisible(boolean isLoading) {

    }

    @Override
    public void onUserInfoUpdated(String type, boolean isUpdate, boolean isMyself) {
        // The update is ignored when isMyself is true. Otherwise, only the cupid switch is
        // refreshed from the user's close_chat_matching value.
        if (isMyself) {
            return;
        }
        User user = presenter.getUser();
        // Only the value 1 checks the switch; any other value unchecks it.
        hideCupidSwitch.setCheckedImmediatelyNoEvent(user.getClose_chat_matching() == 1);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_privacy_setting_cmm);
        hideCharmSwitch = findViewById(R.id.sb_hide_charm);
        hideGiftSwitch = findViewById(R.id.sb_hide_gift);
        hideMyGuardSwitch = findViewById(R.id.sb_hide_my_guard);
        hideCupidSwitch = findViewById(R.id.sb_hide_cupid);
        closeRecommendSwitch = findViewById(R.id.sb_close_recommend);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The no-event setter keeps this initial seeding from calling back into the presenter
        // through checkedListener.
        hideCharmSwitch.setCheckedImmediatelyNoEvent(presenter.getUser().isHiddenFraction());
        hideGiftSwitch.setCheckedImmediatelyNoEvent(presenter.getUser().isHiddenGift());
        hideMyGuardSwitch.setCheckedImmediatelyNoEvent(presenter.getUser().isHiddenMyGuard());
        hideCupidSwitch.setCheckedImmediatelyNoEvent(presenter.getUser().getClose_chat_matching() == 1);
        // The switch shows the inverse of the stored IS_CLOSE_RECOMMEND flag. The flag defaults to
        // false, so the switch starts checked when nothing has been saved.
        closeRecommendSwitch.setCheckedImmediatelyNoEvent(!SPManager.getInstance().getUserIdBoolean("IS_CLOSE_RECOMMEND", false));
        // The cupid row is shown only when the user's isIs_free_close_matching flag is set.
        if (presenter.getUser().isIs_free_close_matching()) {
            setVisibility(R.id.rl_hide_cupid, View.VISIBLE);
        } else {
            setVisibility(R.id.rl_hide_cupid, View.GONE);
        }
        // The guard tip is visible while the guard is not hidden, the same rule
        // setHideMyGuardTipVisible applies.
        if (!presenter.getUser().isHiddenMyGuard()) {
            findViewById(R.id.ll_hide_my_guard_tip).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_hide_my_guard_tip).setVisibility(View.GONE);
        }
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.rl_about_me, clickListener);
        setViewOnClick(R.id.tv_logout, clickListener);
        setViewOnClick(R.id.rl_permission_manager, clickListener);
        // All five switches share one listener, which dispatches on the switch's view id.
        hideCharmSwitch.setOnCheckedChangeListener(checkedListener);
        hideGiftSwitch.setOnCheckedChangeListener(checkedListener);
        hideMyGuardSwitch.setOnCheckedChangeListener(checkedListener);
        hideCupidSwitch.setOnCheckedChangeListener(checkedListener);
        closeRecommendSwitch.setOnCheckedChangeListener(checkedListener);
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.rl_about_me) {
                presenter.getRouter().openAboutMe();
            } else if (v.getId() == R.id.tv_logout) {
                // Clears the saved "link" value before the router performs logout.
                app.api.ServiceLocator.getInstance().saveValue("link", null);
                presenter.getRouter().logout();
            } else if (v.getId() == R.id.rl_permission_manager) {
                presenter.getRouter().openPermissionManager();
            }
        }
    };

    public CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (compoundButton.getId() == R.id.sb_hide_charm) {
                presenter.setHideCharm(isChecked);
            } else if (compoundButton.getId() == R.id.sb_hide_gift) {
                presenter.setHideGift(isChecked);
            } else if (compoundButton.getId() == R.id.sb_hide_my_guard) {
                presenter.setHideMyGuard(isChecked);
            } else if (compoundButton.getId() == R.id.sb_hide_cupid) {
                // Unlike the other switches, this one goes through the presenter's generic
                // updateSwitch with the key close_chat_matching.
                presenter.updateSwitch("close_chat_matching", isChecked);
            } else if (compoundButton.getId() == R.id.sb_close_recommend) {
                // Stores the inverse of the switch state, matching the inversion used when the
                // switch is seeded in onAfterCreate.
                SPManager.getInstance().putUserIdBoolean("IS_CLOSE_RECOMMEND", !isChecked);
            }
        }
    };

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created once and reused by both listeners and all callbacks.
        if (null == presenter) {
            presenter = new PrivacySettingPresenter(this);
        }
        return presenter;
    }

}
