/*
 * Shows either the comment list or the like list of one feed entry, reading rows straight from the
 * presenter's lists rather than keeping its own copy. The constructor's type, compared with
 * commentType (1), decides the row layout, which list gives the item count, and whether message
 * text and a floor label are bound. Each view holder gets its listeners once, when it is created.
 * They look up the holder's current adapter position at event time. Long clicks go to the
 * presenter's comment menu, avatar clicks open the author's profile, and other clicks open the
 * reply dialog.
 */
package app.feed.detail;

import android.content.Context;
import android.view.View;

import c.m.au.dynamiclist.R;

import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.Emoticon;
import com.app.util.BaseUtil;
import com.app.util.EmoticonUtil;
import com.app.views.FrameAvatarView;
import com.app.views.HtmlTextView;

import java.util.Map;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

/**
 * 动态评论、点赞列表
 */
public class CommentAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public DynamicDetailPresenter presenter;
    /**
     * Mode of this adapter: a value equal to commentType means comment rows, and any other value
     * means like rows.
     */
    public int type = 1;
    public int commentType = 1;
    /**
     * Loaded once in the constructor and handed to every bound message view so emoticon codes in
     * messages can be rendered.
     */
    public Map<String, Emoticon> emoticonMap;

    public CommentAdapter(Context context, DynamicDetailPresenter presenter, int type) {
        this.presenter = presenter;
        this.type = type;
        emoticonMap = EmoticonUtil.getEmoticonMap(context);
    }

    @Override
    public int getDefaultLayoutId() {
        if (commentType == type) {
            return R.layout.cmm_item_dynamic_comment_auth;
        } else {
            return R.layout.cmm_item_dynamic_like_auth;
        }
    }

    public class ItemLongClickListener implements View.OnLongClickListener {

        public BaseViewHolder holder;

        public ItemLongClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View v) {
            // Position is read when the event fires, not when the listener is made, because the
            // holder is rebound to other rows. Returning true consumes the long press so the click
            // listener does not also run.
            int position = holder.getAdapterPosition();
            presenter.onCommentLongClick(position);
            return true;
        }

    }

    public class ItemClickListener implements View.OnClickListener {

        public BaseViewHolder holder;

        public ItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            int position = holder.getAdapterPosition();
            if (position < 0) {
                return;
            }
            // Avatar clicks open the author's profile from the list that matches the mode. Clicks
            // on the row or the message open the reply dialog for that position.
            if (v.getId() == R.id.iv_avatar) {
                if (type == commentType) {
                    // A click that lands while the holder has no position (-1) is ignored above,
                    // so the list is indexed only with a bound position.
                    presenter.getDataStore().openUserProfile(presenter.getComments().get(position).getUser_id());
                } else {
                    presenter.getDataStore().openUserProfile(presenter.getLikes().get(position).getUser_id());
                }
            } else {
                presenter.replyToComment(position);
            }
        }

    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        ItemLongClickListener onLongClick = new ItemLongClickListener(holder);
        ItemClickListener onClick = new ItemClickListener(holder);
        holder.itemView.setOnLongClickListener(onLongClick);
        // The message view gets the same listener instances as the row, so presses on the text act
        // like presses on the row.
        holder.findView(R.id.tv_content).setOnLongClickListener(onLongClick);
        holder.itemView.setOnClickListener(onClick);
        holder.findView(R.id.iv_avatar).setOnClickListener(onClick);
        holder.findView(R.id.tv_content).setOnClickListener(onClick);
    }

    @Override
    public int getItemCount() {
        if (type == commentType) {
            return presenter.getComments().size();
        } else {
            return presenter.getLikes().size();
        }
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        // Rows come from getComment, which picks comments or likes by the presenter's tabType. An
        // out-of-range position yields null, and the holder is left as it was last bound.
        DynamicComment c = presenter.getComment(position);
        if (c == null) {
            return;
        }
        FrameAvatarView view = holder.findView(R.id.iv_avatar);
        view.showFrame(c.getAvatar_url(), BaseUtil.getDefaultAvatar(c.getSex()), c.getAvatar_frame_url());
        holder.setTextOrHide(R.id.tv_nickname, c.getNickname());
        holder.setTextOrHide(R.id.tv_time, c.getShow_at_text());
        holder.setInvisible(R.id.iv_noble, c.isNoble());
        holder.loadImage(R.id.iv_noble, c.getNoble_icon_url());
        holder.setVisibilityValue(R.id.iv_auth, c.isReal_person_status() ? View.VISIBLE : View.GONE);
        holder.setVisibilityValue(R.id.tv_status, c.isIs_landlord() ? View.VISIBLE : View.GONE);
        if (type == commentType) {
            HtmlTextView tv = holder.findView(R.id.tv_content);
            tv.setEmoticonMap(emoticonMap);
            tv.setHtmlText(c.getMessage());
            tv.setVisibility(View.VISIBLE);
            // The floor label is one-based: position 0 shows "1L", position 4 shows "5L".
            holder.setTextOrHide(R.id.tv_floor, (position + 1) + "L");
        }
    }

}
