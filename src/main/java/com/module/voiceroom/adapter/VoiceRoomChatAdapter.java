package com.module.voiceroom.adapter;

import android.view.View;

import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.User;
import com.module.voiceroom.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;

/**
 * Lines of a voice room's chat: who said or did what. A tap on the sender asks the listener to
 * show that user.
 */
public class VoiceRoomChatAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public interface RoomChatItemListener {
        void onSenderClick(RoomChat item);

        /**
         * A link inside a line was tapped; route is its client url.
         */
        void onLinkClick(View view, String route);
    }

    private final List<RoomChat> chats = new ArrayList<>();
    private RoomChatItemListener listener;

    public void setListener(RoomChatItemListener listener) {
        this.listener = listener;
    }

    public List<RoomChat> getChats() {
        return chats;
    }

    public void setChats(List<RoomChat> list) {
        chats.clear();
        if (list != null) {
            chats.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addChat(RoomChat chat) {
        if (chat == null) {
            return;
        }
        chats.add(chat);
        notifyItemInserted(chats.size() - 1);
    }

    public void clear() {
        chats.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_voice_room_chat;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        RoomChat chat = chats.get(position);
        User sender = chat.getSender();
        holder.setText(R.id.tv_nickname, sender == null ? "" : sender.getNickname());
        String text;
        if (chat.isEnter()) {
            text = "进入了房间";
        } else if (chat.isClose()) {
            text = "房间已关闭";
        } else {
            text = chat.getContent() == null ? "" : chat.getContent();
        }
        holder.setText(R.id.tv_content, text);
        holder.setClickListenerWithTag(R.id.tv_nickname, clickListener, position);
    }

    private final NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            Object tag = v.getTag(v.getId());
            if (!(tag instanceof Integer) || listener == null) {
                return;
            }
            int position = (Integer) tag;
            if (position >= 0 && position < chats.size()) {
                listener.onSenderClick(chats.get(position));
            }
        }
    };
}
