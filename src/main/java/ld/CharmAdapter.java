package ld;

import android.view.View;

import com.app.model.protocol.bean.User;

import dl.RankPresenter;
import com.cyretor.AppController;
import com.cyretor.userdetail.R;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

/**
 * The charm rank list: place, avatar, nickname and charm level; a tap opens the user.
 */
public class CharmAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public RankPresenter presenter;

    public CharmAdapter(RankPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getUsers().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_charm_rank;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        final User user = presenter.getUser(position);
        holder.setText(R.id.tv_rank, String.valueOf(position + 1));
        holder.loadImage(R.id.iv_avatar, user.getAvatar_url());
        holder.setText(R.id.tv_nickname, user.getNickname());
        if (user.getCharm_level_info() != null) {
            holder.setText(R.id.tv_level, "Lv." + user.getCharm_level_info().getLevel());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.getInstance().openUserDetail(user.getId());
            }
        });
    }
}
