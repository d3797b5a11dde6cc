/*
 * Binds each row of the guard list from the users held by GuardListPresenter. The presenter owns
 * the list, so the row count and each row's data are read from it on every bind, and this adapter
 * keeps no copy. A tap on a row sends the row position back to the presenter, which opens that
 * user's profile.
 */
package app.guard3;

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

public class GuardListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    /**
     * 显示图片Loader
     */
    private ImagePresenter avatarLoader = new ImagePresenter(R.mipmap.icon_default_avatar);
    private GuardListPresenter presenter;

    public GuardListAdapter(GuardListPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, final int position) {
        // getUser returns null for a position outside the list, and such a row is left unbound.
        final User user = presenter.getUser(position);
        if (user == null) {
            return;
        }

        AnsenTextView tView = viewHolder.findView(R.id.tv_age);
        String url = user.getAvatar_url();
        avatarLoader.showImage(url, viewHolder.getImageView(R.id.iv_avatar), BaseUtil.getDefaultAvatar(user.getSex()));
        viewHolder.setText(R.id.tv_num, "" + user.getRank_value());
        viewHolder.setText(R.id.tv_nickname, user.getNickname());
        viewHolder.setTextOrHide(R.id.tv_age, user.getAge());
        tView.setSelected(user.isMan(), true);

        // The animated svga icon url is preferred, and an empty one falls back to the static icon
        // url.
        String iv_noble_url = user.getNoble_icon_svga_url();
        if (TextUtils.isEmpty(iv_noble_url)) {
            iv_noble_url = user.getNoble_icon_url();
        }
        avatarLoader.loadImageSimple(iv_noble_url, viewHolder.getImageView(R.id.iv_noble));
        viewHolder.setInvisible(R.id.iv_noble, user.isNoble());

        if (user.getIntimacy_info() != null) {
            viewHolder.setTextOrHide(R.id.tv_intimacy, user.getIntimacy_info().getIntimacy_text());
            viewHolder.setTextOrHide(R.id.tv_intimacy_tip, user.getIntimacy_info().getDescribe());
        } else {
            viewHolder.setInvisible(R.id.tv_intimacy, false);
            viewHolder.setInvisible(R.id.tv_intimacy_tip, false);
        }

        boolean guarded = user.getGuard_status() == GuardInfo.GUARDED_KNIGHT;
        viewHolder.setInvisible(R.id.tv_guarded, guarded);
        // The divider flag is false only for the last row: with 5 users, row 4 gets false and rows
        // 0 to 3 get true.
        viewHolder.setInvisible(R.id.view_line, position != presenter.getUsers().size() - 1);

        viewHolder.itemView.setOnClickListener(new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                // The position captured at bind time is reported, and the presenter checks it
                // against the list again before using it.
                presenter.onUserClicked(position);
            }

        });
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_guard;
    }

    @Override
    public int getItemCount() {
        return presenter.getUsers().size();
    }

}
