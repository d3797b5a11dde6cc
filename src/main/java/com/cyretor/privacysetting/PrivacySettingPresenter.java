package com.cyretor.privacysetting;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;
import com.cyretor.AppController;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiFactory;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * 隐私设置: hiding the charm value, the gifts and the guards, and the cupid matching switches;
 * each is saved on the profile ("1" on, "0" off) as soon as it is switched.
 */
public class PrivacySettingPresenter extends BasePresenter2 {
    public PrivacySettingView view;

    public PrivacySettingPresenter(PrivacySettingView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public User getUser() {
        return getUser2();
    }

    public AppController getAppController() {
        return AppController.getInstance();
    }

    public void updateHiddenFraction(final boolean open) {
        save("hidden_fraction", open, new Runnable() {
            @Override
            public void run() {
                getUser().setHidden_fraction(open);
            }
        }, new Runnable() {
            @Override
            public void run() {
                view.setHiddenFraction(open);
            }
        });
    }

    public void updateHiddenGift(final boolean open) {
        save("hidden_gift", open, new Runnable() {
            @Override
            public void run() {
                getUser().setHidden_gift(open);
            }
        }, new Runnable() {
            @Override
            public void run() {
                view.setHiddenGift(open);
            }
        });
    }

    public void updateHiddenMyGuard(final boolean open) {
        save("hidden_my_guard", open, new Runnable() {
            @Override
            public void run() {
                getUser().setHidden_my_guard(open);
            }
        }, new Runnable() {
            @Override
            public void run() {
                view.setHiddenMyGuard(open);
            }
        });
    }

    public void updateShowCupidEve(final boolean open) {
        save("show_cupid_eve", open, new Runnable() {
            @Override
            public void run() {
                getUser().setShow_cupid_eve(open);
            }
        }, new Runnable() {
            @Override
            public void run() {
                view.setShowCupidEve(open);
            }
        });
    }

    public void updateShowCupidPull(final boolean open) {
        save("show_cupid_pull", open, new Runnable() {
            @Override
            public void run() {
                getUser().setShow_cupid_pull(open);
            }
        }, new Runnable() {
            @Override
            public void run() {
                view.onOtherSettingChanged(open);
            }
        });
    }

    private void save(String key, boolean open, final Runnable onSaved, final Runnable onFailed) {
        Map<String, String> params = new HashMap<>();
        params.put(key, open ? "1" : "0");
        ApiFactory.getUserApi().saveUserInfo(params, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (handleProtocol(user, false) && user.isErrorNone()) {
                    if (getUser() != null) {
                        onSaved.run();
                    }
                } else {
                    if (user != null) {
                        view.showToast(user.getError_reason());
                    }
                    onFailed.run();
                }
            }
        });
    }
}
