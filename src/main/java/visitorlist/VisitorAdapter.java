package visitorlist;

import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

import cm.a.relation.ship.R;

import com.app.model.protocol.bean.User;

/**
 * Rows of the visitors tab: avatar, nickname and when the user visited.
 */
public class VisitorAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public VisitorPresenter presenter;

    public VisitorAdapter(VisitorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter == null ? 0 : presenter.getUsers().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_rg_a_visitor;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        User user = presenter.getUser(position);
        if (user == null) {
            return;
        }
        holder.displayRoundImage(R.id.iv_avatar, user.getAvatar_url(), -1);
        holder.setText(R.id.tv_nick_name, user.getNickname());
        holder.setTextOrHide(R.id.tv_descriptions, user.getVisit_at_text());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openUser(position);
            }
        });
    }
}
