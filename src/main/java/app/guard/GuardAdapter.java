/*
 * Binds each guard-list row from the presenter's user list: avatar, rank value, nickname, age,
 * noble badge, intimacy text, anonymous and guarded markers, and a divider. Row taps are handed
 * back to the presenter by position. The adapter keeps no rows of its own, so the count and each
 * bind read the presenter's current list.
 */
package app.guard;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;
import app.ui.NormalClickListener;

import android.text.TextUtils;
import android.view.View;

import c.m.guard.R;

import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.GuardInfo;
import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;

public class GuardAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public GuardPresenter presenter;
    /**
     * Built with the default avatar resource; each bind also passes a default chosen from the
     * user's sex.
     */
    public ImagePresenter imageLoader = new ImagePresenter(R.mipmap.icon_default_avatar);

    public GuardAdapter(GuardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // Read live from the presenter, so the count always matches whatever the callbacks have
        // appended or cleared.
        return presenter.getUsers().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_guard;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        User user = presenter.getUser(position);
        // getUser turns any lookup failure into null, so an out-of-range position leaves the row
        // as it was last bound.
        if (user == null) {
            return;
        }
        imageLoader.showImage(user.getAvatar_url(), holder.getImageView(R.id.iv_avatar), BaseUtil.getDefaultAvatar(user.getSex()));
        // Concatenating with "" turns the numeric rank into text, e.g. 12 becomes "12".
        holder.setText(R.id.tv_num, "" + user.getRank_value());
        holder.setText(R.id.tv_nickname, user.getNickname());

        AnsenTextView tv_age = holder.findView(R.id.tv_age);
        holder.setTextOrHide(R.id.tv_age, user.getAge());
        // The view's selected state follows isMan, and it is set on every bind so a recycled row
        // never keeps the previous user's state.
        tv_age.setSelected(user.isMan(), true);

        // The icon is only loaded when a URL exists, while the next line decides visibility from
        // isNoble alone.
        if (!TextUtils.isEmpty(user.getNoble_icon_url())) {
            imageLoader.loadImageSimple(user.getNoble_icon_url(), holder.getImageView(R.id.iv_noble));
        }
        holder.setInvisible(R.id.iv_noble, user.isNoble());

        if (user.getIntimacy_info() != null) {
            holder.setTextOrHide(R.id.tv_intimacy, user.getIntimacy_info().getIntimacy_text());
            holder.setTextOrHide(R.id.tv_intimacy_tip, user.getIntimacy_info().getDescribe());
        } else {
            // Without intimacy info both text views get false, the same value the divider gets on
            // the last row.
            holder.setInvisible(R.id.tv_intimacy, false);
            holder.setInvisible(R.id.tv_intimacy_tip, false);
        }
        // An anonymous_status of 1 is the only value that shows the anonymous marker.
        holder.setInvisible(R.id.iv_guard_anonymous, user.getAnonymous_status() == 1);
        holder.setInvisible(R.id.tv_guarded, user.getGuard_status() == GuardInfo.GUARDED_KNIGHT);
        // Only the last row gets false, e.g. with 5 users only position 4.
        holder.setInvisible(R.id.view_line, position == presenter.getUsers().size() - 1 ? false : true);
        // The listener keeps the bind-time position; clickUser checks it again through getUser, so
        // an index past the end does nothing.
        holder.itemView.setOnClickListener(new NormalClickListener() {
            @Override
            public void onNormalClick(View view) {
                presenter.clickUser(position);
            }
        });
    }


}
