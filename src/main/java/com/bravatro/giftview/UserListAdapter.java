package com.bravatro.giftview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.User;
import com.y.c.m.giftview.R;

import java.util.List;

import app.base.ImagePresenter;
import app.ui.NormalClickListener;

/**
 * Receivers to pick in the gift panel: avatar and name, a tap toggles the user's selection and
 * tells the listener.
 */
public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserHolder> {

    public interface UserSelectListener {
        void onUserSelect(int position, User user);
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final ImageView avatarView;
        final TextView nameView;

        UserHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_nickname);
        }
    }

    private final Context context;
    private final List<User> users;
    private final ImagePresenter imageLoader = new ImagePresenter(-1);
    private UserSelectListener userSelectListener;

    /**
     * The list is the presenter's own, so pages it loads later show after notifyDataSetChanged.
     */
    public UserListAdapter(Context context, List<User> users) {
        this.context = context;
        this.users = users;
    }

    public void setUserSelectListener(UserSelectListener userSelectListener) {
        this.userSelectListener = userSelectListener;
    }

    @NonNull
    @Override
    public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift_user, parent, false);
        return new UserHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserHolder holder, int position) {
        User user = users.get(position);
        if (holder.avatarView != null) {
            imageLoader.loadImageSimple(user.getAvatar_url(), holder.avatarView);
        }
        if (holder.nameView != null) {
            holder.nameView.setText(user.getNickname());
        }
        holder.itemView.setSelected(user.isSelect());
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    private final NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            Object tag = v.getTag();
            if (!(tag instanceof Integer)) {
                return;
            }
            int position = (Integer) tag;
            if (users == null || position < 0 || position >= users.size()) {
                return;
            }
            User user = users.get(position);
            user.setSelect(!user.isSelect());
            notifyItemChanged(position);
            if (userSelectListener != null) {
                userSelectListener.onUserSelect(position, user);
            }
        }
    };
}
