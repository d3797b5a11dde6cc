package privacy;

import android.text.TextUtils;

import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.User;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.mvp.BaseView;

/**
 * 隐私设置: saves the privacy switches of the signed-in user (1 on, 0 off) and keeps the user's
 * copy in step.
 */
public class PrivacySettingPresenter extends BasePresenter {

    public PrivacySettingView view;

    public PrivacySettingPresenter(PrivacySettingView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public User getUser() {
        return BaseRuntimeData.getInstance().getUser();
    }

    public void setHideCharm(final boolean hide) {
        save("hidden_fraction", hide, new Result() {
            @Override
            public void done(boolean success) {
                if (success) {
                    getUser().setHidden_fraction(hide);
                } else {
                    view.setHideCharmChecked(hide);
                }
            }
        });
    }

    public void setHideGift(final boolean hide) {
        save("hidden_gift", hide, new Result() {
            @Override
            public void done(boolean success) {
                if (success) {
                    getUser().setHidden_gift(hide);
                } else {
                    view.setHideGiftChecked(hide);
                }
            }
        });
    }

    public void setHideMyGuard(final boolean hide) {
        save("hidden_my_guard", hide, new Result() {
            @Override
            public void done(boolean success) {
                if (success) {
                    getUser().setHidden_my_guard(hide);
                    view.setHideMyGuardTipVisible(hide);
                } else {
                    view.setHideMyGuardChecked(hide);
                }
            }
        });
    }

    /**
     * Saves an int switch of the user (such as close_chat_matching); the screen redraws from the
     * user either way, so a failed save puts the switch back.
     */
    public void updateSwitch(final String key, final boolean checked) {
        save(key, checked, new Result() {
            @Override
            public void done(boolean success) {
                if (success && "close_chat_matching".equals(key)) {
                    getUser().setClose_chat_matching(checked ? 1 : 0);
                }
                view.onUserInfoUpdated(key, success, false);
            }
        });
    }

    private interface Result {
        void done(boolean success);
    }

    private void save(String key, boolean on, final Result result) {
        Map<String, String> params = new HashMap<>();
        params.put(key, on ? "1" : "0");
        ApiFactory.getUserApi().submitSettings(params, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                boolean success = handleProtocol(p, true) && p.isErrorNone();
                if (p != null && !TextUtils.isEmpty(p.getError_reason())) {
                    view.showToast(p.getError_reason());
                }
                if (getUser() != null) {
                    result.done(success);
                }
            }
        });
    }
}
