package app.chat;

import com.app.model.dao.bean.ChatMsgDM;
import com.syvenex.auchat.R;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

/**
 * Message list adapter of the one-to-one chat: the row layout id of each message is its view
 * type, and subclasses bind rows in onBindItem.
 */
public abstract class BaseChatAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public ChatPresenter presenter;

    public abstract void onBindItem(BaseViewHolder holder, int position);

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        onBindItem(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        ChatMsgDM dm = presenter.getMessage(position);
        // A missing or unknown message renders as a tip row.
        if (dm == null || dm.isTip()) {
            return R.layout.item_msg_tip;
        } else if (dm.isText() || dm.isTextGift() || dm.isTextGiftcupid()) {
            return dm.isSelfSend() ? R.layout.item_msg_text_right : R.layout.item_msg_text_left;
        } else if (dm.isImage()) {
            return dm.isSelfSend() ? R.layout.item_msg_img_right : R.layout.item_msg_img_left;
        } else if (dm.isAudio()) {
            return dm.isSelfSend() ? R.layout.item_msg_audio_right : R.layout.item_msg_audio_left;
        } else if (dm.isGift()) {
            return dm.isSelfSend() ? R.layout.item_msg_gift_right : R.layout.item_msg_gift_left;
        } else if (dm.isGameFinger() || dm.isGameDice()) {
            return dm.isSelfSend() ? R.layout.item_msg_game_right : R.layout.item_msg_game_left;
        } else if (dm.isDynamic()) {
            return R.layout.item_msg_dynamic;
        } else if (dm.isCall()) {
            return R.layout.item_msg_dialog_banner_left;
        } else if (dm.isDialogVideo() || dm.isDialogAudio()) {
            return dm.isSelfSend() ? R.layout.item_msg_dialog_right : R.layout.item_msg_dialog_left;
        } else if (dm.isRedPacket()) {
            return dm.isSelfSend() ? R.layout.item_msg_red_packet_right : R.layout.item_msg_red_packet_left;
        }
        return R.layout.item_msg_tip;
    }

    @Override
    public int getDefaultLayoutId() {
        return 0;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return viewType;
    }
}
