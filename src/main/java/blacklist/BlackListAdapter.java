package blacklist;

import android.view.View;

import c.m.m.mysetting.R;

import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

/**
 * 黑名单 rows: avatar, name and age; the button takes the user off the list, the row opens the
 * user's page.
 */
public class BlackListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public BlackListPresenter presenter;

    public BlackListAdapter(BlackListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getUsers().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_blacklist_cmm;
    }

    @Override
    public void bindItem(final BaseViewHolder holder, int position) {
        User user = presenter.getUser(position);
        if (user == null) {
            return;
        }
        holder.setText(R.id.tv_nickname, user.getNickname());
        holder.setText(R.id.tv_age, user.getAge());
        holder.getImageLoader().loadImageWithPlaceholder(user.getAvatar_url(), holder.getImageView(R.id.iv_avatar),
                BaseUtil.getDefaultAvatar(user.getSex()));
        holder.setClickListener(R.id.tv_remove_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.removeBlack(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openUser(holder.getAdapterPosition());
            }
        });
    }
}
