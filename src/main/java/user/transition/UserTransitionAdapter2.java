package user.transition;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;

import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;
import com.module.usertransition.R;

/**
 * The pages of the user video list that TransitionListPresenter drives (the review version):
 * the same page as UserTransitionAdapter, without the follow and the call invitation.
 */
public class UserTransitionAdapter2 extends BaseRecyclerAdapter<BaseViewHolder> {
    public TransitionListPresenter presenter;
    public Context context;

    public UserTransitionAdapter2(TransitionListPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_user_transition_cmm;
    }

    @Override
    public int getItemCount() {
        // endless list; positions wrap around the loaded users
        return Integer.MAX_VALUE;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int pos) {
        // every page carries its holder: the pager's page handling reads it from each child
        holder.itemView.setTag(holder);
        User user = presenter.getUserAt(pos);
        if (user.isVideoCover())
            holder.loadImage(R.id.iv_thumb, user.getCover_preview_url(), R.mipmap.icon_home_default);
        else
            holder.loadImage(R.id.iv_thumb, user.getCover_url(), R.mipmap.icon_home_default);

        holder.displayRoundImage(R.id.iv_avatar, user.getAvatar_url(), BaseUtil.getDefaultAvatar(user.getSex()));
        holder.setText(R.id.tv_nickname, user.getNickname());
        holder.setText(R.id.tv_age, user.getAge());
        if (TextUtils.isEmpty(user.getMonologue())) {
            holder.setVisibilityValue(R.id.tv_monologue, View.INVISIBLE);
        } else {
            holder.setText(R.id.tv_monologue, user.getMonologue());
            holder.setVisibilityValue(R.id.tv_monologue, View.VISIBLE);
        }
        holder.setVisibilityValue(R.id.iv_auth, user.isRealAuthPerson() ? View.VISIBLE : View.GONE);
        holder.loadImage(R.id.iv_noble, user.getNoble_icon_url());
        holder.setVisibilityValue(R.id.iv_follow, View.GONE);
        holder.setVisibilityValue(R.id.rl_immediate_invitation, View.GONE);
        holder.setVisibilityValue(R.id.tv_after_connection_diamonds_minute, View.GONE);
        holder.setVisibilityValue(R.id.svga_guide, View.GONE);
        holder.setClickListener(R.id.iv_title_back, new ItemClickListener(pos));
        holder.setClickListener(R.id.iv_private_message, new ItemClickListener(pos));
        holder.setClickListener(R.id.iv_avatar, new ItemClickListener(pos));
    }

    public class ItemClickListener extends NormalClickListener {
        public int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.iv_title_back) {
                presenter.close();
            } else if (v.getId() == R.id.iv_private_message) {
                presenter.openPrivateMessage(position);
            } else if (v.getId() == R.id.iv_avatar) {
                presenter.openProfile(position);
            }
        }
    }
}
