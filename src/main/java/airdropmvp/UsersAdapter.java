package airdropmvp;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.airdrop.list.AirDropPresenter;
import app.base.ImagePresenter;

import com.app.model.protocol.bean.AirDropUser;
import com.galvaria.voice.R;

/**
 * The users who got a reward from a completed air drop. It holds no list of its own: it reads
 * the presenter's users on every bind, so the owner only calls notifyDataSetChanged after a load.
 */
public class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.UserViewHolder> {

    public final AirDropPresenter presenter;
    public final ImagePresenter imageLoader;

    public UsersAdapter(AirDropPresenter presenter) {
        this.presenter = presenter;
        imageLoader = new ImagePresenter(R.mipmap.icon_default_avatar);
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_air_drop_user, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        AirDropUser user = presenter.getUsers().get(position);
        if (user == null) {
            return;
        }
        imageLoader.loadImageCircle(user.getAvatar_url(), holder.avatarView);
        holder.nameView.setText(user.getNickname());
        // The reward shows as its text, and its image when the server sends one.
        holder.rewardView.setText(user.getReward_text());
        if (!TextUtils.isEmpty(user.getImage_url())) {
            imageLoader.loadImageSimple(user.getImage_url(), holder.giftView);
        }
    }

    @Override
    public int getItemCount() {
        return presenter.getUsers().size();
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;
        public TextView nameView;
        public TextView rewardView;
        public ImageView giftView;

        public UserViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_nickname);
            rewardView = itemView.findViewById(R.id.tv_reward_text);
            giftView = itemView.findViewById(R.id.iv_gift);
        }
    }
}
