package iview;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.UserItem;

import app.mvp.BaseView;

/**
 * The gift panel as its presenter sees it: gifts loaded, a gift sent, a recharge done, and the
 * shared progress and toast prompts. The other prompts of {@link BaseView} do nothing here unless
 * the panel overrides them.
 */
public interface IGiftView extends BaseView {

    /**
     * A gift was sent; the gift carries the diamond balance left after sending.
     */
    void onSendGiftSuccess(Gift gift);

    /**
     * A recharge went through; item carries the new diamond balance.
     */
    void onRechargeSuccess(UserItem item);

    /**
     * The gift tabs and gifts are loaded; amount is the user's diamond balance.
     */
    void onGiftsLoaded(int amount);

    @Override
    default void startRequestData() {
    }

    @Override
    default void requestDataFail(String failReason) {
        showToast(failReason);
    }

    @Override
    default void showProgress() {
    }

    @Override
    default void showToast(int msgId) {
        showToast(RuntimeData.getInstance().getContext().getString(msgId));
    }

    @Override
    default void netUnable() {
    }

    @Override
    default void netUnablePrompt() {
    }
}
