/*
 * Maps each chat message in the group list to a row layout, and that layout resource id also
 * serves as the view type. getItemViewType reads the message at a position from chatSource and
 * picks the layout. getItemLayoutId hands that same id back, so the layout chosen for a message is
 * the one inflated. The class is abstract and keeps the presenter and load listener in public
 * fields for subclasses. A message is placed on the right when the current user sent it and on the
 * left otherwise.
 */
package app.chat3;

import com.app.model.protocol.bean.Chat;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.chat.group.GroupChatPresenter;

import osb.yzxo.pnckmh.R;

public abstract class GroupChatAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public GroupChatPresenter chatSource;
    public LoadListener loadListener;

    @Override
    public int getDefaultLayoutId() {
        return 0;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // The view type already is a layout resource id, so it is returned unchanged.
        return viewType;
    }

    @Override
    public int getItemViewType(int position) {
        // chatSource must be set before the list asks for view types; a position with no message
        // falls back to the tip layout.
        Chat chat = chatSource.getChatAt(position);
        if (chat == null) {
            return R.layout.item_group_msg_tip_qiny;
        }
        // The checks run in order and the first kind that matches picks the layout.
        if (chat.isTip()) {
            return R.layout.item_group_msg_tip_qiny;
        }
        if (chat.isText()) {
            return chat.isSelfSend() ? R.layout.item_group_msg_text_right_aikt :  R.layout
                    .item_group_msg_text_left_ouoj;
        }
        if (chat.isImage()) {
            return chat.isSelfSend() ? R.layout.item_group_msg_img_right_wgyg : R.layout
                    .item_group_msg_img_left_ndui;
        }
        if (chat.isAudio()) {
            return chat.isSelfSend() ? R.layout.item_group_msg_audio_right_bqbv : R.layout
                    .item_group_msg_audio_left_ubbn;
        }
        if (chat.isGift()) {
            return chat.isSelfSend() ? R.layout.item_group_msg_gift_right_xlbh : R.layout
                    .item_group_msg_gift_left_bqbv;
        }
        // Finger and dice games share one pair of game layouts.
        if (chat.isGameFinger() || chat.isGameDice()) {
            return chat.isSelfSend() ? R.layout.item_group_msg_game_right_lvhy : R.layout
                    .item_group_msg_game_left_fxqc;
        }
        if (chat.isRedPacket()) {
            return chat.isSelfSend() ? R.layout.item_group_msg_red_packet_right_yeum : R.layout
                    .item_group_msg_red_packet_left_csnt;
        }
        // A message that matches none of the kinds above gets the undefined layout.
        return R.layout.item_group_msg_undefined_tcle;
    }
    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }
    public interface LoadListener{
        /**
         * Implementers must supply onLoadRequested; onPopupShowing defaults to doing nothing.
         */
        void onLoadRequested(boolean back);

        /** A message's long-press menu opened (true) or closed (false). */
        default void onPopupShowing(boolean showing) {
        }
    }
}
