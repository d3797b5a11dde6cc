/*
 * Shows at most six users from a shared SelectableUserProvider, each with a selection mark,
 * avatar, name and city. A tap toggles the user's select flag in the provider and refreshes only
 * that row. It refuses to clear the last remaining selection.
 */
package app.ui.adapter;

import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;
import app.presenter.SelectableUserProvider;
import com.braletia.shape.AnsenImageView;
import com.app.model.protocol.bean.User;
import com.bravatro.kiwi.R;

/**
 * 今日缘分用户适配器
 */
public class TodayFateAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public SelectableUserProvider provider;

    public TodayFateAdapter(SelectableUserProvider provider) {
        this.provider = provider;
    }

    @Override
    public int getItemCount() {
        // Caps the count at six, so 4 users give 4 rows and 9 users give 6.
        return provider.getUsers().size() <= 6 ? provider.getUsers().size()
                : 6;
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_today_fate;
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, int position) {
        User user = provider.getUser(position);
        if (user == null) {
            return;
        }
        AnsenImageView selectView = viewHolder.findView(R.id.iv_select);
        selectView.setSelected(user.isSelect());
        viewHolder.loadImage(R.id.iv_avatar, user.getAvatar_url());
        viewHolder.setText(R.id.tv_name, user.getNickname());
        viewHolder.setTextOrHide(R.id.tv_city, user.getCity_name());
        viewHolder.setItemClick(selectListener, position);
    }


    public NormalClickListener selectListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            int position = (int) view.getTag(view.getId());
            // When only one user is selected and it is the tapped one, a toast is shown instead,
            // so at least one user stays selected.
            if (provider.isOnlyOneSelected() && provider.getUser(position).isSelect()) {
                provider.showToast("至少选择一个搭讪");
            } else {
                provider.getUser(position).setSelect(!provider.getUser(position).isSelect());
                // The selection view id is passed as the payload, which asks for a partial rebind
                // of just that row.
                notifyItemChanged(position, R.id.iv_select);
            }
        }
    };
}
