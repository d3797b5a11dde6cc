package bzq.vnui.pccnth.ranking;

import app.api.ApiFactory;
import app.api.FamilyApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.LoveListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Love;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the rankings of one family page by page: members by fortune or charm, and couples (love).
 */
public class FamilyRankingPresenter extends BasePresenter2 {
    public static final String TYPE_FORTUNE = "fortune";
    public static final String TYPE_CHARM = "charm";
    public static final String TYPE_LOVE = "love";

    public FamilyRankingView view;
    public FamilyApi familyApi;
    public int familyId;
    public String rankingType = TYPE_FORTUNE;
    /** Last answer of the member ranking; a fresh empty one before the first page. */
    public UserListP userPage = new UserListP();
    /** Last answer of the love ranking; a fresh empty one before the first page. */
    public LoveListP lovePage = new LoveListP();
    public List<User> users = new ArrayList<>();
    public List<Love> loves = new ArrayList<>();

    public FamilyRankingPresenter(FamilyRankingView view) {
        this.view = view;
        familyApi = ApiFactory.getFamilyApi();
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setRankingType(String rankingType) {
        this.rankingType = rankingType;
    }

    public String getRankingType() {
        return rankingType;
    }

    public List<User> getUsers() {
        return users;
    }

    public List<Love> getLoves() {
        return loves;
    }

    public UserListP getUserPage() {
        return userPage;
    }

    public LoveListP getLovePage() {
        return lovePage;
    }

    public void loadFirstPage() {
        if (TYPE_LOVE.equals(rankingType)) {
            loadLoves(null);
        } else {
            loadUsers(null);
        }
    }

    public void loadNextPage() {
        if (TYPE_LOVE.equals(rankingType)) {
            loadLoves(lovePage);
        } else {
            loadUsers(userPage);
        }
    }

    private void loadUsers(final UserListP page) {
        final String type = rankingType;
        familyApi.loadMemberRanking(familyId, type, page, new RequestDataCallback<UserListP>(this) {
            @Override
            public void dataCallback(UserListP result) {
                view.requestDataFinish();
                if (!handleProtocol(result, true)) return;
                if (!result.isErrorNone()) {
                    view.showToast(result.getError_reason());
                    return;
                }
                // An answer for a tab the user has left is dropped.
                if (!type.equals(rankingType)) return;
                userPage = result;
                if (page == null) {
                    users.clear();
                }
                if (result.getUsers() != null) {
                    users.addAll(result.getUsers());
                }
                if (result.getTabs() != null) {
                    view.setTabMenus(result.getTabs());
                }
                view.onUserDataChanged(users.isEmpty());
            }
        });
    }

    private void loadLoves(final LoveListP page) {
        familyApi.loadLoveRanking(familyId, page, new RequestDataCallback<LoveListP>(this) {
            @Override
            public void dataCallback(LoveListP result) {
                view.requestDataFinish();
                if (!handleProtocol(result, true)) return;
                if (!result.isErrorNone()) {
                    view.showToast(result.getError_reason());
                    return;
                }
                lovePage = result;
                if (page == null) {
                    loves.clear();
                }
                if (result.getUsers() != null) {
                    loves.addAll(result.getUsers());
                }
                view.onLoveDataChanged(loves.isEmpty());
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
