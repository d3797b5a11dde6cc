/*
 * Shows a list of user posts as RecyclerView rows, reading every item from a DynamicDataSource and
 * sending clicks back to it or to its navigator. Each row is bound with the author header,
 * counters and topic tag, and then either a video cover or a voice clip plus an image grid. Clicks
 * go through one ItemClickListener per holder, which looks up the item by its current adapter
 * position when the click happens. Voice clips are downloaded and then played through one shared
 * AudioPlayer, and audioHolder remembers which row's playback views to reset when another clip
 * starts.
 */
package app.userdetail.dynamic2;

import app.base.ImagePresenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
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

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import audio.AudioPlayer;
import app.chat.ui.TimeFormat;
import download.DownloadCallback;
import media.AudioFile;
import app.ui.NormalClickListener;
import media.DynamicMediaRequest;
import call.dialog.CallDialogManager;

import java.util.ArrayList;
import java.util.List;

import peltelor.userdetail.R;

public class DynamicAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public Context context;
    public DynamicDataSource dataSource;
    /**
     * Read only inside bindItem, so a change through setShowDelete shows on a row only when that
     * row is bound again.
     */
    public boolean showDelete;
    /**
     * One player shared by every row; each download callback receives it, and releaseMedia and
     * pauseMedia act on it.
     */
    public AudioPlayer mediaController;
    /**
     * Holder whose playback views were set up most recently; stopAudio resets those views and does
     * nothing while this is null.
     */
    public BaseViewHolder audioHolder;
    public ImagePresenter videoPreviewLoader;
    /**
     * Adapter position of the row whose clip started most recently, or NO_POSITION before any clip
     * has played.
     */
    public int nowPlayPosition = RecyclerView.NO_POSITION;

    public DynamicAdapter(Context context, DynamicDataSource dataSource) {
        this.context = context;
        this.dataSource = dataSource;
        videoPreviewLoader = new ImagePresenter(-1);
        mediaController = new AudioPlayer();
    }

    @Override
    public void onViewHolderCreated(final BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        ItemClickListener listener = new ItemClickListener(holder);
        holder.setClickListener(R.id.rl_like, listener);
        holder.setClickListener(R.id.view_video_cover, listener);
        holder.setClickListener(R.id.rl_accost, listener);
        holder.setClickListener(R.id.iv_avatar, listener);
        holder.setClickListener(R.id.tv_audio_container, listener);
        holder.setClickListener(R.id.tv_delete, listener);
        holder.setClickListener(R.id.tv_watch, listener);
        holder.setClickListener(R.id.tv_topic_tag, listener);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the data source's list, so the data source must notify the
        // adapter whenever that list changes.
        return dataSource.getDynamics().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_user_detail_dynamic_all;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        final Dynamic dynamic = dataSource.getDynamic(position);
        final User user = dataSource.getDynamic(position).getUser();
        AnsenTextView tv_age = (AnsenTextView) holder.findView(R.id.tv_age);
        tv_age.setSelected(dynamic.getUser().getSex()==1,true);
        ((FrameAvatarView) holder.findView(R.id.iv_avatar)).showFrame(dynamic.getUser().getAvatar_url(),
                BaseUtil.getDefaultAvatar(dynamic.getUser().getSex()),"");
        holder.setText(R.id.tv_nickname, dynamic.getUser().getShowName());
        holder.setText(R.id.tv_age, dynamic.getUser().getAge());
        holder.setTextOrHide(R.id.tv_content, dynamic.getContent());

        holder.setText(R.id.tv_watch, dynamic.getComment_num());
        holder.setText(R.id.tv_time, dynamic.getShow_at_text());
        holder.setText(R.id.tv_like, dynamic.getLike_num());
        holder.setSelected(R.id.iv_like, dynamic.isIs_like());
        holder.setInvisible(R.id.iv_new_user, user.isIs_new_user());
        holder.setVisibilityValue(R.id.iv_auth, dynamic.getUser().getReal_person_status() == 1 ? View.VISIBLE : View.GONE);
        holder.setVisibilityValue(R.id.tv_delete, showDelete ? View.VISIBLE : View.INVISIBLE);
        holder.setTextOrHide(R.id.tv_location,dynamic.getCity_name());
        holder.setSelected(R.id.iv_svga_container, user.isIs_ringed());
        // The separator between time and city depends on both texts being non-empty.
        holder.setInvisible(R.id.v_time_line_location,
                !TextUtils.isEmpty(dynamic.getCity_name()) && !TextUtils.isEmpty(dynamic.getShow_at_text()));
        bindVideo(holder, position, dynamic);
        bindAudioAndImages(holder, position, dynamic);
        // The topic tag appears only when a talk with a non-empty name is present; otherwise it is
        // set to GONE.
        if(dynamic.getTalk()!=null&&!TextUtils.isEmpty(dynamic.getTalk().getName())){
            holder.setVisibilityValue(R.id.tv_topic_tag,View.VISIBLE);
            holder.setText(R.id.tv_topic_tag,dynamic.getTalk().getName());
        }else{
            holder.setVisibilityValue(R.id.tv_topic_tag, View.GONE);
        }
    }

    /**
     * Sets the player container, prepare view and clickable cover to the same size so the cover
     * lies exactly over the player. On a 1080 px wide screen, width is 1080*2/5 = 432 and height
     * is 1080*2*207/790 = 565, because integer division truncates 565.97.
     */
    public final void bindVideo(BaseViewHolder holder, final int position, final Dynamic dynamic) {
        if (dynamic.isVideo()) {
            holder.setVisibilityValue(R.id.tv_audio_container, View.GONE);
            holder.setVisibilityValue(R.id.rv_image, View.GONE);
            holder.setVisibilityValue(R.id.player_container, View.VISIBLE);
            holder.setVisibilityValue(R.id.view_video_cover, View.VISIBLE);

            RelativeLayout playerContainer = holder.findView(R.id.player_container);
            ViewGroup.LayoutParams plp = playerContainer.getLayoutParams();
            plp.width = DisplayHelper.getWidthPixels() *2/5;
            plp.height = DisplayHelper.getWidthPixels() *2 * 207 / 790;
            playerContainer.setLayoutParams(plp);

            PrepareView prepareView = holder.findView(R.id.prepare_view);
            ViewGroup.LayoutParams lp = prepareView.getLayoutParams();
            lp.width = DisplayHelper.getWidthPixels() *2/5;
            lp.height = DisplayHelper.getWidthPixels() *2 * 207 / 790;
            prepareView.setLayoutParams(lp);

            View videoCover = holder.findView(R.id.view_video_cover);
            ViewGroup.LayoutParams vlp = videoCover.getLayoutParams();
            vlp.width = DisplayHelper.getWidthPixels() *2/5;
            vlp.height = DisplayHelper.getWidthPixels()*2 * 207 / 790;
            videoCover.setLayoutParams(vlp);

            videoPreviewLoader.loadImageSimple(dynamic.getVideoPreviewUrl(), prepareView.getThumbView());
        } else {
            holder.setVisibilityValue(R.id.player_container, View.GONE);
            holder.setVisibilityValue(R.id.view_video_cover, View.GONE);

        }
    }

    public final void bindAudioAndImages(BaseViewHolder holder, final int position, final Dynamic dynamic) {
        if (dynamic.isVideo()) {
            return;
        }

        final User user = dynamic.getUser();
        // The audio row appears only when both the URL and the duration are non-empty; the
        // duration string is parsed as a number of units for TimeFormat.
        if (!TextUtils.isEmpty(dynamic.getAudio_url()) && !TextUtils.isEmpty(dynamic.getDuration())) {
            holder.setVisibilityValue(R.id.tv_audio_container, View.VISIBLE);
            holder.setText(R.id.tv_audio, TimeFormat.formatVoiceDuration(Integer.parseInt(dynamic.getDuration())));
        } else {
            holder.setVisibilityValue(R.id.tv_audio_container, View.GONE);

        }

        String[] previewImages = dynamic.getPreview_urls();
        // With no preview array the grid is hidden and the click handler below is never set up.
        if (previewImages == null) {
            holder.setVisibilityValue(R.id.rv_image, View.GONE);
            return;
        }

        holder.setVisibilityValue(R.id.rv_image, View.VISIBLE);
        RecyclerView images = holder.findView(R.id.rv_image);
        List<Album> ll = new ArrayList<>();
        for (String pi : previewImages) {
            ll.add(new Album(pi));
        }
        final int finalOs = ll.size();
        // Six spans per row: a span size of 3 gives two images per row and a span size of 2 gives
        // three. With 4 images this makes two rows of two; with 5 it makes a row of three and a
        // row of two.
        GridLayoutManager glm = new GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false);
        // two or four images are laid out two per row, otherwise three per row
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (finalOs == 4 || finalOs == 2) {
                    return 3;
                }
                return 2;
            }
        });
        ViewGroup.LayoutParams lp = images.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // One or two images get a grid half as wide as the screen minus 5dp; for example, (1080 -
        // 15) / 2 = 532 px when 5dp is 15 px. Larger sets wrap their content.
        if (ll.size() == 1 || ll.size() == 2) {
            lp.width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(5)) / 2;
        } else {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        images.setLayoutParams(lp);
        // Turned off so the inner grid does not scroll on its own inside the outer list.
        images.setNestedScrollingEnabled(false);
        images.setLayoutManager(glm);
        ChatPresenter ap = new ChatPresenter(ll);
        images.setAdapter(ap);
        ap.setOnImageClickListener(new ChatPresenter.OnImageClickListener() {
            @Override
            public void onImageClick(int realIndex) {
                // The item is fetched again by its current position, and the tapped index is
                // checked against the full-size file_urls rather than the preview list. A tap
                // beyond the last file opens nothing.
                int currentPosition = holder.getAdapterPosition();
                Dynamic current = dataSource.getDynamic(currentPosition);
                if (current == null) {
                    return;
                }
                String[] imags = current.getFile_urls();
                if (imags == null || realIndex > imags.length - 1) {
                    return;
                }
                // The item is marked as played before the media preview opens. The request carries
                // the full file URL array and starts playing automatically.
                dataSource.markPlayed(dynamic);
                DynamicMediaRequest r = new DynamicMediaRequest(user.getId(), dynamic.getId(), "from_dynamic",
                        dynamic.isIs_like(), currentPosition, dynamic.getLike_num(), realIndex, imags);
                r.setNickname(user.getNickname());
                r.setAutoPlay(true);
                dataSource.getNavigator().openMediaPreview(r);
            }
        });

    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public class ItemClickListener extends NormalClickListener {
        public BaseViewHolder holder;

        public ItemClickListener(BaseViewHolder baseViewHolder) {
            holder = baseViewHolder;
        }

        @Override
        public void onNormalClick(View view) {
            int vid = view.getId();
            int position = holder.getAdapterPosition();
            Dynamic dynamic = dataSource.getDynamic(position);
            if (dynamic == null) {
                return;
            }
            if (vid == R.id.rl_like) {
                dataSource.toggleLike(position);
            } else if (vid == R.id.view_video_cover) {
                dataSource.getNavigator().openVideo(dynamic.getVideoForm());
            } else if (vid == R.id.rl_accost) {
                dataSource.sayHello(position);
            } else if (vid == R.id.iv_avatar) {
                // avatar clicks do nothing here
            } else if (vid == R.id.tv_audio_container) {
                // If the call dialog manager reports a busy state, the clip is not downloaded or
                // played.
                if(CallDialogManager.getInstance().checkBusy(true,0)){
                    return;
                }
                downloadAndPlayAudio(dynamic.getAudio_url(), mediaController, holder);
            } else if (vid == R.id.tv_delete) {
                showDeleteDialog(position);
            } else if (vid == R.id.tv_watch) {
                dataSource.openDetail(position,true);
            } else if(vid == R.id.tv_topic_tag){
                // A topic opens only when the item has a talk and that talk allows clicking.
                if(dynamic.getTalk()==null){
                    return;
                }
                if(!dynamic.getTalk().isCan_click()){
                    return;
                }
                dataSource.getNavigator().openTopic(dynamic.getTalk());
            }else {
                dataSource.openDetail(position,false);
            }
        }
    }

    public final void showDeleteDialog(final int position) {
        GeneralDialog dialog = new GeneralDialog(context, "确定删除此条动态吗？", "delete_dynamic", new GeneralDialog
                .GeneralDialogListener() {
            @Override
            public void onConfirm(String param, String object) {
                // The item is fetched again when the user confirms, using the position captured
                // when the dialog opened. Both its id and that position go to deleteDynamic.
                Dynamic dynamic = dataSource.getDynamic(position);
                if (dynamic == null) {
                    return;
                }
                dataSource.deleteDynamic(dynamic.getId(), position);
            }

            @Override
            public void onCancel(String param) {

            }
        });
        dialog.show();
    }

    public final void downloadAndPlayAudio(String url, final AudioPlayer ap, final BaseViewHolder holder) {
        // The callback keeps the holder and player so that playback can start on the row that was
        // tapped once the file is local.
        DownloadUtil.load(url, new AudioDownloadCallback(this, holder, ap));
    }

    private class AudioDownloadCallback implements DownloadCallback {
        private final DynamicAdapter adapter;
        private final BaseViewHolder holder;
        private final AudioPlayer player;

        public AudioDownloadCallback(DynamicAdapter dynamicAdapter, BaseViewHolder baseViewHolder, AudioPlayer ap) {
            adapter = dynamicAdapter;
            holder = baseViewHolder;
            player = ap;
        }

        @Override
        public void onResult(final String url, AudioFile file) {
            // An empty URL means no local file is available, so nothing plays.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            final SVGAImageView svgaView = (SVGAImageView) holder.findView(R.id.svga_audio_play);
            final AnsenImageView imageView = (AnsenImageView) holder.findView(R.id.iv_audio);
            // Playback start is posted through the SVGA view so that it runs on the UI thread,
            // where the row's views can be changed.
            svgaView.post(new AudioPlayRunnable(AudioDownloadCallback.this,url,svgaView,imageView));
        }
    }

    private class AudioPlayRunnable implements Runnable{
        private final AudioDownloadCallback callback;
        private final String url;
        private final SVGAImageView svgaView;
        private final AnsenImageView imageView;

        public AudioPlayRunnable(AudioDownloadCallback audioDownloadCallback, String s, SVGAImageView sv, AnsenImageView imageView) {
            callback = audioDownloadCallback;
            url = s;
            svgaView = sv;
            this.imageView = imageView;
        }

        @Override
        public void run() {
            // The previous row's animation is reset before audioHolder is replaced; if the order
            // were swapped, stopAudio would reset the new row and the old one would keep
            // animating.
            stopAudio();
            audioHolder = callback.holder;
            nowPlayPosition = audioHolder.getAdapterPosition();
            MLog.i("jdoe","playAudioAndSvga:nowPlayPosition-->"+nowPlayPosition);
            // The downloaded path is turned into a file URI, and the player drives the row's SVGA
            // animation and control image while the clip plays.
            callback.player.playWithSvga(context, "file://" + url, svgaView, imageView,"dynamic_audio_play.svga");
        }
    }

    /**
     * Resets only the remembered row's views: it stops the SVGA animation, restores the
     * placeholder and clears the control's selected state. The player itself is left alone.
     */
    public void stopAudio() {
        if (audioHolder != null) {
            SVGAImageView iv_media_play = (SVGAImageView) audioHolder.findView(R.id.svga_audio_play);
            AnsenImageView iv_play_control = (AnsenImageView) audioHolder.findView(R.id.iv_audio);
            if (iv_media_play != null) {
                iv_media_play.setStopped(true);
                iv_media_play.setImageResource(R.mipmap.audio_play_placeholder);
            }
            if (iv_play_control != null) {
                iv_play_control.setSelected(false);
            }
        }
    }

    /**
     * Releases the shared player; no clip can be played through it after this.
     */
    public void releaseMedia() {
        if (null != mediaController) {
            mediaController.release();
        }
    }

    /**
     * Reports whether the shared AudioPlayer is playing; false when there is no player.
     */
    public boolean isVideoPlaying() {
        return null != mediaController && mediaController.isPlaying();
    }

    public void pauseMedia() {
        if (null != mediaController) {
            mediaController.pause();
        }
    }
}
