/*
 * Shows each user's avatar in the online matching list, with a placeholder chosen from the user's
 * sex. setUsers swaps the list without redrawing.
 */
package app.ui.adapter;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;
import com.bravatro.kiwi.R;

import java.util.List;

/***
 * 在线匹配适配器
 * */
public class OnlineMatchingAdapter extends BaseRecyclerAdapter<BaseViewHolder> {


    public List<User> users;

    public OnlineMatchingAdapter(List<User> users) {
        this.users = users;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_online_matching;
    }

    public void setUsers(List<User> users) {
        // There is no notify call here, so the caller must notify the adapter after replacing the
        // list.
        this.users = users;
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, int position) {
        User user = users.get(position);
        // Null entries are skipped, which leaves the recycled avatar as it was.
        if (user != null) {
            viewHolder.loadImage(R.id.iv_avatar, user.getAvatar_url(),
                    BaseUtil.getDefaultAvatar(
                            user.getSex()));
        }
    }
}
