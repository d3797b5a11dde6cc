/*
 * Binds each Dynamic post from DynamicPresenter into a feed row: avatar, nickname, age, counts and
 * optional text, then either a fixed-size video area or an image grid. Each row gets one
 * ItemClickListener that routes taps to presenter actions or starts an audio download. Audio
 * playback state lives in currentHolder and playingPosition. AudioPlayRunnable sets these after a
 * download finishes, calling resetAudioView first so the previously playing row returns to its
 * idle look.
 */
package app.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.m.au.dynamiclist.R;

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
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.dynamiclist.album.AlbumAdapter;
import audio.AudioPlayer;
import call.dialog.CallDialogManager;
import app.base.ImagePresenter;
import app.ui.NormalClickListener;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends BaseRecyclerAdapter<BaseViewHolder> {


    /**
     * Used to build the grid layout manager and passed to the audio player when playback starts.
     */
    public Context context;
    public BaseViewHolder currentHolder; //当前播放的语音的viewHolder
    /**
     * -1 means no row is playing. Otherwise it is the adapter position of the row whose audio
     * started last.
     */
    public int playingPosition = -1;

    public ImagePresenter videoThumbLoader;
    /**
     * Source of items and target of every click action; getItemCount reads its list size.
     */
    public DynamicPresenter dynamicList;

    /**
     * One player is created per adapter and shared by all rows.
     */
    public AudioPlayer audioPlayer;


    public DynamicAdapter(Context context, DynamicPresenter dynamicList) {
        this.context = context;
        this.dynamicList = dynamicList;
        videoThumbLoader = new ImagePresenter(-1);
        audioPlayer = new AudioPlayer();
    }

    /**
     * Runs once per created holder, so the listener is bound to the holder rather than to a
     * position. The position is read at click time from holder.position, which bindItem updates on
     * every rebind.
     */
    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        ItemClickListener itemClickListener = new ItemClickListener(holder);
        holder.setClickListener(R.id.rl_like, itemClickListener);
        holder.setClickListener(R.id.view_video_cover, itemClickListener);
        holder.setClickListener(R.id.rl_accost, itemClickListener);
        holder.setClickListener(R.id.iv_avatar, itemClickListener);
        holder.setClickListener(R.id.tv_audio_container, itemClickListener);
        holder.setClickListener(R.id.iv_dynamic_more, itemClickListener);
        holder.setClickListener(R.id.tv_watch, itemClickListener);
        holder.setClickListener(R.id.tv_content, itemClickListener);
        holder.setClickListener(R.id.iv_send_gift, itemClickListener);

        // Taps on the row itself, or on tv_content, reach the final else branch and call
        // submitUserForm with false.
        holder.itemView.setOnClickListener(itemClickListener);
    }


    //条目内各控件的点击事件处理
    public class ItemClickListener extends NormalClickListener {

        public BaseViewHolder holder;

        public ItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            // This is the value bindItem stored, not a fresh adapter position.
            final int position = holder.position;
            Dynamic dynamic = dynamicList.getItem(position);
            // If the presenter has no item at that position, the tap is ignored.
            if (dynamic == null) return;
            final User user = dynamic.getUser();
            MLog.i("dev", "viewHolder.getAdapterPosition(): " + position);
            if (id == R.id.rl_like) dynamicList.onLikeClicked(position);
            else if (id == R.id.view_video_cover) {
                dynamicList.getDataStore().openVideo(dynamic.getVideoForm());
            } else if (id == R.id.rl_accost) dynamicList.ringDynamic(position);
            else if (id == R.id.iv_avatar) dynamicList.getDataStore().openUserProfile(user.getId());
            else if (id == R.id.iv_dynamic_more) dynamicList.showComments(position);
            else if (id == R.id.tv_audio_container) {
                // If the call manager reports busy, the tap is dropped and no download starts.
                if (CallDialogManager.getInstance().isBusyWithToast()) return;
                String audio_url = dynamic.getAudio_url();
                // The download is asynchronous. Playback begins only when AudioLoadListener
                // receives a non-empty path.
                loadAudio(audio_url, audioPlayer, holder);
            } else if (id == R.id.tv_watch) {
                dynamicList.submitUserForm(position, true);
            } else if (id == R.id.iv_send_gift) {
                dynamicList.openDynamic(position);
            } else dynamicList.submitUserForm(position, false);
        }
    }

    @Override
    public int getItemCount() {
        // The count is read from the presenter's list on each call; no copy is kept here.
        return dynamicList.getItems().size();
    }


    @Override
    public void bindItem(BaseViewHolder viewHolder, int position) {
        Dynamic dynamic = dynamicList.getItem(position);
        // Rows with no item or no user return before any view or holder.position is set, so they
        // keep whatever they were showing before.
        if (dynamic == null) return;

        if (dynamicList.getItem(position).getUser() == null) return;
        int noImageResId = BaseUtil.getDefaultAvatar(dynamic.getUser().getSex());
        viewHolder.loadImage(R.id.iv_avatar, dynamic.getUser().getAvatar_url(), noImageResId);
        viewHolder.setText(R.id.tv_nickname, dynamic.getUser().getNickname());
        viewHolder.setText(R.id.tv_watch, dynamic.getComment_num());
        viewHolder.setText(R.id.tv_time, dynamic.getShow_at_text());
        viewHolder.setText(R.id.tv_like, dynamic.getLike_num());
        AnsenTextView dynamicAge = viewHolder.findView(R.id.tv_age);
        viewHolder.setText(R.id.tv_age, dynamic.getUser().getAge());
        // The age badge's selected state follows isMan.
        dynamicAge.setSelected(dynamic.getUser().isMan(), true);
        viewHolder.setSelected(R.id.iv_like, dynamic.isIs_like());
        viewHolder.setTextOrHide(R.id.tv_location, dynamic.getCity_name());
        // The divider between time and city shows only when both texts are non-empty.
        viewHolder.setVisible(R.id.v_time_line_location, !TextUtils.isEmpty(dynamic.getCity_name()) && !TextUtils.isEmpty(dynamic.getShow_at_text()));

        if (!TextUtils.isEmpty(dynamic.getContent())) viewHolder.setTextOrHide(R.id.tv_content, dynamic.getContent());
        else viewHolder.setVisibilityValue(R.id.tv_content, View.GONE);
        // layoutVideo and layoutImages each handle only their own post type, so only one of the
        // two media areas is configured per row.
        layoutVideo(viewHolder, position, dynamic);
        layoutImages(viewHolder, position, dynamic);
        viewHolder.position = position;
        // The tag lets code that holds only the item view get back to its holder.
        viewHolder.itemView.setTag(viewHolder);
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.cmm_item_dynamic_all_auth;
    }

    public final void layoutVideo(BaseViewHolder viewHolder, int position, Dynamic dynamic) {
        // For non-video posts only the player and cover are hidden; the audio container's
        // visibility is not changed in this branch.
        if (!dynamic.isVideo()) {
            viewHolder.setVisibilityValue(R.id.player_container, View.GONE);
            viewHolder.setVisibilityValue(R.id.view_video_cover, View.GONE);
            return;
        }
        viewHolder.setVisibilityValue(R.id.tv_audio_container, View.GONE);
        viewHolder.setVisibilityValue(R.id.rv_image, View.GONE);
        viewHolder.setVisibilityValue(R.id.player_container, View.VISIBLE);
        viewHolder.setVisibilityValue(R.id.view_video_cover, View.VISIBLE);
        RelativeLayout rlPlayer = viewHolder.findView(R.id.player_container);
        ViewGroup.LayoutParams lpPlayer = rlPlayer.getLayoutParams();
        // Width is 2/5 of the screen width, and height is also derived from the screen width. With
        // a 1080 px screen: 1080*2/5 = 432 px wide, and 1080*2*207/790 = 447120/790 = 565 px high
        // after integer division.
        lpPlayer.width = DisplayHelper.getWidthPixels() * 2 / 5;
        lpPlayer.height = DisplayHelper.getWidthPixels() * 2 * 207 / 790;
        rlPlayer.setLayoutParams(lpPlayer);

        // The same size is applied to the prepare view and the cover so the three layers line up.
        PrepareView prepareView = viewHolder.findView(R.id.prepare_view);
        ViewGroup.LayoutParams lpVideo = prepareView.getLayoutParams();
        lpVideo.width = DisplayHelper.getWidthPixels() * 2 / 5;
        lpVideo.height = DisplayHelper.getWidthPixels() * 2 * 207 / 790;
        prepareView.setLayoutParams(lpVideo);

        View videoCover = viewHolder.findView(R.id.view_video_cover);
        ViewGroup.LayoutParams lpCover = videoCover.getLayoutParams();
        lpCover.width = DisplayHelper.getWidthPixels() * 2 / 5;
        lpCover.height = DisplayHelper.getWidthPixels() * 2 * 207 / 790;
        videoCover.setLayoutParams(lpCover);

        videoThumbLoader.loadImageWithPlaceholder(dynamic.getVideoPreviewUrl(), prepareView.getThumbView(),
                R.mipmap.icon_home_default);
    }

    public void stopAudio() {
        if (audioPlayer != null) audioPlayer.stop();
    }

    /**
     * This does the same as stopAudio: both call stop on the player.
     */
    public void pauseAudio() {
        if (audioPlayer != null) audioPlayer.stop();
    }

    /**
     * Each call creates a new listener bound to this row; the download result is later played for
     * viewHolder through that listener.
     */
    public final void loadAudio(String url, final AudioPlayer audioPlayer, final BaseViewHolder viewHolder) {
        DownloadUtil.load(url, new AudioLoadListener(this, viewHolder, audioPlayer));

    }


    public final void layoutImages(BaseViewHolder viewHolder, int position, Dynamic dynamic) {
        // Video posts are skipped here. A null preview array hides the grid, while an empty array
        // still shows the grid with no cells.
        if (dynamic.isVideo()) return;
        User user = dynamic.getUser();
        String[] previewUrls = dynamic.getPreview_urls();
        if (previewUrls == null) {
            viewHolder.setVisibilityValue(R.id.rv_image, View.GONE);
            return;
        }
        viewHolder.setVisibilityValue(R.id.rv_image, View.VISIBLE);
        RecyclerView recyclerView = viewHolder.findView(R.id.rv_image);
        List<Album> lists = new ArrayList<>();
        for (String item : previewUrls) {
            Album album = new Album(item);
            lists.add(album);
        }
        final int albumCount = lists.size();
        // Six spans per row let a cell take 3 spans (two per row) or 2 spans (three per row). With
        // 4 images the grid is 2x2; with 5 images it becomes a row of 3 and a row of 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6, LinearLayoutManager.VERTICAL, false);
        // 2张或4张图时每行两张，其余每行三张
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (albumCount == 4 || albumCount == 2) {
                    return 3;
                }
                return 2;
            }
        });
        // With nested scrolling off, scroll gestures go to the outer list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // A new layout manager and adapter are built on every bind.
        AlbumAdapter albumAdapter = new AlbumAdapter(lists);
        recyclerView.setAdapter(albumAdapter);
        albumAdapter.setListener(new AlbumAdapter.AlbumClickListener() {
            @Override
            public void onAlbumClick(int position) {
                // The viewer uses the full file URLs rather than the preview URLs, indexed by the
                // tapped grid position. If there are no file URLs, nothing opens.
                String[] urls = dynamic.getFile_urls();
                if (urls == null) return;
                List<LocalMedia> lists = new ArrayList<>();
                for (String url : urls) {
                    LocalMedia localMedia = new LocalMedia();
                    // Every entry is marked image/jpeg, whatever the URL points to.
                    localMedia.setMimeType("image/jpeg");
                    localMedia.setPath(url);
                    lists.add(localMedia);
                }
                PictureSelectUtil.preview(position, lists);

            }
        });
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        // When the playing row is reattached and audio is still playing, playback is stopped and
        // started again with play().
        if (viewHolder.getAdapterPosition() == playingPosition) {
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.stop();
                audioPlayer.play();
            }
        }
    }

    public void resetAudioView() {
        // Returns the last playing row's SVGA view to the stopped placeholder and clears its
        // icon's selected state. The null checks skip any view that findView did not return.
        if (currentHolder != null) {
            SVGAImageView svga_audio_play = currentHolder.findView(R.id.svga_audio_play);
            AnsenImageView ansen_imageView = currentHolder.findView(R.id.iv_audio);
            if (svga_audio_play != null) {
                svga_audio_play.setStopped(true);
                svga_audio_play.setImageResource(R.mipmap.audio_play_placeholder);
            }
            if (ansen_imageView != null) ansen_imageView.setSelected(false);
        }
    }

    public boolean isAudioPlaying() {
        // Returns false when there is no player.
        return audioPlayer != null && audioPlayer.isPlaying();
    }


}
