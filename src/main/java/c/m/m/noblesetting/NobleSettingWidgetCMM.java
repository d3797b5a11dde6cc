/*
 * Shows a panel of six privacy switches filled from the current user's flags, and saves each
 * toggle through a SettingPresenter. onCreateContent inflates the layout, finds the switches and
 * fills them from presenter.getUser(). onUserDataUpdate later refills them the same way, and
 * addViewAction attaches one shared listener that maps each switch's view id to a saveSetting key.
 * The presenter field is only assigned inside getPresenter, so that call must come before
 * onCreateContent, onUserDataUpdate or onAfterCreate read it. The switch fields must be assigned
 * before addViewAction or onUserDataUpdate use them.
 */
package c.m.m.noblesetting;

import app.base.BasePresenter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import c.m.m.mysetting.R;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.User;
import com.kyleduo.switchbutton.SwitchButton;

import noblesetting.SettingPresenter;
import noblesetting.SettingView;

public class NobleSettingWidgetCMM extends BaseWidget implements SettingView {
    /**
     * Null until getPresenter runs; every other method dereferences it without a null check.
     */
    public SettingPresenter presenter;
    public SwitchButton switchHideDistance;
    public SwitchButton switchAccessRecord;
    public SwitchButton switchGuardian;
    public SwitchButton switchLivingEnter;
    public SwitchButton switchThrowBall;
    public SwitchButton switchHideRanking;

    public NobleSettingWidgetCMM(Context context) {
        super(context);
    }

    public NobleSettingWidgetCMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NobleSettingWidgetCMM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onUserDataUpdate(String key, boolean success, boolean onlyState) {
        // When only the state changed, the switches are left as they are and the user is not read
        // again.
        if (onlyState) {
            return;
        }
        User user = presenter.getUser();
        // A flag counts as on only when it equals 1, so 0 or any other value shows the switch off.
        // The NoEvent setter moves the switch without calling checkedChangeListener, so a refresh
        // does not send the same values back to saveSetting.
        switchHideDistance.setCheckedImmediatelyNoEvent(user.getHidden_location() == 1);
        switchAccessRecord.setCheckedImmediatelyNoEvent(user.getHidden_visit() == 1);
        switchGuardian.setCheckedImmediatelyNoEvent(user.getHidden_guard() == 1);
        switchLivingEnter.setCheckedImmediatelyNoEvent(user.getHidden_enter() == 1);
        switchThrowBall.setCheckedImmediatelyNoEvent(user.getClose_receive_ball() == 1);
        switchHideRanking.setCheckedImmediatelyNoEvent(user.getHidden_ranking() == 1);
    }


    @Override
    public void addViewAction() {
        switchHideDistance.setOnCheckedChangeListener(checkedChangeListener);
        switchAccessRecord.setOnCheckedChangeListener(checkedChangeListener);
        switchGuardian.setOnCheckedChangeListener(checkedChangeListener);
        switchLivingEnter.setOnCheckedChangeListener(checkedChangeListener);
        switchThrowBall.setOnCheckedChangeListener(checkedChangeListener);
        switchHideRanking.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Shared by all six switches, and an id not in this chain saves nothing. Each key string pairs
     * with the User getter read in onCreateContent and onUserDataUpdate, so a new switch needs an
     * entry in all three places.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.sb_hide_distance) {
                presenter.saveSetting("hidden_location", isChecked);
            } else if (buttonView.getId() == R.id.sb_hide_access_record) {
                presenter.saveSetting("hidden_visit", isChecked);
            } else if (buttonView.getId() == R.id.sb_hide_guardian) {
                presenter.saveSetting("hidden_guard", isChecked);
            } else if (buttonView.getId() == R.id.sb_hide_living_enter) {
                presenter.saveSetting("hidden_enter", isChecked);
            } else if (buttonView.getId() == R.id.sb_hide_throw_ball) {
                presenter.saveSetting("close_receive_ball", isChecked);
            } else if (buttonView.getId() == R.id.sb_hide_ranking) {
                presenter.saveSetting("hidden_ranking", isChecked);
            }
        }
    };


    @Override
    public BasePresenter getPresenter() {
        if (null == presenter) {
            presenter = new SettingPresenter(this);
        }
        return presenter;
    }


    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The throw-ball row is visible only when getSex() returns exactly 1 and hidden for any
        // other value, yet its switch is still filled and listened to either way.
        if (presenter.getUser().getSex() == 1) {
            setVisibility(R.id.rl_throw_ball, VISIBLE);
        } else {
            setVisibility(R.id.rl_throw_ball, GONE);
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_noble_setting_cmm);
        switchHideDistance = findViewById(R.id.sb_hide_distance);
        switchAccessRecord = findViewById(R.id.sb_hide_access_record);
        switchGuardian = findViewById(R.id.sb_hide_guardian);
        switchLivingEnter = findViewById(R.id.sb_hide_living_enter);
        switchThrowBall = findViewById(R.id.sb_hide_throw_ball);
        switchHideRanking = findViewById(R.id.sb_hide_ranking);
        // Same mapping as onUserDataUpdate, which has to stay in step with it so the initial state
        // and the refreshed state agree.
        User user = presenter.getUser();
        switchHideDistance.setCheckedImmediatelyNoEvent(user.getHidden_location() == 1);
        switchAccessRecord.setCheckedImmediatelyNoEvent(user.getHidden_visit() == 1);
        switchGuardian.setCheckedImmediatelyNoEvent(user.getHidden_guard() == 1);
        switchLivingEnter.setCheckedImmediatelyNoEvent(user.getHidden_enter() == 1);
        switchThrowBall.setCheckedImmediatelyNoEvent(user.getClose_receive_ball() == 1);
        switchHideRanking.setCheckedImmediatelyNoEvent(user.getHidden_ranking() == 1);
    }
}
