package sayhellolist;

import android.view.View;

import c.m.m.module.R;

import com.app.model.protocol.bean.User;
import com.app.views.FrameAvatarView;
import com.braletia.shape.AnsenTextView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;

/**
 * 打招呼列表 rows: avatar, name and age, and the button that greets the user.
 */
public class ChatAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public ChatPresenter presenter;

    public ChatAdapter(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getUsers().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_fans_cmm;
    }

    @Override
    public void onViewHolderCreated(final BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        holder.setClickListener(R.id.tv_follow, new NormalClickListener() {
            @Override
            public void onNormalClick(View view) {
                presenter.sayHello(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(new NormalClickListener() {
            @Override
            public void onNormalClick(View view) {
                User user = presenter.getUser(holder.getAdapterPosition());
                if (user != null) {
                    presenter.getRouter().getRouter().openUserDetail(user.getId());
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
        ((FrameAvatarView) holder.findView(R.id.iv_avatar)).showDefaultFrame(user.getAvatar_url(), "");
        holder.setTextOrHide(R.id.tv_nickname, user.getNickname());
        ((AnsenTextView) holder.findView(R.id.tv_age)).setSelected(user.isMan(), true);
        holder.setTextOrHide(R.id.tv_age, user.getAge());
        holder.setText(R.id.tv_follow, "打招呼");
        holder.setVisibilityValue(R.id.ll_audio, View.GONE);
        holder.setVisibilityValue(R.id.tv_friend, View.GONE);
    }
}
