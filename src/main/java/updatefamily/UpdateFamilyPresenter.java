package updatefamily;

import android.text.TextUtils;

import app.api.ApiFactory;
import app.api.FamilyApi;
import app.base.BasePresenter;
import app.mvp.BaseView;
import app.router2.AppRouter;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.Family;

/**
 * Sends a family's new name or description, or its dissolution, and tells the view when the
 * server accepted it.
 */
public class UpdateFamilyPresenter extends BasePresenter {
    public UpdateFamilyView view;
    public FamilyApi familyApi;
    public Family family;

    public UpdateFamilyPresenter(UpdateFamilyView view) {
        this.view = view;
        this.familyApi = ApiFactory.getFamilyApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setFamily(Family family) {
        this.family = family;
    }

    public Family getFamily() {
        return family;
    }

    public AppRouter getAppController() {
        return getRouter().getRouter();
    }

    /**
     * Only the non-empty values are changed; the others are sent empty and left as they are.
     */
    public void updateFamily(int familyId, String avatarUrl, String name, String description) {
        Family changes = new Family();
        changes.setId(familyId);
        if (!TextUtils.isEmpty(avatarUrl)) {
            changes.setAvatar_url(avatarUrl);
        }
        if (!TextUtils.isEmpty(name)) {
            changes.setName(name);
        }
        if (!TextUtils.isEmpty(description)) {
            changes.setDescriptions(description);
        }
        view.showProgress();
        familyApi.updateFamily(familyId, changes, new RequestDataCallback<Family>() {
            @Override
            public void dataCallback(Family result) {
                view.hideProgress();
                if (!checkResponse(result, true)) {
                    return;
                }
                if (result.isSuccess()) {
                    view.onUpdateSuccess();
                } else {
                    view.showToast(result.getError_reason());
                }
            }
        });
    }

    /** The reason is only required by the screen; the server takes the family id. */
    public void dissolveFamily(int familyId, String reason) {
        view.showProgress();
        familyApi.dismissFamily(String.valueOf(familyId), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                view.hideProgress();
                if (!checkResponse(result, true)) {
                    return;
                }
                if (result.isSuccess()) {
                    view.onUpdateSuccess();
                } else {
                    view.showToast(result.getError_reason());
                }
            }
        });
    }
}
