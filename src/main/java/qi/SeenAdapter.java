package qi;

import android.view.View;

import com.app.model.protocol.bean.User;
import com.cyretor.AppController;
import com.cyretor.chatlist.R;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

/**
 * The visitors: avatar, nickname and age; a tap opens the visitor's page.
 */
public class SeenAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public SeenPresenter presenter;

    public SeenAdapter(SeenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getUsers().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_seen;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        final User user = presenter.getUser(position);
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
