/*
 * Manages the user's cover video: it shows the review state and thumbnail, picks a new video from
 * the picture library, previews it, and deletes an approved one. CoverVideoPresenter holds the
 * User and the list of picked LocalMedia. This widget reads both and receives the presenter's
 * callbacks for upload error, update and delete failure. A pick returns through onActivityResult,
 * replaces the media list and swaps the add button for the play button. submitCover then hands the
 * list to the presenter. onAfterCreate and showSelectedVideo use presenter and imageLoader, which
 * getPresenter creates.
 */
package com.cyretor.subinfo.covervideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.dialog.CoverVideoDialog;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.CoverVideo;
import com.app.model.protocol.bean.User;
import com.app.util.PictureSelectUtil;
import com.cyretor.editinfo.R;
import com.luck.picture.lib.PictureVideoPlayActivity;
import com.luck.picture.lib.entity.LocalMedia;

import app.base.ImageLoader;
import fl.Presenter;

import menu.DialogItem;

import listener.OnViewClickListener;

import java.util.ArrayList;
import java.util.List;

import dialog.ActionMenuDialog;


import restriction.ChatRestriction;

public class CoverVideoWidget extends BaseWidget implements CoverVideoView {

    public ImageView addButton;
    public ImageView playButton;
    public ImageView deleteButton;
    public AnsenTextView stateText;
    public AnsenImageView coverImage;

