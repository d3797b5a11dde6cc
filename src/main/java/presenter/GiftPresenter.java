package presenter;

import android.text.TextUtils;

import com.app.base.R;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.SelectNumberP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GiftP;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.RechargeOrder;
import com.app.model.protocol.bean.SelectNumber;
import com.app.model.protocol.bean.User;
import com.cyretor.AppController;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.api.GiftApi;
import app.base.BasePresenter2;
import app.chatpush.BatchObserver;
import app.chatpush.ChatMessageDispatcher;
import app.mvp.BaseView;
import iview.IGiftView;

/**
 * Presenter of the gift panel of private and group chats: loads the gift tabs and the numbers a
 * gift can be sent in, keeps the tab shown and its gifts, sends a gift to the chosen receiver and
 * tells the panel when a recharge changed the balance.
 */
public class GiftPresenter extends BasePresenter2 implements BatchObserver {

    public IGiftView view;
    public GiftApi giftApi;
    /** The receiver of the gift; -1 while none is chosen. */
    public int userId = -1;
    /** The group the panel is opened in (group chat only). */
    public int groupId;
    /** The room, group or family id sent as option id. */
    public String typeId = "";
    public Recharge recharge;
    public List<GiftP> giftTabs = new ArrayList<>();
    public GiftP currentTab;
    public List<Gift> gifts = new ArrayList<>();
    public List<SelectNumber> selectNumbers = new ArrayList<>();

    public GiftPresenter(IGiftView view) {
        this.view = view;
        this.giftApi = ApiFactory.getGiftApi();
        // Keyed by this class: release() unsubscribes with the same key.
        ChatMessageDispatcher.getInstance().subscribeRetained(GiftPresenter.class, "order", false, this);
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public AppController getAppController() {
        return AppController.getInstance();
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public Recharge getRecharge() {
        return recharge;
    }

    public List<GiftP> getGiftTabs() {
        return giftTabs;
    }

    public GiftP getCurrentTab() {
        return currentTab;
    }

    /**
     * Shows the tab: its gifts replace the current list (bag tabs list their props). A null tab
     * is ignored.
     */
    public void setCurrentTab(GiftP tab) {
        if (tab == null) {
            return;
        }
        currentTab = tab;
        gifts.clear();
        List<Gift> items = tab.isBag() ? tab.getProps() : tab.getGifts();
        if (items != null) {
            gifts.addAll(items);
        }
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    /** Out-of-range positions give null. */
    public Gift getGift(int position) {
        if (position < 0 || position >= gifts.size()) {
            return null;
        }
        return gifts.get(position);
    }

    public List<SelectNumber> getSelectNumbers() {
        return selectNumbers;
    }

    /** The logged-in user's diamond balance, 0 when unknown. */
    public int getDiamondAmount() {
        User user = getCurrentUser();
        if (user == null || user.getDiamond_info() == null) {
            return 0;
        }
        return user.getDiamond_info().getAmount();
    }

    public void showMessage(int resId) {
        if (view != null) {
            view.showToast(RuntimeData.getInstance().getContext().getString(resId));
        }
    }

    /**
     * Loads the gift tabs for the scene (fromType) and the tag (from), and the numbers to pick
     * from.
     */
    public void loadGifts(String fromType, String from) {
        giftApi.fetchGifts(fromType, typeId, from, String.valueOf(userId), new RequestDataCallback<GiftListP>(false, false, this) {
            @Override
            public void dataCallback(GiftListP p) {
                if (view != null) {
                    view.requestDataFinish();
                }
                if (!handleProtocol(p, false)) {
                    return;
                }
                if (p.getError() != 0) {
                    if (view != null) {
                        view.showToast(p.getError_reason());
                    }
                    return;
                }
                recharge = p.getRecharge();
                giftTabs.clear();
                if (p.getRanks() != null) {
                    giftTabs.addAll(p.getRanks());
                }
                if (giftTabs.size() > 0) {
                    setCurrentTab(giftTabs.get(0));
                } else {
                    // Without tabs the response's own gift list is shown.
                    gifts.clear();
                    if (p.getGifts() != null) {
                        gifts.addAll(p.getGifts());
                    }
                }
                setDiamondAmount(p.getDiamond_amount());
                if (view != null) {
                    view.onGiftsLoaded(p.getDiamond_amount());
                }
            }
        });
        loadSelectNumbers();
    }

    public void loadSelectNumbers() {
        giftApi.fetchSelectNumbers(new RequestDataCallback<SelectNumberP>(false, false, this) {
            @Override
            public void dataCallback(SelectNumberP p) {
                if (!handleProtocol(p, false)) {
                    return;
                }
                if (p.getError() == 0) {
                    selectNumbers.clear();
                    if (p.getList() != null) {
                        selectNumbers.addAll(p.getList());
                    }
                }
            }
        });
    }

    /**
     * Sends number of the gift to the chosen receiver in the scene fromType; in a group chat the
     * group is sent as option id.
     */
    public void sendGift(Gift gift, int number, String fromType) {
        if (gift == null) {
            return;
        }
        if (userId <= 0) {
            showMessage(R.string.please_select_user);
            return;
        }
        if (view != null) {
            view.showProgress(R.string.loading, false, true);
        }
        String type = currentTab == null ? "" : currentTab.getType();
        String optionId = TextUtils.equals(fromType, "groupchat") && TextUtils.isEmpty(typeId) ? String.valueOf(groupId) : typeId;
        giftApi.sendGift(fromType, type, String.valueOf(userId), gift.getId(), number, optionId, new RequestDataCallback<Gift>() {
            @Override
            public void dataCallback(Gift result) {
                if (view != null) {
                    view.hideProgress();
                }
                if (!handleProtocol(result, false)) {
                    return;
                }
                if (result.isSuccess()) {
                    result.setReceiver_id(userId);
                    if (view != null) {
                        view.onSendGiftSuccess(result);
                    }
                } else if (view != null) {
                    view.showToast(result.getError_reason());
                }
            }
        });
    }

    @Override
    public void onBatch(String topic, List items) {
        // Recharge orders carry the new balance; only the diamond account (type 1) is shown.
        if (!TextUtils.equals(topic, "order") || items == null || items.isEmpty()) {
            return;
        }
        Object first = items.get(0);
        if (!(first instanceof RechargeOrder)) {
            return;
        }
        RechargeOrder order = (RechargeOrder) first;
        if (view != null && order.getBalance() != null && order.getBalance().getAccount_type() == 1) {
            view.onRechargeSuccess(order.getBalance());
        }
    }

    @Override
    public void release() {
        ChatMessageDispatcher.getInstance().unsubscribe(GiftPresenter.class);
        super.release();
        view = null;
    }
}
