/*
 * Renders the presenter's user list as recycler rows, with the item count and each row's data read
 * straight from FansListPresenter rather than from a copy. Tapping a row asks the presenter's data
 * store to open that user's profile, and tapping the follow control hands the row position back to
 * the presenter to follow or unfollow.
 */
package app.relation.fans;

import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

import cm.a.relation.ship.R;

import com.app.model.protocol.bean.User;

public class FansAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public FansListPresenter presenter;

    public FansAdapter(FansListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getUsers().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_rg_a_fans;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        final User user = presenter.getUser(position);
        // getUser returns null for an out-of-range position, so such a row is left unbound instead
        // of failing.
        if (user == null) {
            return;
        }
        holder.displayRoundImage(R.id.iv_avatar, user.getAvatar_url(), -1);
        holder.setText(R.id.tv_nick_name, user.getNickname());
        holder.setText(R.id.tv_descriptions, user.getMonologue());
        // The follow control is shown selected while the user is not yet followed.
        holder.setSelected(R.id.tv_follow, !user.isFollowing());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getDataStore().openUserProfile(user.getId());
            }
        });
        holder.setClickListener(R.id.tv_follow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Passes the position captured at bind time; toggleFollow looks the user up
                    // from it again.
                    presenter.toggleFollow(position);
            }
        });
    }
}
