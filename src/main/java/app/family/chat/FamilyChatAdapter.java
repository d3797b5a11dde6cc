package app.family.chat;

import bzq.vnui.pccnth.R;

import com.app.model.protocol.bean.Chat;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.family.chat2.FamilyChatPresenter;

public abstract class FamilyChatAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public FamilyChatPresenter chatData;

    public FamilyChatAdapter() {
    }

    @Override
    public int getDefaultLayoutId() {
        // Layouts come only from the view type, so no default layout is used.
        return 0;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // The view type is itself a layout resource id, so a new message kind needs only a new
        // branch returning its layout.
        return viewType;
    }

    @Override
    public int getItemViewType(int position) {
        // chatData must be set before the adapter is bound, or this throws.
        final Chat chat = chatData.getChatAt(position);
        // A missing chat is shown with the tip layout instead of failing.
        if (chat == null) {
            return R.layout.item_family_msg_tip_nooa;
        }

        if (chat.isTip()) {
            return R.layout.item_family_msg_tip_nooa;
        }

        if (chat.isText()) {
            return chat.isSelfSend() ?
                    R.layout.item_family_msg_text_right : R.layout.item_family_msg_text_left;
        }

        if (chat.isImage()) {
            return chat.isSelfSend() ?
                    R.layout.item_family_msg_img_right_tqnk : R.layout.item_family_msg_img_left_rxea;
        }

        if (chat.isAudio()) {
            return chat.isSelfSend() ?
                    R.layout.item_family_msg_audio_right_oggw : R.layout.item_family_msg_audio_left_ubor;
        }

        if (chat.isGift()) {
            return chat.isSelfSend() ?
                    R.layout.item_family_msg_gift_right_yjmq : R.layout.item_family_msg_gift_left_bodt;
        }

        // Finger and dice games share one layout pair.
        if (chat.isGameFinger() || chat.isGameDice()) {
            return chat.isSelfSend() ?
                    R.layout.item_family_msg_game_right_qzsv : R.layout.item_family_msg_game_left_vect;
        }

        if (chat.isRedPacket()) {
            return chat.isSelfSend() ?
                    R.layout.item_family_msg_red_packet_right_zonn : R.layout.item_family_msg_red_packet_left_ksao;
        }

        // Any unrecognised chat kind uses the undefined layout, so new server types still render.
        return R.layout.item_family_msg_undefined_yjfy;
    }

    public LoadingStateListener listener;

    public void setListener(LoadingStateListener listener) {
        this.listener = listener;
    }

    public interface LoadingStateListener {
        void onLoadingStateChanged(boolean loading);
    }
}
