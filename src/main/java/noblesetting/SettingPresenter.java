package noblesetting;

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
 * 贵族设置: saves one noble privacy switch of the signed-in user (hidden_location, hidden_visit,
 * hidden_guard, hidden_enter, close_receive_ball, hidden_ranking; 1 on, 0 off) and keeps the
 * user's copy in step; the screen then redraws from the user, so a failed save puts the switch
 * back.
 */
public class SettingPresenter extends BasePresenter {

    public SettingView view;

    public SettingPresenter(SettingView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public User getUser() {
        return BaseRuntimeData.getInstance().getUser();
    }

    public void saveSetting(final String key, boolean checked) {
        final int value = checked ? 1 : 0;
        Map<String, String> params = new HashMap<>();
        params.put(key, String.valueOf(value));
        ApiFactory.getUserApi().submitSettings(params, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                boolean success = handleProtocol(p, true) && p.isErrorNone();
                if (p != null && !TextUtils.isEmpty(p.getError_reason())) {
                    view.showToast(p.getError_reason());
                }
                User user = getUser();
                if (user == null) {
                    return;
                }
                if (success) {
                    setValue(user, key, value);
                }
                view.onUserDataUpdate(key, success, false);
            }
        });
    }

    private static void setValue(User user, String key, int value) {
        if ("hidden_location".equals(key)) {
            user.setHidden_location(value);
        } else if ("hidden_visit".equals(key)) {
            user.setHidden_visit(value);
        } else if ("hidden_guard".equals(key)) {
            user.setHidden_guard(value);
        } else if ("hidden_enter".equals(key)) {
            user.setHidden_enter(value);
        } else if ("close_receive_ball".equals(key)) {
            user.setClose_receive_ball(value);
        } else if ("hidden_ranking".equals(key)) {
            user.setHidden_ranking(value);
        }
    }
}
