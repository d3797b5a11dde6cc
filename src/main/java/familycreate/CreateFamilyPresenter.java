package familycreate;

import android.text.TextUtils;

import app.api.ApiFactory;
import app.api.FamilyApi;
import app.api.ServiceLocator;
import app.base.BasePresenter2;
import app.mvp.BaseView;
import app.router2.AppRouter;
import app.thread.AppExecutors;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;

/**
 * Creates a family from a name and a picked avatar: the avatar is uploaded first, then the family
 * is created under the name and given the uploaded avatar.
 */
public class CreateFamilyPresenter extends BasePresenter2 {
    public CreateFamilyView view;
    public FamilyApi familyApi;
    /**
     * Local path of the picked avatar; empty until one is picked.
     */
    public String avatarPath;

    public CreateFamilyPresenter(CreateFamilyView view) {
        this.view = view;
        this.familyApi = ApiFactory.getFamilyApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    /**
     * The current user, who keeps the family created here.
     */
    public User getFamilyStore() {
        return getUser2();
    }

    public AppRouter getFamilyRouter() {
        return ServiceLocator.getInstance().getRouter();
    }

    public void createFamily(final String name) {
        view.showProgress();
        // The upload blocks, so it runs off the calling thread.
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                String avatarUrl = null;
                if (!TextUtils.isEmpty(avatarPath)) {
                    avatarUrl = ApiFactory.getUploader().upload(avatarPath, "family");
                    if (TextUtils.isEmpty(avatarUrl)) {
                        MLog.i("family_create", "avatar upload failed");
                    }
                }
                sendCreate(name, avatarUrl);
            }
        });
    }

    public void sendCreate(final String name, final String avatarUrl) {
        familyApi.createFamily("", name, "", new RequestDataCallback<Family>(false, true, this) {
            @Override
            public void dataCallback(Family family) {
                if (!handleProtocol(family, false)) {
                    view.requestDataFinish();
                    return;
                }
                if (!family.isSuccess()) {
                    view.requestDataFinish();
                    view.showToast(family.getError_reason());
                    return;
                }
                if (TextUtils.isEmpty(avatarUrl)) {
                    view.requestDataFinish();
                    view.onCreateSuccess(family);
                    return;
                }
                setAvatar(family, avatarUrl);
            }
        });
    }

    /**
     * Gives the new family its avatar; the family counts as created even when this fails.
     */
    public void setAvatar(final Family family, final String avatarUrl) {
        Family edit = new Family();
        edit.setAvatar_url(avatarUrl);
        familyApi.editFamily(String.valueOf(family.getId()), null, edit, new RequestDataCallback<Family>(false, true, this) {
            @Override
            public void dataCallback(Family obj) {
                view.requestDataFinish();
                if (obj != null && obj.isSuccess()) {
                    family.setAvatar_url(avatarUrl);
                }
                view.onCreateSuccess(family);
            }
        });
    }
}
