package onlineuser;

import android.text.TextUtils;
import android.view.View;

import com.app.model.protocol.bean.RoomRank;
import com.app.model.protocol.bean.User;
import com.module.lantaren.R;
import com.module.lantaren.newviews.LantaRenTopView;

import java.util.List;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;

/**
 * Avatars of a voice room's top online users in the room header, followed by the online count.
 * Tapping any of them asks the header's callback to show the ranking.
 */
public class DynamicDataSource extends BaseRecyclerAdapter<BaseViewHolder> {
    private static final int TYPE_USER = 0;
    private static final int TYPE_COUNT = 1;

    private RoomRank rank;
    private LantaRenTopView.TopCallback callback;

    public void setRank(RoomRank rank) {
        this.rank = rank;
    }

    public void setCallback(LantaRenTopView.TopCallback callback) {
        this.callback = callback;
    }

    private List<User> users() {
        return rank == null ? null : rank.getTop_users();
    }

    private boolean hasCount() {
        return rank != null && !TextUtils.isEmpty(rank.getOnline_user_num());
    }

    @Override
    public int getItemCount() {
        List<User> users = users();
        int size = users == null ? 0 : users.size();
        return size + (hasCount() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        List<User> users = users();
        int size = users == null ? 0 : users.size();
        return position < size ? TYPE_USER : TYPE_COUNT;
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_lantaren_online_user;
    }

    @Override
    public int getLayoutId(int viewType) {
        return viewType == TYPE_COUNT ? R.layout.item_lantaren_online_count : R.layout.item_lantaren_online_user;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_COUNT) {
            holder.setText(R.id.tv_online_num, rank.getOnline_user_num());
        } else {
            User user = users().get(position);
            holder.loadImage(R.id.iv_avatar, user == null ? null : user.getAvatar_url(), R.mipmap.icon_default_avatar);
        }
        holder.setItemClick(clickListener, position);
    }

    private final NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (callback != null) {
                callback.onRankRefresh();
            }
        }
    };
}
