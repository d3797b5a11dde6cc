/*
 * Backs a gift panel: it fetches gift pages and pick-number options through GiftApi, keeps the
 * gifts of the chosen page, tracks the receiver and the selected users, pages through the room's
 * user list, and sends gifts to one user, to several users or to a room scene. Every server
 * response goes through handleProtocol and is then reported to the GiftView2 view. The view field
 * is nulled on release, so each callback checks it before any UI call. roomType and optionId go
 * into most requests, so set them before requesting. A typical order is requestGifts, which fills
 * giftPages, then setGiftPage, which fills gifts from one of those pages.
 */
package app.gift.ui;

import android.text.TextUtils;

import app.api.ApiFactory;
import app.api.GiftApi;
import app.base.BasePresenter2;
import app.chatpush.BatchObserver;
import app.chatpush.ChatMessageDispatcher;
import app.mvp.BaseView;
import app.mvp.GiftView2;

import com.app.base.R;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.SelectNumberP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GiftP;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.RechargeOrder;
import com.app.model.protocol.bean.SelectNumber;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements BatchObserver so that the "order" subscription made in the constructor delivers
 * recharge batches to onBatch.
 */
public class GiftPresenter extends BasePresenter2 implements BatchObserver {
    public User currentUser;
    public GiftApi model;
    /**
     * Cleared after a successful multi-user send. isFullLantaRen reads it only when the room type
     * is "full_voice_room".
     */
    public boolean lantaRen;
    public GiftListP giftList;
    public Recharge recharge;
    /**
     * setCurrentUser sets it. sendGift and fetchGifts send it as a string, and successful sends
     * copy it onto the returned gift.
     */
    public int receiverId;
    public String remark;
    public String source;
    public GiftView2 view;
    public List<Gift> gifts;
    public List<GiftP> giftPages;
    /**
     * Starts empty rather than null and is passed unchanged into every gift, user-list and send
     * request.
     */
    public String optionId = "";
    public List<User> users;
    /**
     * Keyed by user id, so adding the same user twice keeps a single entry. Removal also goes by
     * id, not by object identity.
     */
    public Map<Integer, User> selectedUsers = new HashMap<>();
    public UserListP userList;
    /**
     * Set by requestUserList and cleared by the first successful user-list response, which then
     * empties users before adding the new page.
     */
    private boolean refreshPending;
    public List<SelectNumber> selectNumbers;
    /**
     * Keeps the last non-null page given to setGiftPage. release clears that page's own gift list
     * as well.
     */
    public GiftP giftPage;
    /**
     * Decides which gift list is fetched, which scene level sendVoiceGift uses, and whether user
     * pages are read from users or members.
     */
    public String roomType = "normal";

    public GiftPresenter(GiftView2 gif) {
        this.view = gif;
        this.model = ApiFactory.getGiftApi();
        this.gifts = new ArrayList();
        this.selectNumbers = new ArrayList<>();
        this.giftPages = new ArrayList();
        this.users = new ArrayList();
        this.userList = new UserListP();
        // release unsubscribes using the same class key.
        ChatMessageDispatcher.getInstance().subscribeRetained(GiftPresenter.class, "order", false, this);
    }

    @Override
    public void onTick(int status) {
    }

    /**
     * The dispatcher subscription is dropped and the lists are emptied. Setting view to null makes
     * any response still in flight skip its UI calls.
     */
    @Override
    public void release() {
        super.release();
        ChatMessageDispatcher.getInstance().unsubscribe(GiftPresenter.class);
        if (this.gifts != null) {
            this.gifts.clear();
        }
        if (this.giftPage != null && this.giftPage.getGifts() != null) {
            this.giftPage.getGifts().clear();
        }
        if (this.giftPages != null) {
            this.giftPages.clear();
        }
        this.view = null;
        MLog.d("mira", "GiftPresenter 销毁");
    }

    public User getCurrentUser() {
        return this.currentUser;
    }

