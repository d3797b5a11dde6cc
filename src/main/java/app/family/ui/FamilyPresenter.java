/*
 * Drives the family screens. It loads the user's families and banners, kicks a member, leaves the
 * family and searches by id, sending results to FamilyListView. The shared state is the family
 * field: familyCallback sets it or clears it, getMembers and getMember read it for
 * FamilyMemberAdapter, and removeMember and leaveFamily do nothing while it is null. Each callback
 * runs handleProtocol before reading the response, and the user's cached family is kept in step
 * through getUser2().setFamily.
 */
package app.family.ui;

import app.api.ApiFactory;
import app.api.ConfigApi;
import app.api.FamilyApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;

import java.util.List;

public class FamilyPresenter extends BasePresenter2 {
    public FamilyListView view;
    public FamilyApi familyApi;
    public ConfigApi bannerApi;
    public Family family;
    public FamilyPresenter(FamilyListView view) {
        this.view = view;
        bannerApi = ApiFactory.getConfigApi();
        familyApi = ApiFactory.getFamilyApi();
    }

    public List<User> getMembers() {
        if(family != null){
            return family.getMembers();
        }
        return null;
    }

    /**
     * Returns null with no family or with a position outside 0..size-1. Example: with three
     * members, position 3 gives null.
     */
    public User getMember(int position) {
        List<User> list = getMembers();
        if (list == null || list.size() <= position || position < 0) {
            return null;
        }
        return list.get(position);
    }

    public void loadFamilies() {
        view.showProgress();
        familyApi.loadFamilyList(new RequestDataCallback<FamilyListP>(this) {
            @Override
            public void dataCallback(FamilyListP response) {
                // Progress is ended before the protocol check, so the indicator stops even when
                // the check rejects the response.
                view.requestDataFinish();
                if (!handleProtocol(response, false)) return;
                view.showFamilyList(response);
            }
        });
    }

    public Family getCurrentFamily() {
        return family;
    }

    /**
     * Held as a field, so every loadFamily call shares this one callback.
     */
    public RequestDataCallback<FamilyListP> familyCallback = new RequestDataCallback<FamilyListP>(this) {
        @Override
        public void dataCallback(FamilyListP data) {
            view.requestDataFinish();
            if (!handleProtocol(data, false)) return;
            if(data.isSuccess()){
                if(null != data.getFamilies() && !data.getFamilies().isEmpty()){
                    List<Family> families = data.getFamilies();
                    // Only the first family in the response becomes current.
                    family = families.get(0);
                    getUser2().setFamily(family);
                    view.showFamily(family);
                    return;
                }
            }else{
                view.showToast(data.getError_reason());
            }

            // Reached on an error, after the toast, and on an empty or missing list. Both cases
            // clear the field and the cached family and tell the view it is empty.
            family = null;
            view.onFamilyEmpty();
            getUser2().setFamily(null);
        }
    };

    public void loadFamily() {
        familyApi.loadMyFamilies(null, familyCallback);
    }

    public void loadBanners(final String familyId) {
        bannerApi.getBanners(familyId, new RequestDataCallback<BannerListP>(this) {
            @Override
            public void dataCallback(BannerListP response) {
                if (!handleProtocol(response,true)) return;
                // An error code of 0 counts as success. The familyId captured by the call goes
                // back with the banners.
                if(response.getError() == 0){
                    view.showBanners(response.getBanners(),familyId);
                }else{
                    view.showToast(response.getError_reason());
                }
            }
        });
    }

    public void removeMember(final String userId) {
        if (family == null) return;
        // Integer.parseInt throws NumberFormatException for a non-numeric userId before any
        // request is sent.
        familyApi.kickMember(family.getId(), Integer.parseInt(userId), new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol response) {
                if (!handleProtocol(response, false)) return;
                if(response.isSuccess()){
                    // Only the loaded member list is updated. The view is not refreshed here.
                    List<User> members = getMembers();
                    for (int i = 0; members != null && i < members.size(); i++) {
                        // Ids are compared as strings because userId arrives as a String.
                        if (String.valueOf(members.get(i).getId()).equals(userId)) {
                            // Only the first matching member is removed. The family's own list is
                            // changed in place, so the adapter sees the change on its next
                            // refresh.
                            members.remove(i);
                            break;
                        }
                    }
                }else{
                    view.showToast(response.getError_reason());
                }
            }
        });
    }

    public void leaveFamily() {
        if (family == null) return;
        familyApi.exitFamily(String.valueOf(family.getId()), new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol result) {
                view.requestDataFinish();
                if (!handleProtocol(result, false)) return;
                // On success the field and the cached family are cleared, but the view is not told
                // here.
                if(result.isErrorNone()){
                    family = null;
                    getUser2().setFamily(null);
                }else{
                    view.showToast(result.getError_reason());
                }
            }
        });
    }

    /** In the audit version the family entry (own family card and create button) is hidden. */
    public boolean isFamilyHidden() {
        return isAuthVersion();
    }

    /** Looks a family up by the id the user typed and opens its detail page. */
    public void searchFamily(String familyId) {
        familyApi.searchFamily(familyId, null, new RequestDataCallback<Family>(this) {
            @Override
            public void dataCallback(Family result) {
                if (!handleProtocol(result, true)) return;
                if (result.isSuccess()) {
                    // The detail page opens with the id from the result, not the typed id.
                    getRouter().getRouter().openFamilyDetail(String.valueOf(result.getId()));
                } else {
                    view.showToast(result.getError_reason());
                }
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
