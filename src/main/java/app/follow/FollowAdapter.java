/*
 * Binds each row of the presenter's user list (avatar, nickname, follow state, monologue) and
 * sends clicks back to the presenter. The adapter holds no list of its own: item count and row
 * data are read live from UserListPresenter. A tap on the follow button toggles follow for that
 * row, and a tap on the row opens that user's profile. Each holder gets one click listener, which
 * finds its row through a position tag written on every bind.
 */
package app.follow;

import android.view.View;

import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.User;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import t.m.chatauthlist.R;
import audio.AudioPlayer;
import app.ui.NormalClickListener;

public class FollowAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    /**
     * release() frees this player and clears the field.
     */
    public AudioPlayer dataLoader;
    public UserListPresenter presenter;

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_follow_cmm_au;
    }

    public FollowAdapter(UserListPresenter userListPresenter) {
        this.presenter = userListPresenter;
    }

    /**
     * Can be called repeatedly: the field is nulled after the first release, so later calls do
     * nothing.
     */
    public void release() {
        AudioPlayer audioPlayer = this.dataLoader;
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        this.dataLoader = null;
    }

    @Override
    public int getItemCount() {
        return this.presenter.getUsers().size();
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, int position) {
        User user = this.presenter.getUser(position);
        if (user != null) {
            // The position is rewritten on every bind because holders are recycled across rows. It
            // is stored under the iv_avatar id as a tag key.
            baseViewHolder.itemView.setTag(R.id.iv_avatar, Integer.valueOf(position));
            baseViewHolder.loadImage(R.id.iv_avatar, user.getAvatar_url());
            baseViewHolder.setTextOrHide(R.id.tv_nickname, user.getNickname());
            ((AnsenTextView) baseViewHolder.findView(R.id.tv_follow)).setSelected(!user.isFollowing(), true);
            baseViewHolder.setText(R.id.tv_monologue, user.getMonologue());
        }
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder baseViewHolder) {
        super.onViewHolderCreated(baseViewHolder);
        // The listener reads the position tag at click time instead of capturing it, so it stays
        // correct after the holder is rebound.
        FollowClickListener followClickListener = new FollowClickListener(baseViewHolder);
        baseViewHolder.setClickListener(R.id.tv_follow, followClickListener);
        baseViewHolder.itemView.setOnClickListener(followClickListener);
    }

    public class FollowClickListener extends NormalClickListener {
        public BaseViewHolder holder;

        public FollowClickListener(BaseViewHolder baseViewHolder) {
            this.holder = baseViewHolder;
        }

        @Override
        public void onNormalClick(View view) {
            // The item position is stored as a tag on the item view
            int intValue = ((Integer) this.holder.itemView.getTag(R.id.iv_avatar)).intValue();
            // getUser returns null for an out-of-range position, so a stale tag opens nothing.
            if (view.getId() == R.id.tv_follow) {
                FollowAdapter.this.presenter.toggleFollow(intValue);
            } else if (FollowAdapter.this.presenter.getUser(intValue) != null) {
                FollowAdapter.this.presenter.getDataStore().openUserProfile(FollowAdapter.this.presenter.getUser(intValue).getId());
            }
        }
    }
}
