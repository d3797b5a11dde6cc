/*
 * Full-screen video page: takes a VideoForm passed as the widget parameter and closes the activity
 * when it has no URL. Otherwise it builds an IjkVideoView into player_container with a
 * MyVideoController, and plays the video in a loop. TikTokView is added as the controller
 * component and supplies the thumbnail view, which onAfterCreate fills through ImagePresenter. The
 * player pauses in onPause or when pauseVideo is called, and is released in onDestroy. The back
 * icon closes the activity.
 */
package c.m.au.fullscreenplay;

import app.base.BasePresenter;
import app.base.ImagePresenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import c.m.au.dynamiclist.R;

import com.app.activity.BaseWidget;
import com.app.model.form.VideoForm;
import com.app.player.MyVideoController;
import com.app.player.TikTokView;
import com.app.player.ikj.IjkVideoView;
import com.app.util.StatusBarHelper;
import com.dueeeke.videoplayer.player.VideoView;

import fullscreen.FullScreenPresenter;
import fullscreen.VideoWidgetListener;

public class CMMFullScreenPlayWidgetAuth extends BaseWidget implements VideoWidgetListener {
    public FullScreenPresenter presenter;
    public VideoForm videoForm;
    public IjkVideoView videoView;
    public ImageView thumbView;
    public ImagePresenter thumbLoader;

    /**
     * Reacts only to iv_back; clicks from other views do nothing.
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.iv_back) {
                getActivity().finish();
            }

        }
    };


    public CMMFullScreenPlayWidgetAuth(Context context) {
        super(context);
    }


    public CMMFullScreenPlayWidgetAuth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMMFullScreenPlayWidgetAuth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        if (null == thumbLoader) {
            // thumbLoader is created alongside the presenter, so it exists before onAfterCreate
            // loads the thumbnail.
            thumbLoader = new ImagePresenter(-1);
        }
        if (null == presenter) {
            presenter = new FullScreenPresenter(this);
        }
        return presenter;
    }


    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // thumbView is set only near the end of a successful onCreateContent; when it is still
        // null no thumbnail is loaded.
        if (null == thumbView)
            return;
        thumbLoader.loadImageSimple(videoForm.thumbUrl, thumbView);

    }

    @Override
    public void onCreateContent() {
        videoForm = (VideoForm) getParam();
        // With no form or no URL there is nothing to play, so the activity closes before any view
        // or player is built.
        if (null == videoForm || TextUtils.isEmpty(videoForm.url)) {
            getActivity().finish();
            return;
        }
        StatusBarHelper.setStatusBarColor(getActivity(), android.R.color.transparent);
        videoView = new IjkVideoView(getContext());
        Uri uri = Uri.parse(videoForm.url);
        // remote streams go through the cache, local files play directly
        if (TextUtils.isEmpty(uri.getScheme()) || TextUtils.equals("file", uri.getScheme())) {
            videoView.setCanCache(false);
        } else {
            videoView.setCanCache(true);
        }
        // Inflated with this widget as root, so root is the widget itself and the ids below are
        // found in its children.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.cmm_widget_full_screen_play_auth, this);
        root.findViewById(R.id.iv_back).setOnClickListener(backClickListener);
        ViewGroup playerContainer = root.findViewById(R.id.player_container);
        videoView.setRootView(playerContainer);
        videoView.setUrl(videoForm.url);
        MyVideoController controller = new MyVideoController(getContext());
        TikTokView tikTokView = root.findViewById(R.id.tiktok_view);
        // The thumbnail is drawn inside the TikTokView that the controller receives.
        thumbView = tikTokView.getThumbView();
        controller.addControlComponent(tikTokView, true);
        videoView.setVideoController(controller);
        videoView.setLooping(true);
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        videoView.start();
    }

    @Override
    public void addViewAction() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != videoView) {
            // Both this and the pause methods check for null, since onCreateContent can return
            // before videoView is created.
            videoView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != videoView) {
            videoView.pause();
        }
    }

    @Override
    public void pauseVideo() {
        if (videoView != null)
            videoView.pause();
    }


}
