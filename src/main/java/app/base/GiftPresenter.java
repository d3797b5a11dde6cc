/*
 * Drives a gift panel. It holds the current receiver, room id and chat type, sends gifts through
 * GiftApi, and turns each server reply into either a success event or a toast on the GiftView2.
 * Gift packs ("ranks") and the visible gift list live in shared lists, and showGiftPack refills
 * giftList from whichever pack is chosen. The constructor subscribes to "order" batches from
 * ChatMessageDispatcher, and onDestroy unsubscribes, clears the lists and drops the view so later
 * replies skip all UI work. The receiver, room and chat type setters must run before a send,
 * because each send reads those fields at call time.
 */
package app.base;

import android.text.TextUtils;

import com.app.base.R;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GiftP;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.RechargeOrder;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;

import app.api.ApiFactory;
import app.api.GiftApi;
import app.chatpush.BatchObserver;
import app.chatpush.ChatMessageDispatcher;
import app.mvp.BaseView;
import app.mvp.GiftView2;

import java.util.ArrayList;
import java.util.List;

public class GiftPresenter extends BasePresenter2 implements BatchObserver {
    public GiftView2 view;

    public GiftApi giftApi;

    public List<Gift> giftList;
    public List<GiftP> giftPacks;

    public List<User> userList;
    public UserListP userListPage;
    public Recharge recharge;

    public GiftP selectedGiftPack;//当前选中礼物

    public int receiverId;

    public String roomId = "";
    public String chatType = "normal";
    public String sourceTag;

    public GiftPresenter(GiftView2 giftView) {
        //礼物列表回调
        new RequestDataCallback<GiftListP>(false, false, this) {
            @Override
            public void dataCallback(GiftListP object) {
                if (null != view) {
                    view.requestDataFinish();
                }
                // handleProtocol runs after requestDataFinish, so the view's loading state ends
                // even when the protocol check stops processing.
                if (!handleProtocol(object, false)) return;
                if (object.getError() == 0) {

                    recharge = object.getRecharge();
                    // Only a non-empty rank list replaces giftPacks. An empty or missing list
                    // keeps the previous packs, the previous selection and the previous giftList.
                    if (object.getRanks() != null && object.getRanks().size() > 0) {
                        giftPacks.clear();
                        giftPacks.addAll(object.getRanks());
                        selectedGiftPack = giftPacks.get(0);//默认选中第一个
                        showGiftPack(object.getRanks().get(0));
                    }
                    if (null != view) {
                        // The diamond amount is forwarded only on success (error 0), after any
                        // pack refresh.
                        view.onGiftCount(object.getDiamond_amount());
                    }
                } else {
                    if (null != view) {
                        view.showToast(object.getError_reason());
                    }
                }
            }
        };
        //用户列表回调
        new RequestDataCallback<UserListP>(false, true) {
            @Override
            public void dataCallback(UserListP object) {
                if (null != view) {
                    view.requestDataFinish();
                }
                if (!handleProtocol(object, true)) return;
                if (null == view) return;
                if (object.getError() == 0) {
                    // Paging rule: if the stored page yields no users, the list restarts with the
                    // "all users" entry (id 0) first. A reply whose current_page equals the stored
                    // page is dropped as a repeat. Otherwise the reply becomes the stored page and
                    // its users are appended. Example: page 1 with members a and b gives [all, a,
                    // b]; page 1 again changes nothing; page 2 with c gives [all, a, b, c].
                    if (pickUsers(userListPage) == null) {
                        userList.clear();
                    }
                    if (pickUsers(userListPage) != null && userListPage.getCurrent_page() == object.getCurrent_page()) {
                        return;
                    }
                    if (pickUsers(userListPage) == null) {
                        userList.add(createAllUsersItem());
                    }
                    userListPage = object;
                    if (pickUsers(object) != null) {
                        userList.addAll(pickUsers(object));
                    }
                    // The empty view follows giftList, not userList.
                    view.showEmptyView(giftList.isEmpty());
                } else {
                    view.showToast(object.getError_reason());
                }
            }
        };
        this.view = giftView;
        giftApi = ApiFactory.getGiftApi();
        giftList = new ArrayList<>();
        new ArrayList<>();
        giftPacks = new ArrayList<>();
        userList = new ArrayList<>();
        userListPage = new UserListP();
        ChatMessageDispatcher.getInstance().subscribeRetained(GiftPresenter.class, "order", false, this);
    }

    public int getReceiverId() {
        return receiverId;
    }

    //发送单个礼物
    public void sendGift(Gift gift, String type, int amount) {
        if (null != view) {
            view.showProgress(R.string.loading, false, true);
        }
        // The receiver id is sent as a string. On success the reply gift is stamped with the local
        // receiverId before the view sees it.
        giftApi.sendGift(chatType, type, String.valueOf(receiverId), gift.getId(), amount, roomId, new RequestDataCallback<Gift>() {
            @Override
            public void dataCallback(Gift object) {
                if (null != view) {
                    view.hideProgress();
                }
                if (!handleProtocol(object, false)) return;

                if (object.isSuccess()) {
                    object.setReceiver_id(receiverId);
                    if (null != view) {
                        view.onGiftSent(object);
                    }
                } else {
                    if (null != view) {
                        view.showToast(object.getError_reason());
                    }
                }

            }
        });
    }

