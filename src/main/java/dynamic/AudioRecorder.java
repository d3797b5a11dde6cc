/*
 * Feeds a RecyclerView with posts held by a DynamicPresenter, drawing each row's author, text,
 * likes and either a sized video preview, an image grid or an audio button. Each holder gets one
 * ItemClickListener that looks up the row's post at click time and passes the action to the
 * presenter or to local audio and delete handling. A single AudioPlayer serves all rows:
 * startAudio downloads the file, then on the UI thread resets the previous row's animation and
 * records the new holder in playingHolder and nowPlayPosition. Item count and binding both read
 * the presenter's list, so it must change before the adapter is notified.
 */
package dynamic;

import app.base.ImageLoader;
import app.mine.dynamic.DynamicPresenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import download.DownloadCallback;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.dynamiclist.album.AlbumAdapter;

import app.ui.NormalClickListener;

import c.m.au.dynamiclist.R;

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
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import media.AudioFile;

import audio.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

public class AudioRecorder extends BaseRecyclerAdapter<BaseViewHolder> {
    public Context mContext;
    /**
     * Owns the post list; every position lookup, the item count and all click actions go through
     * it.
     */
    public DynamicPresenter p;
    /**
     * -1 means no row has started audio; set in startAudio and compared in onViewAttachedToWindow,
     * but never cleared afterwards.
     */
    public int nowPlayPosition = -1;
    /**
     * Shared by every row, so starting audio in one row reuses the player that any other row was
     * using.
     */
    public AudioPlayer player;
    public ImageLoader mLoader;

    public AudioRecorder(Context context, DynamicPresenter p) {
        this.mContext = context;
        this.p = p;
        mLoader = new ImageLoader(-1);
        player = new AudioPlayer();
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        // Created once per holder, not per bind; because it reads the holder's adapter position on
        // each click, a recycled holder still acts on the row it currently shows.
        ItemClickListener itemClickListener = new ItemClickListener(holder);
        holder.setClickListener(R.id.rl_like, itemClickListener);
        holder.setClickListener(R.id.view_video_cover, itemClickListener);
        holder.setClickListener(R.id.svga_accost, itemClickListener);
        holder.setClickListener(R.id.iv_avatar, itemClickListener);
        holder.setClickListener(R.id.tv_audio_container, itemClickListener);
        holder.setClickListener(R.id.tv_delete, itemClickListener);
        holder.setClickListener(R.id.tv_watch, itemClickListener);
        holder.itemView.setOnClickListener(itemClickListener);
    }

    /**
     * Holder whose audio animation was last started; resetAudioView restores its views before
     * another row takes over.
     */
    public BaseViewHolder playingHolder;

    public class ItemClickListener extends NormalClickListener {

        public BaseViewHolder holder;

