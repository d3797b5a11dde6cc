/*
 * Drives the main tab screen. It builds a code-to-menu map from the cached client config for tab
 * titles and icons, routes URLs, sends speed-dating actions and reacts to pushed batches. The
 * constructor subscribes to "interaction", "chat" and "order" batches on the chat dispatcher, and
 * release removes them by the class key, so release must run to stop delivery. Pushed interactions
 * become preference writes, EventBus posts or InterActionView callbacks, and chat messages from
 * normal users go to the view. buildTabMenuMap must run before getTabTitle or getTabIcon can
 * return anything.
 */
package app.base;

import app.api.ApiFactory;
import app.api.CallApiClient;
import app.api.UserApi;
import app.chatpush.BatchObserver;
import app.chatpush.ChatMessageDispatcher;
import app.mvp.BaseView;
import app.api.ServiceLocator;
import app.mvp.InterActionView;

import android.content.Context;
import android.text.TextUtils;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.AppMenu;
import com.app.model.protocol.bean.ClientUrl;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.SpeedDating;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;
import com.app.util.BaseConst;
import com.app.util.MLog;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MainTabPresenter extends BasePresenter2 implements BatchObserver {

    /**
     * Filled by buildTabMenuMap and null until then, which makes the tab lookups return null.
     */
    public Map<String, TabMenu> tabMenus;

    public InterActionView view;

    public CallApiClient api = ApiFactory.getCallApi();
    public UserApi userApi = ApiFactory.getUserApi();

    public MainTabPresenter(InterActionView view) {
        ChatMessageDispatcher.getInstance().subscribeRetained(MainTabPresenter.class, "interaction", false, this);
        ChatMessageDispatcher.getInstance().subscribeRetained(MainTabPresenter.class, "chat", false, this);
        ChatMessageDispatcher.getInstance().subscribeRetained(MainTabPresenter.class, "order", false, this);
        this.view = view;
    }

    public void filterMenus(User content) {
        List<AppMenu> menus = content.getMenus();
        if(menus!=null) {
            for (AppMenu menu : menus) {
                if (TextUtils.equals("url://m/products/bills", menu.getUrl())) {
                } else if (TextUtils.equals("url://m/invitation", menu.getUrl())) {
                } else if (TextUtils.equals("url://m/tasks?refresh=1", menu.getUrl())) {
                }
            }
        }
        List<AppMenu> top_menus = content.getTop_menus();
        if(top_menus!=null) {
            for (AppMenu menu : top_menus) {
                if (TextUtils.equals("url://m/products/bills", menu.getUrl())) {
                } else if (TextUtils.equals("url://m/invitation", menu.getUrl())) {
                } else if (TextUtils.equals("url://m/tasks?refresh=1", menu.getUrl())) {
                }
            }
        }
    }

    public void refreshUser() {
        userApi.fetchUser(new RequestDataCallback<User>() {

            @Override
            public void dataCallback(User object) {

            }
        });
    }

    /**
     * Keeps the existing entries and adds or replaces one per menu that has a non-empty code, so a
     * later menu with the same code wins. Hashtable rejects null keys, hence the check on the
     * code; any exception is printed and the map keeps what was added so far.
     */
    public void buildTabMenuMap() {
        try {
            if (tabMenus == null)
                tabMenus = new Hashtable<String, TabMenu>();
            // With no config or no main menus, the map is left empty but not null.
            if (getMainMenus() == null || getMainMenus().isEmpty())
                return;
            TabMenu m;
            for (TabMenu tabMenu : getMainMenus()) {
                m = tabMenu;
                if (!TextUtils.isEmpty(m.getCode()))
                    tabMenus.put(m.getCode(), m);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the menus from the cached client config and returns null when no config is available.
     */
    public List<TabMenu> getMainMenus() {
        ClientConfigP clientConfig = getClientConfig();
        return clientConfig == null ? null : clientConfig.getMain_menus();
    }


    public String getTabTitle(String code) {
        if (tabMenus == null) return null;
        TabMenu tabMenu = tabMenus.get(code);
        // A missing "home" tab falls back to the "yuanfen" entry, so both codes resolve to the
        // same menu; other codes get no fallback.
        if (tabMenu == null && TextUtils.equals("home", code)) {
            tabMenu = tabMenus.get("yuanfen");
        }
        if (tabMenu == null) return null;
        return tabMenu.getTitle();
    }

    public String getTabIcon(String code, boolean select) {
        if (tabMenus == null) return null;
        TabMenu tabMenu = tabMenus.get(code);
        if (tabMenu == null && TextUtils.equals("home", code)) {
            tabMenu = tabMenus.get("yuanfen");
        }
        if (tabMenu == null) return null;
        // select picks the selected-state icon URL; otherwise the normal icon URL is returned.
        return select ? tabMenu.getSelect_icon_url() : tabMenu.getIcon_url();
    }

    public void sendDatingAction(String action) {
        // The action is sent with the fixed second argument "close". The view is told the request
        // ended before the result is checked, and only a non-zero error code produces a toast.
        api.sendSpeedDatingAction(action, "close", new RequestDataCallback<SpeedDating>(false, true) {
            @Override
            public void dataCallback(SpeedDating speedDating) {
                view.requestDataFinish();
                if (handleProtocol(speedDating, true)) {
                    if (speedDating.getError() != 0) {
                        view.showToast(speedDating.getError_reason());
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching connects the push dispatcher if the user is logged in, then resets the
        // preferences flag to false.
        ChatMessageDispatcher.getInstance().connectIfLoggedIn();
        getPrefs().setFlag(false);
    }

    public void handleUrl(String action) {
        if (TextUtils.isEmpty(action)) return;
        if (action.startsWith("app://dialogs/detail"))
            openDialogDetail(action);
        else
            openUrl(action);
    }

    public Map<String, TabMenu> getTabMenus() { return tabMenus; }

    @Override
    public void release() {
        super.release();
        ChatMessageDispatcher.getInstance().unsubscribe(MainTabPresenter.class);
    }

    public final void openDialogDetail(String url) {
        ClientUrl clientUrl = new ClientUrl(url);
        // The dialog to fetch is chosen by the URL's id query parameter. On success the router
        // shows the dialog; otherwise the error reason is shown as a toast.
        String id = clientUrl.getQuery("id");
        api.getDialogDetail(id, new RequestDataCallback<AgoraDialog>() {
            @Override
            public void dataCallback(AgoraDialog object) {
                if (handleProtocol(object, true)) {
                    if (object.getError_code() == 0) {
                        MLog.d("dialogdebug", "dialogDetail " + object.toString());
                        ServiceLocator.getInstance().getRouter().showAgoraDialog(object);
                    } else {
                        view.showToast(object.getError_reason());
                    }
                }
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }

    @Override
    public void onBatch(String type, List content) {
        try {
            // Null or empty batches are skipped. Any exception from a bad cast or a null field is
            // printed and logged instead of reaching the dispatcher.
            if (content == null || content.size() == 0) return;
            // An "order" batch triggers refreshUser.
            if (TextUtils.equals("order", type))
                refreshUser();
            else if (TextUtils.equals("interaction", type)) {
                InterAction interAction;
                // Every item is checked in order, and only the first matching kind is applied to
                // it.
                for (int i = 0; i < content.size(); i++) {
                    interAction = (InterAction) content.get(i);
                    if (interAction.isFeedNotice()) {
                        // Feed notices store their count in preferences and then post an event, so
                        // listeners can read the stored count.
                        getPrefs().put("show_dynamic_notice_count", interAction.getNum());
                        EventBus.getDefault().post(BaseConst.EventBus.SHOW_DYNAMIC_NOTICE_COUNT);
                    } else if (interAction.isFollowFeedNotify()) {
                        getPrefs().put("show_follow_dynamic_notice", Boolean.TRUE);
                        EventBus.getDefault().post(BaseConst.EventBus.SHOW_F0LLOW_DYNAMIC_NOTICE);
                    } else if (interAction.isNewFans()) {
                        // New-fan counts are written onto the user object from getUser2 before the
                        // tip event is posted.
                        User user = getUser2();
                        user.setNew_follow_me_num(interAction.getNum());
                        user.setFollow_me_num(String.valueOf(interAction.getFollow_me_num()));
                        EventBus.getDefault().post(BaseConst.EventBus.SHOW_NEW_FANS_TIP);
                    } else if (interAction.isGuideUpdateProfile()) {
                        view.onInterActionShown(interAction);
                    } else if (interAction.isFollowLiveRemind()) {
                        view.onInterActionRefresh();
                    } else if (interAction.isLiveFreeTag()) {
                        view.onInterActionSent(interAction);
                    } else if (interAction.isCloseThrowBall()) {
                        EventBus.getDefault().post(BaseConst.EventBus.CLOSE_THROW_BALL);
                    } else if (interAction.isCloseNewbieTaskGuide()) {
                        view.clearInterActions();
                    } else if (interAction.isFeedGuide()) {
                        view.onInterActionUpdated(interAction);
                    }
                }
            } else if (TextUtils.equals("chat", type)) {
                ChatMsgDM chatMsg;
                for (int i = 0; i < content.size(); i++) {
                    chatMsg = (ChatMsgDM) content.get(i);
                    // Only messages from normal users that are also of normal type reach the view;
                    // the debug log runs only when MLog.debug is set.
                    if (chatMsg.isNormalUser() && chatMsg.isNormalMessage()) {
                        if (MLog.debug)
                            MLog.d("chatdebug", "内容:" + chatMsg.getContent() + " 内容类型:" + chatMsg.getType());
                        view.onChatMsgReceived(chatMsg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MLog.e(e.getMessage());
        }
    }

    @Override
    public void onTick(int tick) {

    }
}
