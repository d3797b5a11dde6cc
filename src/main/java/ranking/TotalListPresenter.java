package ranking;

import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserTotal;
import com.cyretor.AppController;

import java.util.ArrayList;
import java.util.List;

import app.api.BaseApiImpl;
import app.mvp.BaseView;
import com.app.model.BaseRuntimeData;

/**
 * The rank lists of a group ("fortune" or "charm"), page by page.
 */
public class TotalListPresenter extends fl.Presenter {
    public static final String TYPE_FORTUNE = "fortune";
    public static final String TYPE_CHARM = "charm";

    public TotalListView view;
    public String type = TYPE_FORTUNE;
    /** The group whose ranks are shown. */
    public int page;
    public UserTotalListP listResult = new UserTotalListP();
    public List<UserTotal> userTotals = new ArrayList<>();

    public TotalListPresenter(TotalListView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return null;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public UserTotalListP getListResult() {
        return listResult;
    }

    public List<UserTotal> getUserTotals() {
        return userTotals;
    }

    public User getUser() {
        return BaseRuntimeData.getInstance().getUser();
    }

    public AppController getRouter() {
        return AppController.getInstance();
    }

    public void loadFirstPage(String type) {
        load(type, null);
    }

    public void loadNextPage(String type) {
        if (listResult != null && listResult.isLastPaged()) {
            view.requestDataFinish();
            return;
        }
        load(type, listResult);
    }

    private void load(final String type, final UserTotalListP current) {
        HTTPCaller.Instance().get(UserTotalListP.class, "/api/group_chats/ranks",
                BaseApiImpl.params("group_id", page, "type", type, BaseApiImpl.FIELDS, current),
                new RequestDataCallback<UserTotalListP>() {
                    @Override
                    public void dataCallback(UserTotalListP object) {
                        // An answer for a tab no longer shown is dropped.
                        if (object != null && object.isErrorNone() && type.equals(TotalListPresenter.this.type)) {
                            if (current == null) {
                                userTotals.clear();
                            }
                            listResult = object;
                            if (object.getUser_totals() != null) {
                                userTotals.addAll(object.getUser_totals());
                            }
                        } else if (object != null && !object.isErrorNone()) {
                            AppController.getInstance().showToast(object.getError_reason());
                        }
                        view.showEmptyState(false);
                        view.requestDataFinish();
                    }
                });
    }

    /**
     * A page of a group's rank list.
     */
    public static class UserTotalListP extends BaseProtocol {
        private List<UserTotal> user_totals;

        public List<UserTotal> getUser_totals() {
            return user_totals;
        }

        public void setUser_totals(List<UserTotal> user_totals) {
            this.user_totals = user_totals;
        }
    }
}
