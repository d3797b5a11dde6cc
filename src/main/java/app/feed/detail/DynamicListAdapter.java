/*
 * Binds the dynamics held by a DynamicDetailPresenter into RecyclerView rows: author info, like
 * and ring state, a video cover, a voice clip and a grid of preview images. Each holder gets one
 * DynamicItemClickListener, which forwards likes, rings, gifts, replies and deletes to the
 * presenter or opens screens through the ServiceLocator router. A voice clip is downloaded with
 * DownloadUtil. DynamicAudioCallback then posts an AudioPlayRunnable, which resets the old row's
 * animation, records playingHolder and playingPosition, and plays the clip with an SVGA animation.
 * The adapter owns one AudioPlayer, which is replaced when the playing row is attached again and
 * freed by release().
 */
package app.feed.detail;

import app.api.ServiceLocator;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;
import app.chat.ui.TimeFormat;
import app.dynamiclist.album.AlbumAdapter;
import app.ui.NormalClickListener;

import media.DynamicMediaRequest;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.m.au.dynamiclist.R;

import call.dialog.CallDialogManager;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.dialog.DialogNotifier;
import com.app.dialog.GeneralDialog;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.User;
import com.app.player.PrepareView;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.DownloadUtil;
import com.app.views.FrameAvatarView;

import java.util.ArrayList;
import java.util.List;

import audio.AudioPlayer;

