/*
 * Renders a left-side text row for the presenter's input-state message. The item count comes from
 * the presenter's input state, and binding draws the presenter's current input message. The avatar
 * comes from the chat list item or else the sender, a resend icon shows when status is -1, and the
 * trimmed text goes into a bubble with the sender's noble level.
 */
package app.chat2;

import android.view.View;
import android.widget.ImageView;

import c.m.chat.R;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;
import com.app.util.MLog;
import com.bravatro.kiwi.view.ChatContentView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;


public class TextMsgDelegate extends BaseRecyclerAdapter<BaseViewHolder> {

    public ChatPresenter presenter;

    public TextMsgDelegate(ChatPresenter presenter) {
        this.presenter = presenter;
    }



    @Override
    public int getItemCount() {
        // The input state is used directly as the row count. Because bindItem ignores pos for
        // content, a value of 2 would draw the same message twice.
        return presenter.getInputState2();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_msg_text_left;
    }


    @Override
    public void bindItem(BaseViewHolder viewHolder, final int pos) {
        final ChatMsgDM dm = presenter.getInputMessage();
        // With no input message, the holder keeps whatever it last showed.
        if (dm == null){
            MLog.i("chat","getInputStateChatMsg is null");
            return;
        }
        // 贵族气泡
        viewHolder.setVisibilityValue(R.id.iv_bubble_noble, View.GONE);

        // 头像
        viewHolder.itemView.setTag(R.id.iv_avatar, pos);

        // 时间
        viewHolder.setVisibilityValue(R.id.tv_time, View.GONE);

        // If neither source below is available, an empty URL and sex 1 select the default avatar.
        String avatarUrl = "";
        int sex = 1;
        // The chat list item takes precedence over the message's own sender.
        if (presenter.getChatListItem() != null) {
            avatarUrl = presenter.getChatListItem().getAvatar_url();
            sex = presenter.getChatListItem().getSex();
        } else if (dm.getSender() != null) {
            avatarUrl = dm.getSender().getAvatar_url();
            sex = dm.getSender().getSex();
        }
        viewHolder.loadImage(R.id.iv_avatar, avatarUrl, BaseUtil.getDefaultAvatar(sex));

        // 发送状态
        if (dm.getStatus() == -1) {
            viewHolder.setVisibilityValue(R.id.iv_resend, View.VISIBLE);
        } else {
            viewHolder.setVisibilityValue(R.id.iv_resend, View.GONE);
        }

        // 内容
        ChatContentView contentView = viewHolder.findView(R.id.ccv_content);
        ImageView bubbleView = viewHolder.getImageView(R.id.iv_bubble_noble);
        if (contentView != null) {
            // Falls back to the current user when the message has no sender. If there is neither,
            // the content view is not updated.
            User sender = dm.getSender() != null ? dm.getSender() : presenter.getCurrentUser();

            if (sender != null) {
                // Leading and trailing whitespace is trimmed before display.
                contentView.updateBubble(dm.getTextContent().trim(), null, sender.getNoble_level(), bubbleView, sender.getChat_noble_icon_url(),dm.isSelfSend(), dm.getInputState());
            }
        }
    }
}
