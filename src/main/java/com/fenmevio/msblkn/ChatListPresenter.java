/*
 * Drives the chat list screen. It loads navigation menus and banners from remote APIs into two
 * shared lists, pages the local ChatListDM store on a disk thread, reacts to pushed messages by
 * topic, and hands results to the ChatListCallback view. The constructor subscribes to three push
 * topics, and release() unsubscribes them. A banner slot at index 0 of menus holds the banners
 * list object itself, so refilling banners updates that slot in place. loadMenus and loadBanners
 * do nothing unless mode is MAIN, so setMode must be called before them to change that.
 */
package com.fenmevio.msblkn;

import app.api.ApiFactory;
import app.api.ChatApi;
import app.api.ConfigApi;
import app.api.ServiceLocator;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.chatlist.ChatListCallback;
import app.chatpush.BatchObserver;
import app.chatpush.ChatMessageDispatcher;
import app.thread.AppExecutors;
import app.mvp.BaseView;

import android.text.TextUtils;

import com.app.model.BaseRuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MenuListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.Menu;
import com.app.model.protocol.bean.OnlineMatching;
import com.app.model.protocol.bean.PurviewNotify;
import com.app.model.protocol.bean.User;
import com.app.util.BaseConst;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatListPresenter extends BasePresenter2 implements BatchObserver {
    /**
     * Receives every result, toast and refresh signal from this presenter.
     */
    public ChatListCallback view;

    public List<Menu> menus;

    public List<Menu> getMenuItems(){
        return menus;
    }

    public List<Banner> banners;

    /**
     * Set when a page load starts. It is cleared by trimOldPages, by firstPage, by the size check
     * in loadNextPage, or when ChatListDM.nextPage() returns true.
     */
    public boolean isLoading = false;
    public PurviewNotify purviewNotify;
    /**
     * Field names and types differ: userService is the ChatApi, menuService the ConfigApi and
     * chatService the UserApi; the calls below go by type.
     */
    public ChatApi userService;
    public ConfigApi menuService;
    public UserApi chatService;

    public PurviewNotify getPurviewNotify(){
        return purviewNotify;
    }

    public MenuListP menuList;

    /**
     * Set to true whenever a banner slot is inserted at index 0, and never reset.
     */
    public boolean hasBanner = false;

    public enum ChatListMode {
        DIALOG, MAIN
    }

    /**
     * Defaults to MAIN, so menus and banners load unless setMode(DIALOG) is called first.
     */
    public ChatListMode mode = ChatListMode.MAIN;

    public ChatListPresenter(ChatListCallback view) {
        this.view = view;
        this.menus = new ArrayList<>();
        this.banners = new ArrayList<>();
        this.userService = ApiFactory.getChatApi();
        this.menuService = ApiFactory.getConfigApi();
        this.chatService = ApiFactory.getUserApi();

        // Batches for these three topics arrive in onBatch; release() drops all subscriptions for
        // this class.
        ChatMessageDispatcher.getInstance().subscribeRetained(ChatListPresenter.class, "interaction", false, this);
        ChatMessageDispatcher.getInstance().subscribeRetained(ChatListPresenter.class, "family", false, this);
        ChatMessageDispatcher.getInstance().subscribeRetained(ChatListPresenter.class, "chat", false, this);
    }

    /**
     * 是否为主模式
     */
    public boolean isMainMode(){
        return mode == ChatListMode.MAIN;
    }

    /**
     * 是否为弹窗模式
     */
    public boolean isDialogMode(){
        return mode == ChatListMode.DIALOG;
    }

    @Override
    public void release() {
        super.release();
        ChatMessageDispatcher.getInstance().unsubscribe(ChatListPresenter.class);
    }

    /**
     * Reloads only while menus is empty. In DIALOG mode loadMenus returns at once, so the list
     * stays empty and each call tries again.
     */
    public void ensureMenusLoaded() {
        // 导航数据
        if (menus == null || menus.isEmpty()) {
            loadMenus();
        }
    }

    /**
     * 加载导航数据
     */
    public void loadMenus() {
        if (!isMainMode()) {
            return;
        }
        userService.loadMenu(new RequestDataCallback<MenuListP>() {
            @Override
            public void dataCallback(MenuListP menuListP) {
                // handleProtocol gates all handling; only a response it accepts can update menus
                // or show an error toast.
                if (handleProtocol(menuListP, true)) {
                    if (menuListP.isSuccess()) {
                        // 启用导航数据 清理上一次数据
                        menus.clear();
                        if (menuListP.getList() != null) {
                            menus.addAll(menuListP.getList());
                        }
                        // Ensures index 0 is a banner slot. For example, server menus [A, B]
                        // without a banner become [slot, A, B], where slot holds the shared
                        // banners list.
                        if (menus.isEmpty() || menus.get(0).getBanner() == null) {
                            Menu menu = new Menu();
                            menu.setBanner(banners);
                            menus.add(0, menu);
                            hasBanner = true;
                        }
                        // Kept so later onMenuListLoaded calls from loadBanners and addVisitorMenu
                        // can pass it; it stays null until the first successful load.
                        ChatListPresenter.this.menuList = menuListP;
                        view.onMenuListLoaded(menuListP, true);
                    } else {
                        view.showToast(menuListP.getError_reason());
                    }
                }
            }
        });
    }

    public void loadMore() {
        // Passes 20 as nextPage; loadNextPage compares that value against the current store size.
        loadNextPage(20);
    }

    public void handleMenuAction(String menuData, ChatListDM chatItem) {
        if (chatItem == null) {
            return;
        }
        // Strings other than the four handled here are ignored, as is a null item.
        if (TextUtils.equals(menuData, "cancel_top")) {  //取消置顶
            chatItem.setToTop(false);
            view.showToast("取消置顶成功");
        } else if (TextUtils.equals(menuData, "set_top")) { //置顶
            // Items with status 1 are not pinned, and no toast is shown.
            if(chatItem.getStatus() == 1){
                return;
            }else {
                chatItem.setToTop(true);
            }
            view.showToast("置顶成功");
        } else if (TextUtils.equals(menuData, "check")) {
            checkSecretlySee(chatItem);
        } else if (TextUtils.equals(menuData, "delete_chat")) {
            // Only asks the view to confirm; the actual removal happens in deleteChat.
            view.onDeleteChatRequested(chatItem);
        }
    }

    public void deleteChat(ChatListDM chatItem) {
        if (chatItem == null) {
            return;
        }
        // Deletes the local row first. The remote delete then uses the family id for family or
        // family-tourist chats, and the user id otherwise.
        chatItem.delete();
        if (chatItem.isFamily() || chatItem.isFamilyTourist()) {
            deleteRemoteChat(String.valueOf(chatItem.getExtInfo().getFamily_id()), "family");
        } else {
            deleteRemoteChat(String.valueOf(chatItem.getUserId()), "user");
        }
        // Posts event UPDATE_HOME_MESSAGE so other screens can update after a delete.
        EventBus.getDefault().post(BaseConst.EventBus.UPDATE_HOME_MESSAGE);
    }

    public final void deleteRemoteChat(String receiverId, String receiverType) {
        // The server result is ignored; the local row is already gone either way.
        userService.deleteChat(receiverId, receiverType, new RequestDataCallback<BaseProtocol>(true) {
            @Override
            public void dataCallback(BaseProtocol object) {
            }
        });
    }

    public void loadBanners() {
        if (!isMainMode()) {
            return;
        }
        menuService.getBannerList("chat", new RequestDataCallback<BannerListP>() {
            @Override
            public void dataCallback(BannerListP entity) {
                if (handleProtocol(entity, true)) {
                    // Only a successful, non-empty list replaces banners; an empty success leaves
                    // the old ones and skips the view update.
                    if (entity != null && entity.isSuccess() && entity.getBanners() != null && entity.getBanners().size() > 0) {
                        // Banners replace the contents of the same list the banner menu refers to,
                        // so an existing banner slot sees them without being rebuilt.
                        banners.clear();
                        banners.addAll(entity.getBanners());
                        // The same slot check as loadMenus, so a banner slot exists whichever
                        // response arrives first.
                        if (menus.isEmpty() || menus.get(0).getBanner() == null) {
                            Menu menu = new Menu();
                            menu.setBanner(banners);
                            menus.add(0, menu);
                            hasBanner = true;
                        }
                        // menuList may still be null here if menus have not loaded yet.
                        view.onMenuListLoaded(menuList, false);
                    } else if (entity != null && !entity.isSuccess()) {
                        view.showToast(entity.getError_reason());
                    }
                }
            }
        });
    }

    public void loadNextPage(final int nextPage) {
        // Skips loading while the store holds more than 20 items beyond nextPage. For example,
        // size 50 with nextPage 20 gives 30 and skips, while size 35 gives 15 and loads.
        if( ChatListDM.size() - nextPage > 20){
            isLoading = false;
            return;
        }
        // Allows only one page load at a time.
        if(isLoading){
            return;
        }
        isLoading = true;
        MLog.i("chatlist","count:"+ChatListDM.size()+",nextPage:"+nextPage);
        AppExecutors.getExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // The if covers only the flag reset: isLoading is cleared only when nextPage()
                // returns true, but the refresh below runs in every case.
                if(ChatListDM.nextPage())
                isLoading = false;
                refreshChatListView();
            }
        });
    }

    public void trimOldPages(int lastVisiblePosition) {
        isLoading = false;
        // Trims only when at least 200 items (20 in debug) lie past the last visible position. For
        // example, size 400 at position 100 gives 300, so removeAfter(250) is called.
        if(ChatListDM.size() - lastVisiblePosition < (MLog.debug ? 20 : 200)){
            return;
        }
        MLog.i("chatlist", "prePage,count:"+ChatListDM.size()+",pos"+lastVisiblePosition);
        ChatListDM.removeAfter(ChatListDM.size()-(MLog.debug ? 15 : 150));
        refreshChatListView();
    }

    public void firstPage() {
        isLoading = false;
        MLog.i("chatlist", "firstPage forBackgroundTasks before");
        AppExecutors.getExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                MLog.i("chatlist", "firstPage forBackgroundTasks");
                // Runs on the disk thread; refreshChatListView then moves the view update to the
                // main thread.
                ChatListDM.firstPage();
                refreshChatListView();
            }
        });
    }

    /**
     * Only forwards the position to onTipCountChanged.
     */
    public void scrollTo(int position) {
        view.onTipCountChanged(position);
    }

    public ChatListDM getChatItem(int position) {
        return ChatListDM.get(position);
    }

    /**
     * 设置模式
     *
     * @param mode
     */
    public void setMode(ChatListMode mode) {
        this.mode = mode;
    }

    public void checkSecretlySee(final ChatListDM chatItem) {
        // A null secretly_see in a successful reply lets the view update the item; otherwise that
        // value is passed to showRecharge.
        chatService.getAbilities(chatItem.getUserId(), "secretly_see", new RequestDataCallback<AbilitiesP>() {
            @Override
            public void dataCallback(AbilitiesP object) {
                if (handleProtocol(object, true)) {
                    if (object.isSuccess()) {
                        if (object.getSecretly_see() == null) {
                            view.onChatUpdated(chatItem);
                        } else {
                            getDataStore().showRecharge(object.getSecretly_see());
                        }
                    } else {
                        view.showToast(object.getError_reason());
                    }
                }
            }
        });
    }

    public void registerMatchingCallback() {
        chatService.getOnlineMatching(matchingCallback);
    }

    /**
     * Built once at construction and reused by every registerMatchingCallback call.
     */
    public RequestDataCallback<OnlineMatching> matchingCallback = new RequestDataCallback<OnlineMatching>(this) {
        @Override
        public void dataCallback(OnlineMatching object) {
            if (handleProtocol(object, true)) {
                if (object.isSuccess()) {
                    view.onMatchingUpdated(object);
                } else {
                    view.showToast(object.getError_reason());
                }
            }
        }
    };

    public MenuListP getMenuListResult() {
        return menuList;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    @Override
    public void onTick(int statusCode) {
        MLog.e("message_status",""+statusCode);
        // Status codes handled: 0 refreshes the list, 3 and 6 clear data, 4 and 5 show the
        // bad-network tip; any other code is ignored.
        switch (statusCode) {
            case 0:
                view.onChatListRefresh();
                break;
            case 3:
            case 6:
                view.onDataCleared();
                break;
            case 4:
            case 5:
                view.onUnreadChanged(R.string.ws_connect_tip_net_bad);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBatch(String topic, List messages) {
        if (TextUtils.equals(topic, "interaction")) {
            // Only the first message of each batch is read.
            InterAction interAction = (InterAction) messages.get(0);
            if (interAction.isVisitor()) {
                addVisitorMenu(interAction);
            } else {
                view.onInteractionReceived(interAction);
            }
        } else if (TextUtils.equals(topic, "family")) {
            MemberGroup group = (MemberGroup) messages.get(0);
            // Kick, disband and join all lead to the same view call; any other group event is
            // ignored.
            if (group.isKick()) {
                view.onLoadMore2();
            } else if (group.isDisband()) {
                view.onLoadMore2();
            } else if (group.isJoin()) {
                view.onLoadMore2();
            }
        } else if (TextUtils.equals(topic, "chat")) {
            view.onRetry();
        }
    }

    /**
     * Returns the index of the first system menu, or -1 when there is none or the list is empty.
     */
    public int findSystemMenuIndex() {
        if(menus == null || menus.isEmpty()){
            return -1;
        }
        for(int i=0;i<menus.size();i++){
            Menu menu = menus.get(i);
            if(menu.isSystem()){
                return i;
            }
        }
        return  -1;
    }

    public final void addVisitorMenu(InterAction interAction) {
        Menu visitorMenu = null;
        // If several visitor menus exist, the last one wins.
        for (Menu menu : menus) {
            if (menu.isVisitor()) {
                visitorMenu = menu;
            }
        }
        if (visitorMenu == null) {
            visitorMenu = new Menu();
            visitorMenu.setTip_num(interAction.getNum());
            visitorMenu.setTitle(interAction.getTitle());
            visitorMenu.setSub_title(interAction.getSub_title());
            visitorMenu.setType(interAction.getAction());
            visitorMenu.setClick_url(interAction.getClick_url());
            visitorMenu.setIcon(interAction.getAvatar_url());
            // Inserts after the banner slot when index 0 holds banners, otherwise at the front.
            // For example, [slot, A] becomes [slot, visitor, A].
            if (menus != null && menus.size() > 0) {
                if (menus.get(0).getBanner() == null) {
                    menus.add(0, visitorMenu);
                } else {
                    menus.add(1, visitorMenu);
                }
            } else {
                menus.add(0, visitorMenu);
            }
        } else {
            // An existing entry gets a new count, titles and icon, but keeps its type and click
            // url.
            visitorMenu.setTip_num(interAction.getNum());
            visitorMenu.setTitle(interAction.getTitle());
            visitorMenu.setSub_title(interAction.getSub_title());
            visitorMenu.setIcon(interAction.getAvatar_url());
        }
        view.onMenuListLoaded(menuList, false);
    }

    
    public void refreshChatItem(ChatListDM chatItem) {
        view.onChatRemoved(chatItem);
    }

    public void closePurviewSetting(int numberOnPurviewSetting) {
        if (purviewNotify == null) {
            return;
        }
        String openfrom = "";
        // openfrom is "meet" when the client url starts with that prefix, otherwise "chatlist".
        // Nothing is sent before a notify has been fetched.
        if (!TextUtils.isEmpty(purviewNotify.getClient_url()) && purviewNotify.getClient_url().startsWith("app://meet_permission_setting")) {
            openfrom = "meet";
        } else {
            openfrom = "chatlist";
        }
        menuService.closePurviewSetting(BaseRuntimeData.getInstance().getUserId(), "close_purview_setting", openfrom, numberOnPurviewSetting, new RequestDataCallback<GeneralResultP>() {

            @Override
            public void dataCallback(GeneralResultP object) {
                super.dataCallback(object);

            }
        });
    }

    public void fetchPurviewNotify(int number,int scenario) {
        menuService.queryPurviewNotify(number,scenario,  new RequestDataCallback<PurviewNotify>() {
            @Override
            public void dataCallback(PurviewNotify obj) {
                if (handleProtocol(obj, true)) {
                    if (obj.isSuccess()) {
                        // Stored for closePurviewSetting and getPurviewNotify.
                        ChatListPresenter.this.purviewNotify = obj;
                        view.onPurviewNotify(obj);
                    } else {
                        view.showToast(obj.getError_reason());
                    }
                }
            }
        });
    }

    public String getLastContent(int uid) {
        // The key joins the prefix, uid and current user id with no separator; for example, uid 12
        // and user 345 give "lastContent12345".
        return SPManager.getInstance().getString("lastContent" + uid + getUser2().getId());
    }

    public void uploadAndSend(final String filePath,final int selectedOption,final OnlineMatching object) {
        // Every path below ends in requestDataFinish: an empty upload url, an empty user list, or
        // the send callback.
        view.showProgress(R.string.loading, false, true);
        // The upload runs on a new thread; the view callbacks after it are posted to the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A blocking upload, which is why it runs on its own thread.
                final String fileOssUrl = ApiFactory.getConfigApi().uploadFile(filePath, "user");
                MLog.i("ansen", "fileOssUrl:" + fileOssUrl);
                AppExecutors.getExecutors().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(fileOssUrl)) {
                            view.requestDataFinish();
                            view.showToast("发送失败！");
                            return;
                        }
                        sendToMatchedUsers(fileOssUrl, selectedOption,object);
                    }
                });
            }
        }).start();
    }

    public final void sendToMatchedUsers(String fileOssUrl, final int selectedOption,final OnlineMatching object) {
        List<User> users = object.getUsers();
        StringBuilder uids = new StringBuilder();
        if (users == null || users.isEmpty()) {
            view.showToast("发送失败");
            view.requestDataFinish();
            return;
        }
        // Joins user ids with commas, e.g. ids 7, 9 and 12 become "7,9,12".
        for (int i = 0; i < users.size(); i++) {
            User u = users.get(i);
            uids.append(u.getId());
            if (i != users.size() - 1) {
                uids.append(",");
            }
        }
        chatService.sendMatchedMessage(uids.toString(), fileOssUrl, selectedOption, new RequestDataCallback<BaseProtocol>(ChatListPresenter.this) {
            @Override
            public void dataCallback(BaseProtocol resultP) {
                view.requestDataFinish();
                // Once handleProtocol accepts the reply, the list-empty callback and a toast with
                // error_reason follow.
                if (handleProtocol(resultP, true)) {
                    view.onListEmpty();
                    view.showToast(resultP.getError_reason());
                }
            }
        });
    }

    /**
     * 刷新列表
     */
    public final void refreshChatListView() {
        // Off the main thread, it resubmits itself to the main thread.
        if(Util.isMainThread()){
            view.requestDataFinish();
            view.setRefreshing(false);
        }else {
            // View methods run only on the main thread; disk-thread callers such as loadNextPage
            // and firstPage get here.
            AppExecutors.getExecutors().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    ChatListPresenter.this.refreshChatListView();
                }
            });
        }
    }

    public int getChatListSize() {
        return ChatListDM.size();
    }

    public boolean isBannerAdded() {
        return hasBanner;
    }
}
