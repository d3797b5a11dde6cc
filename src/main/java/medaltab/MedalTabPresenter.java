package medaltab;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.MedalsListP;

/**
 * Loads the medal tabs of one user.
 */
public class MedalTabPresenter extends BasePresenter {
    public MedalTabView view;
    public int userId;

    public MedalTabPresenter(MedalTabView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void loadMedals() {
        view.showProgress();
        ApiFactory.getUserApi().updateMedals(String.valueOf(userId), null, new RequestDataCallback<MedalsListP>() {
            @Override
            public void dataCallback(MedalsListP p) {
                view.requestDataFinish();
                if (checkResponse(p, true)) {
                    if (p.isSuccess()) {
                        view.showMedals(p);
                    } else {
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }
}
