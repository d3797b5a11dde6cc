/*
 * Binds each Dynamic from the presenter into a recycled row: author info, like and ring state, and
 * either a video preview or an audio button with an image grid. Each holder gets one
 * DynamicClickListener. Audio taps go through onClick, which downloads the file and hands it to
 * AudioDownloadCallback and then AudioPlayRunnable; other taps go to onNormalClick, which calls
 * the presenter or the router. All rows share one AudioPlayer. currentHolder and playingPosition
 * mark the playing row; AudioPlayRunnable sets them, and resetAudioViews and
 * onViewDetachedFromWindow read them.
 */
package app.dynamic2;

import app.api.ServiceLocator;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;
import app.chat.ui.TimeFormat;
import app.ui.dynamiclist.AlbumAdapter;

import call.dialog.CallDialogManager;

import app.ui.NormalClickListener;

import media.DynamicMediaRequest;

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
import com.module.dynamiclist.R;

import java.util.ArrayList;
import java.util.List;

import audio.AudioPlayer;

/**
 * 动态列表 RecyclerView 适配器，负责页面展示与播放切换。
 */
public class DynamicListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    /**
     * Single data source: rows are read through getDynamicAt, and the item count comes from
     * getDynamicItems.
     */
    public DynamicDetailPresenter presenter;
    /**
     * One player shared by all rows, created in the constructor and passed into every download.
     */
    public AudioPlayer audioPlayer;
    /**
     * Holder whose audio views were last switched to playing; it is replaced through
     * setCurrentHolder on each new playback.
     */
    public BaseViewHolder currentHolder;
    /**
     * Used for the image grid layout managers and for playback; it is a separate field from the
     * inherited context that getHostContext returns for dialogs.
     */
    public Context adapterContext;
    /**
     * 长按内容文本时，将当前动态的内容交给 presenter 处理。
     */
    public View.OnLongClickListener contentLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Uses the presenter's getDynamic() content, not the item of the row that was pressed.
            // Returning true consumes the long press.
            presenter.openProfile(presenter.getDynamic().getContent());
            return true;
        }
    };
    /**
     * -1 means no row has started playback yet; otherwise it holds the adapter position recorded
     * when playback began.
     */
    public int playingPosition = -1;
    /**
     * 构造适配器，接收上下文与业务展示使用的 presenter。
     */
    public DynamicListAdapter(Context context, DynamicDetailPresenter presenter) {
        this.adapterContext = context;
        this.presenter = presenter;
        // The loader used by bindVideo to put the video preview into each PrepareView thumbnail.
        videoPlayer = new ImagePresenter(-1);
        audioPlayer = new AudioPlayer();

    }

    /**
     * 子项从窗口分离时，若为正在播放音频的位置则停止播放。
     */
    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        //判断停止播放 -  position - 如果是正在播放位置的holder要停止播放
        if (holder.getAdapterPosition() == playingPosition) {
            // The player is paused and released only while it is actually playing; an already
            // paused player is left as it is.
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.pause();
                audioPlayer.release();
            }
        }
    }

    /**
     * 提供默认布局 id。
     */
    @Override
    public int getDefaultLayoutId() {
        return R.layout.cmm_item_dynamic_all;
    }

    /**
     * 为每个子项绑定点击与长按事件。
     */
    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        // Each listener keeps its holder, so the position is read at tap time rather than at
        // creation time.
        DynamicClickListener listener = new DynamicClickListener(holder);
        holder.setClickListener(R.id.rl_like, listener);//喜欢/不喜欢
        holder.setClickListener(R.id.view_video_cover, listener);//打开视频介绍
        holder.setClickListener(R.id.rl_accost, listener); // 摇铃  打招呼
        holder.setClickListener(R.id.iv_avatar, listener);//打开主页
        holder.setClickListener(R.id.tv_audio_container, listener);//播放/停止 音频
        holder.setClickListener(R.id.iv_dynamic_more, listener);
        holder.setClickListener(R.id.tv_delete, listener); // 删除动态
        holder.setClickListener(R.id.tv_watch, listener); // 打开查看评论页面
        holder.setClickListener(R.id.iv_send_gift, listener); // 送礼物
        holder.setClickListener(R.id.tv_topic_tag, listener);  //查看话题
        holder.setLongClick(R.id.tv_content, contentLongClickListener); //text 长按
    }

    public class DynamicClickListener extends NormalClickListener {
        public BaseViewHolder holder;
        public DynamicClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Audio taps are handled here after the base class's handling, not in onNormalClick
            // like the other buttons.
            super.onClick(v);
            int id = v.getId();
            final int position = holder.getAdapterPosition();
            // A null item, for example while the position is not valid, stops the tap.
            Dynamic m = presenter.getDynamicAt(position);
            if(m == null){
                return;
            }
            if (id == R.id.tv_audio_container) {
                // When the call dialog manager reports busy, the audio is not started.
                if(CallDialogManager.getInstance().isBusyWithToast()){
                    return;
                }
                // This only starts the download; playback and view switching happen later in
                // AudioPlayRunnable.
                playAudio(DynamicListAdapter.this, m.getAudio_url(), audioPlayer, holder);
                return;
            }
        }

        @Override
        public void onNormalClick(View v) {
            final int id = v.getId();
            final int position = holder.getAdapterPosition();
            Dynamic m = presenter.getDynamicAt(position);
            if(m == null){
                return;
            }
            // The user can be null here, and only the avatar branch below checks it.
            User user = m.getUser();
            if (id == R.id.rl_like) {
                presenter.likeItem(position);
            } else if (id == R.id.view_video_cover) {
                //查看视频详情
                ServiceLocator.getInstance().getRouter().openVideo(m.getVideoForm());
            } else if (id == R.id.rl_accost) {
                presenter.ringUser(position);
            }  else if (id == R.id.iv_avatar) {
                // Rows without a user return early in bindItem, and the click path checks again.
                if (user != null) ServiceLocator.getInstance().getRouter().openUserProfile(user.getId());
            } else if (id == R.id.tv_watch) {
                presenter.replyComment(-1); //查看评论页面
            } else if (id == R.id.iv_send_gift) {
                presenter.shareDynamic(position);
            } else if (id == R.id.tv_delete) {
                // The dialog uses the inherited host context. The item m is captured at tap time,
                // so confirming deletes that item by id even if the list shifts meanwhile.
                GeneralDialog generalDialog = new GeneralDialog(getHostContext(DynamicListAdapter.this),"确定删除此条动态吗？", "delete_dynamic", new GeneralDialog.GeneralDialogListener() {
                    @Override
                    public void onConfirm(String tag, String data) {
                        presenter.deleteDynamic(m.getId());
                    }

                    @Override
                    public void onDismiss(String key) {
                        // Dismissal is forwarded to DialogNotifier with this listener and the key;
                        // cancelling does nothing.
                        DialogNotifier.notifyDismiss(this, key);
                    }

                    @Override
                    public void onCancel(String tag) {

                    }
                });
                generalDialog.show();
            } else if (id == R.id.tv_topic_tag) {
                //查看话题
                if (m.getTalk() != null && m.getTalk().isCan_click()) ServiceLocator.getInstance().getRouter().openTopicSquare(m.getTalk());
            }
        }

    };

    /**
     * 返回列表总数，基于 presenter 当前的数据源。
     */
    @Override
    public int getItemCount() {
        // The count always mirrors the presenter's current list, so the adapter keeps no separate
        // copy.
        return presenter.getDynamicItems().size();
    }

    /**
     * 为每条动态填充视图内容与按钮状态。
     */
    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        Dynamic item = presenter.getDynamicAt(position);
        if (item == null) {
            return;
        }
        // Items without a user are left unbound and their row is hidden, so a recycled holder
        // does not show the previous row's content.
        User user = presenter.getDynamicAt(position).getUser();
        if (user == null) {
            // INVISIBLE keeps the row's space, unlike GONE.
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        // This must be reset on every bind, because a recycled holder may have been hidden by an
        // item without a user.
        holder.itemView.setVisibility(View.VISIBLE);

        //是否自己的动态
        holder.setVisibilityValue(R.id.rl_accost, item.getUser().getId() == presenter.getUser2().getId() ? View.GONE : View.VISIBLE); // 打招呼
        holder.setVisibilityValue(R.id.tv_delete, item.getUser().getId() == presenter.getUser2().getId() ? View.VISIBLE : View.GONE); // 删除
        holder.setVisibilityValue(R.id.iv_send_gift, item.getUser().getId() == presenter.getUser2().getId() ? View.GONE : View.VISIBLE); // 送礼物

        FrameAvatarView frameAvatarView = holder.findView(R.id.iv_avatar);
        // When no avatar URL is available, the fallback avatar is chosen by the author's sex.
        frameAvatarView.showFrame(item.getUser().getAvatar_url(), BaseUtil.getDefaultAvatar(item.getUser().getSex()), "");
        holder.setText(R.id.tv_nickname, item.getUser().getNickname());
        AnsenTextView ansenTextView = holder.findView(R.id.tv_age);
        holder.setText(R.id.tv_age, item.getUser().getAge());
        ansenTextView.setSelected(item.getUser().isMan(), true);
        holder.setText(R.id.tv_watch, item.getComment_num()+"");
        holder.setText(R.id.tv_time, item.getShow_at_text());
        holder.setText(R.id.tv_like, item.getLike_num());
        holder.setSelected(R.id.iv_like, item.isIs_like());
        holder.setVisibilityValue(R.id.iv_auth, item.getUser().getReal_person_status() == 1 ? View.VISIBLE : View.GONE);
        holder.setTextOrHide(R.id.tv_location, item.getCity_name());
        holder.setSelected(R.id.iv_svga_container, item.isIs_ringed());
        // The flag is true only when both the city and the time text are non-empty.
        holder.setInvisible(R.id.v_time_line_location, !(TextUtils.isEmpty(item.getCity_name()) || TextUtils.isEmpty(item.getShow_at_text())));
        holder.setTextOrHide(R.id.tv_content, item.getContent());
        holder.setInvisible(R.id.iv_new_user, user.isIs_new_user());
        // The noble badge is loaded only when an icon URL exists; otherwise it is hidden, so a
        // recycled row does not keep an old badge.
        if (TextUtils.isEmpty(user.getNoble_icon_url())) {
            holder.setVisibilityValue(R.id.iv_noble, View.GONE);
        } else {
            holder.setVisibilityValue(R.id.iv_noble, View.VISIBLE);
            holder.loadImage(R.id.iv_noble, user.getNoble_icon_url());
        }

        if (item.getTalk() != null && !TextUtils.isEmpty(item.getTalk().getName())) {
            holder.setVisibilityValue(R.id.tv_topic_tag, View.VISIBLE);
            holder.setText(R.id.tv_topic_tag, item.getTalk().getName());
        } else holder.setVisibilityValue(R.id.tv_topic_tag, View.GONE);

        // Both bind steps run on every row. bindVideo hides the audio and grid views for video
        // posts, and bindAudioAndImages returns early for them, so the two steps never contradict
        // each other.
        bindVideo(holder, position, item);
        bindAudioAndImages(holder, position, item);
        // The bound position is stored on the holder, and the holder is tagged on itemView so code
        // holding the row view can get back to it.
        holder.position = position;
        holder.itemView.setTag(holder);
    }

    /**
     * 暂停音频播放。
     */
    public void stopPlayback() {
        // Only pauses; the player, currentHolder and playingPosition stay as they were.
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    /**
     * 下载并播放动态附带的语音。
     */
    public final void downloadAudio(String url, AudioPlayer audioPlayer, BaseViewHolder holder) {
        // Each download gets its own callback carrying this holder and player, so the result goes
        // to the row that was tapped.
        DownloadUtil.load(url, new AudioDownloadCallback(this, holder, audioPlayer));
    }


    /**
     * 复位当前已播放的语音项，避免多个动态同时执行动画/图标。
     */
    public void resetAudioViews() {
        // Only the previously recorded holder is reset. Before any playback currentHolder is null
        // and nothing happens.
        if (currentHolder != null) {
            SVGAImageView svgaImageView = currentHolder.findView(R.id.svga_audio_play);
            AnsenImageView iconView = currentHolder.findView(R.id.iv_audio);
            if (svgaImageView != null) {
                // The animation is stopped and replaced with the placeholder image, and the icon
                // is deselected, returning the row to its idle look.
                svgaImageView.stopAnimation(true);
                svgaImageView.setImageResource(R.mipmap.audio_play_placeholder);
            }
            if (iconView != null) {
                iconView.setSelected(false);
            }
        }
    }

    /**
     * 根据附件类型绑定视频预览及展示。
     */
    public final void bindVideo(BaseViewHolder holder, int p, Dynamic m) {
        if (m.isVideo()) {
            holder.setVisibilityValue(R.id.tv_audio_container, View.GONE);
            holder.setVisibilityValue(R.id.rv_image, View.GONE);
            holder.setVisibilityValue(R.id.player_container, View.VISIBLE);
            holder.setVisibilityValue(R.id.view_video_cover, View.VISIBLE);

            RelativeLayout playerContainer = holder.findView(R.id.player_container);
            ViewGroup.LayoutParams lp = playerContainer.getLayoutParams();
            // Width is 2/5 of the screen width and height is screen width × 2 × 207 / 790, using
            // integer maths with multiplication first. For a 1080 px width: 2160 / 5 = 432 and
            // 447120 / 790 = 565.
            lp.width = DisplayHelper.getWidthPixels() * 2 / 5;
            lp.height = DisplayHelper.getWidthPixels() * 2 * 207 / 790;
            playerContainer.setLayoutParams(lp);

            // The player view and the cover below get the same size as the container, so the cover
            // lies exactly over the preview.
            PrepareView videoView = holder.findView(R.id.prepare_view);
            ViewGroup.LayoutParams videoParams = videoView.getLayoutParams();
            videoParams.width = DisplayHelper.getWidthPixels() * 2 / 5;
            videoParams.height = DisplayHelper.getWidthPixels() * 2 * 207 / 790;
            videoView.setLayoutParams(videoParams);

            View coverView = holder.findView(R.id.view_video_cover);
            ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
            coverParams.width = DisplayHelper.getWidthPixels() * 2 / 5;
            coverParams.height = DisplayHelper.getWidthPixels() * 2 * 207 / 790;
            coverView.setLayoutParams(coverParams);

            ImageView thumbnailView = videoView.getThumbView();
            videoPlayer.loadImageSimple(m.getVideoPreviewUrl(), thumbnailView);
        } else {
            // For non-video posts, only the video views are hidden here; audio and grid visibility
            // is set in bindAudioAndImages.
            holder.setVisibilityValue(R.id.player_container, View.GONE);
            holder.setVisibilityValue(R.id.view_video_cover, View.GONE);
        }
    }

    /**
     * 绑定语音及图片缩略图列表。
     */
    public final void bindAudioAndImages(BaseViewHolder holder, int p, Dynamic m) {
        // Video posts keep the audio container and grid hidden, as bindVideo set them.
        if (m.isVideo()) {
            return;
        }
        User user = m.getUser();
        // The audio button shows only when both URL and duration are non-empty. The duration must
        // be integer text such as "15", or parseInt throws NumberFormatException.
        if (TextUtils.isEmpty(m.getAudio_url()) || TextUtils.isEmpty(m.getDuration())) {
            holder.setVisibilityValue(R.id.tv_audio_container, View.GONE);
        } else {
            holder.setVisibilityValue(R.id.tv_audio_container, View.VISIBLE);
            holder.setText(R.id.tv_audio, TimeFormat.formatVoiceDuration(Integer.parseInt(m.getDuration())));
        }

        String[] values = m.getPreview_urls();
        // Only a null array hides the grid; an empty array leaves it visible with no images.
        if (values == null) {
            holder.setVisibilityValue(R.id.rv_image, View.GONE);
            return;
        } else {
            holder.setVisibilityValue(R.id.rv_image, View.VISIBLE);
        }
        RecyclerView albumRecyclerView = holder.findView(R.id.rv_image);
        List<Album> albums = new ArrayList<>();
        for (String value : values) {
            albums.add(new Album(value));
        }


        int count = albums.size();
        // A six-span grid gives a 2×2 layout when there are exactly four images (span 3 each). Any
        // other count gets span 2, three per row; five images, for example, fill rows of 3 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(adapterContext, 6, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return count == 4 ? 3 : 2;
            }
        });

        // With nested scrolling off, flings on the grid scroll the outer list instead of the grid.
        albumRecyclerView.setNestedScrollingEnabled(false);
        albumRecyclerView.setLayoutManager(layoutManager);
        // A new layout manager and adapter are created on every bind, so a recycled row never
        // keeps the previous item's images.
        AlbumAdapter albumAdapter = new AlbumAdapter(albums);
        albumRecyclerView.setAdapter(albumAdapter);
        albumAdapter.setClickListener(index ->{
            // The position is read at tap time so it stays current if the list shifts.
            reportPlay(holder.getAdapterPosition(), m, user, index);
        });

    }

    /**
     * 点击图片后更新动态状态，并请求打开对应位置的媒体。
     */
    private void reportPlay(int pp, Dynamic m, User user, int index){
        // The item is looked up again at the tapped position to get its file URLs. A missing item,
        // null URLs or an out-of-range index stops here; for example, with 3 URLs, index 3 fails
        // because 3 > 2.
        Dynamic dynamic = presenter.getDynamicAt(pp);
        String[] fileUrls = dynamic == null ? null : dynamic.getFile_urls();
        if(fileUrls == null || index > fileUrls.length-1){
            return;
        }
        // The presenter is updated with the bound item before the preview opens.
        presenter.updateDynamicState(m);
        // The preview request carries author id, post id, source tag, like state and count, row
        // position, the tapped index and the full file URLs.
        ServiceLocator.getInstance().getRouter().openPicturePreview(new DynamicMediaRequest(user.getId(), m.getId(),"from_dynamic", m.isIs_like(),  pp, m.getLike_num(), index,fileUrls));
    }

    /**
     * 访问 presenter，供内部类与工具方法访问该适配器。
     */
    public static DynamicDetailPresenter getPresenter(DynamicListAdapter adapter) {
        // These static accessors let AudioPlayRunnable and the callbacks reach the adapter's
        // fields.
        return adapter.presenter;
    }

    /**
     * 访问适配器构造时传入的上下文。
     */
    public static Context getContext(DynamicListAdapter adapter) {
        return adapter.adapterContext;
    }

    /**
     * 获取共享的音频播放器实例。
     */
    public static AudioPlayer getAudioPlayer(DynamicListAdapter adapter) {
        return adapter.audioPlayer;
    }

    /**
     * 更新当前播放音频的列表位置。
     */
    public static int setPlayingPosition(DynamicListAdapter adapter, int value) {
        // AudioPlayRunnable stores the holder's adapter position here at playback time;
        // onViewDetachedFromWindow compares against it. The assigned value is returned.
        adapter.playingPosition = value;
        return value;
    }

    /**
     * 触发音频下载与播放流程。
     */
    public static void playAudio(DynamicListAdapter adapter, String url, AudioPlayer audioPlayer, BaseViewHolder holder) {
        // Delegates to downloadAudio, which starts the download-then-play chain.
        adapter.downloadAudio(url, audioPlayer, holder);
    }

    /**
     * 记录当前播放音频的 ViewHolder。
     */
    public static BaseViewHolder setCurrentHolder(DynamicListAdapter adapter, BaseViewHolder value) {
        // Must be called after resetAudioViews, which still needs the previous holder. The value
        // is returned.
        adapter.currentHolder = value;
        return value;
    }

    /**
     * 获取父类保存的上下文。
     */
    public static Context getHostContext(DynamicListAdapter adapter) {
        // Returns the context inherited from the base adapter, not adapterContext.
        return adapter.context;
    }
    /**
     * Set once in the constructor and used only by bindVideo.
     */
    public ImagePresenter videoPlayer;
}
