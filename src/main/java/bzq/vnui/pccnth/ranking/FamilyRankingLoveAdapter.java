package bzq.vnui.pccnth.ranking;

import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;

import bzq.vnui.pccnth.R;

import com.app.model.protocol.bean.Love;

/**
 * Rows of the love ranking from the fourth couple on (the first three are in the love header);
 * a tap on either avatar opens that user's profile.
 */
public class FamilyRankingLoveAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public static final int HEADER_COUNT = 3;
    public FamilyRankingPresenter presenter;

    public FamilyRankingLoveAdapter(FamilyRankingPresenter presenter) {
        this.presenter = presenter;
    }

    public Love getLove(int position) {
        int index = position + HEADER_COUNT;
        return index < presenter.getLoves().size() ? presenter.getLoves().get(index) : null;
    }

    @Override
    public int getItemCount() {
        return Math.max(0, presenter.getLoves().size() - HEADER_COUNT);
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_family_ranking_love;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        Love love = getLove(position);
        if (love == null) {
            return;
        }
        holder.setText(R.id.tv_rank, String.valueOf(position + HEADER_COUNT + 1));
        holder.loadImage(R.id.iv_left_avatar, love.getLeft_avatar(), R.mipmap.icon_circle_avatar_default);
        holder.loadImage(R.id.iv_right_avatar, love.getRight_avatar(), R.mipmap.icon_circle_avatar_default);
        holder.setText(R.id.tv_left_nickname, love.getLeft_nickname());
        holder.setText(R.id.tv_right_nickname, love.getRight_nickname());
        holder.setText(R.id.tv_rank_value, love.getRank_value_text());
        holder.setClickListenerWithTag(R.id.iv_left_avatar, clickListener, love.getLeft_user_id());
        holder.setClickListenerWithTag(R.id.iv_right_avatar, clickListener, love.getRight_user_id());
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            Object userId = v.getTag(v.getId());
            if (userId instanceof Integer) {
                presenter.getRouter().getRouter().openUserDetail((Integer) userId);
            }
        }
    };
}