    //发送群礼物
    public void sendGiftToSelected(String gifGroupType,String selectIds, Gift gift, int giftCount) {
        MLog.d("morgan","selectIds:"+selectIds+"--type:"+gifGroupType);
        // No progress is shown here, but the reply hides it. extraInfo is read at the moment of
        // the call, so set it beforehand.
        giftApi.sendGiftToUsers(chatType, selectIds, gift.getId(), giftCount, roomId,gifGroupType,extraInfo, new RequestDataCallback<Gift>() {
            @Override
            public void dataCallback(Gift object) {
                if (!handleProtocol(object, false)) return;
                if (null != view) {
                    view.hideProgress();
                }
                if (object.isSuccess()) {
                    if (null != view) {
                        setLoadingVisible(false);
                        view.onGiftSent(object);
                    }
                } else {
                    if (null != view) {
                        view.showToast(object.getError_reason());
                    }
                }
            }
        });
    }

    public String extraInfo;

    public void sendRoomGift(Gift gift, int amount, String selectIds, String operation) {
        if (null != view) {
            view.showProgress(R.string.loading, false, true);
        }
        // Maps chatType to the API source: "live" becomes "room", "groupchat" becomes "group",
        // "familychat" becomes "family", "full_voice_room" becomes "voice_room", and anything else
        // becomes "normal". Example: chatType "groupchat" sends source "group".
        String source = TextUtils.equals("live", chatType) ? "room"
                : (TextUtils.equals("groupchat", chatType) ? "group"
                : (TextUtils.equals("familychat", chatType) ? "family"
                : (TextUtils.equals("full_voice_room", chatType) ? "voice_room" : "normal")));
        giftApi.sendRoomGift(source, roomId, selectIds, gift.getId(), amount, operation, extraInfo, new RequestDataCallback<Gift>() {
            @Override
            public void dataCallback(Gift object) {
                if (null != view) {
                    view.hideProgress();
                }
                if (!handleProtocol(object, false)) return;
                if (null == view) return;
                if (object.isSuccess()) {
                    view.onGiftSent(object);
                } else {
                    view.showToast(object.getError_reason());
                }
            }
        });
    }

    public void setReceiverId(int id) {
        this.receiverId = id;
    }

    /**
     * A pseudo user with id 0 and the localized "all users" nickname. The paging logic puts it at
     * the head of userList.
     */
    public final User createAllUsersItem() {
        User user = new User();
        user.setNickname(RuntimeData.getInstance().getContext().getString(R.string.all_users));
        user.setId(0);
        return user;
    }

    //查询礼物展示页
    public void showGiftPack(GiftP gp) {
        if (gp == null)
            return;
        selectedGiftPack = gp;
        giftList.clear();
        // Matching uses substrings, so a type such as "normal_x" also loads. A type containing
        // neither "normal" nor "noble" leaves giftList empty, while the pack still becomes
        // selected.
        if (gp.getType().contains("normal")) {
            if (null != gp.getGifts()) {
                giftList.addAll(gp.getGifts());
            }
        } else if (gp.getType().contains("noble")) {
            if (null != gp.getGifts()) {
                giftList.addAll(gp.getGifts());
            }
        }
    }

    //清除数据
    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatMessageDispatcher.getInstance().unsubscribe(GiftPresenter.class);
        if (null != giftList) {
            giftList.clear();
        }
        // This clears the selected pack's own gift list, the one held by the server reply object,
        // not a copy made here.
        if (null != selectedGiftPack && null != selectedGiftPack.getGifts()) {
            selectedGiftPack.getGifts().clear();
        }
        if (null != giftPacks) {
            giftPacks.clear();
        }
        view = null;
        MLog.d("alex", "GiftPresenter 销毁");
    }

    /**
     * Group chats read the users field and every other chat type reads members, so the same reply
     * shape serves both.
     */
    public List<User> pickUsers(UserListP p) {
        return TextUtils.equals("groupchat", chatType) ? p.getUsers() : p.getMembers();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setSourceTag(String tag) {
        this.sourceTag = tag;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public boolean isFullLantaRen() {
        return TextUtils.equals(chatType, "full_voice_room");
    }

    public void setRoomId(String id) {
        this.roomId = id;
    }

    public void setChatType(String type) {
        this.chatType = type;
    }

    @Override
    public void onTick(int seconds) {

    }

    @Override
    public void onBatch(String type, List datas) {
        // Only "order" batches are handled, and only the first element is read, cast to
        // RechargeOrder. The view is told only when a balance is present and its account_type is
        // 1.
        if (TextUtils.equals("order", type)) {
            RechargeOrder order = (RechargeOrder) datas.get(0);
            if (null != view && null != order.getBalance() && order.getBalance().getAccount_type() == 1) {
                view.onUserSelected(order.getBalance());
            }
        }
    }

    public void setLoadingVisible(boolean isShow) {

    }
}
