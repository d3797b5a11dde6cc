/*
 * Feeds an endlessly scrolling RecyclerView of user cards. The item count is effectively
 * unlimited, and each position maps to a user through UserTransitionPresenter.getUserAt, which
 * wraps around the loaded users. bindItem fills one card, preloads the user's cover and attaches
 * click listeners that carry the raw position back to presenter methods. When a card leaves the
 * window, the preload keyed by that user's video URL is cancelled.
 */
package user.transition;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;
import app.video.VideoPreloader;

import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;
import com.module.usertransition.R;

public class UserTransitionAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public UserTransitionPresenter presenter;
    public Context context;

    public UserTransitionAdapter(UserTransitionPresenter presenter, Context context) {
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
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // getAdapterPosition returns -1 (NO_POSITION) when the holder has no current position, and
        // then there is no user to look up.
        int pos = holder.getAdapterPosition();
        if (pos < 0) return;
        User user = presenter.getUserAt(pos);
        VideoPreloader.with(holder.itemView.getContext()).cancel(user.getVideo_url());
    }

    @Override
    public void bindItem(BaseViewHolder holder, int pos) {
        // Example: with 4 loaded users, pos 9 binds 9 % 4 = 1, the second user, so each user
        // repeats every 4 positions.
        User user = presenter.getUserAt(pos);

        // Preloading is skipped for a user without a cover URL; the views below are still set.
        if(!TextUtils.isEmpty(user.getCover_url()))
            VideoPreloader.with(context).preload(user.getCover_url(), pos);

        // Video covers show their preview image, and other covers show the cover URL itself; both
        // use the default home icon as placeholder.
        if(user.isVideoCover())
            holder.loadImage(R.id.iv_thumb,user.getCover_preview_url(),R.mipmap.icon_home_default);
        else
            holder.loadImage(R.id.iv_thumb, user.getCover_url(), R.mipmap.icon_home_default);

        holder.displayRoundImage(R.id.iv_avatar, user.getAvatar_url(), BaseUtil.getDefaultAvatar(user.getSex()));
        holder.setText(R.id.tv_nickname, user.getNickname());
        holder.setText(R.id.tv_age, user.getAge());
        if(TextUtils.isEmpty(user.getMonologue())){
            // INVISIBLE rather than GONE keeps the monologue's space, so the card layout does not
            // shift between users.
            holder.setVisibilityValue(R.id.tv_monologue, View.INVISIBLE);
        }else{
            holder.setText(R.id.tv_monologue, user.getMonologue());
            holder.setVisibilityValue(R.id.tv_monologue, View.VISIBLE);
        }
        // The follow button is shown only for users not yet followed.
        holder.setVisibilityValue(R.id.iv_follow, user.isFollowing() ? View.GONE : View.VISIBLE);
        holder.setVisibilityValue(R.id.iv_auth, user.isRealAuthPerson()?View.VISIBLE:View.GONE);
        holder.loadImage(R.id.iv_noble, user.getNoble_icon_url());

        if(!TextUtils.isEmpty(user.getVideo_price_text())) {
            // The price text is formatted into the after_connection_diamonds_minute string
            // resource.
            holder.setText(R.id.tv_after_connection_diamonds_minute, context.getString(R.string.after_connection_diamonds_minute, user.getVideo_price_text()));
            holder.setVisibilityValue(R.id.tv_after_connection_diamonds_minute, View.VISIBLE);
        }else{
            // Hidden here and made visible again in the other branch.
            holder.setVisibilityValue(R.id.tv_after_connection_diamonds_minute, View.GONE);
        }
        // The guide animation view is hidden on every bind.
        holder.setVisibilityValue(R.id.svga_guide, View.GONE);
        // Each bind creates new listeners holding the unwrapped position; the presenter wraps it
        // again when it needs the user.
        holder.setClickListener(R.id.iv_title_back, new ItemClickListener(pos));
        holder.setClickListener(R.id.iv_private_message, new ItemClickListener(pos));
        holder.setClickListener(R.id.iv_avatar, new ItemClickListener(pos));
        holder.setClickListener(R.id.iv_follow, new ItemClickListener(pos));
        holder.setClickListener(R.id.rl_immediate_invitation, new ItemClickListener(pos));
        // Storing the holder as the item view's tag lets code that has only the view reach its
        // holder.
        holder.itemView.setTag(holder);

    }

    /**
     * Routes a click by the clicked view's id; any id not listed does nothing.
     */
    public class ItemClickListener extends NormalClickListener {

        public int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onNormalClick(View v) {
            if(v.getId() == R.id.iv_title_back) {
                // Back closes the screen whatever the position.
                presenter.close();
            } else if(v.getId() == R.id.iv_private_message) {
                presenter.onPrivateMessage(position);
            } else if(v.getId() == R.id.iv_avatar) {
                presenter.onAvatarClick(position);
            } else if(v.getId() == R.id.rl_immediate_invitation) {
                presenter.onInviteClick(position);
            } else if(v.getId() == R.id.iv_follow){
            	presenter.followUser(position);
			}

        }
    }
}
