/*
 * Plays one video full screen on a loop from a form passed as the widget parameter, and closes the
 * activity when the form or its url is missing. onCreateContent builds the player, attaches it to
 * the inflated layout with a controller and starts playback. onAfterCreate then loads the
 * thumbnail into the overlay's thumb view. The lifecycle hooks pause the player and release it on
 * destroy, and the back icon finishes the activity.
 */
package com.cyretor.fullscreenplay;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.activity.BaseWidget;
import com.app.model.form.VideoForm;
import com.app.player.MyVideoController;
import com.app.player.TikTokView;
import com.app.player.ikj.IjkVideoView;
import com.app.util.StatusBarHelper;
import com.cyretor.dynamiclist.R;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;

import app.base.ImageLoader;
import fl.Presenter;

import qu.FullScreenPlayPresenter;
import qu.FullScreenPlayView;

public class FullScreenPlayWidget extends BaseWidget implements FullScreenPlayView {

    public FullScreenPlayPresenter presenter;
    public ImageLoader imageLoader;
    public IjkVideoView videoView;
    public VideoForm videoForm;
    public ImageView thumbView;

    public FullScreenPlayWidget(Context context) {
        super(context);
    }

    public FullScreenPlayWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenPlayWidget(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {

    }

    /**
     * Besides the presenter, this lazily builds imageLoader, which onAfterCreate reads, so it has
     * to run before onAfterCreate.
     */
    @Override
    public Presenter getPresenter() {
        if (null == imageLoader) {
            imageLoader = new ImageLoader(-1);
        }
        if (null == presenter) {
            presenter = new FullScreenPlayPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        videoForm = (VideoForm) getParam();
        // With no form or an empty url, the activity is finished and the method returns early,
        // leaving videoView and thumbView null.
        if (null == videoForm || TextUtils.isEmpty(videoForm.url)) {
            getActivity().finish();
            return;
        }

        StatusBarHelper.setStatusBarColor(getActivity(), android.R.color.transparent);
        videoView = new IjkVideoView(getContext());
        Uri uri = Uri.parse(videoForm.url);
        if (TextUtils.isEmpty(uri.getScheme())
                || TextUtils.equals("file", uri.getScheme())) {
            videoView.setCanCache(false);//设置当前播放的视频是否需要缓存，只在播放网络视频时有用
        } else {
            videoView.setCanCache(true);
        }

        // With this widget as the root and attach set, inflate returns the widget itself, so the
        // lookups below search this widget's own children.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.widget_full_screen_play, this);
        contentView.findViewById(R.id.iv_back).setOnClickListener(backClickListener);
        ViewGroup container = contentView.findViewById(R.id.player_container);

        videoView.setRootView(container);
        videoView.setUrl(videoForm.url);

        BaseVideoController controller = new MyVideoController(getContext());
        TikTokView tikTokView = contentView.findViewById(R.id.tiktok_view);
        // The thumb view is taken from the overlay here so that onAfterCreate can fill it once the
        // image loader exists.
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
        // A null thumbView means onCreateContent returned early, so there is no form to read a
        // thumbnail from.
        if (null == thumbView) return;
        imageLoader.display(videoForm.thumbUrl, thumbView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the early-finish path, in which no player was built.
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
