/*
 * Presenter behind a gift panel. It loads the gift catalogue and the count options through GiftApi
 * and keeps the gifts of the chosen pack. It tracks seat selections and sends gifts to one
 * receiver, to chosen room seats, or to a scope of users, reporting each outcome to GiftView2. The
 * fields receiverId, optionId, scene and remark are read when each request is built, so their
 * setters must run before the load or send call. The constructor subscribes to dispatcher batches
 * under "order", and release() unsubscribes and drops the view, which is why every callback checks
 * the view for null first.
 */
package gift;

import app.api.ApiFactory;
import app.api.GiftApi;

import android.text.TextUtils;

import com.app.base.R;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.SelectNumberP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GiftP;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.RechargeOrder;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.SelectNumber;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.mvp.GiftView2;
import app.mvp.BaseView;

import app.chatpush.BatchObserver;
import app.chatpush.ChatMessageDispatcher;

import app.base.BasePresenter2;

public class GiftPresenter extends BasePresenter2 implements BatchObserver {
    public GiftApi giftService;

    public List<Gift> gifts;
    public GiftP giftPack;
    public List<SelectNumber> selectNumbers;
    public List<GiftP> giftPacks;
    public GiftListP giftList;
    public User user;
    /**
     * Stays 0 until setReceiverId or setUser runs, and it is sent as a decimal string.
     */
    public int receiverId;
    /**
     * Every seat on display, keyed by the index passed to putSeat; seatUsers below holds only the
     * chosen ones, keyed by SeatUser.getNumber().
     */
    public Map<Integer, SeatUser> selectedSeats;
    public Map<Integer, SeatUser> seatUsers = new HashMap<>();
    public Recharge recharge;
    public GiftView2 view;
    public String remark;
    /**
     * Sent with every load and send request; the empty default is passed through as is.
     */
    public String optionId = "";
    /**
     * sendGift, sendGiftToSeats and loadGifts send this value unchanged, while sendRoomGift maps
     * it to a server scene first.
     */
    public String scene = "normal";

    public void clearSeats() {
        seatUsers.clear();
    }

    public GiftPresenter(GiftView2 view) {
        this.view = view;
        giftService = ApiFactory.getGiftApi();
        gifts = new ArrayList<>();
        selectNumbers = new ArrayList<>();
        giftPacks = new ArrayList<>();
        selectedSeats = new HashMap<>();
        // The key "order" must match the check in onBatch; release() removes this subscription.
        ChatMessageDispatcher.getInstance().subscribeRetained(
                GiftPresenter.class, "order", false, this);
    }

    public void loadSelectNumbers() {
        giftService.fetchSelectNumbers(new RequestDataCallback<SelectNumberP>(false, false, this) {
            @Override
            public void dataCallback(SelectNumberP p) {
                // The list is cleared only when handleProtocol accepts the response, so a rejected
                // response keeps the previous options.
                if (handleProtocol(p, true)) {
                    selectNumbers.clear();
                    // On a non-zero error the list is left empty and the server's reason is shown.
                    if (p.getError() == 0) {
                        if (p.getList() != null) {
                            selectNumbers.addAll(p.getList());
                        }
                    } else {
                        if (getView() != null) {
                            getView().showToast(p.getError_reason());
                        }
                    }
                }
            }
        });
    }

    public List<SelectNumber> getSelectNumbers() {
        return selectNumbers;
    }

    public GiftListP getGiftList() {
        return giftList;
    }

