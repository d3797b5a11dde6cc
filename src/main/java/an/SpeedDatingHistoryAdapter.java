package an;

import android.content.Context;
import android.view.View;

import com.app.model.protocol.bean.User;
import com.bimoliao.speeddating.R;
import com.cyretor.AppController;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

/**
 * The users met through speed dating: avatar, nickname and age; a tap opens the user.
 */
public class SpeedDatingHistoryAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public Context context;
    public SpeedDatingHistoryPresenter presenter;

    public SpeedDatingHistoryAdapter(Context context, SpeedDatingHistoryPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return presenter.getUsers().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_speed_dating_history;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        final User user = presenter.getUsers().get(position);
        holder.loadImage(R.id.iv_avatar, user.getAvatar_url());
        holder.setText(R.id.tv_nickname, user.getNickname());
        holder.setText(R.id.tv_age, String.valueOf(user.getAge()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.getInstance().openUserDetail(user.getId());
            }
        });
    }
}
