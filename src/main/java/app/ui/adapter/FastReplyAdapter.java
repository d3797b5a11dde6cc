/*
 * Binds a list of chats as fast-reply rows, each with an avatar and one badge: a red packet icon,
 * a gift icon or an unread count. The constructor and setChats replace the list, and neither
 * refreshes the view by itself. A row tap goes to the FastReplyCallback if one is set; otherwise
 * the router opens the chat for that user.
 */
package app.ui.adapter;

import com.app.model.form.UserForm;

import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.api.ServiceLocator;
import app.router.BaseFunctionRouter;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ExtInfo;
import com.app.util.BaseUtil;
import com.bravatro.kiwi.R;
import com.bravatro.kiwi.view.FastReplyListView;

import java.util.ArrayList;
import java.util.List;

public class FastReplyAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public List<ChatListDM> chats = new ArrayList<>();

    public FastReplyListView.FastReplyCallback listener;

    public FastReplyAdapter(List<ChatListDM> chatList) {
        chats = chatList;
    }

    public void setChats(List<ChatListDM> chats) {
        this.chats = chats;
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_fast_reply;
    }

    public void setListener(FastReplyListView.FastReplyCallback listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        ChatListDM chat = chats.get(position);
        if (chat == null) {
            return;
        }
        holder.loadImage(R.id.iv_avatar, chat.getAvatar_url(), BaseUtil.getDefaultAvatar(chat.getSex()));//用户头像

        // Both badge views are hidden first because holders are reused, and exactly one of them is
        // made visible below.
        holder.setVisibilityValue(R.id.tv_unread_count, View.INVISIBLE);
        holder.setVisibilityValue(R.id.iv_image, View.INVISIBLE);

        ExtInfo chatExtInfo = chat.getExtInfo();
        // The red packet check comes first, so a chat that is also a gift shows only the red
        // packet icon. The ext info flag is read only when the ext info is non-null.
        if (chat.isRedPacket() || (chatExtInfo != null && chatExtInfo.getShowRedPacket() == 1) || chat.isRewardMoney()) { //显示红包
            holder.setVisibilityValue(R.id.iv_image, View.VISIBLE);
            holder.loadImage(R.id.iv_image, R.mipmap.icon_fast_reply_red);
        } else if (chat.isGift() || chat.isTextGift() || chat.isTextGiftCupid()) { //显示礼物
            holder.setVisibilityValue(R.id.iv_image, View.VISIBLE);
            holder.loadImage(R.id.iv_image, R.mipmap.icon_fast_reply_gift);
        } else { //显示未读消息数
            holder.setVisibilityValue(R.id.tv_unread_count, View.VISIBLE);

            // Counts above 9 show as "9+": 12 becomes "9+", while 9 stays "9".
            String unreadCount = String.valueOf(chat.getUnReadCount());
            if (chat.getUnReadCount() > 9) {
                unreadCount = "9+";
            }
            holder.setText(R.id.tv_unread_count, unreadCount);
        }

        // The position is stored as a tag under the view's id and read back by clickListener.
        holder.setItemClick(clickListener, position);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any exception, such as an index past the end when the list has shrunk since binding,
            // is printed and the tap is ignored.
            try {
                Integer position = (Integer) v.getTag(v.getId());
                ChatListDM item = chats.get(position);
                if (item != null) {
                    if (listener != null) {
                        listener.onChatClick(item);
                    } else {
                        // The fallback casts the shared router to BaseFunctionRouter and opens the
                        // chat from the user id alone.
                        BaseFunctionRouter router = (BaseFunctionRouter) ServiceLocator.getInstance().getRouter();
                        router.openChat(new UserForm(item.getUserId()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