    public Map<Integer, SeatUser> getSelectedSeats() {
        return selectedSeats;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    /**
     * Removal is by seat number; a null user is ignored.
     */
    public void removeSeat(SeatUser user) {
        if (user == null) {
            return;
        }
        seatUsers.remove(user.getNumber());
    }

    /**
     * Marks every non-null seat and mirrors it into seatUsers; because addSeatUser skips user ids
     * <= 0, an empty seat can be marked selected yet never enter seatUsers.
     */
    public void selectAllSeats(boolean select) {
        if (selectedSeats == null) {
            return;
        }
        for (Map.Entry<Integer, SeatUser> entry : selectedSeats.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            entry.getValue().setSelect(select);
            if (select) {
                addSeatUser(entry.getValue());
            } else {
                removeSeat(entry.getValue());
            }
        }
    }

    /**
     * Progress is hidden on any response, before the protocol check; on success the returned gift
     * gets receiverId stamped so the view knows who received it.
     */
    public void sendGift(Gift gift, String sendGiftType, int count) {
        if (getView() != null) {
            getView().showProgress(R.string.loading, false, true);
        }
        giftService.sendGift(scene, sendGiftType, String.valueOf(receiverId),
                gift.getId(), count,optionId, new RequestDataCallback<Gift>() {
                    @Override
                    public void dataCallback(Gift gift) {
                        if (view != null) {
                            view.hideProgress();
                        }
                        if (handleProtocol(gift, false)) {
                            if (gift.isSuccess()) {
                                gift.setReceiver_id(receiverId);
                                if (view != null) {
                                    view.onGiftSent(gift);
                                }
                            } else {
                                if (getView() != null) {
                                    getView().showToast(gift.getError_reason());
                                }
                            }
                        }
                    }
                });
    }

    public void showToastRes(int id) {
        BaseView baseView = getView();
        if (baseView != null) {
            baseView.showToast(id);
        }
    }

    public void setOptionId(String optionId) {
        MLog.i("mateo" , " optionId setOptionId " + optionId);
        this.optionId = optionId;
    }
    public int getReceiverId() {
        return receiverId;
    }

    /**
     * Joins the chosen users' ids with a trailing comma, e.g. ids 12 and 34 give "12,34,"; order
     * follows HashMap iteration, not seat order, and no selection gives "".
     */
    public String getSeatUserIds() {
        StringBuilder res = new StringBuilder("");
        for (SeatUser seatUser : seatUsers.values()) {
            if (seatUser != null && seatUser.getUser_id() > 0) {
                res.append(seatUser.getUser_id()).append(",");
            }
        }
        return res.toString();
    }

    public List<GiftP> getGiftPacks() {
        return giftPacks;
    }

    /**
     * Sends to a list of selected ids instead of receiverId, and the scene is translated for the
     * room endpoint.
     */
    public void sendRoomGift(Gift gift, int combo, String selectIds, String sendText) {
        if (getView() != null) {
            getView().showProgress(R.string.loading, false, true);
        }
        // The local scene shadows the field. Examples: "live" gives "room", "groupchat" or
        // "groupmember" give "group", "familychat" gives "family", "full_voice_room" gives
        // "voice_room", and anything else gives "normal".
        String scene = "room";
        if (TextUtils.equals(this.scene, "live")) {
            scene = "room";
        } else if (TextUtils.equals(this.scene, "groupchat") || TextUtils.equals(this.scene,
                "groupmember")) {
            scene = "group";
        } else if (TextUtils.equals(this.scene, "familychat")) {
            scene = "family";
        } else if(TextUtils.equals(this.scene, "full_voice_room")){
            scene = "voice_room";
        } else {
            scene = "normal";
        }
        giftService.sendRoomGift(scene, optionId, selectIds, gift.getId(), combo, sendText,
                remark, new RequestDataCallback<Gift>() {
                    @Override
                    public void dataCallback(Gift gift) {
                        if (view != null) {
                            view.hideProgress();
                        }
                        if (handleProtocol(gift, false)) {
                            if (gift.isSuccess()) {
                                // Unlike sendGift, receiverId is stamped only when positive, so a
                                // room send with no single receiver keeps the server's value.
                                if (receiverId > 0) {
                                    gift.setReceiver_id(receiverId);
                                }
                                if (view != null) {
                                    view.onGiftSent(gift);
                                }
                            } else {
                                if (getView() != null) {
                                    getView().showToast(gift.getError_reason());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Passes the raw field scene and a scope string; no progress is shown here, and hideProgress
     * runs only when handleProtocol accepts the response.
     */
    public void sendGiftToSeats(String scope, String selectIds, Gift gift, int combo) {
        MLog.d("nadia", "selectIds:" + selectIds + "--type:" + scope);
        giftService.sendGiftToUsers(this.scene, selectIds, gift.getId(), combo,optionId, scope,
                remark, new RequestDataCallback<Gift>() {
                    @Override
                    public void dataCallback(Gift gift) {
                        if (handleProtocol(gift, false)) {
                            if (view != null) {
                                view.hideProgress();
                            }
                            if (gift.isSuccess()) {
                                if (view != null) {
                                    // setRefreshing has an empty body in this class.
                                    setRefreshing(false);
                                    view.onGiftSent(gift);
                                }
                            } else {
                                if (getView() != null) {
                                    getView().showToast(gift.getError_reason());
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void release() {
        super.release();
        ChatMessageDispatcher.getInstance().unsubscribe(
                GiftPresenter.class);
        if (gifts != null) {
            gifts.clear();
        }
        if (giftPack != null && giftPack.getGifts() != null) {
            giftPack.getGifts().clear();
        }
        if (giftPacks != null) {
            giftPacks.clear();
        }
        view = null;
        MLog.d("lorenz", "GiftPresenter 销毁");
    }

    /**
     * user must be non-null; receiverId is overwritten with the user's id.
     */
    public void setUser(User user) {
        this.user = user;
        receiverId = user.getId();
    }

    public Recharge getRecharge() {
        return recharge;
    }

    public void onSceneChanged(String scene) {
    }

    public void putSeat(int index, SeatUser seatUser) {
        if (selectedSeats != null) {
            selectedSeats.put(index, seatUser);
        }
    }

    /**
     * Null seats are ignored, so an empty map or one holding only nulls counts as all selected.
     */
    public boolean isAllSelected() {
        if (selectedSeats == null) {
            return false;
        }
        for (Map.Entry<Integer, SeatUser> entry : selectedSeats.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isSelect()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replacement happens only while the current map is non-null. Passing null therefore makes
     * this and every later call a no-op, and getSeat and isAllSelected then return null and false.
     */
    public void setSelectedSeats(Map<Integer, SeatUser> selectedSeats) {
        if (this.selectedSeats == null) {
            return;
        }
        this.selectedSeats = selectedSeats;
    }

    public String getOptionId() {
        return optionId;
    }

    public SeatUser getSeat(int index) {
        if (selectedSeats == null) {
            return null;
        }
        return selectedSeats.get(index);
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    @Override
    public void onTick(int sequence) {

    }
    @Override
    public void onBatch(String subscriberKey, List batch) {
        if (TextUtils.equals(subscriberKey, "order")) {
            RechargeOrder rechargeOrder = (RechargeOrder) batch.get(0);
            if (view != null
                    && rechargeOrder.getBalance() != null
                    && rechargeOrder.getBalance().getAccount_type() == 1) {
                view.onUserSelected(rechargeOrder.getBalance());
            }
        }
    }
    /**
     * An out-of-range position gives null instead of throwing.
     */
    public Gift getGiftAt(int position) {
        if (position >= 0 && position < gifts.size()) {
            return gifts.get(position);
        }
        return null;
    }

    public void showToastMessage(String content){
        if (view != null) {
            view.showToast(content);
        }
    }
    /**
     * A null pack is ignored and the old gifts stay. Otherwise gifts is rebuilt: normal and noble
     * packs supply getGifts(), a bag supplies getProps(), and any other kind leaves the list
     * empty.
     */
    public void setGiftP(GiftP giftPack) {
        if (giftPack == null) {
            return;
        }
        this.giftPack = giftPack;
        gifts.clear();
        if (giftPack.isNormal()) {
            if (giftPack.getGifts() != null) {
                gifts.addAll(giftPack.getGifts());
            }
        } else if (giftPack.isNoble()) {
            if (giftPack.getGifts() != null) {
                gifts.addAll(giftPack.getGifts());
            }
        } else if (giftPack.isBag()) {
            if (giftPack.getProps() != null) {
                gifts.addAll(giftPack.getProps());
            }
        }
    }

    /**
     * Only users with a positive id are stored, and a second user on the same seat number replaces
     * the first.
     */
    public void addSeatUser(SeatUser seatUser) {
        if (seatUser != null && seatUser.getUser_id() > 0) {
            seatUsers.put(seatUser.getNumber(), seatUser);
        }
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    /**
     * Shared by both fetch paths in loadGifts. requestDataFinish runs on every response, before
     * the protocol check.
     */
    public RequestDataCallback<GiftListP> giftListCallback
            = new RequestDataCallback<GiftListP>(false, false, this) {
        @Override
        public void dataCallback(GiftListP p) {
            if (view != null) {
                view.requestDataFinish();
            }
            if (handleProtocol(p, false)) {
                if (p.getError() == 0) {
                    recharge = p.getRecharge();
                    giftList = p;
                    // Packs are replaced only when the response has at least one rank, so an empty
                    // or missing rank list keeps the previous packs.
                    if (p.getRanks() != null && p.getRanks().size() > 0) {
                        giftPacks.clear();
                        giftPacks.addAll(p.getRanks());
                    }
                    if (view != null) {
                        // Passes the diamond amount from the response to the view.
                        view.onGiftCount(p.getDiamond_amount());
                    }
                } else {
                    if (getView() != null) {
                        getView().showToast(p.getError_reason());
                    }
                }
            }
        }
    };

    public void setRefreshing(boolean refreshing) {

    }

    /**
     * The parameter scene is a different value from the field, which picks the endpoint.
     * "familychat" sends only optionId, dropping the parameter and receiverId; every other scene
     * sends the field, optionId, the parameter and receiverId.
     */
    public void loadGifts(String scene) {
        if (TextUtils.equals("familychat", this.scene)) {
            giftService.fetchFamilyGifts(optionId,giftListCallback);
        } else {
            MLog.i("mateo" , " optionId gifts " + optionId);
            giftService.fetchGifts(this.scene, optionId,scene, String.valueOf(receiverId), giftListCallback);
        }
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public User getUser() {
        return user;
    }
}
