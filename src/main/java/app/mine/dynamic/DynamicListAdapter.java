package app.mine.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.api.ServiceLocator;
import app.base.ImageLoader;
import app.dynamiclist.album.AlbumAdapter;
import app.ui.NormalClickListener;
import audio.AudioPlayer;
import call.dialog.CallDialogManager;
import download.DownloadCallback;
import media.AudioFile;

import c.m.au.dynamiclist.R;

import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.Dynamic;
import com.app.player.PrepareView;
import com.app.svga.SVGAImageView;
import com.app.util.DownloadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own dynamics: text, pictures, voice clip or video cover, likes and delete. The
 * holder is the row's tag, so the screen can move its inline player into a row.
 */
public class DynamicListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public Context context;
    public DynamicPresenter presenter;
    public ImageLoader imageLoader;
    public AudioPlayer audioPlayer;
    public BaseViewHolder playingHolder;

    public DynamicListAdapter(Context context, DynamicPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        imageLoader = new ImageLoader(-1);
        audioPlayer = new AudioPlayer();
    }

    @Override
    public int getItemCount() {
        return presenter == null ? 0 : presenter.getDynamics().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.cmm_item_mine_dynamic_all_auth;
    }

    @Override
    public void onViewHolderCreated(final BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        NormalClickListener listener = new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                int position = holder.getAdapterPosition();
                Dynamic dynamic = presenter.getDynamic(position);
                if (dynamic == null) {
                    return;
                }
                int id = v.getId();
                if (id == R.id.rl_like) {
                    presenter.onLikeClicked(position);
                } else if (id == R.id.tv_delete) {
                    presenter.deleteDynamic(dynamic.getId(), position);
                } else if (id == R.id.view_video_cover) {
                    ServiceLocator.getInstance().getRouter().openVideo(dynamic.getVideoForm());
                } else if (id == R.id.tv_audio_container) {
                    if (CallDialogManager.getInstance().isBusyWithToast()) {
                        return;
                    }
                    playAudio(dynamic.getAudio_url(), holder);
                }
            }
        };
        holder.setClickListener(R.id.rl_like, listener);
        holder.setClickListener(R.id.tv_delete, listener);
        holder.setClickListener(R.id.view_video_cover, listener);
        holder.setClickListener(R.id.tv_audio_container, listener);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        holder.position = position;
        holder.itemView.setTag(holder);
        Dynamic dynamic = presenter.getDynamic(position);
        if (dynamic == null) {
            return;
        }
        if (dynamic.getUser() != null) {
            holder.displayRoundImage(R.id.iv_avatar, dynamic.getUser().getAvatar_url(), -1);
            holder.setText(R.id.tv_nickname, dynamic.getUser().getNickname());
        }
        holder.setTextOrHide(R.id.tv_content, dynamic.getContent());
        holder.setTextOrHide(R.id.tv_time, dynamic.getShow_at_text());
        holder.setText(R.id.tv_like, dynamic.getLike_num());
        holder.setSelected(R.id.iv_like, dynamic.isIs_like());
        // The video cover and the inline player only show for a video; the screen hides the
        // cover while its player plays in this row.
        if (dynamic.isVideo()) {
            holder.setVisibilityValue(R.id.rv_image, View.GONE);
            holder.setVisibilityValue(R.id.tv_audio_container, View.GONE);
            holder.setVisibilityValue(R.id.player_container, View.VISIBLE);
            holder.setVisibilityValue(R.id.view_video_cover, View.VISIBLE);
            PrepareView prepareView = holder.findView(R.id.prepare_view);
            if (prepareView != null) {
                imageLoader.loadImage(dynamic.getVideoPreviewUrl(), prepareView.getThumbView());
            }
        } else {
            holder.setVisibilityValue(R.id.player_container, View.GONE);
            holder.setVisibilityValue(R.id.view_video_cover, View.GONE);
            holder.setVisibilityValue(R.id.tv_audio_container,
                    TextUtils.isEmpty(dynamic.getAudio_url()) ? View.GONE : View.VISIBLE);
            bindImages(holder, dynamic);
        }
    }

    public void bindImages(BaseViewHolder holder, Dynamic dynamic) {
        String[] images = dynamic.getPreview_urls();
        if (images == null || images.length == 0) {
            holder.setVisibilityValue(R.id.rv_image, View.GONE);
            return;
        }
        holder.setVisibilityValue(R.id.rv_image, View.VISIBLE);
        RecyclerView recyclerView = holder.findView(R.id.rv_image);
        List<Album> albums = new ArrayList<>();
        for (String image : images) {
            albums.add(new Album(image));
        }
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(new AlbumAdapter(albums));
    }

    /**
     * Downloads the clip and plays it in this row.
     */
    public void playAudio(String url, final BaseViewHolder holder) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadUtil.load(url, new DownloadCallback() {
            @Override
            public void onResult(final String audioPath, AudioFile audioFile) {
                if (TextUtils.isEmpty(audioPath)) {
                    return;
                }
                final SVGAImageView svgaView = holder.findView(R.id.svga_audio_play);
                final ImageView iconView = holder.findView(R.id.iv_audio);
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        playingHolder = holder;
                        audioPlayer.play(context, "file://" + audioPath, svgaView, iconView,
                                "dynamic_audio_play.svga");
                    }
                });
            }
        });
    }

    public boolean isPlaying() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    public void pausePlaying() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
    }

    /**
     * The screen is going away: stops the clip and frees the player.
     */
    public void pauseAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
        }
        playingHolder = null;
    }
}
