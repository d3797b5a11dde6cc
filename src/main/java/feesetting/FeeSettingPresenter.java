package feesetting;

import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.User;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter;
import app.mvp.BaseView;

/**
 * 收费设置: loads the price options of a kind and saves the chosen price or the audio/video
 * switches through the user update call.
 */
public class FeeSettingPresenter extends BasePresenter {

    public FeeSettingView view;
    public UserApi userApi;

    public FeeSettingPresenter(FeeSettingView view) {
        this.view = view;
        this.userApi = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * Loads the options of one price kind ("chat_price", "audio_price", "video_price").
     */
    public void requestPriceOptions(final String type) {
        view.showProgress();
        userApi.getUserOption(type, new RequestDataCallback<UserOptionP>() {
            @Override
            public void dataCallback(UserOptionP obj) {
                view.hideProgress();
                if (handleProtocol(obj, true)) {
                    if (obj.isErrorNone()) {
                        view.showPriceOptions(type, obj.getPrice_options());
                    } else {
                        view.showToast(obj.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * Saves the price of the given kind; the view refreshes that row from the returned user.
     */
    public void updatePrice(final String type, UserOptionP.Price price) {
        Map<String, String> params = new HashMap<>();
        params.put(type, String.valueOf(price.getPrice()));
        view.showProgress();
        userApi.saveUserInfo(params, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                view.hideProgress();
                if (handleProtocol(user, true)) {
                    if (user.isErrorNone()) {
                        view.onPriceUpdated(type, user);
                    }
                    if (!TextUtils.isEmpty(user.getError_reason())) {
                        view.showToast(user.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * Turns audio calls on or off ("1"/"0" under dialog_audio_status).
     */
    public void setAudioStatus(final boolean isChecked) {
        updateStatus("dialog_audio_status", isChecked, false);
    }

    /**
     * Turns video calls on or off ("1"/"0" under dialog_video_status).
     */
    public void setVideoStatus(final boolean isChecked) {
        updateStatus("dialog_video_status", isChecked, true);
    }

    private void updateStatus(String key, final boolean isChecked, final boolean video) {
        Map<String, String> params = new HashMap<>();
        params.put(key, isChecked ? "1" : "0");
        userApi.saveUserInfo(params, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                boolean success = handleProtocol(user, true) && user.isErrorNone();
                if (user != null && !TextUtils.isEmpty(user.getError_reason())) {
                    view.showToast(user.getError_reason());
                }
                if (video) {
                    if (success) {
                        view.setVideoStatusSuccess(isChecked);
                    } else {
                        view.setVideoStatusFail(isChecked);
                    }
                } else {
                    if (success) {
                        view.setAudioStatusSuccess(isChecked);
                    } else {
                        view.setAudioStatusFail(isChecked);
                    }
                }
            }
        });
    }
}
