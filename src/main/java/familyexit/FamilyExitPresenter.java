package familyexit;

import app.api.ApiFactory;
import app.api.FamilyApi;
import app.base.BasePresenter;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the members who left one family, filtered by a keyword. The list counts as expired
 * until a page loaded, and again after a load failed, so showing it again reloads it.
 */
public class FamilyExitPresenter extends BasePresenter {
    public FamilyExitView view;
    public FamilyApi familyApi;
    public List<User> items = new ArrayList<User>();
    /** The last page received; it carries the paging state of the next request. */
    public UserListP paging = new UserListP();
    public String familyId;
    public String keyword;
    public boolean expired = true;

    public FamilyExitPresenter(FamilyExitView view) {
        this.view = view;
        this.familyApi = ApiFactory.getFamilyApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setQuery(String familyId, String keyword) {
        this.familyId = familyId;
        this.keyword = keyword;
    }

    public boolean isExpired() {
        return expired;
    }

    public List<User> getItems() {
        return items;
    }

    public User getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public UserListP getPaging() {
        return paging;
    }

    public void refresh() {
        load(new UserListP(), true);
    }

    public void loadMore() {
        if (paging.isLastPaged()) {
            view.setEmptyState(items.isEmpty());
            return;
        }
        load(paging, false);
    }

    public void load(UserListP page, final boolean refresh) {
        familyApi.loadFamilyExitNotices(familyId, keyword, page, new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP p) {
                if (!handleProtocol(p, true)) {
                    expired = true;
                    view.setEmptyState(items.isEmpty());
                    return;
                }
                if (p.isErrorNone()) {
                    expired = false;
                    if (refresh) {
                        items.clear();
                    }
                    paging = p;
                    if (p.getUsers() != null) {
                        items.addAll(p.getUsers());
                    }
                } else {
                    expired = true;
                    view.showToast(p.getError_reason());
                }
                view.setEmptyState(items.isEmpty());
            }
        });
    }

    public void openUser(int position) {
        User user = getItem(position);
        if (user != null) {
            getRouter().getRouter().openUserDetail(user.getId());
        }
    }
}
