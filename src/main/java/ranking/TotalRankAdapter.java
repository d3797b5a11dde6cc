package ranking;

import android.view.View;

import com.app.model.protocol.bean.UserTotal;
import com.cyretor.AppController;
import com.cyretor.groupchat.R;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

/**
 * The rank list below the top three: place, avatar, nickname and amount.
 */
public class TotalRankAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    /** The first three are shown in the header. */
    public static final int HEADER_COUNT = 3;

    public TotalListPresenter presenter;

    public TotalRankAdapter(TotalListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return Math.max(0, presenter.getUserTotals().size() - HEADER_COUNT);
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_total_rank;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        final UserTotal user = presenter.getUserTotals().get(position + HEADER_COUNT);
        holder.setText(R.id.tv_rank, String.valueOf(position + HEADER_COUNT + 1));
        holder.loadImage(R.id.iv_avatar, user.getAvatar_url());
        holder.setText(R.id.tv_nickname, user.getNickname());
        holder.setText(R.id.tv_amount, String.valueOf(user.getAmount()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.getUser() == null || user.getSex() != presenter.getUser().getSex()) {
                    AppController.getInstance().openUserDetail(user.getId());
                }
            }
        });
    }
}