public class DynamicListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    /**
     * Context from the constructor; it builds the image grid's layout manager and is handed to the
     * player when a clip starts.
     */
    public Context adapterContext;

    /**
     * Source of every row; getItemCount, binding and all clicks read dynamics from it by adapter
     * position.
     */
    public DynamicDetailPresenter dataManager;

    /**
     * Loads video preview thumbnails; the constructor creates it with -1.
     */
    public ImagePresenter previewLoader;

    /**
     * Adapter position of the row whose voice clip was last started, or -1 until one starts;
     * AudioPlayRunnable sets it and onViewAttachedToWindow compares against it.
     */
    public int playingPosition = -1;

    /**
     * Holder of the last started row, whose animation stopAudioAnimation resets; null until a clip
     * has played.
     */
    public BaseViewHolder playingHolder;

    /**
     * Single player shared by all rows; onViewAttachedToWindow may swap in a new instance.
     */
    public AudioPlayer audioPlayer;

    /**
     * One listener is shared by all rows; it shows the content of the row whose holder is tagged
     * on the pressed view.
     */
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Reads back the holder that onViewHolderCreated passes to setLongClickWithTag, so the
            // position is taken at press time and stays right after rows move.
            Object tag = v.getTag(R.id.tv_content);
            if (tag instanceof BaseViewHolder) {
                Dynamic dynamic = dataManager.getDynamicAt(((BaseViewHolder) tag).getAdapterPosition());
                if (dynamic != null) {
                    dataManager.showMessage(dynamic.getContent());
                }
            }
            // Returning true consumes the long press even when no dynamic was found.
            return true;
        }
    };

    public DynamicListAdapter(Context context, DynamicDetailPresenter manager) {
        this.adapterContext = context;
        dataManager = manager;
        previewLoader = new ImagePresenter(-1);
        audioPlayer = new AudioPlayer();
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        DynamicItemClickListener listener = new DynamicItemClickListener(holder);
        holder.setClickListener(R.id.rl_like, listener);
        holder.setClickListener(R.id.view_video_cover, listener);
        holder.setClickListener(R.id.rl_accost, listener);
        holder.setClickListener(R.id.iv_avatar, listener);
        holder.setClickListener(R.id.tv_audio_container, listener);
        holder.setClickListener(R.id.iv_dynamic_more, listener);
        holder.setClickListener(R.id.tv_delete, listener);
        holder.setClickListener(R.id.tv_watch, listener);
        holder.setClickListener(R.id.iv_send_gift, listener);
        holder.setLongClickWithTag(R.id.tv_content, longClickListener, holder);
    }

    @Override
    public int getDefaultLayoutId() {
        return c.m.au.dynamiclist.R.layout.cmm_item_dynamic_all_auth;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        Dynamic dynamic = dataManager.getDynamicAt(position);
        // A missing dynamic, or a dynamic without a user, ends binding before any view is touched.
        if (dynamic == null) {
            return;
        }
        User user = dataManager.getDynamicAt(position).getUser();
        if (user == null) {
            return;
        }
        // For the current user's own dynamic only the delete button shows; for anyone else's the
        // accost and gift buttons show and delete is hidden. getCurrentUser must not return null
        // here.
        if (dynamic.getUser().getId() == dataManager.getCurrentUser().getId()) {
            holder.setVisibilityValue(R.id.rl_accost, View.GONE);
            holder.setVisibilityValue(R.id.tv_delete, View.VISIBLE);
            holder.setVisibilityValue(R.id.iv_send_gift, View.GONE);
        } else {
            holder.setVisibilityValue(R.id.rl_accost, View.VISIBLE);
            holder.setVisibilityValue(R.id.tv_delete, View.GONE);
            holder.setVisibilityValue(R.id.iv_send_gift, View.VISIBLE);
        }

        FrameAvatarView avatarView = holder.findView(R.id.iv_avatar);
        avatarView.showFrame(dynamic.getUser().getAvatar_url(),
                BaseUtil.getDefaultAvatar(dynamic.getUser().getSex()),
                dynamic.getUser().getAvatar_frame_url()
        );

        holder.setText(R.id.tv_nickname, dynamic.getUser().getNickname());
        AnsenTextView tvAge = holder.findView(R.id.tv_age);
        holder.setText(R.id.tv_age, dynamic.getUser().getAge());
        tvAge.setSelected(dynamic.getUser().isMan(), true);
        holder.setText(R.id.tv_watch, "" + dynamic.getComment_num());
        holder.setText(R.id.tv_time, dynamic.getShow_at_text());
        holder.setText(R.id.tv_like, dynamic.getLike_num());
        holder.setSelected(R.id.iv_like, dynamic.isIs_like());
        // The real-person badge shows only for status 1; any other value hides it.
        holder.setVisibilityValue(R.id.iv_auth,
                dynamic.getUser().getReal_person_status() == 1
                        ? View.VISIBLE
                        : View.GONE
        );
        holder.setTextOrHide(R.id.tv_location, dynamic.getCity_name());
        holder.setSelected(R.id.iv_svga_container, dynamic.isIs_ringed());
        // The flag is true only when both the city and the time text are non-empty; the leading
        // true does not change the result.
        holder.setInvisible(R.id.v_time_line_location, true
                && !TextUtils.isEmpty(dynamic.getCity_name())
                && !TextUtils.isEmpty(dynamic.getShow_at_text())
        );
        holder.setTextOrHide(R.id.tv_content, dynamic.getContent());
        if (TextUtils.isEmpty(user.getNoble_icon_url())) {
            holder.setVisibilityValue(R.id.iv_noble, View.GONE);
        } else {
            holder.setVisibilityValue(R.id.iv_noble, View.VISIBLE);
            holder.loadImage(R.id.iv_noble, user.getNoble_icon_url());
        }
        // bindVideo must run first: for a video it hides the audio and image views, and bindImages
        // then returns at once, so they stay hidden.
        bindVideo(holder, position, dynamic);
        bindImages(holder, position, dynamic);
        holder.position = position;
        // The holder is tagged on its item view, so code holding only the view can find the holder
        // and the stored position.
        holder.itemView.setTag(holder);
    }

    public final void bindVideo(BaseViewHolder holder, int position, Dynamic dynamic) {
        // For a non-video only the player and cover are hidden; the audio and image views are left
        // for bindImages to set.
        boolean isVideo = dynamic.isVideo();
        if (!isVideo) {
            holder.setVisibilityValue(R.id.player_container, View.GONE);
            holder.setVisibilityValue(R.id.view_video_cover, View.GONE);
            return;
        }

        holder.setVisibilityValue(R.id.tv_audio_container, View.GONE);
        holder.setVisibilityValue(R.id.rv_image, View.GONE);
        holder.setVisibilityValue(R.id.player_container, View.VISIBLE);
        holder.setVisibilityValue(R.id.view_video_cover, View.VISIBLE);
        RelativeLayout container = holder.findView(R.id.player_container);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // Integer math with the multiply done first: on a 1080 px wide screen the width is 2160 /
        // 5 = 432 and the height is 2160 * 207 / 790 = 565.
        layoutParams.width = DisplayHelper.getWidthPixels() * 2 / 5;
        layoutParams.height = DisplayHelper.getWidthPixels() * 2 * 207 / 790;
        container.setLayoutParams(layoutParams);

        // The prepare view gets the same size as the container so the thumbnail fills the player
        // area.
        PrepareView prepareView = holder.findView(R.id.prepare_view);
        layoutParams = prepareView.getLayoutParams();
        layoutParams.width = DisplayHelper.getWidthPixels() * 2 / 5;
        layoutParams.height = DisplayHelper.getWidthPixels() * 2 * 207 / 790;
        prepareView.setLayoutParams(layoutParams);

        // The cover gets the same size too, so its click area covers the whole player and opens
        // the video.
        View cover = holder.findView(R.id.view_video_cover);
        layoutParams = cover.getLayoutParams();
        layoutParams.width = DisplayHelper.getWidthPixels() * 2 / 5;
        layoutParams.height = DisplayHelper.getWidthPixels() * 2 * 207 / 790;
        cover.setLayoutParams(layoutParams);

        String preview = dynamic.getVideoPreviewUrl();
        // The preview URL loads into the PrepareView's thumbnail view.
        previewLoader.loadImageSimple(preview, prepareView.getThumbView());
    }

    public final void bindImages(BaseViewHolder holder, int position, Dynamic dynamic) {
        if (dynamic.isVideo()) {
            return;
        }
        User user = dynamic.getUser();
        // The voice row shows only when both the audio URL and the duration are non-empty. The
        // duration is then parsed as an int, so a non-numeric string throws NumberFormatException.
        if (TextUtils.isEmpty(dynamic.getAudio_url()) || TextUtils.isEmpty(dynamic.getDuration())) {
            holder.setVisibilityValue(R.id.tv_audio_container, View.GONE);
        } else {
            holder.setVisibilityValue(R.id.tv_audio_container, View.VISIBLE);
            holder.setText(R.id.tv_audio, TimeFormat.formatVoiceDuration(Integer.parseInt(dynamic.getDuration())));
        }
        String[] previews = dynamic.getPreview_urls();
        // A null preview array hides the grid; an empty array still shows it, with no cells.
        if (previews == null) {
            holder.setVisibilityValue(R.id.rv_image, View.GONE);
        } else {
            holder.setVisibilityValue(R.id.rv_image, View.VISIBLE);
            RecyclerView recyclerView = holder.findView(R.id.rv_image);
            List<Album> albums = new ArrayList<>();
            // Each preview URL becomes one Album cell, in order.
            for (String url : previews) {
                Album album = new Album(url);
                albums.add(album);
            }
            int size = albums.size();
            // The grid has six spans. With exactly four images each cell takes three spans, giving
            // two per row as a 2x2 block. Any other count takes two spans each, three per row:
            // five images lay out as rows of 3 and 2.
            GridLayoutManager manager = new GridLayoutManager(adapterContext, 6, GridLayoutManager.VERTICAL, false);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (size == 4) {
                        return 3;
                    } else {
                        return 2;
                    }
                }
            });
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(manager);
            // A fresh layout manager and AlbumAdapter are created on every bind of the row.
            final AlbumAdapter albumAdapter = new AlbumAdapter(albums);
            recyclerView.setAdapter(albumAdapter);
            // The lambda captures this bind's position, dynamic and user, so a tap uses those
            // values even if the row's adapter position changes later.
            albumAdapter.setListener(index -> onPreviewClick(position, dynamic, user, index));
        }
    }

    private void onPreviewClick(int position, Dynamic dynamic, User user, int index) {
        // The file URLs come from the captured dynamic, like the rest of the request.
        String[] originUrls = dynamic.getFile_urls();
        // The tapped index must fall inside the full-size file URL array; for example with three
        // file URLs, index 3 gives 3 > 2 and the tap is ignored. Null file URLs are ignored too.
        if (originUrls == null || index > originUrls.length - 1) {
            return;
        }
        // The presenter is given the tapped dynamic before the preview opens. The request carries
        // the like state, like count, list position and tapped index, together with all file URLs.
        dataManager.setDynamic(dynamic);
        DynamicMediaRequest request = new DynamicMediaRequest(
                user.getId(),
                dynamic.getId(),
                "from_dynamic",
                dynamic.isIs_like(),
                position,
                dynamic.getLike_num(),
                index,
                originUrls
        );
        ServiceLocator.getInstance().getRouter().openPicturePreview(request);
    }

    @Override
    public int getItemCount() {
        // The count is read from the presenter's list on every call, so getDynamics must not
        // return null.
        return dataManager.getDynamics().size();
    }


    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // When the row that owns the playing audio is attached again while it plays, the player is
        // stopped, released and replaced with a fresh player.
        if (holder.getAdapterPosition() == playingPosition) {
            // Only the row at playingPosition is checked; a player that is paused or finished is
            // kept as it is.
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.stop();
                audioPlayer.release();
                audioPlayer = new AudioPlayer();
            }
        }
    }

    public void stopAudio() {
        // Stops playback but keeps the player for the next clip, unlike release.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * The screen is going away: stops the voice clip and frees the player.
     */
    public void release() {
        if (audioPlayer != null) {
            // Playback is stopped before the player's resources are freed.
            audioPlayer.stop();
            audioPlayer.release();
        }
    }

    public void stopAudioAnimation() {
        // Resets the last playing row: its SVGA animation is stopped and set back to the
        // placeholder image, and its icon is deselected. Each view is checked for null before use.
        if (playingHolder != null) {
            SVGAImageView svgaImageView = playingHolder.findView(R.id.svga_audio_play);
            AnsenImageView audioImageView = playingHolder.findView(R.id.iv_audio);
            if (svgaImageView != null) {
                svgaImageView.stopAnimation(true);
                svgaImageView.setImageResource(c.m.au.dynamiclist.R.mipmap.audio_play_placeholder);
            }
            if (audioImageView != null) {
                audioImageView.setSelected(false);
            }
        }
    }

    public final void loadAudio(String audioUrl, AudioPlayer textureAudioPlayer, BaseViewHolder holder) {
        // Only starts the download. Playback begins in the callback, and only when it gets a
        // non-empty local path. The player passed in here is the one that plays, even if the field
        // is replaced in the meantime.
        DownloadUtil.load(audioUrl, new DynamicAudioCallback(this, holder, textureAudioPlayer));
    }

    /**
     * One instance per holder. It keeps the holder rather than a position, so every click reads
     * the row's current adapter position.
     */
    public class DynamicItemClickListener extends NormalClickListener {

        public BaseViewHolder holder;

        public DynamicItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Voice clips are handled here in onClick itself, after the base class has handled the
            // click.
            super.onClick(v);
            int id = v.getId();
            int position = holder.getAdapterPosition();
            Dynamic dynamic = dataManager.getDynamicAt(position);
            if (dynamic == null) {
                return;
            }
            if (id == R.id.tv_audio_container) {
                // If the call dialog manager reports busy, the click ends without loading the
                // clip.
                if (CallDialogManager.getInstance().isBusyWithToast()) {
                    return;
                }
                // The shared player field is passed as it is at click time.
                loadAudio(dynamic.getAudio_url(), audioPlayer, holder);
            }
        }

        @Override
        public void onNormalClick(View v) {

            int id = v.getId();

            int position = holder.getAdapterPosition();
            Dynamic dynamic = dataManager.getDynamicAt(position);
            if (dynamic == null) {
                return;
            }

            User user = dynamic.getUser();

            if (id == R.id.rl_like) {
                // Like, ring and gift actions pass the row's current position to the presenter,
                // which updates the item.
                dataManager.likeDynamicAt(position);
            } else if (id == R.id.view_video_cover) {
                ServiceLocator.getInstance().getRouter().openVideo(dynamic.getVideoForm());
            } else if (id == R.id.rl_accost) {
                dataManager.ringDynamicAt(position);
            } else if (id == R.id.iv_avatar) {
                ServiceLocator.getInstance().getRouter().openUserProfile(user.getId());
            } else if (id == R.id.tv_watch) {
                // The comment counter asks the presenter to reply with -1 instead of a comment
                // position.
                dataManager.replyToComment(-1);
            } else if (id == R.id.iv_send_gift) {
                dataManager.showDynamicAt(position);
            } else if (id == R.id.tv_delete) {
                // Deleting needs confirmation: only onConfirm calls deleteDynamic, with the id of
                // the dynamic captured at click time. A dismiss is passed on to DialogNotifier,
                // and cancel does nothing.
                new GeneralDialog(context, "确定删除此条动态吗？", "delete_dynamic", new GeneralDialog.GeneralDialogListener() {
                    @Override
                    public void onConfirm(String tag, String value) {
                        dataManager.deleteDynamic(dynamic.getId());
                    }

                    @Override
                    public void onDismiss(String tag) {
                        DialogNotifier.notifyDismiss(this, tag);
                    }

                    @Override
                    public void onCancel(String tag) {

                    }
                }).show();
            }
        }
    }
}
