/*
 * Renders notification rows for the feed-notice list, reading every row from NotifyPresenter's
 * comments list, so the adapter keeps no list of its own. Each bind fills in avatar, nickname,
 * time and badges. It also turns the like icon, message text, feed thumbnail and ring button on or
 * off from flags on the DynamicComment. Taps go back to the presenter, which opens the feed,
 * selects a comment for reply or sends a ring request, using the row position captured at bind
 * time.
 */
package app.dynamic.notice;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;
import app.ui.NormalClickListener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.Emoticon;
import com.app.util.BaseUtil;
import com.app.util.EmoticonUtil;
import com.app.views.FrameAvatarView;
import com.app.views.HtmlTextView;
import com.module.dynamiclist.R;

import java.util.Map;

/**
 * Notify页面适配器
 */
public class NotifyAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    /**
     * Shared with NotifyPresenter, which owns the list that getItemCount and bindItem read.
     */
    public NotifyPresenter presenter;
    public ImagePresenter imageLoader;
    /**
     * Loaded once in the constructor and handed to each message view so emoticon codes in the HTML
     * text can be rendered.
     */
    public Map<String, Emoticon> emoticonMap;

    public NotifyAdapter(Context context, NotifyPresenter presenter) {
        super();
        this.presenter = presenter;
        imageLoader = new ImagePresenter();
        emoticonMap = EmoticonUtil.getEmoticonMap(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return presenter.getComments() == null ? 0 : presenter.getComments().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.cmm_item_dynamic_notify;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        // getComment returns null for a position outside the list, and the row is then left
        // unbound.
        final DynamicComment comment = presenter.getComment(position);
        if (comment == null) {
            return;
        }

        // decide UI
        FrameAvatarView frameAvatarView = holder.findView(R.id.iv_avatar);
        frameAvatarView.showFrame(comment.getAvatar_url(), BaseUtil.getDefaultAvatar(comment.getSex()), comment.getAvatar_frame_url());
        holder.setText(R.id.tv_nickname, comment.getNickname());

        // Like and comment are shown independently: isLike controls only the heart, and isComment
        // controls the message text.
        holder.setVisibilityValue(R.id.iv_like, comment.isLike() ? View.VISIBLE : View.GONE);

        holder.setVisibilityValue(R.id.tv_content, comment.isComment() ? View.VISIBLE : View.GONE);
        if (comment.isComment()) {
            HtmlTextView tv_message = holder.findView(R.id.tv_content);
            tv_message.setEmoticonMap(emoticonMap);
            tv_message.setHtmlText(comment.getMessage());
        }

        holder.setText(R.id.tv_time, comment.getShow_at_text());

        // The noble icon is loaded only when a URL exists, while its visibility follows isNoble on
        // its own.
        if (!TextUtils.isEmpty(comment.getNoble_icon_url())) {
            imageLoader.loadImageSimple(comment.getNoble_icon_url(), holder.getImageView(R.id.iv_noble));
        }
        holder.setVisibilityValue(R.id.iv_noble, comment.isNoble() ? View.VISIBLE : View.GONE);
        holder.setVisibilityValue(R.id.iv_auth, comment.isReal_person_status() ? View.VISIBLE : View.GONE);
        // Without an image URL the whole thumbnail block is removed. With one, the play icon is
        // INVISIBLE rather than GONE for non-video posts, so it still keeps its place in the
        // layout.
        if (!TextUtils.isEmpty(comment.getImage_url())) {
            imageLoader.loadImageSimple(comment.getImage_url(), holder.getImageView(R.id.iv_dynaimc_img));
            holder.setVisibilityValue(R.id.rl_img, View.VISIBLE);
            holder.setVisibilityValue(R.id.iv_play, comment.isVideo() ? View.VISIBLE : View.INVISIBLE);
        } else {
            holder.setVisibilityValue(R.id.rl_img, View.GONE);
        }

        //千呼
        if (comment.isIs_show_ring()) {
            holder.setVisibilityValue(R.id.rl_accost, View.VISIBLE);
        } else {
            holder.setVisibilityValue(R.id.rl_accost, View.GONE);
        }

        // Selected marks a comment already rung; after a successful ring the presenter sets
        // isIs_ringed and calls setRinged on the view.
        holder.setSelected(R.id.tv_svga_container, comment.isIs_ringed());

        // setListener
        holder.setClickListener(R.id.iv_avatar, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                presenter.getDataStore().openUserDetail(comment.getUser_id());
            }
        });

        holder.setClickListener(R.id.rl_img, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                presenter.openFeed(comment.getFeed_id());
            }
        });

        // The whole row and the message text share one rule: like notices open the feed, and
        // comment notices select the comment so the view can show the reply box. A notice with
        // neither flag does nothing.
        holder.itemView.setOnClickListener(new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                if (comment.isLike()) {
                    presenter.openFeed(comment.getFeed_id());
                } else if (comment.isComment()) {
                    presenter.selectComment(position);
                }
            }
        });
        holder.setClickListener(R.id.tv_content, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                if (comment.isLike()) {
                    presenter.openFeed(comment.getFeed_id());
                } else if (comment.isComment()) {
                    presenter.selectComment(position);
                }
            }
        });

        // The position, not the comment, is passed so the presenter can report the same index back
        // through setRinged.
        holder.setClickListener(R.id.rl_accost, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.ringComment(position);
            }
        });
    }
}
