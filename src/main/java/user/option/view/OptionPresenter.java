/*
 * Sends user-option requests through a user API and reports the outcomes to an OptionView. One
 * request loads price choices for a key, and three each save a single setting: a price, the
 * video-call flag or the audio-call flag. Every save reuses one pendingParams table, cleared
 * before its single entry is put, so only the latest setting is sent. Each response first passes
 * through handleProtocol from the base presenter, and success and the reason text are examined
 * only when it returns true.
 */
package user.option.view;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;

import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.User;

import java.util.Hashtable;

import app.mvp.BaseView;

public class OptionPresenter extends BasePresenter2 {
    public OptionView view;

    public UserApi service;
    /**
     * Created lazily on first use and reused across saves; each save call replaces its contents
     * instead of merging with them.
     */
    public Hashtable<String, String> pendingParams;


    public OptionPresenter(OptionView view) {
        this.service = ApiFactory.getUserApi();
        this.view = view;
    }

    /*
    获取指定Key的价格选项
     */
    public void loadPriceOptions(final String keyStr) {
        // The key is captured so the view learns which option the list belongs to; a response that
        // fails handleProtocol leads to no view call at all.
        service.getUserOption(keyStr, new RequestDataCallback<UserOptionP>() {
            @Override
            public void dataCallback(UserOptionP userOptionP) {
                if (handleProtocol(userOptionP, true)) {
                    if (userOptionP.isErrorNone()) {
                        view.showPriceOptions(keyStr, userOptionP.getPrice_options());
                    } else {
                        view.showToast(userOptionP.getError_reason());
                    }
                }
            }
        });
    }

    public void savePrice(final String keyStr, UserOptionP.Price price) {
        if (pendingParams == null) {
            pendingParams = new Hashtable<>();
        } else {
            pendingParams.clear();
        }

        // The price is turned into a string by concatenation, so a price of 30 is sent as "30"
        // under the key passed in.
        pendingParams.put(keyStr, price.getPrice() + "");
        service.saveUserInfo(pendingParams, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (handleProtocol(user, true)) {
                    // The view is told the price was saved only when isSuccess holds, and the
                    // reason text is then shown even when empty.
                    if (user.isSuccess()) {
                        view.onPriceSaved(keyStr, user);
                    }
                    view.showToast(user.getError_reason());
                }
            }
        });

    }

    public void updateVideoStatus(final boolean isAllow) {
        if (pendingParams == null) {
            pendingParams = new Hashtable<>();
        } else {
            pendingParams.clear();
        }
        // true is sent as "1" and false as "0".
        pendingParams.put("dialog_video_status", (isAllow ? "1" : "0"));
        service.saveUserInfo(pendingParams, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User userP) {
                // The view always hears back: Fail when handleProtocol rejects the response or
                // isSuccess is false, Success otherwise; the reason toast appears only when its
                // text is non-empty.
                boolean succ = handleProtocol(userP, true);
                if (succ) {
                    if (!TextUtils.isEmpty(userP.getError_reason())) {
                        view.showToast(userP.getError_reason());
                    }
                    if (userP.isSuccess()) {
                        view.setVideoStatusSuccess(isAllow);
                    } else {
                        view.setVideoStatusFail(isAllow);
                    }
                } else {
                    view.setVideoStatusFail(isAllow);
                }
            }
        });
    }

    public void updateAudioStatus(final boolean isAllow) {
        if (pendingParams == null) {
            pendingParams = new Hashtable<>();
        } else {
            pendingParams.clear();
        }
        // Same flow as the video setting, under the audio key and with the Audio view callbacks.
        pendingParams.put("dialog_audio_status", (isAllow ? "1" : "0"));
        service.saveUserInfo(pendingParams, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User userP) {
                boolean succ = handleProtocol(userP, true);
                if (succ) {
                    if (!TextUtils.isEmpty(userP.getError_reason())) {
                        view.showToast(userP.getError_reason());
                    }
                    if (userP.isSuccess()) {
                        view.setAudioStatusSuccess(isAllow);
                    } else {
                        view.setAudioStatusFail(isAllow);
                    }
                } else {
                    view.setAudioStatusFail(isAllow);
                }
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
