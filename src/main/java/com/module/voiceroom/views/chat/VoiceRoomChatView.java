package com.module.voiceroom.views.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.RoomChat;
import com.module.voiceroom.adapter.VoiceRoomChatAdapter;

import java.util.List;

/**
 * The chat list of a voice room. New lines scroll into view while the user is at the bottom;
 * otherwise they are counted as unread and a tap on the counter jumps down.
 */
public class VoiceRoomChatView extends FrameLayout {
    /**
     * Oldest lines are dropped beyond this many.
     */
    private static final int MAX_LINES = 500;

    private final RecyclerView listView;
    private final TextView unreadView;
    private final LinearLayoutManager layoutManager;
    private final VoiceRoomChatAdapter adapter = new VoiceRoomChatAdapter();
    private int unreadCount;
    private FamilyLantaRenP roomInfo;

    public VoiceRoomChatView(Context context) {
        this(context, null);
    }

    public VoiceRoomChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        unreadView = new TextView(context);
        unreadView.setVisibility(GONE);
        unreadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollChatToBottom();
            }
        });
        LayoutParams unreadParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        unreadParams.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.START;
        addView(unreadView, unreadParams);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isAtBottom()) {
                    clearUnreadCount();
                }
            }
        });
    }

    public void setRoomChatViewCallback(VoiceRoomChatAdapter.RoomChatItemListener callback) {
        adapter.setListener(callback);
    }

    public void setRoomInfo(FamilyLantaRenP roomInfo) {
        this.roomInfo = roomInfo;
    }

    public FamilyLantaRenP getRoomInfo() {
        return roomInfo;
    }

    private boolean isAtBottom() {
        int last = layoutManager.findLastVisibleItemPosition();
        return adapter.getItemCount() == 0 || last < 0 || last >= adapter.getItemCount() - 2;
    }

    public void addChat(RoomChat chat) {
        if (chat == null) {
            return;
        }
        boolean follow = isAtBottom();
        adapter.addChat(chat);
        if (adapter.getItemCount() > MAX_LINES) {
            List<RoomChat> chats = adapter.getChats();
            chats.subList(0, chats.size() - MAX_LINES).clear();
            adapter.notifyDataSetChanged();
        }
        if (follow) {
            scrollChatToBottom();
        } else {
            unreadCount++;
            showUnread();
        }
    }

    /**
     * Adds the lines the room gave since the last time (the history on entering, then the pushed
     * lines) below those shown.
     */
    public void showChatList(List<RoomChat> chats) {
        for (RoomChat chat : chats) {
            addChat(chat);
        }
    }

    public void scrollChatToBottom() {
        if (adapter.getItemCount() > 0) {
            listView.scrollToPosition(adapter.getItemCount() - 1);
        }
        clearUnreadCount();
    }

    public void clearUnreadCount() {
        unreadCount = 0;
        showUnread();
    }

    public void resetUnread() {
        clearUnreadCount();
    }

    private void showUnread() {
        if (unreadCount > 0) {
            unreadView.setText(unreadCount + "条新消息");
            unreadView.setVisibility(VISIBLE);
        } else {
            unreadView.setVisibility(GONE);
        }
    }

    /**
     * Stops listening to taps on the lines.
     */
    public void release() {
        adapter.setListener(null);
    }

    /**
     * Empties the list, e.g. when the room is left.
     */
    public void cleanup() {
        adapter.clear();
        roomInfo = null;
    }
}
