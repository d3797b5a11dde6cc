/*
 * Shows a user's list of dynamics (posts) in a RecyclerView, reading every row from the presenter
 * and sending every user action back to it. bindItem fills the text fields of a row, then
 * bindVideo and bindImages decide between a video cover, an audio bar and an image grid. One click
 * listener per holder dispatches on view id. Audio runs download, then AudioLoadCallback, then
 * AudioPlayRunnable on the UI thread, which resets the previous row's animation and records the
 * new row in the shared currentHolder and nowPlayPosition fields before playing through the one
 * AudioPlayer.
 */
package app.userdetail.dynamic;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import audio.AudioPlayer;
import download.DownloadCallback;
import app.base.ImagePresenter;
import app.ui.NormalClickListener;
import media.AudioFile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.m.m.au.userdetail.R;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.dialog.DialogNotifier;
import com.app.dialog.GeneralDialog;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.Dynamic;
import com.app.player.PrepareView;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.DownloadUtil;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class UserDynamicAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public Context context;
    public DynamicListPresenter presenter;
    public ImagePresenter imageLoader;
    public AudioPlayer audioController;
    /**
     * Holder whose audio animation was last started; stopAudioPlay resets its views before another
     * row plays.
     */
    public BaseViewHolder currentHolder;
    /**
     * Stays -1 until the first playback starts, then holds the adapter position of the playing
     * row.
     */
    public int nowPlayPosition = -1;

    public UserDynamicAdapter(Context context, DynamicListPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        this.imageLoader = new ImagePresenter(-1);
        // A single player shared by every row, so starting audio in one row goes through the same
        // controller as any other.
        this.audioController = new AudioPlayer();
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder viewHolder) {
        super.onViewHolderCreated(viewHolder);
        // One listener per holder serves all its clickable views; it reads the position at click
        // time, so rows that moved since binding still resolve to the right dynamic.
        ItemClickListener clickListener = new ItemClickListener(viewHolder);
        viewHolder.setClickListener(R.id.rl_like, clickListener);
        viewHolder.setClickListener(R.id.view_video_cover, clickListener);
        viewHolder.setClickListener(R.id.rl_accost, clickListener);
        viewHolder.setClickListener(R.id.iv_avatar, clickListener);
        viewHolder.setClickListener(R.id.tv_audio_container, clickListener);
        viewHolder.setClickListener(R.id.tv_delete, clickListener);
        viewHolder.setClickListener(R.id.tv_watch, clickListener);
        viewHolder.setClickListener(R.id.iv_dynamic_more, clickListener);
        viewHolder.setClickListener(R.id.iv_send_gift, clickListener);
        viewHolder.itemView.setOnClickListener(clickListener);
    }
    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_user_detail_dynamic_all_cmm_auth;
    }
    public void releaseAudio() {
        if (audioController != null) {
            audioController.release();
        }
    }
    public boolean isAudioPlaying() {
        return audioController != null && audioController.isPlaying();
    }
    public void setAutoPlayEnabled(boolean enabled) {

    }

    public void pauseAudio() {
        if (audioController != null) {
            audioController.pause();
        }
    }

    @Override
    public int getItemCount() {
        // The presenter's list is the only source of rows; bindItem, the clicks and the playback
        // check all index into it.
        return presenter.getDynamicItems().size();
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        Dynamic dynamic = presenter.getDynamic(position);
        View rl_like = holder.findView(R.id.rl_like);
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) rl_like.getLayoutParams();
        // Only the last row gets a 35dp bottom margin; every other row is set back to 0 because
        // recycled holders keep the margin from their previous row.
        if (position == presenter.getDynamicItems().size() - 1) {
            rlParams.bottomMargin = DisplayHelper.dp2px(35);
        } else {
            rlParams.bottomMargin = DisplayHelper.dp2px(0);
        }
        rl_like.setLayoutParams(rlParams);

        // The margin is applied before this check, so it is set even for rows that bind no
        // content.
        if (dynamic == null)
            return;

        if (presenter.getDynamic(position).getUser() == null)
            return;

        holder.loadImage(R.id.iv_avatar,
                dynamic.getUser().getAvatar_url(),
                BaseUtil.getDefaultAvatar(dynamic.getUser().getSex()));

        holder.setText(R.id.tv_nickname, dynamic.getUser().getNickname());
        holder.setText(R.id.tv_watch, dynamic.getComment_num());
        holder.setText(R.id.tv_time, dynamic.getShow_at_text());
        holder.setText(R.id.tv_like, dynamic.getLike_num());

        AnsenTextView sexTextView = holder.findView(R.id.tv_age);
        holder.setText(R.id.tv_age, dynamic.getUser().getAge());
        sexTextView.setSelected(dynamic.getUser().isMan(), true);

        holder.setSelected(R.id.iv_like, dynamic.isIs_like());
        holder.setTextOrHide(R.id.tv_location, dynamic.getCity_name());

        // The flag passed is true only when both the city and the time text are non-empty.
        holder.setInvisible(R.id.v_time_line_location,
                !(TextUtils.isEmpty(dynamic.getCity_name()) || TextUtils.isEmpty(dynamic.getShow_at_text())));

        // Empty content hides the text view explicitly, so a recycled row does not keep the
        // previous post's text.
        if (!TextUtils.isEmpty(dynamic.getContent())) {
            holder.setTextOrHide(R.id.tv_content, dynamic.getContent());
        } else {
            holder.setVisibilityValue(R.id.tv_content, View.GONE);
        }

        // Order matters: bindVideo hides the image grid for videos and bindImages returns early
        // for them, so a video row never shows the grid.
        bindVideo(holder, position, dynamic);
        bindImages(holder, position, dynamic);

        // Stores the bound position and makes the holder reachable from its item view through the
        // tag.
        holder.position = position;
        holder.itemView.setTag(holder);
    }
    public final void bindVideo(BaseViewHolder holder, int position, Dynamic dynamic) {

        if (!dynamic.isVideo()) {
            holder.setVisibilityValue(R.id.player_container, View.GONE);
            holder.setVisibilityValue(R.id.view_video_cover, View.GONE);
            // Non-video rows hide both video views and show the audio bar only when an audio URL
            // is present.
            holder.setVisibilityValue(R.id.tv_audio_container, TextUtils.isEmpty(dynamic.getAudio_url()) ? View.GONE : View.VISIBLE);
            return;
        }
        holder.setVisibilityValue(R.id.tv_audio_container, View.GONE);
        holder.setVisibilityValue(R.id.rv_image, View.GONE);
        holder.setVisibilityValue(R.id.player_container, View.VISIBLE);
        holder.setVisibilityValue(R.id.view_video_cover, View.VISIBLE);

        RelativeLayout player_container = holder.findView(R.id.player_container);

        ViewGroup.LayoutParams player_containerLayoutParams = player_container.getLayoutParams();
        // Width is two fifths of the screen and height is width-derived; with a 1080px screen,
        // width is 2160/5 = 432 and height is 2160*207/790 = 565 after integer truncation, the
        // multiplication done first.
        player_containerLayoutParams.width = (DisplayHelper.getWidthPixels() * 2 / 5);
        player_containerLayoutParams.height = (DisplayHelper.getWidthPixels() * 2 * 207 / 790);
        player_container.setLayoutParams(player_containerLayoutParams);

        // The same size is set on the container, the prepare view and the cover so all three stay
        // aligned.
        PrepareView prepareView = holder.findView(R.id.prepare_view);
        ViewGroup.LayoutParams vlp = prepareView.getLayoutParams();
        vlp.width = (DisplayHelper.getWidthPixels() * 2 / 5);
        vlp.height = DisplayHelper.getWidthPixels() * 2 * 207 / 790;
        prepareView.setLayoutParams(vlp);

        View coverView = holder.findView(R.id.view_video_cover);
        ViewGroup.LayoutParams coverVP = coverView.getLayoutParams();
        coverVP.width = (DisplayHelper.getWidthPixels() * 2 / 5);
        coverVP.height = DisplayHelper.getWidthPixels() * 2 * 207 / 790;
        coverView.setLayoutParams(coverVP);
        imageLoader.loadImageWithPlaceholder(dynamic.getVideoPreviewUrl(), prepareView.getThumbView(), R.mipmap.icon_home_default);
    }
    public final void downloadAndPlayAudio(String url, final AudioPlayer controller, final BaseViewHolder holder) {
        AudioLoadCallback callback = new AudioLoadCallback(this, holder, controller);
        // The URL is kept on the callback so the runnable can later confirm the holder still shows
        // this audio.
        callback.url = url;
        DownloadUtil.load(url, callback);
    }
    public static class AudioLoadCallback implements DownloadCallback {
        public final UserDynamicAdapter adapter;
        public final BaseViewHolder holder;
        public final AudioPlayer player;
        public String url;

        public AudioLoadCallback(UserDynamicAdapter adapter, BaseViewHolder holder, AudioPlayer player) {
            this.adapter = adapter;
            this.holder = holder;
            this.player = player;
        }

        @Override
        public void onResult(String path, AudioFile audioFile) {
            // An empty path means the download gave nothing, and the row is left untouched with no
            // playback.
            if (!TextUtils.isEmpty(path)) {
                SVGAImageView svgaImageView = holder.findView(R.id.svga_audio_play);
                AnsenImageView ansenImageView = holder.findView(R.id.iv_audio);
                // Posting to the view moves the UI changes and playback onto the UI thread,
                // whatever thread delivers the download result.
                svgaImageView.post(new AudioPlayRunnable(this, path, svgaImageView, ansenImageView));
            }
        }

    }

    public static class AudioPlayRunnable implements Runnable {
        public final AudioLoadCallback callback;
        public final String path;
        public final SVGAImageView svgaView;
        public final AnsenImageView iconView;

        public AudioPlayRunnable(final AudioLoadCallback callback, final String path,
                                 final SVGAImageView svgaView, final AnsenImageView iconView) {
            this.callback = callback;
            this.path = path;
            this.svgaView = svgaView;
            this.iconView = iconView;
        }

        @Override
        public void run() {
            // Playback is skipped if the holder now shows a row with other audio.
            Dynamic current = callback.adapter.presenter.getDynamic(callback.holder.getAdapterPosition());
            // TextUtils.equals treats two nulls as equal, and any other mismatch means the holder
            // was rebound while the file downloaded.
            if (current == null || !TextUtils.equals(callback.url, current.getAudio_url())) return;
            // The old row's animation is reset before currentHolder is replaced; in the opposite
            // order the old row's views could no longer be reached.
            callback.adapter.stopAudioPlay();
            callback.adapter.currentHolder = callback.holder;
            // The adapter position is read when playback starts; the check above has ruled out -1.
            callback.adapter.nowPlayPosition = callback.holder.getAdapterPosition();
            MLog.i("dev", "playAudioAndSvga:nowPlayPosition-->" + callback.adapter.nowPlayPosition);
            callback.player.playWithSvga(callback.adapter.context, "file://" + path,
                    svgaView, iconView, "dynamic_audio_play.svga");
        }
    }

    public final void bindImages(BaseViewHolder holder, int position, Dynamic dynamic) {
        if (dynamic.isVideo()) {
            return;
        }
        dynamic.getUser();
        String[] imges = dynamic.getPreview_urls();
        // A null array hides the grid, while an empty non-null array shows it with no cells.
        if (imges == null) {
            holder.setVisibilityValue(R.id.rv_image, View.GONE);
            return;
        } else {
            holder.setVisibilityValue(R.id.rv_image, View.VISIBLE);
        }
        RecyclerView recyclerView = holder.findView(R.id.rv_image);
        List<Album> list = new ArrayList<>();
        for (String image_url : imges) {
            Album album = new Album(image_url);
            list.add(album);
        }
        int count = list.size();
        // The six-span grid makes span 3 mean two cells per row and span 2 mean three; four images
        // give a 2x2 grid, five give a row of three then a row of two.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Two or four images are laid out in two columns, otherwise in three.
            @Override
            public int getSpanSize(int position) {
                // count is captured when the row is bound, so the lookup uses that row's image
                // count for every cell.
                if (count == 4 || count == 2) {
                    return 3;
                } else {
                    return 2;
                }
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        // A new layout manager and AlbumAdapter are made on every bind, so recycled rows never
        // keep an old image list.
        AlbumAdapter adapter = new AlbumAdapter(list);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new AlbumAdapter.AlbumClickListener() {
            @Override
            public void onAlbumClick(int index) {
                // Preview opens file_urls rather than the preview_urls shown in the grid, starting
                // at the tapped cell's index, and each entry is marked image/jpeg.
                if(dynamic.getFile_urls() == null){
                    return;
                }
                List<LocalMedia> list = new ArrayList<>();
                for(String image_url : dynamic.getFile_urls()){
                    LocalMedia media = new LocalMedia();
                    media.setMimeType("image/jpeg");
                    media.setPath(image_url);
                    list.add(media);
                }
                PictureSelectUtil.preview(index, list);
            }
        });
    }

    public class ItemClickListener extends NormalClickListener {
        public BaseViewHolder holder;

        public ItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            // Each registered id has its own branch; the item view itself falls to the final else.
            int id = v.getId();
            int index = holder.getAdapterPosition();
            Dynamic dynamic = presenter.getDynamic(index);
            if (dynamic == null) return;

            if (id == R.id.rl_like) {
                presenter.likeDynamic(index);
            } else if (id == R.id.view_video_cover) {
                presenter.getDataStore().openVideo(dynamic.getVideoForm());
            } else if (id == R.id.rl_accost) {
                presenter.ringDynamic(index);
            } else if (id == R.id.iv_avatar) {
                // Like bindItem, this ignores a post with no user.
                if (dynamic.getUser() == null) return;
                presenter.getDataStore().openUserProfile(dynamic.getUser().getId());
            } else if (id == R.id.tv_audio_container) {
                downloadAndPlayAudio(dynamic.getAudio_url(), audioController, holder);
            } else if (id == R.id.tv_delete) {
                showDeleteDialog(index);
            } else if (id == R.id.tv_watch) {
                // The watch count calls saveFollowState with true, while a tap on the row itself
                // calls it with false.
                presenter.saveFollowState(index, true);
            } else if (id == R.id.iv_dynamic_more) {
                presenter.openDynamic(index);
            } else if (id == R.id.iv_send_gift) {
                presenter.showComments(index);
            } else {
                presenter.saveFollowState(index, false);
            }
        }
    }
    /**
     * The position is fixed when the dialog opens; on confirm the dynamic at that position
     * supplies the id, and both go to the presenter. Cancel does nothing and dismiss is only
     * forwarded to DialogNotifier.
     */
    public final void showDeleteDialog(final int position) {
        new GeneralDialog(context, "确定删除此条动态吗？", "delete_dynamic",
                new GeneralDialog.GeneralDialogListener() {
                    @Override
                    public void onDismiss(String tag) {
                        DialogNotifier.notifyDismiss(this, tag);
                    }

                    @Override
                    public void onConfirm(String tag, String content) {
                        presenter.deleteDynamic(
                                presenter.getDynamic(position).getId(), position);
                    }

                    @Override
                    public void onCancel(String tag) {
                    }
                }).show();
    }
    /**
     * Resets only the last playing row's animation and icon, leaving the AudioPlayer itself
     * untouched. currentHolder is not cleared, so calling this again is harmless. Each view is
     * null-checked before use.
     */
    public void stopAudioPlay() {
        if (currentHolder != null) {
            SVGAImageView svgaImageView = currentHolder.findView(R.id.svga_audio_play);
            AnsenImageView ansenImageView = currentHolder.findView(R.id.iv_audio);
            if (svgaImageView != null) {
                svgaImageView.stopped(true);
                svgaImageView.setImageResource(R.mipmap.audio_play_placeholder);
            }
            if (ansenImageView != null) {
                ansenImageView.setSelected(false);
            }
        }
    }
}
