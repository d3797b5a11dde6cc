package com.module.family_black;

import android.text.TextUtils;

import app.api.ApiFactory;
import app.api.FamilyApi;

import blacklist.BlackListPresenter;
import blacklist.BlackListView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

/**
 * 家族黑名单: pages through the users blocked by one family and takes one off its list. Rows,
 * paging state and opening a user work as on the user's own black list.
 */
public class FamilyBlackPresenter extends BlackListPresenter {
    public FamilyApi familyApi;
    public String familyId;

    public FamilyBlackPresenter(BlackListView view) {
        super(view);
        this.familyApi = ApiFactory.getFamilyApi();
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    @Override
    public void refreshList() {
        loadPage(new UserListP(), true);
    }

    @Override
    public void loadMore() {
        if (listData.isLastPaged()) {
            view.requestDataFinish();
            return;
        }
        loadPage(listData, false);
    }

    public void loadPage(UserListP page, final boolean refresh) {
        familyApi.loadFamilyBlackList(familyId, page, new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP p) {
                view.requestDataFinish();
                if (!handleProtocol(p, true)) {
                    return;
                }
                if (p.isErrorNone()) {
                    if (refresh) {
                        users.clear();
                    }
                    listData = p;
                    if (p.getUsers() != null) {
                        users.addAll(p.getUsers());
                    }
                    view.onListLoaded(users.isEmpty());
                } else {
                    view.showToast(p.getError_reason());
                }
            }
        });
    }

    /**
     * Takes the user at the position off the family's black list; the row goes away on success.
     */
    @Override
    public void removeBlack(int position) {
        final User user = getUser(position);
        if (user == null) {
            return;
        }
        view.showProgress();
        familyApi.removeFamilyBlack(familyId, user.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                view.hideProgress();
                if (handleProtocol(p, true)) {
                    if (p.isErrorNone()) {
                        users.remove(user);
                        view.onListLoaded(users.isEmpty());
                    }
                    if (!TextUtils.isEmpty(p.getError_reason())) {
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }
}
