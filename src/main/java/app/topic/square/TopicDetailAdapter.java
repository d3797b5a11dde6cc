/*
 * Binds a list of feed posts from TopicSquarePresenter into rows that show author details, text, a
 * topic tag and one of a video cover, a voice clip or an image grid. Each holder gets one
 * ItemClickListener, which looks up the post by the holder's stored position and routes to
 * presenter actions or the router. Voice clips are downloaded first, then played through one
 * shared AudioPlayer. playingHolder and playingPosition mark the playing row, so its animation can
 * be reset and playback stopped when that row leaves the screen.
 */
package app.topic.square;

import com.app.model.form.UserForm;

import app.api.ServiceLocator;

import media.DynamicMediaRequest;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;
import app.chat.ui.TimeFormat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import audio.AudioPlayer;

import c.m.m.topic_square.R;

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
import com.app.util.MLog;
import com.app.views.FrameAvatarView;
import com.cody.view.SpanTextView;

import java.util.ArrayList;
import java.util.List;

import app.ui.NormalClickListener;

public class TopicDetailAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    /**
     * Source of the post list, the current user and all row actions; the item count and every
     * lookup by position go through it.
     */
    public TopicSquarePresenter repository;
    public Context context;
    public ImagePresenter imageLoader;
    /**
     * One player shared by all rows, so starting a clip in one row has to reset whichever row was
     * playing before.
     */
    public AudioPlayer audioPlayer;
    /**
     * -1 means no row is playing; it is compared with adapter positions when a row is detached.
     */
    public int playingPosition = -1;
    /**
     * Holder whose play animation is currently shown; resetPlayingView works on this holder's
     * views.
     */
    public BaseViewHolder playingHolder;


    public TopicDetailAdapter(Context context, TopicSquarePresenter respository) {
        // Link listener for span text; created here but not attached to any view
        new SpanTextView.tJ1_2() {
            @Override
            public void onLinkClick(View view, String url) {
                if (view.getTag() instanceof Dynamic) {
                    Dynamic dynamic = (Dynamic) view.getTag();
                    if (TextUtils.equals("app://topic/list", url)) {
                        repository.refreshView();
                    } else if (TextUtils.equals("app://feeds/detail", url)) {
                        ServiceLocator.getInstance().getRouter().openDynamicDetail(new UserForm(dynamic.getId(), false));
                    }
                }
            }
        };
        this.context = context;
        this.repository = respository;
        imageLoader = new ImagePresenter(-1);
        audioPlayer = new AudioPlayer();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_topic_square_details;
    }


    @Override
    public int getItemCount() {
        // The count comes straight from the presenter's list, so the list must be changed through
        // the presenter before the adapter is notified.
        return repository.getDynamicList().size();
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        // One listener per holder serves every clickable view in the row and tells them apart by
        // view id. It reads holder.position at click time, so it still points at the right post
        // after the holder is rebound.
        ItemClickListener itemClickListener = new ItemClickListener(holder);
        holder.setClickListener(R.id.rl_like, itemClickListener);
        holder.setClickListener(R.id.view_video_cover, itemClickListener);
        holder.setClickListener(R.id.rl_accost, itemClickListener);
        holder.setClickListener(R.id.iv_avatar, itemClickListener);
        holder.setClickListener(R.id.tv_audio_container, itemClickListener);
        holder.setClickListener(R.id.iv_dynamic_more, itemClickListener);
        holder.setClickListener(R.id.tv_delete, itemClickListener);
        holder.setClickListener(R.id.tv_watch, itemClickListener);
        holder.setClickListener(R.id.tv_topic_tag, itemClickListener);


        holder.itemView.setOnClickListener(itemClickListener);


    }

    public final void confirmDelete(int position) {
        // Confirmation dialog; the post is deleted only on confirm.
        GeneralDialog dialog = new GeneralDialog(context, "确定删除此条动态吗？", "delete_dynamic", new GeneralDialog.GeneralDialogListener() {
            @Override
            public void onConfirm(String tag, String message) {
                // The post is looked up again when the user confirms, and a null result (nothing
                // at that position any more) skips the delete.
                Dynamic dynamic = repository.getDynamic(position);
                if (dynamic == null) return;
                repository.deleteDynamic(dynamic.getId(), position);
            }

            @Override
            public void onCancel(String tag) {

            }

            @Override
            public void onDismiss(String tag) {
                // The listener itself is passed as the source of the dismiss notification.
                DialogNotifier.notifyDismiss(this, tag);
            }
        });
        dialog.show();
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, int position) {

        final Dynamic info = repository.getDynamic(position);
        // With no post or no author, the row returns early and keeps whatever a recycled holder
        // showed before.
        if (info == null) return;
        final User user = repository.getDynamic(position).getUser();
        // The position is stored before the author check, so clicks on the row still resolve to
        // this post even if the author is missing.
        viewHolder.position = position;
        if (user == null) return;

        viewHolder.setText(R.id.tv_age, info.getUser().getAge());
        ((AnsenTextView) viewHolder.findView(R.id.tv_age)).setSelected(info.getUser().isMan(), true);
        ((FrameAvatarView) viewHolder.findView(R.id.iv_avatar)).showFrameInfo(user.getAvatar_url(), BaseUtil.getDefaultAvatar(user.getSex()), user.getAvatar_frame_info());

        viewHolder.setText(R.id.tv_nickname, info.getUser().getNickname());
        viewHolder.setText(R.id.tv_watch, info.getComment_num());
        viewHolder.setText(R.id.tv_time, info.getShow_at_text());

        viewHolder.setText(R.id.tv_like, info.getLike_num());
        // The new-user badge depends on both the author and the id of the viewing user.
        viewHolder.setVisibilityValue(R.id.iv_news_user, user.shouldShowNewUserTag(repository.getCurrentUser().getId()) ? View.VISIBLE : View.GONE);// 动态 新人
        viewHolder.setSelected(R.id.iv_like, info.isIs_like());

        viewHolder.setVisibilityValue(R.id.iv_dynamic_more, View.VISIBLE);
        viewHolder.setVisibilityValue(R.id.rl_accost, View.VISIBLE);
        // A real_person_status of exactly 1 shows the verified icon; every other value hides it.
        viewHolder.setVisibilityValue(R.id.iv_auth, info.getUser().getReal_person_status() == 1 ? View.VISIBLE : View.GONE);

        viewHolder.setTextOrHide(R.id.tv_location, info.getCity_name());
        viewHolder.setSelected(R.id.iv_svga_container, info.isIs_ringed());// isIs_ringed 为搭讪状态

        viewHolder.setInvisible(R.id.v_time_line_location, (!TextUtils.isEmpty(info.getCity_name()) && !TextUtils.isEmpty(info.getShow_at_text())));

        if (TextUtils.isEmpty(user.getNoble_icon_url())) {
            viewHolder.setVisibilityValue(R.id.iv_noble, View.GONE);
        } else {
            viewHolder.setVisibilityValue(R.id.iv_noble, View.VISIBLE);
            viewHolder.loadImage(R.id.iv_noble, user.getNoble_icon_url());
        }
//        加载话题
        if (info.getTalk() != null && !TextUtils.isEmpty(info.getTalk().getName())) {
            viewHolder.setVisibilityValue(R.id.tv_topic_tag, View.VISIBLE);
            viewHolder.setText(R.id.tv_topic_tag, info.getTalk().getName());
        } else {
            viewHolder.setVisibilityValue(R.id.tv_topic_tag, View.GONE);
        }

        // Empty content hides the text view outright, and non-empty content goes through
        // setTextOrHide.
        if (TextUtils.isEmpty(info.getContent())) {
            viewHolder.setVisibilityValue(R.id.tv_content, View.GONE);
        } else {
            viewHolder.setTextOrHide(R.id.tv_content, info.getContent());
        }

        viewHolder.position = position;
        // The holder is stored as the row view's tag so code holding only the view can get back to
        // its holder.
        viewHolder.itemView.setTag(viewHolder);
        // bindVideo runs before bindMedia. For a video post it hides the audio and image areas and
        // bindMedia returns at once; for any other post bindVideo hides the player and bindMedia
        // decides the audio and image areas.
        bindVideo(viewHolder, position, info);
        bindMedia(viewHolder, position, info);

    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // A row leaving the screen at the playing position stops and releases the shared player.
        // The player object itself is kept, so a later play must work on a released player.
        if (holder.getAdapterPosition() == playingPosition && audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            audioPlayer.release();
            resetPlayingView();
            playingPosition = -1;
        }
    }

    public final void bindVideo(BaseViewHolder viewHolder, int position, Dynamic dynamic) {
        if (!dynamic.isVideo()) {
            viewHolder.setVisibilityValue(R.id.player_container, View.GONE);
            viewHolder.setVisibilityValue(R.id.view_video_cover, View.GONE);
            return;
        }
        viewHolder.setVisibilityValue(R.id.tv_audio_container, View.GONE);
        viewHolder.setVisibilityValue(R.id.rv_image, View.GONE);
        viewHolder.setVisibilityValue(R.id.player_container, View.VISIBLE);
        viewHolder.setVisibilityValue(R.id.view_video_cover, View.VISIBLE);
        //播放器大小和比例
        int wdWidth = DisplayHelper.getWidthPixels() * 296 / 375 - DisplayHelper.dp2px(15);
        int wdHeight = DisplayHelper.getWidthPixels() * 221 / 375 - DisplayHelper.dp2px(15);

        // The container, the player's prepare view and the cover are all given the same size, so
        // the cover exactly overlays the player.
        RelativeLayout playerContainer = viewHolder.findView(R.id.player_container);
        ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
        layoutParams.width = wdWidth;
        layoutParams.height = wdHeight;
        playerContainer.setLayoutParams(layoutParams);

        PrepareView playerView = viewHolder.findView(R.id.prepare_view);
        layoutParams = playerView.getLayoutParams();
        layoutParams.width = wdWidth;
        layoutParams.height = wdHeight;
        playerView.setLayoutParams(layoutParams);

        View videoCover = viewHolder.findView(R.id.view_video_cover);
        layoutParams = videoCover.getLayoutParams();
        layoutParams.width = wdWidth;
        layoutParams.height = wdHeight;
        videoCover.setLayoutParams(layoutParams);

        // The placeholder shows while the preview frame loads into the player's thumbnail.
        imageLoader.loadImageWithPlaceholder(dynamic.getVideoPreviewUrl(), playerView.getThumbView(), R.mipmap.icon_home_default);

    }


    public final void bindMedia(BaseViewHolder viewHolder, int position, Dynamic info) {
        if (info.isVideo()) return;
        final User user = info.getUser();
        // The voice row needs both an audio URL and a duration; a post with only one of them shows
        // no clip.
        if (TextUtils.isEmpty(info.getAudio_url()) || TextUtils.isEmpty(info.getDuration())) {
            //没有语音
            viewHolder.setVisibilityValue(R.id.tv_audio_container, View.GONE);
        } else {
            viewHolder.setVisibilityValue(R.id.tv_audio_container, View.VISIBLE);
            // The duration string must parse as an int before it is formatted for display.
            viewHolder.setText(R.id.tv_audio, TimeFormat.formatVoiceDuration(Integer.parseInt(info.getDuration())));
        }
        String[] previewUrls = info.getPreview_urls();
        // A null array hides the grid, while an empty array leaves the grid visible with no items.
        if (previewUrls == null) {
            viewHolder.setVisibilityValue(R.id.rv_image, View.GONE);
            return;
        }

        viewHolder.setVisibilityValue(R.id.rv_image, View.VISIBLE);
        final RecyclerView recyclerView = viewHolder.findView(R.id.rv_image);


        // Each preview URL becomes one Album, in the same order, so a clicked index is also an
        // index into the post's URL arrays.
        List<Album> albums = new ArrayList<>();
        for (String previewUrl : previewUrls) {
            albums.add(new Album(previewUrl));
        }


        final int count = albums.size();
        // Six spans let rows hold either two or three images: a span size of 3 gives two per row
        // and 2 gives three per row. So 4 images form a 2 x 2 grid, and 5 images form a row of 3
        // followed by a row of 2.
        GridLayoutManager layoutManager = new GridLayoutManager(
                context, 6 , RecyclerView.VERTICAL, false);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                //2张或4张图时两列，其他三列
                if (count == 4 || count == 2) {
                    return 3;
                }
                return 2;
            }
        });
        // Turning nested scrolling off leaves the inner grid to the outer list's scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        //设置adapter
        AlbumAdapter adapter = new AlbumAdapter(albums);
        recyclerView.setAdapter(adapter);


        adapter.setListener(new AlbumAdapter.OnAlbumClickListener() {
            @Override
            public void onAlbumClick(int index) {
                String[] fileUrls = info.getFile_urls();
                // Index comes from preview_urls but is used against file_urls, so it is
                // bounds-checked against the second array.
                if (fileUrls == null || index > fileUrls.length - 1) return;

                // With 3 previews but only 2 file URLs, a tap on index 2 fails 2 > 1 and opens
                // nothing. An empty file_urls array makes the limit -1, so every tap returns.
                repository.setSelectedDynamic(info);
                // The request carries the post's like state and count, the list position, the
                // tapped index and the full-size URLs, so the preview screen opens at the tapped
                // image.
                DynamicMediaRequest dynamicMediaRequest = new DynamicMediaRequest(user.getId(), info.getId(), "from_dynamic", info.isIs_like(), position, info.getLike_num(), index, fileUrls);
                dynamicMediaRequest.setNickname(user.getNickname());
                ServiceLocator.getInstance().getRouter().openPicturePreview(dynamicMediaRequest);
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
            int viewId = v.getId();
            // Uses the position stored at the last bind, not a fresh adapter position.
            int position = holder.position;
            final Dynamic dynamic = repository.getDynamic(position);
            if (dynamic == null) return;
            final User user = dynamic.getUser();
            MLog.d("qwt", "viewHolder.getAdapterPosition(): " + position);
            if (viewId == R.id.rl_like) {
                repository.likeItem(position);
            } else if (viewId == R.id.view_video_cover) {
                ServiceLocator.getInstance().getRouter().openVideo(dynamic.getVideoForm());
            } else if (viewId == R.id.rl_accost) {
                repository.ringDynamic(position);
            } else if (viewId == R.id.iv_avatar) {
                ServiceLocator.getInstance().getRouter().openUserDetail(user.getId());
            } else if (viewId == R.id.iv_dynamic_more) {
                repository.shareDynamic(position);
            } else if (viewId == R.id.tv_audio_container) {
                // Playback is refused while a call is in progress; the busy check shows its own
                // toast.
                if (CallDialogManager.getInstance().isBusyWithToast()) {
                    return;
                }

                // Starts a download whose result is played in this holder's row by
                // AudioDownloadCallback and PlayAudioRunnable.
                loadAudio(dynamic.getAudio_url(), audioPlayer, holder);
            } else if (viewId == R.id.tv_delete) {
                confirmDelete(position);
            } else if (viewId == R.id.tv_watch) {
                // The comment count view and the row's background both call submitUserState for
                // this position, with true here and false in the fallback branch below.
                repository.submitUserState(position, true);
            }else if (viewId == R.id.tv_topic_tag) {
                repository.refreshView();
            } else {
                repository.submitUserState(position, false);
            }

        }


    }

    public final void loadAudio(String url, AudioPlayer player, BaseViewHolder viewHolder) {
        // A new callback per request binds the download result to the row that was tapped.
        DownloadUtil.load(url, new AudioDownloadCallback(this , viewHolder , player));
    }

    public void resetPlayingView() {
        // When no row has played yet, nothing is reset; otherwise the old row's animation is
        // stopped, its placeholder image is restored and its icon is deselected.
        if (playingHolder != null) {
            SVGAImageView svgaImageView = playingHolder.findView(R.id.svga_audio_play);
            ImageView imageView = (AnsenImageView) playingHolder.findView(R.id.iv_audio);
            if (svgaImageView != null) {
                svgaImageView.stopAnimation(true);
                svgaImageView.setImageResource(R.mipmap.audio_play_placeholder);
            }
            if (imageView != null) {
                imageView.setSelected(false);
            }

        }
    }
}
