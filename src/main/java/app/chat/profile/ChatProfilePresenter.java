/*
 * Holds the chat profile screen's state: the target user, that user's local chat-list record, the
 * last known feed status, the last tapped menu position, and the ordered menu list the adapter
 * shows. setUser must run first, since most actions dereference user. buildMenus appends the
 * entries and asks the view to refresh. Remark, block, follow and feed-ban actions call UserApi
 * asynchronously and, on success, update user and the entry at a given position before notifying
 * the view. Pinning changes only the local record. The position field is set by adapter taps
 * through setPosition and later read by toggleBlacklist, toggleTop and setRemark4.
 */
package app.chat.profile;

import app.api.ApiFactory;
import app.api.UserApi;

import app.base.BasePresenter2;

import android.text.TextUtils;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.ChatProfileMenu;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.mvp.BaseView;

public class ChatProfilePresenter extends BasePresenter2 {
    /**
     * Feed status last read from or sent to the server; onBlackingChanged reuses it when it
     * rebuilds the menu.
     */
    public int feedStatus;
    /**
     * Index of the last tapped menu entry; several actions use it as the index of the entry they
     * relabel.
     */
    public int position;

    public final UserApi repository;
    public ChatProfileView view;

    public List<ChatProfileMenu> menus;
    public User user;
    /**
     * Status values used both for requests and for menu entries: 1 means banned or pinnable, 0
     * means unbannable or pinned.
     */
    public int forbidOnStatus = 1, forbidOffStatus = 0;
    public int topOnStatus = 1, topOffStatus = 0;
    /**
     * Local conversation record for the user; it stays null when none exists, and then no pinning
     * entry is built.
     */
    public ChatListDM chatListItem;

    public ChatProfilePresenter(ChatProfileView view) {
        this.view = view;
        menus = new ArrayList<>();
        repository = ApiFactory.getUserApi();
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        // Needs a non-null user; it also refreshes chatListItem, which buildMenus and toggleTop
        // check for null.
        chatListItem = ChatListDM.findByUserId(user.getId());
    }

    public int getMenuCount() {
        return menus.size();
    }

