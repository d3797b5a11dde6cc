/*
 * Binds the rows of one dynamic's detail screen in one of two modes, comments or likes, both read
 * straight from the presenter's lists. The mode is fixed by comparing tab with commentTab. That
 * comparison picks the item count, the row layout, whether message, floor and sofa views are
 * bound, and whether long presses are consumed. Each view holder gets one click listener and one
 * long-click listener. They read the holder's adapter position when pressed and pass it to the
 * presenter.
 */
package app.dynamic2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.Emoticon;
import com.app.util.BaseUtil;
import com.app.util.EmoticonUtil;
import com.app.views.FrameAvatarView;
import com.app.views.HtmlTextView;
import com.module.dynamiclist.R;

import java.util.Map;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

public class DynamicCommentAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public DynamicDetailPresenter presenter;
    /**
     * The tab value meaning comment mode; any other tab value puts the adapter in like mode.
     */
    public int commentTab = 1;
    public int tab = 1;
    /**
     * Loaded once in the constructor and handed to every message view so comment HTML can render
     * emoticons.
     */
    public Map<String, Emoticon> emoticonMap;

    public DynamicCommentAdapter(Context context, DynamicDetailPresenter presenter, int tab) {
        super();
        this.presenter = presenter;
        this.tab = tab;
        emoticonMap = EmoticonUtil.getEmoticonMap(context);
    }

    @Override
    public int getItemCount() {
        // The adapter keeps no copy of the data, so the presenter's list must already be updated
        // before the adapter is notified.
        if (tab == commentTab) {
            return presenter.getCommentItems().size();
        } else {
            return presenter.getLikeItems().size();
        }
    }

    @Override
    public void onViewHolderCreated(final BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        // The listeners hold the holder rather than a position, so a recycled row reports its
        // current position at press time.
        CommentLongClickListener longClickListener = new CommentLongClickListener(holder);
        CommentClickListener clickListener = new CommentClickListener(holder);
        holder.itemView.setOnLongClickListener(longClickListener);
        holder.findView(R.id.tv_content).setOnLongClickListener(longClickListener);
        holder.itemView.setOnClickListener(clickListener);
        holder.findView(R.id.iv_avatar).setOnClickListener(clickListener);
        holder.findView(R.id.tv_content).setOnClickListener(clickListener);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        // getComment returns null for an out-of-range position and the row then stays as it was
        // last bound; it picks its list by the presenter's own tab, not this adapter's.
        DynamicComment comment = presenter.getComment(position);
        if (comment == null) {
            return;
        }
        ((FrameAvatarView) holder.findView(R.id.iv_avatar)).showFrame(comment.getAvatar_url(), BaseUtil.getDefaultAvatar(comment.getSex()), "");
        holder.setTextOrHide(R.id.tv_nickname, comment.getNickname());
        holder.setTextOrHide(R.id.tv_time, comment.getShow_at_text());
        holder.setVisible(R.id.iv_noble, comment.isNoble());
        holder.loadImage(R.id.iv_noble, comment.getNoble_icon_url());
        holder.setVisibilityValue(R.id.iv_auth, comment.isReal_person_status() ? View.VISIBLE : View.GONE);
        holder.setVisibilityValue(R.id.tv_status, comment.isIs_landlord() ? View.VISIBLE : View.GONE);
        // Only the comment layout has a message, floor label and sofa marker, so like mode skips
        // them.
        if (tab == commentTab) {
            HtmlTextView messageView = holder.findView(R.id.tv_content);
            messageView.setEmoticonMap(emoticonMap);
            messageView.setHtmlText(comment.getMessage());
            messageView.setVisibility(View.VISIBLE);
            // The floor label is one-based: position 0 shows "1L", position 4 shows "5L".
            holder.setTextOrHide(R.id.tv_floor, (position + 1) + "L");
            holder.setVisibilityValue(R.id.iv_sofa_floor, comment.isIs_sofa() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getDefaultLayoutId() {
        if (commentTab == tab) {
            return R.layout.cmm_item_dynamic_comment;
        } else {
            return R.layout.cmm_item_dynamic_like;
        }
    }

    public class CommentLongClickListener implements View.OnLongClickListener {
        public BaseViewHolder holder;

        public CommentLongClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View view) {
            // In like mode false is returned, so the long press is not consumed.
            if (tab == commentTab) {
                int position = holder.getAdapterPosition();
                presenter.onCommentLongClick(position);
                return true;
            }
            return false;
        }
    }

    public class CommentClickListener implements View.OnClickListener {
        public BaseViewHolder holder;

        public CommentClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION during layout changes, so the avatar branch
            // checks for it before the get calls below.
            int position = holder.getAdapterPosition();
            // An avatar press opens the profile of the entry at that position in the mode's list;
            // presses anywhere else on the row or message are sent to the presenter as a reply.
            if (view.getId() == R.id.iv_avatar) {
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (tab == commentTab) {
                    presenter.getDataStore().openUserProfile(presenter.getCommentItems().get(position).getUser_id());
                } else {
                    presenter.getDataStore().openUserProfile(presenter.getLikeItems().get(position).getUser_id());
                }
            } else {
                presenter.replyComment(position);
            }
        }
    }
}
