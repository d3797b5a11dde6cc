package recommend;

import android.text.TextUtils;
import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;

import c.m.p2pvideo.R;

import com.app.model.protocol.bean.User;

/**
 * Grid of the users of a video category: picture, nickname and location. A tap goes to the
 * presenter's accost, which opens the user's link.
 */
public class P2pRecommendAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public P2pRecommendPresenter presenter;

    public P2pRecommendAdapter(P2pRecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter == null || presenter.getUserList() == null ? 0 : presenter.getUserList().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.cmm_item_p2p_nearby;
    }

    @Override
    public void onViewHolderCreated(final BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        holder.itemView.setOnClickListener(new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                int position = holder.getAdapterPosition();
                if (presenter.getUser(position) != null) {
                    presenter.accost(position);
                }
            }
        });
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        User user = presenter.getUser(position);
        if (user == null) {
            return;
        }
        holder.loadImage(R.id.iv_avatar, user.getAvatar_url());
        holder.setText(R.id.tv_nickname, TextUtils.isEmpty(user.getNickname()) ? "" : user.getNickname().trim());
        holder.setTextOrHide(R.id.tv_user_info, user.getLocation_text());
        holder.setTextOrHide(R.id.tv_status, user.getMonologue());
        holder.itemView.setTag(holder);
    }
}
