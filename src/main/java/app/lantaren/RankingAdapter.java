/*
 * Binds ranking users from RankingPresenter into a three-column grid. The first three positions
 * form a one-row podium and later positions are full-width rows. The presenter owns the list: item
 * count, each bound user and click handling all go through it. The ranking kind it reports
 * (fortune or charm) decides which level badge appears. Each row also shows nickname, contribution
 * text, noble and auth marks, avatar, and an animated nameplate sized from its URL.
 */
package app.lantaren;

import android.text.TextUtils;
import android.util.Size;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImageLoader;
import app.chat.ui.ChatViewUtil;
import app.ui.NormalClickListener;

import com.braletia.shape.AnsenConstraintLayout;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.module.lantaren.R;
import com.umeng.commonsdk.statistics.common.MLog;

public class RankingAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public RankingPresenter presenter;

    public RankingAdapter(RankingPresenter presenter) {
        this.presenter = presenter;
        new ImageLoader();
    }

    /**
     * Position 1 gets its own view type, positions 0 and 2 share one, and every later position
     * shares a third, so recycled holders are only reused within these groups.
     */
    @Override
    public int getItemViewType(int position) {
        if (1 == position) {
            return 0;
        }
        if (position == 0 || 2 == position) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getDefaultLayoutId() {
        return 0;
    }

    @Override
    public int getItemLayoutId(int position) {
        if (position == 0) {
            return R.layout.item_header_rangking_adapter;
        } else if (1 == position) {
            return R.layout.item_header_rangking_adapter_second;
        }

        return R.layout.item_header_rangking_adapter_normal;
    }

    @Override
    public int getItemCount() {
        return presenter.getUserCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        // Spans are out of 3: positions 0 to 2 take one column each and sit side by side, while
        // position 3 onward takes all three columns and fills a row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position < 3 ? 1 : 3;
            }
        });

        recyclerView.setLayoutManager(manager);
    }

    public NormalClickListener itemClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            // The position comes from the tag that holder.setItemClick stores on the view under
            // its id; a null user or a user with id 0 is not opened.
            int position = (int) v.getTag(v.getId());
            User item = presenter.getUser(position);
            if (item != null && item.getId() != 0) {
                presenter.openUser(item);
            }
        }
    };

    @Override
    public void bindItem(BaseViewHolder holder, int index) {
        User user = presenter.getUser(index);
        if (user == null) {
            return;
        }

        // The presenter puts the second-place user at index 0 and the first-place user at index 1,
        // so the middle slot gets the first-place frame.
        if (index == 0) {
            holder.loadImage(R.id.iv_avatar_bg, R.mipmap.icon_voice_ranking_header_second);
        } else if (index == 1) {
            holder.loadImage(R.id.iv_avatar_bg, R.mipmap.icon_voice_ranking_header_first);
        } else if (index == 2) {
            holder.loadImage(R.id.iv_avatar_bg, R.mipmap.icon_voice_ranking_header_third);
        }

        AnsenConstraintLayout root = holder.findView(R.id.acl_root);

        // Index 3 is the first full-width row, so only it gets 20dp top corners. Later rows set 0
        // explicitly because a recycled holder may still carry the rounded corners.
        if (index == 3) {
            root.setTopLeftRadius(DisplayHelper.dp2px(20));
            root.setTopRightRadius(DisplayHelper.dp2px(20));
        } else if (index > 3) {
            root.setTopLeftRadius(0);
            root.setTopRightRadius(0);
        }
        root.resetBackground();

        holder.setText(R.id.tv_nickname, user.getNickname());
        holder.setText(R.id.tv_rank_num, String.valueOf(index + 1));
        holder.setTextOrHide(R.id.tv_contribution, user.getScore_text());

        MLog.i("devlog", "presenter.getDataTag() =" + presenter.getDataTag());
        // Hides the badge of the other ranking kind. With any other tag neither branch runs, and
        // both badges keep whatever state the holder already had.
        if ("fortune".equals(presenter.getDataTag())) {
            holder.getLevelView(R.id.lv_charm).setVisibility(View.GONE);
            holder.getLevelView(R.id.lv_fortune).setLevel(user.getFortune_level_info());
        } else if ("charm".equals(presenter.getDataTag())) {
            holder.getLevelView(R.id.lv_fortune).setVisibility(View.GONE);
            holder.getLevelView(R.id.lv_charm).setLevel(user.getCharm_level_info());
        }


        if (!TextUtils.isEmpty(user.getNoble_icon_url())) {
            holder.setVisibilityValue(R.id.iv_noble, View.VISIBLE);
            holder.loadImage(R.id.iv_noble, user.getNoble_icon_url());
        } else {
            holder.setVisibilityValue(R.id.iv_noble, View.GONE);
        }

        holder.setInvisible(R.id.iv_auth, user.isRealAuthPerson());

        if (!TextUtils.isEmpty(user.getAvatar_url())) {
            holder.loadImage(R.id.iv_avatar, user.getAvatar_url());
        } else {
            // Setting resource 0 clears any avatar left over from a recycled holder.
            holder.getImageView(R.id.iv_avatar).setImageResource(0);
        }

        SVGAImageView svgaImageView = holder.findView(R.id.svga_tag);

        // The default is 32x17 dp. If a size can be read from the nameplate URL, for example
        // 40x20, those numbers are converted as dp instead, giving dp2px(40) by dp2px(20).
        Size size = BaseUtil.getImageSizeByUrl(user.getNameplate_url());
        int width = DisplayHelper.dp2px(32);
        int height = DisplayHelper.dp2px(17);
        if (size != null) {
            width = DisplayHelper.dp2px(size.getWidth());
            height = DisplayHelper.dp2px(size.getHeight());
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) svgaImageView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;

        svgaImageView.setLayoutParams(layoutParams);

        ChatViewUtil.loadChatMedia(svgaImageView, user.getNameplate_url());
        holder.setItemClick(itemClickListener, index);

    }

}
