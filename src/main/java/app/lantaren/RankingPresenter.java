/*
 * Loads one ranking list for a room and reshapes it for the podium layout. loadData resets the
 * stored response, then requests either a tab URL chosen by period or a list by data tag and
 * period. userListCallback fills users, swaps the first two entries into podium order, and pads
 * missing podium slots with placeholder users. The adapter reads the result through getUserCount
 * and getUser. selectPeriod records the period, tells the view and reloads.
 */
package app.lantaren;

import app.api.ApiFactory;
import app.api.FamilyApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

public class RankingPresenter extends BasePresenter2 {
    public int roomId;
    public RankingView view;
    public List<User> users = new ArrayList<>();
    public List<User> topThree = new ArrayList<>(3);
    public List<TabMenu> tabs = new ArrayList<>();
    public FamilyApi model;
    public UserListP response = new UserListP();
    public String period;
    public String dataTag;


    public RequestDataCallback<UserListP> userListCallback = new RequestDataCallback<UserListP>(this) {
        @Override
        public void dataCallback(UserListP userListP) {
            view.requestDataFinish();
            if (RankingPresenter.this.handleProtocol(userListP, true)) {
                if (userListP.isSuccess()) {
                    if (users == null) {
                        return;
                    }
                    synchronized (users) {
                        // A null user list in the stored response means loadData has started a
                        // fresh load, so old entries are cleared. Otherwise a non-empty list means
                        // this result arrived for an already filled list, and it is dropped.
                        if (response.getUsers() == null) {
                            RankingPresenter.this.users.clear();
                        } else if (users.size() > 0) {
                            return;
                        }

                        RankingPresenter.this.response = userListP;

                        if (userListP.getUsers() != null) {
                            RankingPresenter.this.users.addAll(userListP.getUsers());
                        }
                        // Taken before the placeholders are added, so the empty state reflects
                        // only real users even though the list then holds three placeholders.
                        boolean bEmpty = users.isEmpty();
                        view.showTabs(userListP.getTabs());

                        createPlaceholders();
                        // 把前三名放在第一页中
                        try {
                            // Example: users A, B, C, D give topThree B, A, C; removing those
                            // leaves D, and inserting at the front gives B, A, C, D. With only A,
                            // topThree is placeholder, A, placeholder.
                            for (int i = 0; i < users.size(); i++) {
                                if (i == 0) {
                                    topThree.set(1, users.get(i));
                                } else if (i == 1) {
                                    topThree.set(0, users.get(i));
                                } else if (i == 2) {
                                    topThree.set(2, users.get(i));
                                }
                            }

                            for (User item : topThree) {
                                users.remove(item);
                            }
                            users.addAll(0, topThree);
                        } catch (Exception e) {
                        }
                        view.setListEmpty(bEmpty);
                    }
                } else {
                    view.showToast(userListP.getError_reason());
                }
            }
        }
    };

    public RankingPresenter(RankingView view) {
        this.view = view;
        this.model = ApiFactory.getFamilyApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * Rebuilds topThree as exactly three users named 待上位, so set(0), set(1) and set(2) in the
     * callback always have slots to fill.
     */
    public final List<User> createPlaceholders() {
        if (topThree == null) {
            topThree = new ArrayList<>(3);
        } else {
            topThree.clear();
        }

        User u1 = new User();
        u1.setNickname("待上位");

        User u2 = new User();
        u2.setNickname("待上位");

        User u3 = new User();
        u3.setNickname("待上位");

        topThree.add(u1);
        topThree.add(u2);
        topThree.add(u3);
        return topThree;
    }

    public synchronized void loadData() {
        // Marks the stored response as having no users, which the callback reads as the signal to
        // clear and refill the list.
        response.setUsers(null);
        if (tabs != null && !tabs.isEmpty()) {
            String url = "";
            // Tabs are indexed by period: day, week and month map to 0, 1 and 2, and any other
            // period sends an empty URL.
            if ("day".equals(period)) {
                url = tabs.get(0).getUrl();
            } else if ("week".equals(period)) {
                url = tabs.get(1).getUrl();
            } else if ("month".equals(period)) {
                url = tabs.get(2).getUrl();
            }
            model.getRankListByUrl(roomId, url, userListCallback);
        } else {
            model.getRankList(roomId, dataTag, period, userListCallback);
        }
    }

    public User getUser(int index) {
        // Returns null for an out-of-range index instead of throwing; the adapter checks for null
        // before binding.
        return users != null && index >= 0 && index < users.size() ? users.get(index) : null;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void selectPeriod(String period) {
        this.period = period;
        view.onPeriodChanged(period);
        loadData();
    }

    public void openUser(User user) {
        view.onUserClick(user);
    }

    public int getUserCount() {
        return users.size();
    }

    public void setTabs(List<TabMenu> tabs) {
        this.tabs = tabs;
    }

    public String getDataTag() {
        return dataTag;
    }

    public void setDataTag(String dataTag) {
        this.dataTag = dataTag;
    }

    public boolean isCharmRanking() {
        return "charm".equals(getDataTag());
    }

    public boolean isFortuneRanking() {
        return "fortune".equals(getDataTag());
    }
}
