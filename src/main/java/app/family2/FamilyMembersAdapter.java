/*
 * Shows at most five of the presenter's members as rows with avatar, name and role label, and
 * opens a member's user detail when a row or avatar is tapped. The adapter keeps no list of its
 * own: both the count and each row read the presenter's members list, which loadFamily fills.
 */
package app.family2;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;
import app.ui.NormalClickListener;

import android.view.View;

import com.family.client.R;

import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.User;

public class FamilyMembersAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            // The clicked view carries its row position as a tag stored under its own id, and
            // getMember maps that position back to the member whose detail opens.
            int pos = (Integer) view.getTag(view.getId());
            presenter.getRouter().getRouter().openUserDetail(presenter.getMember(pos).getId());
        }
    };
    public FamilyDetailPresenter presenter;

    public FamilyMembersAdapter(FamilyDetailPresenter presenter) {
        this.presenter = presenter;
        new ImagePresenter(-1);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemCount() {
        // The count is capped at five: eight members give five rows, three give three.
        return presenter.getMembers4().size() > 5 ? 5 : presenter.getMembers4().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_family_detail_member_ezvd;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        User member = presenter.getMember(position);
        if (null == member) return;

        holder.loadImage(R.id.iv_member_avatar, member.getAvatar_url(),R.mipmap.icon_default_avatar);
        holder.setText(R.id.tv_member_name, member.getNickname());
        int ivRole = R.id.tv_family_role;
        AnsenTextView tvRole = holder.findView(ivRole);
        // The role label's visibility depends on isManager and its selected state on isPatriarch,
        // and its text comes from role_text.
        holder.setInvisible(ivRole, member.isManager());
        tvRole.setSelected(member.isPatriarch(), true);
        holder.setText(ivRole, member.getRole_text());

        // The avatar and the whole row share one listener tagged with the same position, so both
        // open the same member.
        holder.setClickListenerWithTag(R.id.iv_avatar, clickListener, position);
        holder.setItemClick(clickListener, position);
    }
}
