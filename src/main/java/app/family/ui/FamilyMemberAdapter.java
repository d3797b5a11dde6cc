/*
 * Recycler adapter for the rows of the presenter's current family members. It keeps no list of its
 * own and reads members from FamilyPresenter on every call. Row count and contents therefore
 * follow whatever family the presenter holds, capped at four rows. A tap resolves the row back to
 * a user and opens that user's detail page through the presenter's router.
 */
package app.family.ui;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;
import app.ui.NormalClickListener;

import android.view.View;

import com.client.app.R;

import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.User;

public class FamilyMemberAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public FamilyPresenter presenter;
    public ImagePresenter imageLoader;
    public FamilyMemberAdapter(FamilyPresenter presenter) {
        this.presenter = presenter;
        imageLoader = new ImagePresenter(-1);
    }

    @Override
    public int getItemCount() {
       // At most four members are shown
       return presenter.getMembers() != null ? Math.min(presenter.getMembers().size(),4):0;
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_member_ztxi;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        // getMember returns null for an out-of-range position, and then the row is left unbound.
        User user = presenter.getMember(position);
        if (user == null) {
            return;
        }
        imageLoader.loadImageWithPlaceholder(user.getAvatar_url(), holder.getImageView(R.id.iv_avatar),R.mipmap.icon_default_avatar_woman);
        holder.setText(R.id.tv_name, user.getNickname());
        holder.setText(R.id.tv_role, user.getRole_text());
        ((AnsenTextView)holder.findView(R.id.tv_role)).setSelected(user.isPatriarch(),true);
        holder.setInvisible(R.id.tv_role,user.isManager());
        // The click listener later reads this position back from the view.
        holder.setItemClick(onMemberClick,position);

    }

    public NormalClickListener onMemberClick = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            // The position is expected as a tag stored under the view's own id.
            int position = (Integer) v.getTag(v.getId());
            // The user is looked up again at click time, so if the list has shrunk since binding
            // the lookup may give null and nothing opens.
            User user = presenter.getMember(position);
            if(user == null){
                return;
            }
            presenter.getRouter().getRouter().openUserDetail(user.getId());
        }
    };
}
