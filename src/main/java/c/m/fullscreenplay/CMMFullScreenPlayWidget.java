/*
 * Plays one video full screen from the VideoForm passed in as the widget's parameter, and closes
 * the activity when no form or URL arrives. onCreateContent builds an IjkVideoView, inflates the
 * layout into this widget, mounts the player in the layout's container, attaches a controller that
 * carries the layout's TikTokView, and starts looping playback. The TikTokView's thumbnail view is
 * kept so that onAfterCreate can load the form's thumbUrl into it with the image loader that
 * getPresenter creates. Playback pauses in onPause and pausePlayback and is released in onDestroy,
 * and each of these is skipped when no player was built.
 */
package c.m.fullscreenplay;

import fullscreen.FullScreenPresenter;
import fullscreen.FullScreenView;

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

import com.app.activity.BaseWidget;
import com.app.model.form.VideoForm;
import com.app.player.MyVideoController;
import com.app.player.TikTokView;
import com.app.player.ikj.IjkVideoView;
import com.app.util.StatusBarHelper;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.module.dynamiclist.R;

public class CMMFullScreenPlayWidget extends BaseWidget implements FullScreenView {

    public IjkVideoView player;
    public VideoForm form;
    public ImagePresenter imageLoader;
    public ImageView thumbView;
    public FullScreenPresenter presenter;

    public CMMFullScreenPlayWidget(Context context) {
        super(context);
    }

    public CMMFullScreenPlayWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMMFullScreenPlayWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {

    }

    @Override
    public void pausePlayback() {
        if(player != null){
            player.pause();
        }
    }

    /**
     * Builds the image loader used by onAfterCreate and the presenter only when they are missing,
     * so repeated calls reuse the same instances.
     */
    @Override
    public BasePresenter getPresenter() {
        if(imageLoader == null){
            imageLoader = new ImagePresenter(-1);
        }
        if(presenter == null){
            presenter = new FullScreenPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // thumbView stays null when onCreateContent closed the activity early, and form may be
        // null then too, so the thumbnail load is skipped.
        if(thumbView == null){
            return;
        }
        imageLoader.loadImageSimple(form.thumbUrl, thumbView);
    }

    @Override
    public void onCreateContent() {
        form = (VideoForm) getParam();
        // With no form or an empty URL there is nothing to play, so the activity is closed before
        // any player exists; player then stays null and the pause and release paths skip it.
        if(form == null || TextUtils.isEmpty(form.url)){
            getActivity().finish();
            return;
        }
        StatusBarHelper.setStatusBarColor(getActivity(), android.R.color.transparent);

        player = new IjkVideoView(getContext());
        Uri uri = Uri.parse(form.url);
        // Caching is turned on only for URLs whose scheme is present and is not file. A URL
        // starting with http is cached, while a bare path with no scheme, or a file URI, plays
        // uncached.
        if (!TextUtils.isEmpty(uri.getScheme()) && !TextUtils.equals("file", uri.getScheme())){
            player.setCanCache(true);
        } else {
            player.setCanCache(false);
        }
        // Because this widget is passed as the root, the layout is attached to it and the returned
        // view is the widget itself, so findViewById searches its new children.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.cmm_widget_full_screen_play, this);

        layout.findViewById(R.id.iv_back).setOnClickListener(backClickListener);

        ViewGroup vg = layout.findViewById(R.id.player_container);
        player.setRootView(vg);
        player.setUrl(form.url);
        BaseVideoController videoController = new MyVideoController(getContext());
        TikTokView tikTokView = layout.findViewById(R.id.tiktok_view);
        thumbView = tikTokView.getThumbView();
        videoController.addControlComponent(tikTokView, true);
        player.setVideoController(videoController);
        player.setLooping(true);
        player.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        player.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(player != null){
            player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(player != null){
            player.pause();
        }
    }

    /**
     * Closes the hosting activity, and the id check limits this to the back icon.
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.iv_back){
                getActivity().finish();
            }
        }
    };
}
