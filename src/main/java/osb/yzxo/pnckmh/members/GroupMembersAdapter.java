package osb.yzxo.pnckmh.members;

import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;

import com.app.model.protocol.bean.User;

import osb.yzxo.pnckmh.R;

/**
 * Rows of one sex's group members; in select mode a tap selects or unselects the member,
 * otherwise it opens the member's profile.
 */
public class GroupMembersAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public GroupMembersCategoryPresenter presenter;
    public boolean selectMode;

    public GroupMembersAdapter(GroupMembersCategoryPresenter presenter) {
        this.presenter = presenter;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public int getItemCount() {
        return presenter.getUsers().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_group_member;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        User user = presenter.getUser(position);
        if (user == null) {
            return;
        }
        holder.loadImage(R.id.iv_avatar, user.getAvatar_url(), R.mipmap.icon_circle_avatar_default);
        holder.setText(R.id.tv_nickname, user.getNickname());
        holder.setVisible(R.id.iv_select, selectMode);
        holder.setSelected(R.id.iv_select, presenter.isSelected(user));
        holder.setItemClick(clickListener, position);
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int position = (Integer) v.getTag(v.getId());
            User user = presenter.getUser(position);
            if (user == null) {
                return;
            }
            if (selectMode) {
                presenter.toggleSelected(user);
                notifyItemChanged(position);
            } else {
                presenter.getRouter().getRouter().openUserDetail(user.getId());
            }
        }
    };
}
