package nearby;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.chat.ui.TimeFormat;
import app.ui.NormalClickListener;
import audio.AudioPlayer;
import call.dialog.CallDialogManager;
import download.DownloadCallback;
import media.AudioFile;

import c.m.nearby.R;

import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.DownloadUtil;

import ui.nearby.TabbedUserPresenter;

/**
 * Rows of a nearby tab: avatar, nickname, location, monologue or voice clip, and the accost
 * button. A tap opens the user's link; one voice clip plays at a time.
 */
public class TabbedUserAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public TabbedUserPresenter presenter;
    public AudioPlayer audioPlayer;
    public BaseViewHolder playingHolder;

    public TabbedUserAdapter(TabbedUserPresenter presenter) {
        this.presenter = presenter;
        audioPlayer = new AudioPlayer();
    }

    @Override
    public int getItemCount() {
        return presenter == null || presenter.getUserList() == null ? 0 : presenter.getUserList().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.cmm_item_recommend_auth;
    }

    @Override
    public void onViewHolderCreated(final BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        // The position is read at click time, so recycled rows act on their current user.
        NormalClickListener listener = new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                int position = holder.getAdapterPosition();
                User user = presenter.getUser4(position);
                if (user == null) {
                    return;
                }
                if (v.getId() == R.id.svga_accost) {
                    if (!user.isIs_ringed()) {
                        presenter.ringUser(position);
                    }
                } else if (v.getId() == R.id.tv_audio_container) {
                    if (CallDialogManager.getInstance().isBusyWithToast()) {
                        return;
                    }
                    playAudio(user.getAudio_url(), holder);
                } else {
                    presenter.openUserLink(position);
                }
            }
        };
        holder.setClickListener(R.id.svga_accost, listener);
        holder.setClickListener(R.id.tv_audio_container, listener);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        User user = presenter.getUser4(position);
        if (user == null) {
            return;
        }
        holder.displayRoundImage(R.id.iv_avatar, user.getAvatar_url(), -1);
        holder.setText(R.id.tv_nickname, user.getNickname());
        holder.setTextOrHide(R.id.tv_location, user.getLocation_text());
        if (!TextUtils.isEmpty(user.getMonologue())) {
            holder.setVisibilityValue(R.id.tv_audio_container, View.GONE);
            holder.setTextOrHide(R.id.tv_monologue, user.getMonologue());
        } else if (!TextUtils.isEmpty(user.getAudio_url())) {
            holder.setVisibilityValue(R.id.tv_monologue, View.GONE);
            holder.setVisibilityValue(R.id.tv_audio_container, View.VISIBLE);
            holder.setText(R.id.tv_audio, TimeFormat.formatVoiceDuration(user.getAudio_duration()));
        } else {
            holder.setVisibilityValue(R.id.tv_monologue, View.GONE);
            holder.setVisibilityValue(R.id.tv_audio_container, View.GONE);
        }
        holder.setImageResource(R.id.svga_accost, user.isIs_ringed() ? R.mipmap.icon_accost_select
                : R.mipmap.icon_accost_unselect);
        holder.itemView.setTag(holder);
    }

    /**
     * Downloads the clip and plays it in this row; the row that played before is reset.
     */
    public void playAudio(String url, final BaseViewHolder holder) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadUtil.load(url, new DownloadCallback() {
            @Override
            public void onResult(final String audioFilePath, AudioFile audioFile) {
                if (TextUtils.isEmpty(audioFilePath)) {
                    return;
                }
                final SVGAImageView svgaView = holder.findView(R.id.svga_audio_play);
                final ImageView iconView = holder.findView(R.id.iv_audio);
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        resetPlayingRow();
                        playingHolder = holder;
                        audioPlayer.play(holder.itemView.getContext(), "file://" + audioFilePath, svgaView,
                                iconView, "dynamic_audio_play.svga");
                    }
                });
            }
        });
    }

    public void resetPlayingRow() {
        if (playingHolder == null) {
            return;
        }
        ImageView iconView = playingHolder.findView(R.id.iv_audio);
        if (iconView != null) {
            iconView.setSelected(false);
        }
        playingHolder = null;
    }

    public boolean isPlaying() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    public void pause() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
    }

    /**
     * Stops the clip and frees the player's resources; a later clip gets them again.
     */
    public void release() {
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
        }
        resetPlayingRow();
    }
}