    public ChatProfileMenu getMenu(int position) {
        // An out-of-range index gives null instead of throwing, and the adapter's binders check
        // for it.
        if (position < 0 || position >= menus.size()) {
            return null;
        }
        return menus.get(position);
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setPosition(int position) {
        this.position = position;
        // The view is told straight away so it can act on the entry at that index.
        view.onPositionChanged(position);
    }

    //setRemark
    public void setRemark4(String remark) {
        view.startRequestData();
        // The remark is sent with the user id as a string; the result comes back in the callback.
        repository.setRemark(String.valueOf(user.getId()), remark, new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol bean) {
                view.requestDataFinish();
                if (handleProtocol(bean, true)) {
                    if (bean.isSuccess()) {
                        user.setRemark(remark);
                        // The entry just before the tapped one is relabeled. For example, a tap on
                        // the remark row at index 1 updates index 0, the person row, which shows
                        // the remark, or the nickname when the remark is empty.
                        if (position > 0) {
                            if (TextUtils.isEmpty(remark)) {
                                menus.get(position - 1).setTitle(user.getNickname());
                            } else {
                                menus.get(position - 1).setTitle(remark);
                            }
                            view.notifyMenuChanged(position - 1);
                        }
                    }
                    // Once handleProtocol accepts the response, the server's message is shown on
                    // success and on failure.
                    view.showToast(bean.getError_reason());
                }
            }
        });
    }

    //change Black Status
    public void toggleBlacklist() {
        if (user == null) {
            return;
        }
        // The current flag picks the request; the stored position is passed as the index of the
        // block entry to relabel.
        if (user.isBlacking()) {
            removeFromBlacklist(position);
        } else {
            addToBlacklist(position);
        }
    }

    //add To Blacklist
    public void addToBlacklist(int menuPosition) {
        repository.blockUser(
                user.getId(),
                new RequestDataCallback<GeneralResultP>() {
                    @Override
                    public void dataCallback(GeneralResultP bean) {
                        // On success the flag and the entry's label flip to the unblock wording,
                        // and only that row is refreshed.
                        if (handleProtocol(bean, true)) {
                            if (bean.isSuccess()) {
                                user.setBlacking(true);
                                menus.get(menuPosition).setTitle("移除黑名单");
                                view.notifyMenuChanged(menuPosition);
                            }
                            view.showToast(bean.getError_reason());
                        }
                    }
                });
    }

    //remove blacklist
    public void removeFromBlacklist(int menuPosition) {
        repository.unblockUser(
                user.getId(),
                new RequestDataCallback<GeneralResultP>() {
                    @Override
                    public void dataCallback(GeneralResultP bean) {
                        if (handleProtocol(bean, true)) {
                            // This mirrors addToBlacklist and restores the block label at the same
                            // index.
                            if (bean.isSuccess()) {
                                user.setBlacking(false);
                                menus.get(menuPosition).setTitle("拉黑");
                                view.notifyMenuChanged(menuPosition);
                            }
                            view.showToast(bean.getError_reason());
                        }
                    }
                });
    }


    //follow
    public void follow() {
        view.showProgress();
        repository.follow(user.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol bean) {
                view.requestDataFinish();
                if (handleProtocol(bean, true)) {
                    // The result is judged by an error code of zero here.
                    if (bean.getError() == 0) {
                        user.setFollowing(true);
                        // The updated user is posted on EventBus so other subscribers see the
                        // follow state, and then the view rebuilds its menu.
                        EventBus.getDefault().post(user);
                        //关注之后，菜单界面需要刷新
                        view.showUserMenu(user);
                    }
                    view.showToast(bean.getError_reason());
                }
            }
        });
    }

    //unFollow
    public void unfollow() {
        view.showProgress();
        repository.unfollow(user.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol bean) {
                view.requestDataFinish();
                if (handleProtocol(bean, true)) {
                    if (bean.isSuccess()) {
                        user.setFollowing(false);
                        EventBus.getDefault().post(user);
                        //取消关注之后，菜单界面需要刷新
                        view.showUserMenu(user);
                    }
                    view.showToast(bean.getError_reason());
                }
            }
        });
    }

    public void onBlackingChanged(boolean isBlacking) {
        if (user == null) {
            return;
        }
        // This only acts while the user is not blacklisted. The menu is cleared before the rebuild
        // because buildMenus only appends. The stored feedStatus matters only for noble level
        // above 7, the one case where buildMenus reads it.
        if (!user.isBlacking()) {
            user.setBlacking(isBlacking);
            EventBus.getDefault().post(user);
            menus.clear();
            if (getCurrentUser().getNoble_level() > 7) {
                buildMenus(feedStatus);
            } else {
                buildMenus(-1);
            }
        }
    }

    public void toggleFollow() {
        if (user == null) {
            return;
        }
        if (user.isFollowing()) {
            unfollow();
        } else {
            follow();
        }
    }


    //setTop
    public void toggleTop() {
        if (chatListItem == null) {
            return;
        }
        // A stored status of 1 counts as pinned. The change is local, with no network call. After
        // unpinning, the entry gets topOnStatus (1), so its switch shows as off.
        if (chatListItem.getStatus() == 1) {
            chatListItem.setToTop(false);
            view.showToast("取消置顶成功");
            menus.get(position).setTitle("消息置顶").setStatus(topOnStatus);
        } else {
            chatListItem.setToTop(true);
            view.showToast("置顶成功");
            menus.get(position).setTitle("取消置顶").setStatus(topOffStatus);
        }
        view.notifyMenuChanged(position);
    }

    //load
    public void loadFeedStatus() {
        if (user == null) {
            return;
        }
        int userId = user.getId();
        repository.getDynamicStatus(userId, new RequestDataCallback<Dynamic>() {
            @Override
            public void dataCallback(Dynamic bean) {
                if (handleProtocol(bean, true)) {
                    // A failed read still builds the menu, with -1, which later shows the ban
                    // label. If handleProtocol rejects the response, nothing is built. Entries are
                    // appended to whatever menus already holds.
                    if (bean.isSuccess()) {
                        feedStatus = bean.getStatus();
                        buildMenus(feedStatus);
                    } else {
                        buildMenus(-1);
                    }
                }
            }
        });
    }

    //menu bar
    public void buildMenus(int feedStatus) {
        // Entries are added in a fixed order: person (type 0), remark, pin (type 1, only with a
        // chat record), feed ban (only for noble level above 7), block, report. With both optional
        // entries present the block entry sits at index 4; with neither it sits at index 2.
        if (user == null) {
            return;
        }
        ChatProfileMenu personMenu = new ChatProfileMenu()
                .setKey("look_person_info")
                .setIv_avatar(user.getAvatar_url())
                .setTitle(user.getRemark())
                .setItemType(0);
        if (TextUtils.isEmpty(user.getRemark())) {
            personMenu.setTitle(user.getNickname());
        }
        menus.add(personMenu);
        ChatProfileMenu roomNameMenu = new ChatProfileMenu()
                .setKey("add_remark")
                .setTitle("添加备注名")
                .setItemType(2);
        menus.add(roomNameMenu);
        //消息置顶的菜单，只有对话中创建的对象才有
        if (chatListItem != null) {
            ChatProfileMenu topMenu = new ChatProfileMenu()
                    .setKey("setting_top")
                    .setItemType(1)
                    .setStatus(topOffStatus);
            // A chat that is not pinned gets the pin label with status 1, which the adapter shows
            // unchecked; a pinned chat gets status 0, shown checked.
            if (chatListItem.getStatus() != topOnStatus) {
                topMenu.setKey("setting_top").setTitle("消息置顶").setStatus(topOnStatus);
            } else {
                topMenu.setKey("setting_top").setTitle("取消置顶").setStatus(topOffStatus);
            }
            menus.add(topMenu);
        }
        //动态封禁只有贵族等级高于7才有这个功能
        if (getCurrentUser().getNoble_level() > 7) {
            ChatProfileMenu feedForbidden = new ChatProfileMenu()
                    .setKey("feed_forbidden")
                    .setTitle("动态封禁")
                    .setItemType(2)
                    .setStatus(forbidOnStatus);
            // Only a feedStatus equal to forbidOffStatus (0) shows the unban label; any other
            // value, -1 included, keeps the ban label with status 1.
            if (feedStatus == forbidOffStatus) {
                feedForbidden.setTitle("动态解封").setStatus(forbidOffStatus);
            }
            menus.add(feedForbidden);
        }
        //change Black Status
        ChatProfileMenu changeBlackStatusMenu = new ChatProfileMenu()
                .setKey("change_black")
                .setTitle("拉黑")
                .setItemType(2);
        if (user.isBlacking()) {
            changeBlackStatusMenu.setTitle("移除黑名单");
        }
        menus.add(changeBlackStatusMenu);
        //举报
        ChatProfileMenu reportMenu = new ChatProfileMenu()
                .setKey("report")
                .setTitle("举报")
                .setItemType(2);
        menus.add(reportMenu);

        // -1 is passed instead of a row index after the whole list has been appended.
        view.notifyMenuChanged(-1);
    }

    //set FeedForbidden
    public void setFeedForbidden(final int status, final int position) {
        int userId = user.getId();
        // The requested status is sent for the user id; position is the index of the feed-ban
        // entry to relabel.
        repository.updateDynamicStatus(userId, status, new RequestDataCallback<Dynamic>() {
            @Override
            public void dataCallback(Dynamic dynamicProtocol) {
                if (handleProtocol(dynamicProtocol, true)) {
                    if (dynamicProtocol.isSuccess()) {
                        feedStatus = status;
                        // Any nonzero status stores the ban label with status 1; 0 stores the
                        // unban label with status 0, matching buildMenus.
                        if (status != forbidOffStatus) {
                            menus.get(position).setTitle("动态封禁").setStatus(forbidOnStatus);
                        } else {
                            menus.get(position).setTitle("动态解封").setStatus(forbidOffStatus);
                        }
                        view.notifyMenuChanged(position);
                    }
                    view.showToast(dynamicProtocol.getError_reason());
                }
            }
        });
    }
}