        public ItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            final int id = v.getId();
            // Read at click time rather than bind time; if the holder has no position, getDynamic
            // is expected to return null and the click is dropped.
            int adapterPosition = holder.getAdapterPosition();
            Dynamic dynamic = p.getDynamic(adapterPosition);
            if (dynamic == null) return;
            User user = dynamic.getUser();
            if (id == R.id.rl_like) {
                p.onLikeClicked(adapterPosition);
            } else if (id == R.id.view_video_cover) {
                p.getRouter().getRouter().openVideo(dynamic.getVideoForm());
            } else if (id == R.id.svga_accost) {
                p.onRingClicked(adapterPosition);
            } else if (id == R.id.iv_avatar) {
                p.getRouter().getRouter().openUserDetail(user.getId());
            } else if (id == R.id.tv_audio_container) {
                startAudio(dynamic.getAudio_url(), player, holder);
            } else if (id == R.id.tv_delete) {
                confirmDelete(adapterPosition);
            } else if (id == R.id.tv_watch) {
                p.updateUserStatus(adapterPosition, true);
            } else {
                // Reached for any other registered view, which here means a tap on the row itself.
                p.updateUserStatus(adapterPosition, false);
            }
        }

    }


    /**
     * Does nothing when the download callback gives an empty path; the views are looked up before
     * posting so the runnable works with the views of the holder that was tapped.
     */
    public final void startAudio(String audioUrl, final AudioPlayer player, final BaseViewHolder holder) {
        DownloadUtil.load(audioUrl, new DownloadCallback() {
            @Override
            public void onResult(String filePath, AudioFile file) {
                if (!TextUtils.isEmpty(filePath)) {
                    SVGAImageView audioView = holder.findView(R.id.svga_audio_play);
                    AnsenImageView iv_audio = holder.findView(R.id.iv_audio);
                    // Runs the playback start on the view's UI thread, since the download callback
                    // may arrive elsewhere.
                    audioView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Playback is skipped if the holder now shows a row with other audio.
                            Dynamic current = p.getDynamic(holder.getAdapterPosition());
                            if (current == null || !TextUtils.equals(audioUrl, current.getAudio_url())) return;
                            // Reset must happen before playingHolder is reassigned, otherwise the
                            // new row's views would be reset instead of the old one's.
                            resetAudioView();
                            playingHolder = holder;
                            nowPlayPosition = holder.getAdapterPosition();
                            MLog.i("zyc", "playAudioAndSvga:nowPlayPosition-->" + nowPlayPosition);

                            player.play(mContext, "file://" + filePath, audioView, iv_audio, "dynamic_audio_play.svga");
                        }
                    });

                }
            }
        });

    }

    /**
     * Only decides video versus non-video visibility and sizes; for non-video rows without audio
     * the audio button keeps whatever visibility the recycled holder had.
     */
    public final void bindVideoPlayer(BaseViewHolder holder, int position, Dynamic dynamic) {
        // For non-video items the video views are hidden here, and the audio button is shown when
        // the item has audio. The image views are left for bindImageGrid and the layout to decide.
        if (!dynamic.isVideo()) {
            holder.setVisibilityValue(R.id.player_container, View.GONE);
            holder.setVisibilityValue(R.id.view_video_cover, View.GONE);
            if (!TextUtils.isEmpty(dynamic.getAudio_url()))
                holder.setVisibilityValue(R.id.tv_audio_container, View.VISIBLE);
            return;
        }
        holder.setVisibilityValue(R.id.tv_audio_container, View.GONE);
        // The image grid is hidden here because bindImageGrid returns early for video posts and
        // would never hide it.
        holder.setVisibilityValue(R.id.rv_image, View.GONE);
        holder.setVisibilityValue(R.id.player_container, View.VISIBLE);
        holder.setVisibilityValue(R.id.view_video_cover, View.VISIBLE);
        RelativeLayout player_container = holder.findView(R.id.player_container);
        ViewGroup.LayoutParams player_containerLayoutParams = player_container.getLayoutParams();
        // Width is two thirds of the screen; height multiplies before dividing so integer division
        // truncates only once, e.g. a 1080px screen gives 720 wide and 2*1080*153/550 = 600 high.
        player_containerLayoutParams.width = 2 * DisplayHelper.getWidthPixels() / 3;
        player_containerLayoutParams.height = 2 * DisplayHelper.getWidthPixels() * 153 / 550;
        player_container.setLayoutParams(player_containerLayoutParams);

        // The prepare view and the cover get the same size as the container so the three layers
        // overlap exactly.
        PrepareView view = holder.findView(R.id.prepare_view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = 2 * DisplayHelper.getWidthPixels() / 3;
        layoutParams.height = 2 * DisplayHelper.getWidthPixels() * 153 / 550;
        view.setLayoutParams(layoutParams);

        View view_video_cover = holder.findView(R.id.view_video_cover);
        ViewGroup.LayoutParams view_video_coverLayoutParams = view_video_cover.getLayoutParams();
        view_video_coverLayoutParams.width = 2 * DisplayHelper.getWidthPixels() / 3;
        view_video_coverLayoutParams.height = 2 * DisplayHelper.getWidthPixels() * 153 / 550;
        view_video_cover.setLayoutParams(view_video_coverLayoutParams);

        // The video preview image goes into the prepare view's thumbnail, not into the cover view.
        mLoader.loadImageSimple(dynamic.getVideoPreviewUrl(), view.getThumbView());
    }

    public final void bindImageGrid(BaseViewHolder helper, int position, Dynamic dynamic) {
        if (dynamic.isVideo()) // 是视频
            return;
        User user = dynamic.getUser();
        final String[] imageArray = dynamic.getPreview_urls();
        // A null array hides the grid; an empty array still shows it, with no items.
        if (imageArray == null) {
            helper.setVisibilityValue(R.id.rv_image, View.GONE);
            return;
        }
        helper.setVisibilityValue(R.id.rv_image, View.VISIBLE);
        RecyclerView rv = helper.findView(R.id.rv_image);
        // A new item list and a new AlbumAdapter are built on each bind, so nothing from the
        // previous row carries over.
        final List<Album> imageCaches = new ArrayList<>();
        for (String url : imageArray) {
            imageCaches.add(new Album(url));
        }


        final int itemCount = imageCaches.size();
        // 设置9宫格
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 6, LinearLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // itemCount is fixed for the whole grid, so every cell gets the same span size
                // regardless of its position.
                if (itemCount == 4 || itemCount == 2) {
                    return 3;
                } else {
                    return 2;
                }
            }
        });
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(gridLayoutManager);
        //设置adapter
        AlbumAdapter adapter = new AlbumAdapter(imageCaches);
        rv.setAdapter(adapter);
        adapter.setListener(new AlbumAdapter.AlbumClickListener() {
            @Override
            public void onAlbumClick(int position) {
                // The preview list is built from file_urls, not the preview URLs shown in the
                // grid, and the tapped grid index selects the starting item; every entry is marked
                // image/jpeg.
                String[] fileUrls = dynamic.getFile_urls();
                if (fileUrls == null) return;
                List<LocalMedia> medias = new ArrayList<>();
                for (String url : fileUrls) {
                    LocalMedia media = new LocalMedia();
                    media.setMimeType("image/jpeg");
                    media.setPath(url);
                    medias.add(media);
                }
                PictureSelectUtil.preview(position, medias);
            }
        });

    }

    /**
     * Restores only the visuals of the last playing row; it does not stop the player.
     */
    public void resetAudioView() {
        if (playingHolder != null) {
            SVGAImageView audioView = playingHolder.findView(R.id.svga_audio_play);
            ImageView iv_audio = playingHolder.findView(R.id.iv_audio);
            if (audioView != null) {
                audioView.stopAnimation(true);
                audioView.setImageResource(R.mipmap.audio_play_placeholder);
            }
            if (iv_audio != null)
                iv_audio.setSelected(false);
        }
    }


    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // When the row recorded as playing is attached again and the player is still running,
        // playback is stopped and reset; other rows attaching leave the player alone.
        if (holder.getAdapterPosition() == nowPlayPosition) {
            if (player != null && player.isPlaying()) {
                player.stop();
                player.reset();
            }
        }
        MLog.i("zyc", "onViewAttachedToWindow:adapterPosition-->" + holder.getAdapterPosition());
    }


    /**
     * The null checks here and below guard the player field, which the constructor sets but
     * callers can reassign since it is public.
     */
    public void pauseAudio() {
        if (player != null)
            player.pause();
    }

    public void stopAudio() {
        if (player != null)
            player.stop();
    }

    public boolean isAudioPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void bindItem(final BaseViewHolder helper, int position) {
        Dynamic dynamic = p.getDynamic(position);
        if (dynamic == null) {
            return;
        }

        helper.loadImage(R.id.iv_avatar, dynamic.getUser().getAvatar_url(), BaseUtil.getDefaultAvatar(dynamic.getUser().getSex()));
        helper.setText(R.id.tv_nickname, dynamic.getUser().getNickname());
        AnsenTextView tag_sex = helper.findView(R.id.tv_age);
        tag_sex.setSelected(dynamic.getUser().isMan(), true);
        helper.setText(R.id.tv_age, dynamic.getUser().getAge());
        helper.setTextOrHide(R.id.tv_content, dynamic.getContent());

        // The two views get opposite flags, so a feed_auth of 1 and any other value each leave
        // exactly one of tv_dynamic_auth and tv_delete marked invisible.
        helper.setInvisible(R.id.tv_dynamic_auth, dynamic.getFeed_auth() != 1);
        helper.setInvisible(R.id.tv_delete, dynamic.getFeed_auth() == 1);
        helper.setText(R.id.tv_time, dynamic.getShow_at_text());

        helper.setText(R.id.tv_like, dynamic.getLike_num());
        helper.setSelected(R.id.iv_like, dynamic.isIs_like());
        // Video binding runs first so that for video posts the grid is already hidden when
        // bindImageGrid returns early.
        bindVideoPlayer(helper, position, dynamic);
        bindImageGrid(helper, position, dynamic);
        // The position and the holder are stored on the item view for code that reads them back
        // from the view later.
        helper.position = position;
        helper.itemView.setTag(helper);
    }

    /**
     * Uses the position captured at the tap; on confirm the post is looked up again and its id and
     * that position go to the presenter, while cancel does nothing.
     */
    public final void confirmDelete(final int position) {

        GeneralDialog generalDialog = new GeneralDialog(mContext, "确定删除此条动态吗？", "delete_dynamic", new GeneralDialog.GeneralDialogListener() {
            @Override
            public void onConfirm(String action, String params) {
                p.deleteDynamic(p.getDynamic(position).getId(), position);
            }

            @Override
            public void onDismiss(String msg) {
                // Dismissal is reported through DialogNotifier with this listener as the source.
                DialogNotifier.notifyDismiss(this, msg);
            }

            @Override
            public void onCancel(String msg) {

            }
        });
        generalDialog.show();
    }


    @Override
    public int getItemCount() {
        // Taken straight from the presenter's list, so this count and bindItem lookups always
        // agree.
        return p.getDynamics().size();
    }


    @Override
    public int getDefaultLayoutId() {
        // Every row inflates this one layout, which must contain all the view ids bound above.
        return R.layout.cmm_item_mine_dynamic_all_auth;
    }
}
