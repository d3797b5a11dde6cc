/*
 * Binds feed posts supplied by a DynamicPresenter into RecyclerView rows, showing the author,
 * text, topic tag and either a sized video preview or an audio clip with an image grid. Each
 * holder gets one ItemClickListener that looks up its post by the holder's stored position and
 * hands the tap to the presenter or the router. Audio clips are downloaded and then played by one
 * shared AudioPlayer. The adapter records the holder and adapter position of the playing row, so
 * it can reset that row's animation before another clip starts and stop playback when the row
 * detaches.
 */
package app.feed;

import app.api.ServiceLocator;

import app.base.ImageLoader;
import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.chat.ui.TimeFormat;
import app.ui.dynamiclist.AlbumAdapter;
import app.ui.NormalClickListener;
import media.DynamicMediaRequest;
import call.dialog.CallDialogManager;
import audio.AudioPlayer;
import download.DownloadCallback;
import media.AudioFile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.User;
import com.app.player.PrepareView;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.DownloadUtil;
import com.app.util.MLog;
import com.app.views.FrameAvatarView;
import com.module.dynamiclist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表适配器
 */
public class DynamicListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    /**
     * Context used to build the image grid's layout manager and to start audio playback.
     */
    private Context context2;

    /**
     * Adapter position of the row whose clip last started, or -1 before any clip has played;
     * onViewDetachedFromWindow compares rows against it.
     */
    private int playingPosition = -1;
    /**
     * Holder whose audio animation and icon were last started; resetAudioView restores these views
     * before another row plays.
     */
    private BaseViewHolder currentHolder;
    private ImageLoader imageLoader;
    /**
     * Supplies the posts and handles like, ring, comment and preview actions; both binding and
     * clicks read posts from it by position.
     */
    private DynamicPresenter dataSource;
    /**
     * A single player shared by every row, so starting a clip in one row takes over from any clip
     * already playing.
     */
    private AudioPlayer audioPlayer;

    public DynamicListAdapter(Context context, DynamicPresenter dataSource) {
        this.context2 = context;
        this.dataSource = dataSource;
        // The image loader and audio player are created once per adapter and reused for every row.
        imageLoader = new ImageLoader(-1);
        this.audioPlayer = new AudioPlayer();
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        // Listeners are attached once, when the holder is created, rather than on each bind. The
        // listener reads holder.position at click time, so a recycled holder acts on the post it
        // currently shows.
        super.onViewHolderCreated(holder);
        ItemClickListener clickListener = new ItemClickListener(holder);
        //设置点击事件
        holder.setClickListener(R.id.rl_like, clickListener);
        holder.setClickListener(R.id.view_video_cover, clickListener);
        holder.setClickListener(R.id.rl_accost, clickListener);
        holder.setClickListener(R.id.iv_avatar, clickListener);
        holder.setClickListener(R.id.tv_audio_container, clickListener);
        holder.setClickListener(R.id.iv_dynamic_more, clickListener);
        holder.setClickListener(R.id.tv_watch, clickListener);
        holder.setClickListener(R.id.tv_content, clickListener);
        holder.setClickListener(R.id.iv_send_gift, clickListener);
        holder.setClickListener(R.id.tv_topic_tag, clickListener);
        // A tap on the row that does not land on one of the views above falls through to the final
        // branch, which calls submitUserForm with false.
        holder.itemView.setOnClickListener(clickListener);
    }

    public class ItemClickListener extends NormalClickListener {
        private BaseViewHolder holder;

        public ItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            // Dispatches on the tapped view's id; every branch works from the post found at the
            // holder's stored position.
            int id = v.getId();
            int position = holder.position;
            Dynamic data = dataSource.getDynamic(position);
            // A holder whose position no longer matches a post in the presenter ignores the tap.
            if (data == null) {
                return;
            }
            User user = data.getUser();
            MLog.i("dev", "viewHolder.getAdapterPosition(): " + position);
            if (id == R.id.rl_like) {
                dataSource.likeDynamicAt(position);
            } else if (id == R.id.view_video_cover) {
                ServiceLocator.getInstance().getRouter().openVideo(data.getVideoForm());
            } else if (id == R.id.rl_accost) {
                dataSource.ringDynamic(position);
            } else if (id == R.id.iv_avatar) {
                ServiceLocator.getInstance().getRouter().openUserDetail(user.getId());
            } else if (id == R.id.iv_dynamic_more) {
                dataSource.openDynamic(position);
            } else if (id == R.id.tv_audio_container) {
                // While the call dialog manager reports busy, the tap returns without downloading
                // or playing anything.
                if (CallDialogManager.getInstance().isBusyWithToast()) {
                    return;
                }
                downloadAudio(data.getAudio_url(), audioPlayer, holder);
            } else if (id == R.id.tv_watch) {
                // The comment count view calls submitUserForm with true, while a tap elsewhere on
                // the row calls it with false.
                dataSource.submitUserForm(position, true);
            } else if (id == R.id.iv_send_gift) {
                dataSource.showDynamic(position);
            } else if (id == R.id.tv_topic_tag) {
                // A topic opens only when the post has a talk that is marked as clickable;
                // otherwise the tap does nothing.
                if (data.getTalk() != null && data.getTalk().isCan_click()) {
                    ServiceLocator.getInstance().getRouter().openTopicSquare(data.getTalk());
                }
            } else {
                dataSource.submitUserForm(position, false);
            }
        }
    }

    private void bindVideo(final BaseViewHolder viewHolder, final int position, Dynamic dynamic) {
        // Posts without video hide both video views and leave the audio and image views to
        // bindImages. For a video post, the audio and image views are hidden here, and bindImages
        // returns early, so they stay hidden.
        if (!dynamic.isVideo()) {
            viewHolder.setVisibilityValue(R.id.player_container, View.GONE);
            viewHolder.setVisibilityValue(R.id.view_video_cover, View.GONE);
            return;
        }
        viewHolder.setVisibilityValue(R.id.tv_audio_container, View.GONE);
        viewHolder.setVisibilityValue(R.id.rv_image, View.GONE);
        viewHolder.setVisibilityValue(R.id.player_container, View.VISIBLE);
        viewHolder.setVisibilityValue(R.id.view_video_cover, View.VISIBLE);
        RelativeLayout container = viewHolder.findView(R.id.player_container);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // The container, preview and cover share one box. Multiplying before dividing keeps
        // integer precision: on a 1080px-wide screen, width = 1080*2/5 = 432 and height =
        // 1080*2*207/790 = 447120/790 = 565.
        params.width = DisplayHelper.getWidthPixels() * 2 / 5;
        params.height = DisplayHelper.getWidthPixels() * 2 * 207 / 790;
        container.setLayoutParams(params);
        PrepareView prepareView = viewHolder.findView(R.id.prepare_view);
        ViewGroup.LayoutParams videoParams = prepareView.getLayoutParams();
        videoParams.width = DisplayHelper.getWidthPixels() * 2 / 5;
        videoParams.height = DisplayHelper.getWidthPixels() * 2 * 207 / 790;
        prepareView.setLayoutParams(videoParams);

        View videoCover = viewHolder.findView(R.id.view_video_cover);
        ViewGroup.LayoutParams coverParams = videoCover.getLayoutParams();
        coverParams.width = DisplayHelper.getWidthPixels() * 2 / 5;
        coverParams.height = DisplayHelper.getWidthPixels() * 2 * 207 / 790;
        videoCover.setLayoutParams(coverParams);
        // The thumbnail shows the video preview URL, with the default mipmap used as its
        // placeholder.
        imageLoader.loadImageWithPlaceholder(dynamic.getVideoPreviewUrl(), prepareView.getThumbView(), R.mipmap.icon_home_default);
    }

    public void releaseAudio() {
        // Stops the shared player but leaves the playing row's animation views as they are.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    private void downloadAudio(String url, final AudioPlayer player, final BaseViewHolder holder) {
        // The position is captured at click time so the callback can tell if the holder was
        // rebound to another post while the download ran.
        final int clickPosition = holder.position;
        DownloadUtil.load(url, new DownloadCallback() {

            @Override
            public void onResult(final String audioPath, AudioFile audioFile) {
                // An empty path means nothing plays and the row gets no feedback. The view work is
                // posted to the animation view's queue so that it runs on the main thread.
                if (!TextUtils.isEmpty(audioPath)) {//使用主线程控制动画
                    final SVGAImageView svgaView = holder.findView(R.id.svga_audio_play);
                    final AnsenImageView iconView = holder.findView(R.id.iv_audio);
                    svgaView.post(new Runnable() {
                        @Override
                        public void run() {
                            // If the holder now shows a different post, the downloaded clip is
                            // dropped.
                            if (holder.position != clickPosition) {
                                return;
                            }
                            // The previous row is reset before currentHolder is overwritten;
                            // reversing these steps would reset the new row instead and leave the
                            // old animation showing.
                            resetAudioView();
                            currentHolder = holder;
                            // The adapter position is recorded at play time, not the click-time
                            // position, so later detach checks compare against where the row
                            // currently sits.
                            playingPosition = holder.getAdapterPosition();
                            // The downloaded local path is turned into a file URI for the player,
                            // which also drives the SVGA animation and the icon.
                            player.play(context2, "file://" + audioPath, svgaView, iconView,
                                    "dynamic_audio_play.svga");
                        }
                    });

                }
            }
        });
    }

    private void bindImages(BaseViewHolder viewHolder, final int position, final Dynamic dynamic) {
        // Video posts are handled entirely by bindVideo, so this method only runs for audio and
        // image posts.
        if (dynamic.isVideo()) {
            return;
        }
        final User user = dynamic.getUser();
        // The audio row is shown only when both the URL and the duration are non-empty. The
        // duration must be an integer string, because Integer.parseInt throws on anything else.
        if (!TextUtils.isEmpty(dynamic.getAudio_url()) && !TextUtils.isEmpty(dynamic.getDuration())) {
            viewHolder.setVisibilityValue(R.id.tv_audio_container, View.VISIBLE);
            viewHolder.setText(R.id.tv_audio, TimeFormat.formatVoiceDuration(Integer.parseInt(dynamic.getDuration())));
        } else {
            viewHolder.setVisibilityValue(R.id.tv_audio_container, View.GONE);
        }
        String[] images = dynamic.getPreview_urls();
        // A null preview array hides the grid; an empty array still shows it with no cells.
        if (images == null) {
            viewHolder.setVisibilityValue(R.id.rv_image, View.GONE);
            return;
        }
        viewHolder.setVisibilityValue(R.id.rv_image, View.VISIBLE);
        RecyclerView recyclerView = viewHolder.findView(R.id.rv_image);
        // Preview URLs fill the grid, while the full-size file URLs are read only when a cell is
        // tapped.
        List<Album> sources = new ArrayList<>();
        for (String imageUrl : images) {
            sources.add(new Album(imageUrl));
        }
        final int size = sources.size();
        // The grid has 6 spans. With 2 or 4 images each cell spans 3, giving two per row, so 4
        // images form a 2x2 grid. Any other count uses 2 spans per cell, giving three per row, so
        // 5 images fill one row of 3 and a row of 2.
        GridLayoutManager layoutManager = new GridLayoutManager(context2, 6, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (size == 4 || size == 2) {
                    return 3;
                }
                return 2;
            }
        });
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // One or two images take half the screen width minus 5dp. For example, at 1080px wide, if
        // dp2px(5) is 15, the grid is (1080-15)/2 = 532px wide.
        if (size == 1 || size == 2) {
            layoutParams.width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(5)) / 2;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        recyclerView.setLayoutParams(layoutParams);
        // Nested scrolling is turned off so the inner grid does not scroll on its own inside the
        // feed.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        // A new AlbumAdapter and layout manager are built on every bind.
        AlbumAdapter adapter = new AlbumAdapter(sources);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new AlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position2) {
                // The post is looked up again at the bound position when a cell is tapped, but the
                // request is built from the post captured at bind time.
                Dynamic currentData = dataSource.getDynamic(position);
                if (currentData == null) {
                    return;
                }
                String[] photos = currentData.getFile_urls();
                // A tapped index beyond the full-size URLs is ignored. For example, with 3
                // previews but 2 file URLs, tapping the third cell does nothing.
                if (photos == null || position2 > photos.length - 1) {
                    return;
                }
                // The post is stored in the presenter before the picture preview opens.
                dataSource.setCurrentDynamic(dynamic);
                ServiceLocator.getInstance().getRouter().openPicturePreview(new DynamicMediaRequest(user.getId(), dynamic.getId(),
                        "from_dynamic", dynamic.isIs_like(), position, dynamic.getLike_num(), position2,
                        photos));
            }
        });
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.cmm_item_dynamic_all;
    }

    @Override
    public int getItemCount() {
        // The count is read from the presenter's list on every call, so that list must be
        // non-null.
        return dataSource.getDynamicList().size();
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        // A missing post leaves the holder exactly as it was last bound, including its stored
        // position.
        Dynamic dynamic = dataSource.getDynamic(position);
        if (dynamic == null) {
            return;
        }
        // Items without a user are left unbound and their row is hidden, so a recycled holder
        // does not show or act on the previous row's content.
        User user = dataSource.getDynamic(position).getUser();
        if (user == null) {
            holder.position = position;
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        FrameAvatarView frameAvatarView = holder.findView(R.id.iv_avatar);
        // When no avatar loads, the frame view uses a default avatar chosen by the user's sex.
        frameAvatarView.showFrame(dynamic.getUser().getAvatar_url(), BaseUtil.getDefaultAvatar(dynamic.getUser().getSex()), "");
        holder.setText(R.id.tv_nickname, dynamic.getUser().getNickname());
        // The comment count is shown in the view that opens comments when tapped.
        holder.setText(R.id.tv_watch, dynamic.getComment_num());
        holder.setText(R.id.tv_time, dynamic.getShow_at_text());
        holder.setText(R.id.tv_like, dynamic.getLike_num());
        AnsenTextView tvAge = holder.findView(R.id.tv_age);
        holder.setText(R.id.tv_age, dynamic.getUser().getAge());
        tvAge.setSelected(dynamic.getUser().isMan(), true);
        holder.setSelected(R.id.iv_like, dynamic.isIs_like());
        holder.setVisibilityValue(R.id.iv_dynamic_more, View.VISIBLE);
        // The verification badge shows only when the real-person status equals 1.
        holder.setVisibilityValue(R.id.iv_auth, dynamic.getUser().getReal_person_status() == 1 ? View.VISIBLE : View.GONE);
        holder.setTextOrHide(R.id.tv_location, dynamic.getCity_name());
        holder.setSelected(R.id.iv_svga_container, dynamic.isIs_ringed());
        // The separator receives true only when both the city and the time text are non-empty.
        holder.setInvisible(R.id.v_time_line_location, !TextUtils.isEmpty(dynamic.getCity_name()) && !TextUtils.isEmpty(dynamic.getShow_at_text()));
        if (TextUtils.isEmpty(user.getNoble_icon_url())) {
            holder.setVisibilityValue(R.id.iv_noble, View.GONE);
        } else {
            holder.setVisibilityValue(R.id.iv_noble, View.VISIBLE);
            holder.loadImage(R.id.iv_noble, user.getNoble_icon_url());
        }
        holder.setInvisible(R.id.iv_new_user, user.isIs_new_user());
        // Empty content hides the text view, so a recycled row never keeps the previous post's
        // text.
        if (!TextUtils.isEmpty(dynamic.getContent())) {
            holder.setTextOrHide(R.id.tv_content, (dynamic.getContent()));
        } else {
            holder.setVisibilityValue(R.id.tv_content, View.GONE);
        }
        if (dynamic.getTalk() != null && !TextUtils.isEmpty(dynamic.getTalk().getName())) {
            holder.setVisibilityValue(R.id.tv_topic_tag, View.VISIBLE);
            holder.setText(R.id.tv_topic_tag, dynamic.getTalk().getName());
        } else {
            holder.setVisibilityValue(R.id.tv_topic_tag, View.GONE);
        }
        // bindVideo runs before bindImages. Video posts get their audio and image views hidden
        // there, and non-video posts get them set in bindImages.
        bindVideo(holder, position, dynamic);
        bindImages(holder, position, dynamic);
        // The position and the holder tag are set last, so an item whose dynamic is missing keeps
        // the earlier stored position.
        holder.position = position;
        holder.itemView.setTag(holder);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        // The playing row is matched by its current adapter position against the value recorded
        // when its clip started.
        super.onViewDetachedFromWindow(holder);
        // A row leaving the screen at the recorded playing position has its audio stopped and
        // reset, so no audio plays for a row that is gone.
        if (holder.getAdapterPosition() == playingPosition) {
            // The player is stopped and reset only while it is actually playing; the row's
            // animation views are not touched here.
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.stop();
                audioPlayer.reset();
            }
        }
    }

    public void stopAudio() {
        // Stops the shared player without resetting any row's views.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    public void resetAudioView() {
        // Does nothing until a clip has played. Otherwise it stops the last row's SVGA animation,
        // restores the placeholder image and deselects the icon.
        if (currentHolder != null) {
            SVGAImageView svgaAudioView = currentHolder.findView(R.id.svga_audio_play);
            ImageView iconImageView = (AnsenImageView) currentHolder.findView(R.id.iv_audio);
            // The null checks let this run on a holder whose layout lacks either audio view.
            if (svgaAudioView != null) {
                svgaAudioView.stopAnimation(true);
                svgaAudioView.setImageResource(R.mipmap.audio_play_placeholder);
            }
            if (iconImageView != null) {
                iconImageView.setSelected(false);
            }
        }
    }

    public boolean isAudioPlaying() {
        // Returns false when no player exists; otherwise it reports the shared player's current
        // state.
        return audioPlayer != null && audioPlayer.isPlaying();
    }
}