    /**
     * Also retargets single gifts at this user. A null argument throws NullPointerException at
     * getId.
     */
    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
        this.receiverId = currentUser.getId();
    }

    /**
     * Out-of-range positions return null instead of throwing. With 5 gifts, position 5 or -1 gives
     * null.
     */
    public Gift getGift(int position) {
        if (position < 0 || position >= this.gifts.size()) {
            return null;
        }
        return this.gifts.get(position);
    }

    public String getOptionId() {
        return this.optionId;
    }

    public void setOptionId(String optionId) {
        MLog.i("tobin", " optionId setOptionId " + optionId);
        this.optionId = optionId;
    }

    public GiftListP getGiftList() {
        return this.giftList;
    }

    public int getReceiverId() {
        return this.receiverId;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    @Override
    public BaseView getView() {
        return this.view;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Shows a blocking progress dialog and hides it when the response arrives. receiverId is read
     * when the response arrives, not when the call is made, so changing it in between changes
     * which id is stamped on the result.
     */
    public void sendGift(Gift gift, String type, int number) {
        if (this.view != null) {
            this.view.showProgress(R.string.loading, false, true);
        }
        this.model.sendGift(this.roomType, type, String.valueOf(this.receiverId), gift.getId(), number, this.optionId, new RequestDataCallback<Gift>() {
            @Override
            public void dataCallback(Gift gift) {
                if (GiftPresenter.this.view != null) {
                    GiftPresenter.this.view.hideProgress();
                }
                if (GiftPresenter.this.handleProtocol(gift, false)) {
                    if (gift.isSuccess()) {
                        gift.setReceiver_id(GiftPresenter.this.receiverId);
                        if (GiftPresenter.this.view != null) {
                            GiftPresenter.this.view.onGiftSent(gift);
                            return;
                        }
                        return;
                    }
                    if (GiftPresenter.this.view != null) {
                        GiftPresenter.this.view.showToast(gift.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * selectIds is a comma-separated id string such as the one getSelectedUserIds builds. This
     * method shows no progress itself, and hideProgress runs only when handleProtocol accepts the
     * response.
     */
    public void sendGiftToUsers(String type, String selectIds, Gift gift, int number) {
        MLog.d("fenna", "selectIds:" + selectIds + "--type:" + type);
        this.model.sendGiftToUsers(this.roomType, selectIds, gift.getId(), number, this.optionId, type, this.remark, new RequestDataCallback<Gift>() {
            @Override
            public void dataCallback(Gift gift) {
                if (GiftPresenter.this.handleProtocol(gift, false)) {
                    if (GiftPresenter.this.view != null) {
                        GiftPresenter.this.view.hideProgress();
                    }
                    if (gift.isSuccess()) {
                        if (GiftPresenter.this.view != null) {
                            // lantaRen is reset only while a view is attached.
                            GiftPresenter.this.setLantaRen(false);
                            GiftPresenter.this.view.onGiftSent(gift);
                            return;
                        }
                        return;
                    }
                    if (GiftPresenter.this.view != null) {
                        GiftPresenter.this.view.showToast(gift.getError_reason());
                    }
                }
            }
        });
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void showToastMessage(String errorReason) {
        if (this.view != null) {
            this.view.showToast(errorReason);
        }
    }

    public void showToastResId(int resId) {
        if (this.view != null) {
            this.view.showToast(resId);
        }
    }

    /**
     * For "familychat" only optionId is sent, and tag and receiverId are ignored. Every other room
     * type uses the general list with the receiver.
     */
    public void requestGifts(String tag) {
        if (TextUtils.equals("familychat", this.roomType)) {
            this.model.fetchFamilyGifts(this.optionId, this.giftListCallback);
        } else {
            MLog.i("tobin", " optionId gifts " + this.optionId);
            this.model.fetchGifts(this.roomType, this.optionId, tag, String.valueOf(this.receiverId), this.giftListCallback);
        }
    }

    /**
     * The stored numbers are cleared whenever handleProtocol accepts the response, so an error
     * response leaves the list empty and shows its reason.
     */
    public void requestSelectNumbers() {
        this.model.fetchSelectNumbers(new RequestDataCallback<SelectNumberP>(false, false, this) {
            @Override
            public void dataCallback(SelectNumberP p) {
                if (GiftPresenter.this.handleProtocol(p, true)) {
                    GiftPresenter.this.selectNumbers.clear();
                    if (p.getError() == 0) {
                        if (p.getList() != null) {
                            GiftPresenter.this.selectNumbers.addAll(p.getList());
                        }
                    } else if (GiftPresenter.this.view != null) {
                        GiftPresenter.this.view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * requestDataFinish always runs first, even if the response is then rejected.
     */
    public RequestDataCallback<GiftListP> giftListCallback = new RequestDataCallback<GiftListP>(false, false, this) {
        @Override
        public void dataCallback(GiftListP giftListP) {
            if (GiftPresenter.this.view != null) {
                GiftPresenter.this.view.requestDataFinish();
            }
            if (GiftPresenter.this.handleProtocol(giftListP, false)) {
                if (giftListP.getError() == 0) {
                    GiftPresenter.this.recharge = giftListP.getRecharge();
                    GiftPresenter.this.giftList = giftListP;
                    // An empty or missing rank list keeps the previous pages, so a reply without
                    // ranks does not blank the tabs.
                    if (giftListP.getRanks() != null && giftListP.getRanks().size() > 0) {
                        GiftPresenter.this.giftPages.clear();
                        GiftPresenter.this.giftPages.addAll(giftListP.getRanks());
                    }
                    if (GiftPresenter.this.view != null) {
                        GiftPresenter.this.view.onGiftCount(giftListP.getDiamond_amount());
                        return;
                    }
                    return;
                }
                if (GiftPresenter.this.view != null) {
                    GiftPresenter.this.view.showToast(giftListP.getError_reason());
                }
            }
        }
    };

    /**
     * Forgets the last gift response before a new request, so recharge and noble links shown
     * next come from the new one.
     */
    public void resetGiftRequest() {
        this.giftList = null;
        this.recharge = null;
    }

    /**
     * A null page is ignored and the previous gifts stay. Normal and noble pages copy their gifts,
     * a bag page copies its props, and any other kind leaves gifts empty.
     */
    public void setGiftPage(GiftP giftPage) {
        if (giftPage != null) {
            this.giftPage = giftPage;
            this.gifts.clear();
            if (giftPage.isNormal()) {
                if (giftPage.getGifts() != null) {
                    this.gifts.addAll(giftPage.getGifts());
                }
            } else if (giftPage.isNoble()) {
                if (giftPage.getGifts() != null) {
                    this.gifts.addAll(giftPage.getGifts());
                }
            } else if (!giftPage.isBag()) {
            } else {
                if (giftPage.getProps() != null) {
                    this.gifts.addAll(giftPage.getProps());
                }
            }
        }
    }

    /**
     * Sets the select flag on every loaded user only; selectedUsers is not touched.
     */
    public void selectAllUsers(boolean select) {
        if (this.users != null) {
            for (User user : this.users) {
                user.setSelect(select);
            }
        }
    }

    public void addSelectedUser(User user) {
        this.selectedUsers.put(Integer.valueOf(user.getId()), user);
    }

    public void deselectUser(User user) {
        this.selectedUsers.remove(Integer.valueOf(user.getId()));
    }

    public void clearSelectedUsers() {
        this.selectedUsers.clear();
    }

    /**
     * Each id is followed by a comma, so ids 3 and 7 give "3,7," in HashMap iteration order, and
     * an empty map gives "".
     */
    public String getSelectedUserIds() {
        StringBuilder ids = new StringBuilder("");
        for (Integer id : this.selectedUsers.keySet()) {
            ids.append(id);
            ids.append(",");
        }
        return ids.toString();
    }

    public boolean isLantaRen() {
        return this.lantaRen;
    }

    public void setLantaRen(boolean lantaRen) {
        this.lantaRen = lantaRen;
    }

    public boolean isFullLantaRen() {
        return this.lantaRen && TextUtils.equals(this.roomType, "full_voice_room");
    }

    public void sendVoiceGift(Gift gift, int number, String type, String rid) {
        if (this.view != null) {
            this.view.showProgress(R.string.loading, false, true);
        }
        // Pick the request scene from the room type
        String level = "normal";
        // For example "groupmember" maps to "group" like "groupchat". Any unlisted type, including
        // the default "normal", keeps "normal".
        if (TextUtils.equals("live", this.roomType)) {
            level = "room";
        } else if (TextUtils.equals("groupchat", this.roomType) || TextUtils.equals("groupmember", this.roomType)) {
            level = "group";
        } else if (TextUtils.equals("familychat", this.roomType)) {
            level = "family";
        } else if (TextUtils.equals("full_voice_room", this.roomType)) {
            level = "voice_room";
        }
        // The receiver is not sent here. rid and the stored remark go into the request instead.
        this.model.sendRoomGift(level, this.optionId, type, gift.getId(), number, rid, this.remark, new RequestDataCallback<Gift>() {
            @Override
            public void dataCallback(Gift gift) {
                if (GiftPresenter.this.view != null) {
                    GiftPresenter.this.view.hideProgress();
                }
                if (GiftPresenter.this.handleProtocol(gift, false)) {
                    if (gift.isSuccess()) {
                        // The receiver id is stamped on the result only when it is positive, so a
                        // zero or negative id is never copied onto the gift.
                        if (GiftPresenter.this.receiverId > 0) {
                            gift.setReceiver_id(GiftPresenter.this.receiverId);
                        }
                        if (GiftPresenter.this.view != null) {
                            GiftPresenter.this.view.onGiftSent(gift);
                            return;
                        }
                        return;
                    } else if (GiftPresenter.this.view != null) {
                        GiftPresenter.this.view.showToast(gift.getError_reason());
                    }
                }
            }
        });
    }

    public Recharge getRecharge() {
        return this.recharge;
    }

    public List<Gift> getGifts() {
        return this.gifts;
    }

    public List<SelectNumber> getSelectNumbers() {
        return this.selectNumbers;
    }

    public List<GiftP> getGiftPages() {
        return this.giftPages;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getRoomType() {
        return this.roomType;
    }

    public List<User> getUsers() {
        return this.users;
    }

    public void requestUserList() {
        // A pending refresh marks the next response as a first page, which makes the callback
        // clear the accumulated users.
        this.refreshPending = true;
        // Clearing both lists on the paging object makes the callback's skip check see no loaded
        // page, so the first page is always accepted.
        this.userList.setUsers(null);
        this.userList.setMembers(null);
        this.model.requestUserList(this.roomType, this.optionId, this.userList, this.userListCallback);
    }

    /**
     * Reuses userList as paging state. On the last page, no request is made and only the refresh
     * indicator is stopped.
     */
    public void loadMoreUsers() {
        if (this.userList.isLastPaged()) {
            if (this.view != null) {
                this.view.setRefreshing(false);
            }
        } else {
            this.model.requestUserList(this.roomType, this.optionId, this.userList, this.userListCallback);
        }
    }

    public UserListP getUserList() {
        return this.userList;
    }

    /**
     * "groupchat" and "full_voice_room" responses carry users. Every other room type reads
     * members.
     */
    public List<User> getUsersFromList(UserListP p) {
        if ("groupchat".equals(this.roomType) || "full_voice_room".equals(this.roomType)) {
            return p.getUsers();
        }
        return p.getMembers();
    }

    public User getUser(int position) {
        if (position < 0 || position >= this.users.size()) {
            return null;
        }
        return this.users.get(position);
    }

    /**
     * All handling, including clearing refreshPending, is skipped when no view is attached.
     */
    public RequestDataCallback<UserListP> userListCallback = new RequestDataCallback<UserListP>(false, true) {
        @Override
        public void dataCallback(UserListP userListP) {
            if (GiftPresenter.this.view != null) {
                GiftPresenter.this.view.requestDataFinish();
            }
            if (GiftPresenter.this.handleProtocol(userListP, true) && GiftPresenter.this.view != null) {
                if (userListP.getError() == 0) {
                    // A pending refresh means a fresh load started (requestUserList marks it), so
                    // the accumulated users are dropped before the first page is added.
                    if (GiftPresenter.this.refreshPending) {
                        GiftPresenter.this.refreshPending = false;
                        GiftPresenter.this.users.clear();
                    }
                    // Skip a page that is already loaded
                    if (GiftPresenter.this.getUsersFromList(GiftPresenter.this.userList) == null || GiftPresenter.this.userList.getCurrent_page() != userListP.getCurrent_page()) {
                        // The response replaces userList, so its page number drives the next
                        // loadMoreUsers call. If the stored page is 2 and page 2 arrives again,
                        // nothing is added.
                        GiftPresenter.this.userList = userListP;
                        if (GiftPresenter.this.getUsersFromList(userListP) != null) {
                            GiftPresenter.this.users.addAll(GiftPresenter.this.getUsersFromList(userListP));
                        }
                        // Tells the view whether the accumulated list is still empty.
                        GiftPresenter.this.view.setLoading(GiftPresenter.this.users.isEmpty());
                        return;
                    }
                    return;
                }
                GiftPresenter.this.view.showToast(userListP.getError_reason());
            }
        }
    };

    /**
     * Only the first element of an "order" batch is read and cast to RechargeOrder. Only balances
     * whose account type is 1 are passed to the view.
     */
    @Override
    public void onBatch(String channel, List list) {
        if (TextUtils.equals(channel, "order")) {
            RechargeOrder order = (RechargeOrder) list.get(0);
            if (this.view != null && order.getBalance() != null && order.getBalance().getAccount_type() == 1) {
                this.view.onUserSelected(order.getBalance());
            }
        }
    }
}
