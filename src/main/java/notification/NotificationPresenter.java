package notification;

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
 * 通知设置: saves one notification switch ("backend_notify_status", "notify_vibration_status",
 * "notify_sound_status"; 1 on, 0 off) and keeps the signed-in user's copy in step.
 */
public class NotificationPresenter extends BasePresenter {

    public NotificationView view;

    public NotificationPresenter(NotificationView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public User getUser() {
        return BaseRuntimeData.getInstance().getUser();
    }

    public void saveSetting(final String key, final boolean checked) {
        Map<String, String> params = new HashMap<>();
        params.put(key, checked ? "1" : "0");
        ApiFactory.getUserApi().submitSettings(params, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                if (handleProtocol(p, true) && p.isErrorNone()) {
                    updateUser(key, checked ? 1 : 0);
                    view.onSettingSaved(key, checked);
                } else {
                    if (p != null && !TextUtils.isEmpty(p.getError_reason())) {
                        view.showToast(p.getError_reason());
                    }
                    view.onSettingChanged(key, checked);
                }
            }
        });
    }

    private void updateUser(String key, int value) {
        User user = getUser();
        if (user == null) {
            return;
        }
        if ("backend_notify_status".equals(key)) {
            user.setBackend_notify_status(value);
        } else if ("notify_vibration_status".equals(key)) {
            user.setNotify_vibration_status(value);
        } else if ("notify_sound_status".equals(key)) {
            user.setNotify_sound_status(value);
        }
    }
}
