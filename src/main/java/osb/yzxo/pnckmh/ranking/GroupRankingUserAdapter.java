package osb.yzxo.pnckmh.ranking;

import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;

import osb.yzxo.pnckmh.R;

import com.app.model.protocol.bean.User;

/**
 * Rows of the fortune / charm ranking from the fourth place on (the first three are the medals in
 * the dialog's header); a tap opens the member's profile.
 */
public class GroupRankingUserAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public static final int HEADER_COUNT = 3;
    public GroupRankingPresenter presenter;

    public GroupRankingUserAdapter(GroupRankingPresenter presenter) {
        this.presenter = presenter;
    }

    public User getUser(int position) {
        int index = position + HEADER_COUNT;
        return index < presenter.getUserList().size() ? presenter.getUserList().get(index) : null;
    }

    @Override
    public int getItemCount() {
        return Math.max(0, presenter.getUserList().size() - HEADER_COUNT);
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_group_ranking_user;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        User user = getUser(position);
        if (user == null) {
            return;
        }
        holder.setText(R.id.tv_rank, String.valueOf(position + HEADER_COUNT + 1));
        holder.loadImage(R.id.iv_avatar, user.getAvatar_url(), R.mipmap.icon_circle_avatar_default);
        holder.setText(R.id.tv_nickname, user.getNickname());
        holder.setText(R.id.tv_rank_value, user.getRank_value_text());
        holder.getLevelView(R.id.lv_level).setLevel(GroupRankingPresenter.TAB_FORTUNE.equals(presenter.getCurrentTab())
                ? user.getFortune_level_info() : user.getCharm_level_info());
        holder.setItemClick(clickListener, position);
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            User user = getUser((Integer) v.getTag(v.getId()));
            if (user != null) {
                presenter.getRouter().getRouter().openUserDetail(user.getId());
            }
        }
    };
}
