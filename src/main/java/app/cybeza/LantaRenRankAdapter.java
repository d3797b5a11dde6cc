/*
 * Binds a contribution ranking to a list whose cells each take a third of the screen width. It
 * reads the count and each user from LantaRenRankPresenter on demand instead of holding its own
 * list. Tapping a cell looks the user up again by position and asks the presenter's data store to
 * open that user's profile.
 */
package app.cybeza;

import android.view.View;
import android.view.ViewGroup;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

import com.app.model.protocol.bean.User;
import com.app.util.DisplayHelper;
import com.module.lantaren.R;

public class LantaRenRankAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public LantaRenRankPresenter presenter;

    public LantaRenRankAdapter(LantaRenRankPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getRankCount();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_voice_room_finish;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        User user = presenter.getRankUser(position);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Width is the real window width less 35dp, split in three; e.g. 1080px wide at 3x density
        // gives (1080 - 105) / 3 = 325px. It is set before the null check so empty slots keep the
        // same size.
        lp.width = (DisplayHelper.getWindowRealWidth(context) - DisplayHelper.dp2px(35)) / 3;
        holder.itemView.setLayoutParams(lp);
        if (user == null) {
            return;
        }
        holder.loadImage(R.id.iv_avatar, user.getAvatar_url());
        holder.setText(R.id.tv_score, "贡献：" + user.getScore_text());
        holder.setText(R.id.tv_name, user.getNickname());
        holder.setItemClick(itemClickListener, position);
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position is read from the tag stored under the clicked view's own id. The user
            // is fetched again, so a position with no user yields null and the tap does nothing.
            int pos = (int) v.getTag(v.getId());
            User user = presenter.getRankUser(pos);
            if (user == null) {
                return;
            }
            presenter.getDataStore().openUserProfile(user.getId());
        }
    };
}
