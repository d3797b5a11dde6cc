/*
 * Runs the video speed-matching screen: an animation plays while the presenter matches, and the
 * presenter's speed-dating data fills the titles, the background and the scrolling text.
 * onCreateContent sets up the layout and picks the animation, addViewAction wires the clicks, and
 * onAfterCreate starts matching and loads the user's avatar. Leaving goes through the presenter's
 * speed status. The back area asks for confirmation and then sends "close", while the background
 * button sends "wait" and closes the screen.
 */
package com.cyretor.speeddating.videodating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.app.activity.BaseWidget;
import com.app.dialog.SpeedDatingDialog;
import com.app.model.protocol.bean.SpeedDating;
import com.app.svga.SVGAImageView;
import com.bimoliao.speeddating.R;
import com.bravatro.kiwi.view.VerticalScrollTextView;
import com.bravatro.kiwi.view.LoadingTextView;

import fl.Presenter;
import app.base.ImageLoader;

import listener.OnViewClickListener;

import org.greenrobot.eventbus.EventBus;

import ux.VideoSpeedPresenter;
import ux.VideoSpeedView;

import config.ConfigManager;

/**
 * 视频速配界面
 */
public class VideoSpeedWidget extends BaseWidget implements VideoSpeedView {

    public SVGAImageView svgaView;

    public LoadingTextView titleTipView;
    public VerticalScrollTextView someoneCallingView;

    public ImageView bgImage;
    public ImageLoader imageLoader;
    public View topLeftView;

    public VideoSpeedPresenter presenter;

    public VideoSpeedWidget(Context context) {
        super(context);
    }

    public VideoSpeedWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSpeedWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Presenter getPresenter() {
        if (null == presenter) {
            presenter = new VideoSpeedPresenter(this);
        }
        return presenter;
    }

    @Override
    public void addViewAction() {
        // topLeftView is assigned in onCreateContent, so this must run after that method.
        topLeftView.setOnClickListener(clickListener);
        setViewOnClick(R.id.tv_backend, clickListener);
        setViewOnClick(R.id.view_top_right, clickListener);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        presenter.startSpeedDating();
        // The background button is shown only when the current user's sex is 0; any other value
        // hides it.
        setVisibility(R.id.tv_backend, presenter.getCurrentUser().getSex() == 0 ? View.VISIBLE : View.GONE);
        imageLoader.displayImage(presenter.getCurrentUser().getAvatar_url(), (ImageView) findViewById(R.id.iv_avatar));
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_video_speed);
        imageLoader = new ImageLoader(-1);
        svgaView = findViewById(R.id.svga_speed_dating);
        titleTipView = findViewById(R.id.tv_title_tip);
        bgImage = findViewById(R.id.iv_speed_bg);
        someoneCallingView = findViewById(R.id.tv_someone_calling);

        // Reads the presenter field, so getPresenter must have created it before the layout is
        // built. Sex 1 plays the first asset; any other value plays the second.
        if (presenter.getCurrentUser().getSex() == 1) {
            svgaView.playAsset("speed_dating_video.svga");
        } else {
            svgaView.playAsset("speed_dating_video_nv.svga");
        }

        setImageResource(R.id.iv_top_left, R.mipmap.icon_title_back);
        topLeftView = findViewById(R.id.view_top_left);
        setText(R.id.txt_top_center, "视频速配");
        setImageResource(R.id.iv_top_right, R.mipmap.icon_history);
    }

    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            int id = view.getId();
            if (id == R.id.view_top_left) {
                showGiveUpDialog();
            } else if (id == R.id.tv_backend) {
                // While ConfigManager reports busy, the tap is ignored. Otherwise the status
                // becomes "wait", event 35 is posted on the default EventBus, and the screen
                // closes.
                if (ConfigManager.getInstance().isBusy()) {
                    return;
                }
                presenter.updateSpeedStatus("wait");
                EventBus.getDefault().post(35);
                finish();
            } else if (id == R.id.view_top_right) {
                // Passes "video" as the type for the history screen.
                presenter.getAppController().openSpeedDatingHistory("video");
            }
        }
    };

    /**
     * 展示是否放弃速配
     */
    public void showGiveUpDialog() {
        // Event 36 is posted before the dialog appears, whichever choice the user then makes.
        EventBus.getDefault().post(36);
        SpeedDatingDialog dialog = new SpeedDatingDialog(getContext());
        // Only sex 0 gets the replacement texts; other users see the dialog's default texts.
        if (presenter.getCurrentUser().getSex() == 0) {
            dialog.setConfirmText("继续赚钱");
            dialog.setContent("确定放弃视频速配聊天赚钱吗?");
        }
        // onCancel gives up matching with status "close" and closes the screen. onConfirm only
        // dismisses the dialog and leaves the screen open.
        dialog.setListener(new SpeedDatingDialog.DialogListener() {
            @Override
            public void onCancel() {
                presenter.updateSpeedStatus("close");
                finish();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSpeedDating() {
        SpeedDating speedDating = presenter.getSpeedDating();
        // A null result from the presenter leaves the screen unchanged.
        if (null == speedDating) {
            return;
        }
        titleTipView.setText(speedDating.getSub_title());
        titleTipView.start();
        imageLoader.displayImageWithPlaceholder(speedDating.getBg_url(), bgImage, R.mipmap.icon_video_speed_big);
        setText(R.id.tv_title_tip, speedDating.getTitle());
        setVisibility(R.id.tv_title_tip, true);
        titleTipView.start();
        someoneCallingView.setTextList(speedDating.getContents());
        someoneCallingView.startScrolling();

        // The background button's label comes from the same data and replaces any text from the
        // layout.
        setText(R.id.tv_backend, speedDating.getBackend_wait_tip());
    }
}
