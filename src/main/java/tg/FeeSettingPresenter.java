package tg;

import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.User;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * 收费设置: loads the price options of a kind and saves the chosen price.
 */
public class FeeSettingPresenter extends BasePresenter2 {
    public FeeSettingView view;
    public UserApi userApi;

    public FeeSettingPresenter(FeeSettingView view) {
        this.view = view;
        this.userApi = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public User getUser() {
        return getUser2();
    }

    /**
     * The video price row is left out for a user who has no video price to set.
     */
    public boolean isVideoHidden() {
        User user = getUser();
        return user == null || TextUtils.isEmpty(user.getVideo_price_text());
    }

    public void getPriceOptions(final String type) {
        view.showProgress();
        userApi.getUserOption(type, new RequestDataCallback<UserOptionP>() {
            @Override
            public void dataCallback(UserOptionP obj) {
                view.hideProgress();
                if (handleProtocol(obj, true)) {
                    if (obj.isErrorNone()) {
                        view.showPricePicker(type, obj);
                    } else {
                        view.showToast(obj.getError_reason());
                    }
                }
            }
        });
    }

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
                        view.refreshPriceText(type, user);
                    }
                    if (!TextUtils.isEmpty(user.getError_reason())) {
                        view.showToast(user.getError_reason());
                    }
                }
            }
        });
    }
}
