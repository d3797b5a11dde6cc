package lookme;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import c.m.m.module.R;

import com.app.model.protocol.bean.User;
import com.app.util.DownloadUtil;
import com.app.views.FrameAvatarView;
import com.braletia.shape.AnsenTextView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;
import audio.AudioPlayer;
import download.DownloadCallback;
import media.AudioFile;

/**
 * 谁看过我 rows: avatar, name, age and the visitor's voice intro, which plays on a tap.
 */
public class WhoLookMeAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public WhoLookMePresenter presenter;
    public AudioPlayer audioPlayer;

    public WhoLookMeAdapter(WhoLookMePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getItems().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_fans_cmm;
    }

    @Override
    public void onViewHolderCreated(final BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        NormalClickListener listener = new NormalClickListener() {
            @Override
            public void onNormalClick(View view) {
                int position = holder.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                if (view.getId() == R.id.ll_audio) {
                    playAudio(position, holder.getImageView(R.id.iv_audio));
                } else if (view.getId() == R.id.iv_avatar) {
                    presenter.view.onUserClick(position);
                } else {
                    presenter.view.onItemClick(position);
                }
            }
        };
        holder.setClickListener(R.id.ll_audio, listener);
        holder.setClickListener(R.id.iv_avatar, listener);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        User user = presenter.getItem(position);
        if (user == null) {
            return;
        }
        ((FrameAvatarView) holder.findView(R.id.iv_avatar)).showDefaultFrame(user.getAvatar_url(), "");
        holder.setTextOrHide(R.id.tv_nickname, user.getNickname());
        ((AnsenTextView) holder.findView(R.id.tv_age)).setSelected(user.isMan(), true);
        holder.setTextOrHide(R.id.tv_age, user.getAge());
        holder.setVisibilityValue(R.id.tv_follow, View.GONE);
        holder.setInvisible(R.id.tv_friend, user.isFriends());
        if (user.getAudio_duration() > 0) {
            holder.setVisibilityValue(R.id.ll_audio, View.VISIBLE);
            holder.setText(R.id.tv_audio_time, user.getAudio_duration() + "");
        } else {
            holder.setVisibilityValue(R.id.ll_audio, View.GONE);
        }
    }

    public final void playAudio(int position, final ImageView imageView) {
        User user = presenter.getItem(position);
        if (user == null || TextUtils.isEmpty(user.getAudio_url())) {
            return;
        }
        DownloadUtil.load(user.getAudio_url(), new DownloadCallback() {
            @Override
            public void onResult(final String localPath, AudioFile audioFile) {
                if (!TextUtils.isEmpty(localPath) && imageView != null) {
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (audioPlayer == null) {
                                audioPlayer = new AudioPlayer();
                            }
                            audioPlayer.play(context, "file://" + localPath, imageView, false, true);
                        }
                    });
                }
            }
        });
    }

    public boolean isPlaying() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    public void pause() {
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    /** Stops the clip and frees the player. */
    public void release() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        audioPlayer = null;
    }
}
