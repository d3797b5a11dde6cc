/*
 * Fills fan list rows from the presenter's user list and sends row clicks back to it. Each holder
 * gets one listener when created. bindItem stores the current position on the item view, and the
 * listener reads it at click time, so a recycled holder acts on the row it now shows. Audio taps
 * download the user's clip and play it through one AudioPlayer, created on first use and shared by
 * all rows until releaseAudio drops it.
 */
package app.user.fans;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import audio.AudioPlayer;
import app.base.ImageLoader;
import download.DownloadCallback;
import app.ui.NormalClickListener;
import media.AudioFile;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import c.m.m.module.R;

import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.User;
import com.app.util.DownloadUtil;
import com.app.views.FrameAvatarView;

public class FansAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public UserListPresenter presenter;
    public AudioPlayer audioPlayer;

    public FansAdapter(UserListPresenter presenter) {
        new ImageLoader(R.mipmap.icon_default_avatar);
        this.presenter = presenter;
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_fans_cmm;
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        // One listener serves the audio area, the follow button and the whole row, telling them
        // apart by view id.
        FansClickListener listener = new FansClickListener(holder);
        holder.setClickListener(R.id.ll_audio, listener);
        holder.setClickListener(R.id.tv_follow, listener);
        holder.itemView.setOnClickListener(listener);
    }

    public class FansClickListener extends NormalClickListener {
        public BaseViewHolder holder;

        public FansClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View view) {
            // The position comes from the tag that bindItem sets under R.id.iv_avatar.
            int position = (Integer) holder.itemView.getTag(R.id.iv_avatar);
            if (view.getId() == R.id.ll_audio) {
                playAudio(position, holder.getImageView(R.id.iv_audio));
            } else if (view.getId() == R.id.tv_follow) {
                presenter.toggleFollow(position);
            } else {
                // getUser returns null for a stale position, so a click on a row no longer in the
                // list opens nothing.
                if (presenter.getUser(position) != null)
                    presenter.getDataStore().openUserDetail(presenter.getUser(position).getId());
            }
        }
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        User user = presenter.getUser(position);
        if (user == null) {
            return;
        }
        holder.itemView.setTag(R.id.iv_avatar, position);
        ((FrameAvatarView) holder.findView(R.id.iv_avatar)).showDefaultFrame(user.getAvatar_url(),"");
        holder.setTextOrHide(R.id.tv_nickname, user.getNickname());
        ((AnsenTextView) holder.findView(R.id.tv_age)).setSelected(user.isMan(), true);
        holder.setTextOrHide(R.id.tv_age, user.getAge());
        ((AnsenTextView) holder.findView(R.id.tv_follow)).setSelected(!user.isFollowing(), true);
        holder.setInvisible(R.id.tv_friend,user.isFriends());
        // The audio area shows only for a positive duration, and the number is displayed as given.
        if (user.getAudio_duration() > 0) {
            holder.setVisibilityValue(R.id.ll_audio, View.VISIBLE);
            holder.setText(R.id.tv_audio_time, user.getAudio_duration() + "");
        } else {
            holder.setVisibilityValue(R.id.ll_audio, View.GONE);
        }

    }

    public final void playAudio(int position, final ImageView imageView) {
        final User user = presenter.getUser(position);
        if (user == null) {
            return;
        }
        /* 本地播放录音的音频文件 */
        DownloadUtil.load(user.getAudio_url(), new DownloadCallback() {
            @Override
            public void onResult(final String localPath, AudioFile audioFile) {
                // An empty path means nothing was fetched, so nothing plays.
                if (!TextUtils.isEmpty(localPath)) {
                    // Posting to the image view runs the player setup on the UI thread, whatever
                    // thread the download callback used.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The player is created on the first play and reused by every row
                            // after that.
                            if (audioPlayer == null)
                                audioPlayer = new AudioPlayer();
                            audioPlayer.play(
                                    context, "file://" + localPath, imageView, false, true);
                        }
                    });
                }
            }
        });
    }

    public void releaseAudio() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        // The field is cleared so that the next playAudio builds a new player.
        audioPlayer = null;
    }

    /** Stops the clip playing in the list and frees the player. */
    public void release() {
        releaseAudio();
    }

    @Override
    public int getItemCount() {
        // The row count follows the presenter's list as it stands at each call.
        return presenter.getUsers().size();
    }
}
