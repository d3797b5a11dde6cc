/*
 * Binds the friend list held by LorraRaPresenter into RecyclerView rows. The item count and each
 * row's user come from the presenter, the last-chat preview comes from the stored chat record for
 * that user, and taps and long presses go back to the presenter by position. The position is
 * stored as a view tag on each row in bindItem, because the click listeners are made once per
 * holder in onViewHolderCreated and must read the row's current position at click time.
 */
package app.lorrara;

import android.text.TextUtils;
import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;
import app.ui.NormalClickListener;

import c.m.m.module.R;

import com.braletia.shape.AnsenTextView;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.protocol.bean.IntimacyInfo;
import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;
import com.app.views.FrameAvatarView;
import com.app.views.HtmlTextView;
import com.app.views.LevelView;


/**
 * 好友列表 adapter。
 */
public class LorraRaAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public LorraRaPresenter presenter;

    public LorraRaAdapter(LorraRaPresenter presenter) {
        new ImagePresenter(R.mipmap.icon_default_avatar);
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getUsers().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_dear_friend_cmm;
    }

    @Override
    public void onViewHolderCreated(final BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        // Created once per holder and reused whenever the holder is rebound to another row.
        NormalClickListener listener = new ItemClickListener(holder);
        holder.itemView.setOnClickListener(listener);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Reads the position tag written in bindItem; the avatar view id serves here only
                // as the tag key.
                int position = (int) holder.itemView.getTag(R.id.iv_avatar);
                presenter.onUserLongClick(position);
                return true;
            }
        });
    }

    @Override
    public void bindItem(final BaseViewHolder holder, final int position) {
        final User user = presenter.getUser(position);
        // A position with no user returns before the tag is set, leaving the row's previous
        // contents and tag in place.
        if (user == null) {
            return;
        }
        holder.itemView.setTag(R.id.iv_avatar, position);
        FrameAvatarView avatarIv = holder.findView(R.id.iv_avatar);
        avatarIv.showDefaultFrame(user.getAvatar_url(), "");

        holder.setTextOrHide(R.id.tv_nickname, user.getShowName());
        holder.setVisibilityValue(R.id.tv_follow, View.GONE);
        holder.setSelected(R.id.tv_friend, user.isFriends());
        holder.setInvisible(R.id.tv_friend, user.isFriends());
        // The duration is shown as a bare number, so for example 15 gives the text "15".
        if(user.getAudio_duration()>0){
            holder.setVisibilityValue(R.id.ll_audio,View.VISIBLE);
            holder.setText(R.id.tv_audio_time,user.getAudio_duration()+"");
        }else{
            holder.setVisibilityValue(R.id.ll_audio,View.GONE);
        }
        IntimacyInfo intimacyInfo = user.getIntimacy_info();
        holder.setInvisible(R.id.iv_intimacy, intimacyInfo.isShow_intimacy_icon());
        holder.setTextOrHide(R.id.tv_intimacy, intimacyInfo.getIntimacy_text());

        ChatListDM chat = presenter.getChatByUserId(user.getId());
        HtmlTextView contentTv = (HtmlTextView) holder.getTextView(R.id.tv_last_content);
        if (chat != null) {

            // A count of zero keeps the badge INVISIBLE so the row keeps its space, while rows
            // with no chat use GONE.
            if (chat.getUnReadCount() > 0) {
                holder.setVisibilityValue(R.id.tv_unread_count, View.VISIBLE);
                holder.setText(R.id.tv_unread_count, chat.getShowCount());
            } else {
                holder.setVisibilityValue(R.id.tv_unread_count, View.INVISIBLE);
            }
            String html = chat.getContent();
            // Both listed colors in the stored HTML preview are shown as a single color, #FF792E.
            contentTv.setHtmlText(html.replaceAll("#9C50FE", "#FF792E").replaceAll("#5473D6", "#FF792E"));
            holder.setVisibilityValue(R.id.tv_last_time, View.VISIBLE);
            // -1 表示消息发送失败，显示重发按钮
            if (chat.getMsgStatus() == -1) {
                holder.setVisibilityValue(R.id.iv_resend, View.VISIBLE);
            } else {
                holder.setVisibilityValue(R.id.iv_resend, View.GONE);
            }
            holder.setText(R.id.tv_last_time, BaseUtil.getLastChatTime(chat.getUpdatedAt()));
        } else {
            contentTv.setHtmlText("");
            holder.setVisibilityValue(R.id.tv_unread_count, View.GONE);
            holder.setVisibilityValue(R.id.tv_last_time, View.GONE);
        }

        AnsenTextView tvAge = holder.findView(R.id.tv_age);
        holder.setText(R.id.tv_age, user.getAge());
        tvAge.setSelected(user.isMan(), true);
        // Only sex values 0 and 1 set these views. A value of 0 shows the age badge and hides the
        // fortune level and noble icon, and 1 does the reverse. Any other value leaves them as the
        // recycled row had them.
        if (user.getSex() == 0) {
            holder.setVisibilityValue(R.id.lv_fortune, View.GONE);
            holder.setVisibilityValue(R.id.iv_noble, View.GONE);
            holder.setVisibilityValue(R.id.tv_age, View.VISIBLE);

        } else if (user.getSex() == 1) {
            holder.setVisibilityValue(R.id.lv_fortune, View.VISIBLE);
            holder.setVisibilityValue(R.id.tv_age, View.GONE);
            LevelView levelView = holder.findView(R.id.lv_fortune);
            levelView.setLevel(user.getLiveInfo());

            //贵族图标
            if (TextUtils.isEmpty(user.getNoble_icon_url())) {
                holder.setVisibilityValue(R.id.iv_noble, View.GONE);
            } else {
                holder.setVisibilityValue(R.id.iv_noble, View.VISIBLE);
                holder.loadImage(R.id.iv_noble, user.getNoble_icon_url());
            }
        }
        // A link tap in the preview ignores the url and opens the chat, the same as tapping the
        // preview.
        contentTv.setCallback(new HtmlTextView.LinkCallback() {
            @Override
            public void onLinkClick(View view, String url) {
                presenter.onUserClick(position);
            }
            @Override
            public void onEmptyUrlClick() {
                // A click outside any link: nothing to open (the interface's default).
            }
        });
        // The preview text gets its own listener, so a tap on it opens the chat directly.
        contentTv.setOnClickListener(new NormalClickListener() {
            @Override
            public void onNormalClick(View view) {
                presenter.onUserClick(position);            }
        });
    }

    public class ItemClickListener extends NormalClickListener {

        public BaseViewHolder holder;

        public ItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            // Same tag lookup as the long-click handler.
            int position = (int) holder.itemView.getTag(R.id.iv_avatar);
            presenter.onUserClick(position);
        }
    }
}
