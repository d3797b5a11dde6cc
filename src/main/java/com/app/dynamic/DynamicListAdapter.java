/*
 * Binds each feed item from DynamicListPresenter's list into a row: avatar, nickname, age, text,
 * counts, location, and either a video preview or an audio button with a picture grid. Each holder
 * gets one click listener when it is created. The listener looks the item up by the holder's
 * adapter position at click time and passes likes, rings, detail, topic and delete actions to the
 * presenter. Audio clicks download the file through DownloadUtil and play it with the adapter's
 * AudioPlayer, while currentHolder and playingPosition track which row's animation to reset.
 */
package com.app.dynamic;

import media.DynamicMediaRequest;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;
import app.chat.ui.TimeFormat;
import app.ui.dynamiclist.AlbumAdapter;
import app.ui.NormalClickListener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.module.dynamiclist.R;

import java.util.ArrayList;
import java.util.List;

import audio.AudioPlayer;

public class DynamicListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public Context context;
    public DynamicListPresenter presenter;
    public ImagePresenter imageLoader;
    //动态列表中语音播放
    public AudioPlayer audioPlayer;
    //当前viewHolder
    public BaseViewHolder currentHolder;
    /**
     * Starts at -1 before any playback. AudioPlayRunnable sets it to the adapter position of the
     * row whose audio began.
     */
    public int playingPosition = -1;

    public DynamicListAdapter(Context context, DynamicListPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        imageLoader = new ImagePresenter(-1);
        audioPlayer = new AudioPlayer();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.cmm_item_mine_dynamic_all;
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);

        // One listener instance serves every clickable child and the row itself, and it branches
        // on the clicked view's id.
        DynamicItemClickListener mClick = new DynamicItemClickListener(holder);
        holder.setClickListener(R.id.rl_like, mClick);
        holder.setClickListener(R.id.view_video_cover, mClick);
        holder.setClickListener(R.id.svga_accost, mClick);
        holder.setClickListener(R.id.iv_avatar, mClick);
        holder.setClickListener(R.id.tv_audio_container, mClick);
        holder.setClickListener(R.id.tv_delete, mClick);
        holder.setClickListener(R.id.tv_watch, mClick);
        holder.setClickListener(R.id.tv_topic_tag, mClick);

        holder.itemView.setOnClickListener(mClick);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        // A position with no item returns early and leaves the row's previous content on screen.
        Dynamic dynamic = presenter.getDynamic(position);
        if (dynamic == null) {
            return;
        }
        /*头像加载*/
        FrameAvatarView mAvatar = holder.findView(R.id.iv_avatar);
        mAvatar.showFrame(dynamic.getUser().getAvatar_url(), BaseUtil.getDefaultAvatar(dynamic.getUser().getSex()), "");

        holder.setText(R.id.tv_nickname, dynamic.getUser().getNickname());

        /*设置年龄控件的样式和年龄*/

        AnsenTextView ansenTextView = holder.findView(R.id.tv_age);
        ansenTextView.setSelected(dynamic.getUser().isMan(), true);
        holder.setText(R.id.tv_age, dynamic.getUser().getAge());
        holder.setTextOrHide(R.id.tv_content, dynamic.getContent());
        holder.setText(R.id.tv_watch, dynamic.getComment_num());
        holder.setText(R.id.tv_time, dynamic.getShow_at_text());
        holder.setText(R.id.tv_like, dynamic.getLike_num());
        holder.setSelected(R.id.iv_like, dynamic.isIs_like());

        // The real-person badge shows only for status 1; any other value hides it.
        holder.setVisibilityValue(R.id.iv_auth, dynamic.getUser().getReal_person_status() == 1 ? View.VISIBLE : View.GONE);
        holder.setTextOrHide(R.id.tv_location, dynamic.getCity_name());
        // The separator between location and time depends on both the city text and the show-time
        // text being non-empty.
        holder.setInvisible(R.id.v_time_line_location, !TextUtils.isEmpty(dynamic.getCity_name()) && !TextUtils.isEmpty(dynamic.getShow_at_text()));

        // Video and audio/pictures exclude each other. bindVideo hides audio and grid for video
        // items, and bindAudioAndImages returns at once for them, so the two calls don't undo each
        // other.
        bindVideo(holder, position, dynamic);
        bindAudioAndImages(holder, position, dynamic);
        // Stores the bound position and puts the holder in the item view's tag so it can be
        // fetched from the view.
        holder.position = position;
        holder.itemView.setTag(holder);

    }

    /**
     * Non-video items only hide the player and cover. Video items hide the audio button and
     * picture grid and size the container, preview view and cover alike.
     */
    public final void bindVideo(BaseViewHolder holder, int position, Dynamic dynamic) {
        if (!dynamic.isVideo()) {
            holder.setVisibilityValue(R.id.player_container, View.GONE);
            holder.setVisibilityValue(R.id.view_video_cover, View.GONE);
            return;
        }
        holder.setVisibilityValue(R.id.tv_audio_container, View.GONE);
        holder.setVisibilityValue(R.id.rv_image, View.GONE);
        holder.setVisibilityValue(R.id.player_container, View.VISIBLE);
        holder.setVisibilityValue(R.id.view_video_cover, View.VISIBLE);
        RelativeLayout flyVideoLayout = holder.findView(R.id.player_container);
        ViewGroup.LayoutParams layoutParams = flyVideoLayout.getLayoutParams();
        // Width is 2/5 of the screen and height is screen width × 414 / 790 in integer math. For
        // example, on a 1080 px screen the width is 432 and the height is 447120 / 790 = 565.
        layoutParams.width = DisplayHelper.getWidthPixels() * 2 / 5;
        layoutParams.height = DisplayHelper.getWidthPixels() * 2 * 207 / 790;
        flyVideoLayout.setLayoutParams(layoutParams);

        PrepareView videoView = holder.findView(R.id.prepare_view);

        ViewGroup.LayoutParams layoutParamsVideo = videoView.getLayoutParams();
        layoutParamsVideo.width = DisplayHelper.getWidthPixels() * 2 / 5;
        layoutParamsVideo.height = DisplayHelper.getWidthPixels() * 2 * 207 / 790;
        videoView.setLayoutParams(layoutParamsVideo);

        View noPlay = holder.findView(R.id.view_video_cover);
        ViewGroup.LayoutParams layoutParamsCover = noPlay.getLayoutParams();
        layoutParamsCover.width = DisplayHelper.getWidthPixels() * 2 / 5;
        layoutParamsCover.height = DisplayHelper.getWidthPixels() * 2 * 207 / 790;
        noPlay.setLayoutParams(layoutParamsCover);
        // The preview image is loaded into the prepare view's thumbnail, so the video itself isn't
        // started while binding.
        imageLoader.loadImageSimple(dynamic.getVideoPreviewUrl(), videoView.getThumbView());
    }

    /**
     * Runs only for non-video items. The audio button is shown only when both the URL and the
     * duration are present, and the picture grid only when preview URLs exist.
     */
    public final void bindAudioAndImages(BaseViewHolder holder, int position, final Dynamic dynamic) {
        if (dynamic.isVideo())
            return;
        final User user = dynamic.getUser();
        if (TextUtils.isEmpty(dynamic.getAudio_url()) || TextUtils.isEmpty(dynamic.getDuration())) {
            holder.setVisibilityValue(R.id.tv_audio_container, View.GONE);
        } else {
            holder.setVisibilityValue(R.id.tv_audio_container, View.VISIBLE);
            // The duration text must parse as an int, otherwise Integer.parseInt throws while
            // binding.
            holder.setText(R.id.tv_audio, TimeFormat.formatVoiceDuration(Integer.parseInt(dynamic.getDuration())));
        }
        String[] previewUrls = dynamic.getPreview_urls();

        //显示图片列表
        if (previewUrls == null) {
            holder.setVisibilityValue(R.id.rv_image, View.GONE);
        } else {
            holder.setVisibilityValue(R.id.rv_image, View.VISIBLE);
            RecyclerView recyclerView = holder.findView(R.id.rv_image);
            List<Album> PreviewPics = new ArrayList<>();

            for (String previewUrl : previewUrls) {
                PreviewPics.add(new Album(previewUrl));
            }
            final int count = PreviewPics.size();
            // The grid has 6 spans. With 2 or 4 pictures each takes 3 spans, two per row, so 4
            // pictures form a 2×2 block. Any other count takes 2 spans, three per row, so 5
            // pictures give rows of 3 and 2.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return count == 4 || count == 2 ? 3 : 2;
                }
            });
            ViewGroup.LayoutParams paramsRl = recyclerView.getLayoutParams();
            // With one or two pictures the grid is held to about half the screen width minus 5 dp.
            paramsRl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (count == 1 || count == 2) {
                paramsRl.width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(5)) / 2;
            } else {
                paramsRl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            recyclerView.setLayoutParams(paramsRl);
            // Nested scrolling is turned off so the inner grid doesn't take scroll gestures from
            // the outer feed.
            recyclerView.setNestedScrollingEnabled(false);

            recyclerView.setLayoutManager(layoutManager);
            // A new adapter and layout manager are made on every bind, so a recycled row never
            // keeps the previous item's pictures.
            AlbumAdapter albumAdapter = new AlbumAdapter(PreviewPics);
            recyclerView.setAdapter(albumAdapter);
            albumAdapter.setClickListener(new AlbumAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // The item is fetched again by the bind-time position when a picture is
                    // tapped. A missing item, no file URLs, or a tapped index past the last file
                    // URL ends the click without opening anything.
                    String[] fileUrls = presenter.getDynamic(position) == null ? null : presenter.getDynamic(position).getFile_urls();
                    if (fileUrls == null || pos > fileUrls.length - 1) {
                        return;
                    }
                    presenter.updateDynamicState(dynamic);

                    // The preview request carries the owner and item ids, the source tag
                    // from_dynamic, the like flag and count, the bind-time list position, the
                    // tapped index pos and all file URLs.
                    presenter.getDataStore().openPicturePreview(
                            new DynamicMediaRequest(user.getId(), dynamic.getId(), "from_dynamic", dynamic.isIs_like(), position, dynamic.getLike_num(), pos, fileUrls));
                }
            });
        }
    }

    public void releaseAudio() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    public boolean isAudioPlaying() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    public void pauseAudio() {
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    /**
     * Resets only currentHolder's views: it stops the SVGA animation, restores the placeholder and
     * unselects the icon. It does not call audioPlayer, so the sound is left to the player's next
     * play call.
     */
    public void stopAudio() {
        if (currentHolder != null) {
            SVGAImageView svgaAudioPlay = currentHolder.findView(R.id.svga_audio_play);
            ImageView ivAudio = currentHolder.findView(R.id.iv_audio);
            if (svgaAudioPlay != null) {
                svgaAudioPlay.stopped(true);
                svgaAudioPlay.setImageResource(R.mipmap.audio_play_placeholder);
            }
            if (ivAudio != null) {
                ivAudio.setSelected(false);
            }
        }
    }


    /**
     * The download is asynchronous. The URL stored on the callback lets the posted runnable skip
     * playback if the holder has been rebound to another item by then. The caller passes the
     * adapter's own audioPlayer.
     */
    public final void playAudio(String audioPath, final AudioPlayer audioPlayer, BaseViewHolder holder) {
        AudioPlayCallback callback = new AudioPlayCallback(this, holder, audioPlayer);
        callback.url = audioPath;
        DownloadUtil.load(audioPath, callback);
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the presenter's list, so any change to that list has to
        // be followed by a notify call through DynamicView.
        return presenter.getDynamics().size();
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // playingPosition is compared with the re-attached holder's current adapter position. If
        // the row recorded as playing comes back while audio is playing, the player is paused and
        // resumed at once.
        if (holder.getAdapterPosition() == playingPosition) {
            if (audioPlayer != null) {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                    audioPlayer.resume();
                }
            }
        }
        MLog.i("zyc", "onViewAttachedToWindow:adapterPosition-->" + holder.getAdapterPosition());
    }

    public class DynamicItemClickListener extends NormalClickListener {

        public BaseViewHolder holder;

        public DynamicItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            int id = v.getId();

            // Position is read at click time, so clicks after insertions or removals reach the
            // right item. NO_POSITION (-1) yields a null item and ends the click.
            int position = holder.getAdapterPosition();

            Dynamic dynamic = presenter.getDynamic(position);
            if (dynamic == null) {
                return;
            }
            User user = dynamic.getUser();
            if (id == R.id.rl_like) {
                presenter.onLikeClick(position);
            } else if (id == R.id.view_video_cover) {
                presenter.getDataStore().openVideo(dynamic.getVideoForm());
            } else if (id == R.id.svga_accost) {
                presenter.onAccostClick(position);

            } else if (id == R.id.iv_avatar) {
                presenter.getDataStore().openUserDetail(user.getId());

            } else if (id == R.id.tv_audio_container) {
                // Plays the audio URL of the item currently in this holder.
                playAudio(dynamic.getAudio_url(), audioPlayer, holder);
            } else if (id == R.id.tv_delete) {
                requestDelete(position);
            } else if (id == R.id.tv_watch) {
                // The comment-count view opens the detail screen with the watch flag set. The row
                // itself, and any unmatched id, opens it with the flag cleared.
                presenter.setVisibility(position, true);
            } else if (id == R.id.tv_topic_tag) {
                presenter.getDataStore().openTopicSquare(dynamic.getTalk());
            } else {
                presenter.setVisibility(position, false);
            }
        }
    }

    /**
     * Asks for confirmation, then looks up the chosen item's current position at confirm time.
     */
    public final void requestDelete(final int position) {
        // The item is captured before the dialog opens, so confirming acts on this item even if
        // its position changes while the dialog is shown.
        final Dynamic dynamic = presenter.getDynamic(position);
        new GeneralDialog(context, "确定删除此条动态吗？", "delete_dynamic", new GeneralDialog.GeneralDialogListener() {
            @Override
            public void onConfirm(String idOfRequest, String idOfTag) {
                int index = presenter.indexOfDynamic(dynamic.getId());
                if (index < 0) {
                    return;
                }
                // The index found at confirm time is passed on, and deleteDynamic looks the item
                // up by id again when the server replies.
                presenter.deleteDynamic(dynamic.getId(), index);
            }

            @Override
            public void onDismiss(String idOfGeneralDialog) {
                // Dismissal is reported through DialogNotifier with the dialog's id. Cancel does
                // nothing extra.
                DialogNotifier.notifyDismiss(this, idOfGeneralDialog);
            }

            @Override
            public void onCancel(String idOfGeneralDialog) {

            }
        }).show();
    }


}