    public CoverVideoPresenter presenter;
    /**
     * Assigned in getPresenter rather than here. A fresh instance replaces it on every
     * getPresenter call.
     */
    public ImageLoader imageLoader;

    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int vId = v.getId();
            if (vId == R.id.tv_add) {
                ActionMenuDialog dialog = new ActionMenuDialog(getContext(), createMenuItems());
                dialog.setOnItemClickListener(menuListener);
                dialog.show();
            } else if (vId == R.id.iv_play) {
                // 播放预览
                LocalMedia media = presenter.getMediaAt(0);
                Intent intent = new Intent(getActivity(), PictureVideoPlayActivity.class);
                // A server URL is preferred over a local pick. If the User already has a cover
                // video URL, that URL plays; otherwise the path of the first picked media plays.
                // If neither is set, no activity starts.
                if (!TextUtils.isEmpty(presenter.getUser().getCover_video_url())) {
                    intent.putExtra("videoPath", presenter.getUser().getCover_video_url());
                    intent.putExtra("isExternalPreviewVideo", true);
                    getActivity().startActivity(intent);
                } else if (!TextUtils.isEmpty(media.getPath())) {
                    intent.putExtra("videoPath", media.getPath());
                    intent.putExtra("isExternalPreviewVideo", true);
                    getActivity().startActivity(intent);
                }
            } else if (vId == R.id.iv_delete) {
                showCoverVideoDialog();
            }
        }
    };

    public ActionMenuDialog.OnItemClickListener menuListener = new ActionMenuDialog.OnItemClickListener() {
        @Override
        public void onItemClick(int position, DialogItem item) {
            // Only position 0, the video entry from createMenuItems, acts. Position 1, cancel,
            // does nothing here.
            if (position == 0) {
                selectVideo();
            }
        }
    };


    public CoverVideoWidget(Context context) {
        super(context);
    }

    public CoverVideoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverVideoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        addButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);

    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new CoverVideoPresenter(this);
        }
        imageLoader = new ImageLoader(-1);
        return presenter;
    }

    public final void showCoverVideoDialog() {
        CoverVideoDialog dialog = new CoverVideoDialog(getActivity());
        dialog.setConfirmListener(new CoverVideoDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Deletion runs only after the user confirms in the dialog; onCancel does nothing.
                // A failed delete comes back through onDeleteFailed.
                presenter.deleteCoverVideo();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void onUploadError() {
        // 上传失败
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The toast is posted 200 ms after the callback through the view's message queue
                // rather than shown at once.
                showToast("呀！网络不稳定，发布失败了呢！稍后再试试吧～");
            }
        }, 200);
    }

    @Override
    public void onCoverVideoUpdated(CoverVideo cover_video) {
        // Writes the four returned fields into the presenter's User object in place, then closes
        // the widget.
        User user = presenter.getUser();
        user.setCover_video_image_url(cover_video.getCover_video_image_url());
        user.setCover_video_url(cover_video.getCover_video_url());
        user.setCover_video_status(cover_video.getCover_video_status());
        user.setCover_video_status_text(cover_video.getCover_video_status_text());
        finish();
    }

    public List<DialogItem> createMenuItems() {
        List<DialogItem> items = new ArrayList<>();
        // The order matters: menuListener treats position 0 as the video choice and ignores
        // position 1.
        items.add(new DialogItem("视频", R.color.black_color, "(小于15s)"));
        items.add(new DialogItem("取消", R.color.other_color));
        return items;
    }

    /**
     * The result returns to onActivityResult under PictureSelectUtil.REQUEST_VIDEO.
     */
    public final void selectVideo() {
        //视频
        PictureSelectUtil.selectVideo(1, false, 5, 15, 30);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        //选择视频结果
        if (requestCode == PictureSelectUtil.REQUEST_VIDEO) {
            List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
            // An empty result leaves earlier picks in place instead of clearing them.
            if (!selectList.isEmpty()) {
                presenter.getMediaList().clear();
            }
            for (int i = 0, len = selectList.size(); i < len; i++) {
                // A new pick replaces earlier picks, so index 0 is always the latest video chosen.
                presenter.getMediaList().add(selectList.get(i));
            }
        }
        // Runs for any successful result code, not only REQUEST_VIDEO; showSelectedVideo ignores its
        // flag and reads index 0, so an empty list here would fail.
        showSelectedVideo(presenter.getMediaList().isEmpty());
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        String url = presenter.getUser().getCover_video_url();
        String image_url = presenter.getUser().getCover_video_image_url();
        int cover_video_status = presenter.getUser().getCover_video_status();
        // Status 0 shows no text, 1 shows the approved message and -1 shows the upload prompt. Any
        // other value leaves stateText as the layout set it.
        if (cover_video_status == 0) {
            stateText.setText("");
        } else if (cover_video_status == 1) {
            stateText.setText("该条语音视频已通过审核。");
        } else if (cover_video_status == -1) {
            stateText.setText("点击加号上传语音背景视频。");
        }
        // The video URL, not the image URL, chooses the branch; the thumbnail then loads from
        // image_url.
        if (!TextUtils.isEmpty(url)) {
            // 有视频
            imageLoader.loadImage(image_url, coverImage);
            addButton.setVisibility(GONE);
            playButton.setVisibility(VISIBLE);
            deleteButton.setVisibility(GONE);

            // The delete icon appears only for an approved video (status 1). A video with any
            // other status shows just the play button.
            if (cover_video_status == 1) {
                deleteButton.setVisibility(VISIBLE);
            } else {
                deleteButton.setVisibility(GONE);
            }
        } else {
            // 没视频
            addButton.setVisibility(VISIBLE);
            playButton.setVisibility(GONE);
            deleteButton.setVisibility(GONE);
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_cover_video);
        stateText = findViewById(R.id.cover_state);
        coverImage = findViewById(R.id.iv_image);
        addButton = findViewById(R.id.tv_add);
        playButton = findViewById(R.id.iv_play);
        deleteButton = findViewById(R.id.iv_delete);
    }

    public void showSelectedVideo(boolean isContainImage) {
        LocalMedia media = presenter.getMediaAt(0);
        // The thumbnail comes from the local path of the first picked media, replacing any server
        // image shown by onAfterCreate.
        imageLoader.loadLocalImage(media.getPath(), coverImage);
        addButton.setVisibility(GONE);
        playButton.setVisibility(VISIBLE);
        deleteButton.setVisibility(GONE);
    }

    @Override
    public void onDeleteFailed(BaseProtocol baseProtocol) {
        // Even when the delete fails, the User is reset to the no-video state. Status -1 matches
        // the upload prompt in onAfterCreate. The server's error reason is then toasted and the
        // widget closes.
        User user = presenter.getUser();
        user.setCover_video_image_url("");
        user.setCover_video_url("");
        user.setCover_video_status(-1);
        user.setCover_video_status_text("未上传");
        presenter.getView().showToast(baseProtocol.getError_reason());
        finish();
    }

    public void submitCover() {
        // Returns without a toast when ChatRestriction reports a restriction, before the media
        // list is checked.
        if (ChatRestriction.isRestricted()) {
            return;
        }
        // With no picked video nothing reaches presenter.submit; the user sees a prompt instead.
        if (presenter.getMediaList().size() == 0) {
            showToast("您还没有上传封面视频！");
            return;
        }
        presenter.submit();
    }
}
