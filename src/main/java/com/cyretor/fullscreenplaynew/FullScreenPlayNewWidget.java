/*
 * Plays one video full screen on a loop, described by a VideoNewForm passed as the widget
 * parameter, and finishes the activity when that form or its url is absent. onCreateContent sets
 * up the player with a caching choice, inflates the widget_full_screen_play_new layout, attaches
 * the player and its controller, and starts playback. onAfterCreate fills the overlay's thumb
 * image. Pause and destroy forward to the player, and the back icon closes the activity.
 */
package com.cyretor.fullscreenplaynew;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.activity.BaseWidget;
import com.app.model.protocol.form.VideoNewForm;
import com.app.player.MyVideoController;
import com.app.player.TikTokView;
import com.app.player.ikj.IjkVideoView;
import com.app.util.StatusBarHelper;
import com.cyretor.dynamiclist.R;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;

import app.base.ImageLoader;
import fl.Presenter;

import jy.FullScreenPlayNewPresenter;
import jy.FullScreenPlayNewView;

public class FullScreenPlayNewWidget extends BaseWidget implements FullScreenPlayNewView {

    public FullScreenPlayNewPresenter presenter;
    public ImageLoader imageLoader;
    public IjkVideoView videoView;
    public VideoNewForm videoNewForm;
    public ImageView thumbView;

    public FullScreenPlayNewWidget(Context context) {
        super(context);
    }

    public FullScreenPlayNewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenPlayNewWidget(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {

    }

    /**
     * Also creates imageLoader on first call. onAfterCreate uses it for the thumbnail, so this
     * must be called before onAfterCreate.
     */
    @Override
    public Presenter getPresenter() {
        if (null == imageLoader) {
            imageLoader = new ImageLoader(-1);
        }
        if (null == presenter) {
            presenter = new FullScreenPlayNewPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        videoNewForm = (VideoNewForm) getParam();
        // A missing form or an empty url ends the activity and returns, so no player, layout or
        // thumb view is set up on that path.
        if (null == videoNewForm || TextUtils.isEmpty(videoNewForm.url)) {
            getActivity().finish();
            return;
        }

        StatusBarHelper.setStatusBarColor(getActivity(), android.R.color.transparent);
        videoView = new IjkVideoView(getContext());
        Uri uri = Uri.parse(videoNewForm.url);
        if (TextUtils.isEmpty(uri.getScheme())
                || TextUtils.equals("file", uri.getScheme())) {
            videoView.setCanCache(false);//设置当前播放的视频是否需要缓存，只在播放网络视频时有用
        } else {
            videoView.setCanCache(true);
        }

        // Passing this widget as the parent attaches the layout to it, and the returned view is
        // the widget itself.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.widget_full_screen_play_new, this);
        contentView.findViewById(R.id.iv_back).setOnClickListener(backClickListener);
        ViewGroup container = contentView.findViewById(R.id.player_container);

        videoView.setRootView(container);
        videoView.setUrl(videoNewForm.url);

        BaseVideoController controller = new MyVideoController(getContext());
        TikTokView tikTokView = contentView.findViewById(R.id.tiktok_view);
        // The thumb view is kept in a field because the image is only loaded later, in
        // onAfterCreate.
        thumbView = tikTokView.getThumbView();
        controller.addControlComponent(tikTokView, true);
        videoView.setVideoController(controller);
        videoView.setLooping(true);
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        videoView.start();
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // thumbView stays null when onCreateContent finished the activity early, and this guard
        // stops the thumbnail load in that case.
        if (null == thumbView) return;
        imageLoader.display(videoNewForm.thumbUrl, thumbView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // videoView is null if onCreateContent returned before building it, so release is skipped
        // then.
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.iv_back) {
                getActivity().finish();
            }
        }
    };

}
