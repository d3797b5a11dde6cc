package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.FastReplyAdapter;

import com.app.model.dao.QueryBuilderCallback;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatListDMDao;
import com.app.model.dao.bean.ChatMsgDM;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of the newest one-to-one chats that have unread messages, so the user can jump
 * to one of them from another chat. Hidden while there is none.
 */
public class FastReplyListView extends RecyclerView {
    public static final int MAX_COUNT = 10;

    public List<ChatListDM> chats = new ArrayList<>();
    public FastReplyAdapter adapter;
    public FastReplyCallback callback;

    public FastReplyListView(Context context) {
        this(context, null);
    }

    public FastReplyListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastReplyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new FastReplyAdapter(chats);
        setAdapter(adapter);
    }

    public void setIFastReplyCallback(FastReplyCallback callback) {
        this.callback = callback;
        adapter.setListener(callback);
    }

    /** Reads the chats with unread messages from the database, newest first. */
    public void loadRecentChats() {
        final int currentUserId = ChatListDM.getCurrentChatUserId();
        List<ChatListDM> list = ChatListDM.dbOperator().findBy(new QueryBuilderCallback() {
            @Override
            public void setWhereOrOrder(QueryBuilder queryBuilder) {
                queryBuilder.where(ChatListDMDao.Properties.GroupId.lt(-ChatListDM.FAMILY_TOURIST_USER_ID),
                        ChatListDMDao.Properties.UnReadCount.gt(0))
                        .orderDesc(ChatListDMDao.Properties.UpdatedAt)
                        .limit(MAX_COUNT + 1);
            }
        });
        chats.clear();
        if (list != null) {
            for (ChatListDM chat : list) {
                // The chat being shown is left out: its messages are read as they come.
                if (chat != null && chat.getUserId() != currentUserId && chats.size() < MAX_COUNT) {
                    chats.add(chat);
                }
            }
        }
        adapter.setChats(chats);
        adapter.notifyDataSetChanged();
        setVisibility(chats.isEmpty() ? GONE : VISIBLE);
    }

    public void reload() {
        loadRecentChats();
    }

    /** A new message changed the unread counts; the row is read again. */
    public void onMessageReceived(ChatMsgDM msg) {
        loadRecentChats();
    }

    public interface FastReplyCallback {
        void onChatClick(ChatListDM chat);
    }
}
