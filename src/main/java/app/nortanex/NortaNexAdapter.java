/*
 * Binds a list of users from UserListPresenter and plays each user's voice clip with one
 * AudioPlayer shared by all rows. Tapping a row's audio chip downloads the clip through
 * AudioLoadCallback. That callback then calls resetAudioView, setHolder and setPlayingPosition in
 * that order, so the previously playing row is reset before the new row's views are handed to the
 * player. Tapping the avatar or the row opens the user's detail page.
 */
package app.nortanex;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import audio.AudioPlayer;
import app.base.ImagePresenter;
import app.chat.ui.TimeFormat;
import app.ui.NormalClickListener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import c.m.m.wholookme.R;

import call.dialog.CallDialogManager;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DownloadUtil;
import com.app.views.FrameAvatarView;

// 谁看过我
public class NortaNexAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public UserListPresenter presenter;
    /**
     * Row whose views were last handed to the player. resetAudioView clears its animation and
     * icon, and AudioLoadCallback replaces it before each playback.
     */
    public BaseViewHolder holder;
    public AudioPlayer audioPlayer;
    /**
     * Adapter position of the row last started, -1 until the first playback; stopping the player
     * does not clear it.
     */
    public int playingPosition = -1;

    public NortaNexAdapter(UserListPresenter presenter) {
        this.presenter = presenter;
        ImagePresenter imagePresenter = new ImagePresenter(-1);
        audioPlayer = new AudioPlayer();
    }

    @Override
    public void onViewHolderCreated(final BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        // One listener serves the audio chip, avatar and whole row. It reads the holder's position
        // at click time, so it stays correct after the holder is rebound.
        ItemClickListener listener = new ItemClickListener(holder);
        holder.setClickListener(R.id.tv_audio_container, listener);
        holder.setClickListener(R.id.iv_avatar, listener);
        holder.setItemClick(listener, null);
    }


    public boolean isAudioPlaying() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    public void pauseAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    public void stopAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    @Override
    public int getItemCount() {
        // The count reads the presenter's list directly, so the adapter has to be notified after
        // that list changes.
        return presenter.getUsers().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_seen_who_cmm;
    }


    @Override
    public void bindItem(final BaseViewHolder holder, int position) {
        User user = presenter.getUser(position);
        // A null user, for example at a position outside the list, leaves the holder as it was.
        if (user == null) {
            return;
        }

        ((FrameAvatarView) holder.findView(R.id.iv_avatar)).showFrame(user.getAvatar_url(),
                BaseUtil.getDefaultAvatar(user.getSex()), "");

        holder.setText(R.id.tv_nickname, user.getNickname());

        ((AnsenTextView) holder.findView(R.id.tv_age)).setSelected(user.isMan(), true);
        holder.setText(R.id.tv_age, user.getAge());

        // A zero or negative visit time hides the label; a positive one shows it again.
        if (user.getVisit_at() > 0) {
            holder.setVisibilityValue(R.id.tv_time, View.VISIBLE);
            holder.setText(R.id.tv_time, user.getVisit_at_text());
        } else {
            holder.setVisibilityValue(R.id.tv_time, View.GONE);
        }
        holder.setInvisible(R.id.iv_auth, user.isRealAuthPerson());
        // The audio chip shows only when there is both a URL and a non-zero duration. Each branch
        // sets visibility explicitly because holders are reused for other users.
        if (TextUtils.isEmpty(user.getAudio_url())
                || user.getAudio_duration() == 0) {
            holder.setVisibilityValue(R.id.tv_audio_container, View.GONE);
        } else {
            holder.setVisibilityValue(R.id.tv_audio_container, View.VISIBLE);
            holder.setText(R.id.tv_audio,
                    TimeFormat.formatVoiceDuration(user.getAudio_duration()));
        }
    }


    /**
     * Stops the animation, restores the placeholder image and unselects the icon in the last
     * playing row. Each view is null-checked before use.
     */
    public void resetAudioView() {
        if (holder != null) {
            SVGAImageView imageView = holder.findView(R.id.svga_audio_play);
            ImageView imgView = (AnsenImageView) holder.findView(R.id.iv_audio);
            if (imageView != null) {
                imageView.stopAnimation(true);
                imageView.setImageResource(R.mipmap.audio_play_placeholder);
            }

            if (imgView != null) {
                imgView.setSelected(false);
            }
        }
    }

    // Used by AudioLoadCallback once the audio file is ready
    void setHolder(BaseViewHolder holder) {
        this.holder = holder;
    }

    void setPlayingPosition(int position) {
        playingPosition = position;
    }

    Context contextOf() {
        return context;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition();
        // When the row that was playing scrolls back into view while the player still plays, the
        // player is stopped and started again.
        if (position == playingPosition) {
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.stop();
                audioPlayer.start();
            }
        }
    }

    /**
     * The callback is given the URL so it can later confirm that the holder still shows that clip
     * before playing.
     */
    public final void downloadAudio(String fileUrl, AudioPlayer player, BaseViewHolder holder) {
        AudioLoadCallback callback = new AudioLoadCallback(NortaNexAdapter.this, holder, player);
        callback.url = fileUrl;
        DownloadUtil.load(fileUrl, callback);
    }

    public class ItemClickListener extends NormalClickListener {
        public BaseViewHolder holder;

        public ItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View view) {
            int id = view.getId();
            // -1 (no position) or a stale index gives a null user, and the click is ignored.
            int position = holder.getAdapterPosition();
            User user = presenter.getUser(position);
            if (user == null) {
                return;
            }

            if (id == R.id.tv_audio_container) {
                // While CallDialogManager reports busy, the audio click does nothing.
                if (CallDialogManager.getInstance().isBusyWithToast()) {
                    return;
                }
                downloadAudio(user.getAudio_url(), audioPlayer, holder);
            } else if (id == R.id.iv_avatar) {
                // The avatar and the whole row both open the same user detail page.
                presenter.getDataStore().openUserDetail(user.getId());
            } else if (id == R.id.view_holder_item_view_id) {
                presenter.getDataStore().openUserDetail(user.getId());
            }
        }
    }
}
