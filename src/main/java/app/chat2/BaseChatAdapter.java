/*
 * Maps each chat message to a row layout. getItemViewType picks a layout resource from the message
 * kind and from whether the current user sent it. getItemLayoutId returns that view type
 * unchanged, so the type id doubles as the layout to inflate.
 */
package app.chat2;

import c.m.chat.R;

import com.app.model.dao.bean.ChatMsgDM;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

public abstract class BaseChatAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    /**
     * Supplies messages by position. It must be set before the list asks for view types, because
     * getItemViewType uses it without a null check.
     */
    public ChatPresenter presenter;

    @Override
    public int getItemViewType(int position) {
        ChatMsgDM dm = presenter.getMessage(position);
        // A missing message and an explicit tip both render as a tip row.
        if (dm == null || dm.isTip()) {
            return R.layout.item_msg_tip;
        } else if (dm.isText() || dm.isTextGift() || dm.isTextGiftcupid()) {
            if (dm.isSelfSend()) {
                return R.layout.item_msg_text_right;
            } else {
                return R.layout.item_msg_text_left;
            }
        } else if (dm.isImage()) {
            if (dm.isSelfSend()) {
                return R.layout.item_msg_img_right;
            } else {
                return R.layout.item_msg_img_left;
            }
        } else if (dm.isAudio()) {
            if (dm.isSelfSend()) {
                return R.layout.item_msg_audio_right;
            } else {
                return R.layout.item_msg_audio_left;
            }
        } else if (dm.isGift()) {
            if (dm.isSelfSend()) {
                return R.layout.item_msg_gift_right;
            } else {
                return R.layout.item_msg_gift_left;
            }
        } else if (dm.isGameFinger() || dm.isGameDice()) {
            if (dm.isSelfSend()) {
                return R.layout.item_msg_game_right;
            } else {
                return R.layout.item_msg_game_left;
            }
        } else if (dm.isDynamic()) {
            // Dynamic, call, card-pair, activity-notify and data-card rows use one layout whoever
            // sent them.
            return R.layout.item_msg_dynamic;
        } else if (dm.isCall()) {
            return R.layout.item_msg_dialog_banner_left;
        } else if (dm.isDialogVideo() || dm.isDialogAudio()) {
            if (dm.isSelfSend()) {
                return R.layout.item_msg_dialog_right;
            }
            return R.layout.item_msg_dialog_left;
        } else if (dm.isRedPacket()) {
            if (dm.isSelfSend()) {
                return R.layout.item_msg_red_packet_right;
            }
            return R.layout.item_msg_red_packet_left;
        } else if (dm.isCardPair()) {
            return R.layout.item_msg_card_pair_cmm;
        } else if (dm.isLoveTree()) {
            if (dm.isSelfSend()) {
                return R.layout.item_msg_love_tree_right;
            }
            return R.layout.item_msg_love_tree_left;
        } else if (dm.isActivityNotify()) {
            return R.layout.item_msg_activity_notify;
        } else if (dm.isInteractNormal()) {
            if (dm.isSelfSend()) {
                return R.layout.item_msg_like_dynamic_remind_right;
            }
            return R.layout.item_msg_like_dynamic_remind_left;
        } else if(dm.isDataCard()) {
            return R.layout.item_msg_data_card;
        }
        // Any kind not matched above falls back to the tip layout, the same as a null message.
        return R.layout.item_msg_tip;
    }

    @Override
    public int getDefaultLayoutId() {
        return 0;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // The view type is already a layout resource id, so it is returned as is.
        return viewType;
    }
}
