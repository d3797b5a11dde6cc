package grouplist;

import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

import com.app.model.protocol.bean.GroupChat;

import groupchat.GroupChatListPresenter;
import osb.yzxo.pnckmh.R;

/**
 * Rows of the group chat list of GroupChatListPresenter: icon, name, description and online
 * count; a tap opens the chat.
 */
public class GroupChatListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public final GroupChatListPresenter presenter;

    public GroupChatListAdapter(GroupChatListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getChats().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_group_chat_list_osb;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        GroupChat chat = presenter.getChat(position);
        if (chat == null) {
            return;
        }
        holder.loadImage(R.id.iv_avatar, chat.getIcon_url(), R.mipmap.icon_default_avatar);
        holder.setText(R.id.tv_name, chat.getName());
        holder.setText(R.id.tv_describe, chat.getDescribe());
        holder.setText(R.id.tv_online, chat.getOnline_user_num_text());
        holder.setItemClick(clickListener, position);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag(v.getId());
            if (tag instanceof Integer) {
                presenter.openChat((Integer) tag);
            }
        }
    };
}
