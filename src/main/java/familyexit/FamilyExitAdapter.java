package familyexit;

import android.view.View;

import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;
import com.module.family.R;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

/**
 * Exit notice rows: avatar and name of the member who left; the row opens the user's page.
 */
public class FamilyExitAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public FamilyExitPresenter presenter;

    public FamilyExitAdapter(FamilyExitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getItems().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_family_exit_notice;
    }

    @Override
    public void bindItem(final BaseViewHolder holder, int position) {
        User user = presenter.getItem(position);
        if (user == null) {
            return;
        }
        holder.setText(R.id.tv_nickname, user.getNickname());
        holder.getImageLoader().loadImageWithPlaceholder(user.getAvatar_url(), holder.getImageView(R.id.iv_avatar),
                BaseUtil.getDefaultAvatar(user.getSex()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openUser(holder.getAdapterPosition());
            }
        });
    }
}
