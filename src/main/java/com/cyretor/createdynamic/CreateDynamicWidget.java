/*
 * Composes a post made of text plus either images or one video. Typing updates a counter of the
 * trimmed text length; tapping the grid slot just after the last media item opens a pick menu
 * (camera, photos, and video when no images are present), and each pick comes back through
 * onActivityResult into the presenter's media list, which the grid adapter reads. publish needs at
 * least one media item and sends the trimmed text to the presenter, which reports success through
 * onPublished (toast, then close) or failure through showErrorLater. loadData runs after creation
 * so the presenter's config is loaded before the video picker needs it.
 */
package com.cyretor.createdynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Dynamic;
import com.app.util.PictureSelectUtil;
import com.cyretor.dynamiclist.R;
import com.luck.picture.lib.PictureVideoPlayActivity;
import com.luck.picture.lib.entity.LocalMedia;

import fl.Presenter;

import menu.DialogItem;

import java.util.ArrayList;
import java.util.List;

import dialog.ActionMenuDialog;

import dynamic.CreateDynamicView;
import dynamic.DynamicMediaAdapter;
import dynamic.CreateDynamicPresenter;

import app.permission2.PermissionCallback;
import app.permission2.PermissionItem;
import permission.PermissionManager;

import restriction.ChatRestriction;

import config.ConfigManager;

/**
 * 动态发布
 */
public class CreateDynamicWidget extends BaseWidget implements CreateDynamicView {

    public CreateDynamicPresenter presenter;
    public EditText contentEdit;
    public TextView wordCountView;

    public RecyclerView recyclerView;
    public DynamicMediaAdapter mediaAdapter;

    public CreateDynamicWidget(Context context) {
        super(context);
    }

    public CreateDynamicWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CreateDynamicWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        contentEdit.addTextChangedListener(textWatcher);
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Counts trimmed text. When the trimmed text is empty, the counter shows zero.
            String content = contentEdit.getText().toString().trim();
            if (wordCountView == null) {
                return;
            }
            // Example: typing "  hi  " shows "2/100字"; this only displays the count and does not
            // cap the input.
            wordCountView.setText(String.format("%d/100字", content.length()));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onMediaChanged(int position) {

    }

    @Override
    public void onPublishStart() {

    }

    @Override
    public void onPublished(Dynamic n) {
        presenter.getAppController().showToast("动态发布成功！");
        finish();
    }

    @Override
    public void showErrorLater() {
        // Shows the network-failure toast 200 ms later, on the view's message queue.
        postDelayed(() -> showNetworkError(), 200);
    }

    @Override
    public Presenter getPresenter() {
        // Created lazily, so loadData, initRecycler and the listeners all share this one
        // presenter.
        if (presenter == null) {
            presenter = new CreateDynamicPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<LocalMedia> localMedias = null;
        // REQUEST_VIDEO appends every result and sets media type 1. REQUEST_IMAGE appends without
        // touching the type. REQUEST_CAMERA adds only the first result. The loops for
        // REQUEST_VIDEO and REQUEST_IMAGE assume getSelectResult never returns null; only
        // REQUEST_CAMERA checks for null or empty.
        if (requestCode == PictureSelectUtil.REQUEST_VIDEO) {
            localMedias = PictureSelectUtil.getSelectResult(data);
            for (LocalMedia localMedia : localMedias) {
                presenter.getMediaList().add(localMedia);
            }
            presenter.setMediaType(1);
        } else if (requestCode == PictureSelectUtil.REQUEST_IMAGE) {
            localMedias = PictureSelectUtil.getSelectResult(data);
            for (LocalMedia localMedia : localMedias) {
                presenter.getMediaList().add(localMedia);
            }
        } else if (requestCode == PictureSelectUtil.REQUEST_CAMERA) {
            localMedias = PictureSelectUtil.getSelectResult(data);
            if (localMedias == null || localMedias.size() <= 0) {
                return;
            }
            LocalMedia localMedia = localMedias.get(0);
            presenter.getMediaList().add(localMedia);
        }
        // Runs after each successful result, including unknown request codes, so the grid always
        // redraws from the presenter's list.
        onEmptyChanged(presenter.getMediaList().isEmpty());
    }

    private void showNetworkError() {
        showToast("呀！网络不稳定，发布失败了呢！稍后再试试吧～");
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        loadData();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_create_dynamic);
        contentEdit = findViewById(R.id.et_content);
        wordCountView = findViewById(R.id.tv_word_length);
        // Must run after loadLayout, since initRecycler looks up the recycler view in the inflated
        // layout.
        initRecycler();
    }

    @Override
    public void onItemClick(int position) {
        //根据position中是否有图片
        if (position == presenter.getMediaList().size()) {
            //点击的是最后一个添加按钮
            ActionMenuDialog actionMenuDialog = new ActionMenuDialog(getContext(), buildPickMenu());
            actionMenuDialog.setActionMenuListener(pickListener);
            actionMenuDialog.show();
        } else {
            // Any position below the list size is a media tile; with two items, positions 0 and 1
            // are media and 2 is the add slot. A null media entry is ignored.
            LocalMedia localMedia = presenter.getMedia(position);
            if (localMedia == null) {
                return;
            }
            String type = localMedia.getMimeType();
            // Only the exact MIME type "video/mp4" opens the video player; any other type,
            // including other video types, goes to the image preview with the full list and the
            // tapped index.
            if (TextUtils.equals(type, "video/mp4")) {
                //视频预览
                Intent intent = new Intent(getActivity(), PictureVideoPlayActivity.class);
                intent.putExtra("videoPath", localMedia.getPath());
                intent.putExtra("isExternalPreviewVideo", true);
                getActivity().startActivity(intent);
            } else {
                PictureSelectUtil.preview(position, presenter.getMediaList());
            }
        }
    }

    public void publish() {
        // Returns silently before inflation or while chat restriction applies, without any
        // message.
        if (contentEdit == null) {
            return;
        }
        if (ChatRestriction.isRestricted()) {
            return;
        }
        String content = contentEdit.getText().toString().trim();
        // Media is required but text is not, so an empty trimmed text with one image is still
        // published.
        if (presenter.getMediaList().size() == 0) {
            showToast("发动态需图片哦～");
        } else {
            presenter.publish(content);
        }
    }

    public final void initRecycler() {
        recyclerView = findViewById(R.id.recyclerview);
        // Three-column vertical grid; the adapter gets the presenter so it can read the media list
        // and the trailing add slot.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mediaAdapter = new DynamicMediaAdapter(presenter);
        recyclerView.setAdapter(mediaAdapter);
    }

    @Override
    public void onEmptyChanged(boolean isEmpty) {
        if (mediaAdapter != null) {
            mediaAdapter.notifyDataSetChanged();
        }
    }

    public ActionMenuDialog.ActionMenuListener pickListener = new ActionMenuDialog.ActionMenuListener() {
        @Override
        public void onMenuItemClick(int position, DialogItem item) {
            // These positions follow the order in buildPickMenu: 0 camera, 1 photos, 2 video. When
            // images are present the video entry is left out, so position 2 is then cancel and
            // does nothing.
            if (position == 0) {
                // While the config manager reports busy, the camera entry does nothing.
                if (ConfigManager.getInstance().isBusy()) {
                    return;
                }
                // The camera opens only after the permission is granted; both denial callbacks are
                // empty, so a refusal leaves the screen unchanged.
                PermissionManager.getInstance().checkCameraPermission(new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(int reqCode) {
                        CreateDynamicWidget.this.openCamera();
                    }

                    @Override
                    public void onForceDenied(int reqCode) {

                    }

                    @Override
                    public void onPermissionsDenied(int reqCode, List<PermissionItem> permissionDenials) {

                    }
                }, true);
            } else if (position == 1) {
                selectImages();
            } else if (position == 2 && "视频".equals(item.getText())) {
                // Repeats the check that buildPickMenu makes, because the menu could have been
                // built before images were added.
                if (presenter.hasImages()) {
                    showToast("视频和图片不能同时发布");
                    return;
                }
                selectVideo();
            }
        }
    };

    public void openCamera() {
        PictureSelectUtil.openCamera();
    }

    public final void selectImages() {
        // Example: with a maximum of 9 and 4 items already chosen, the picker allows 5 more; at
        // zero or below it is not opened.
        int total = presenter.getMaxImageCount();
        int count = total - presenter.getMediaList().size();
        if (count > 0) {
            PictureSelectUtil.selectImage(count, false, false);
        }
    }

    public final void selectVideo() {
        // The picker is skipped until the presenter's config has loaded, since the minimum video
        // duration comes from it; it allows one video, with the maximum duration from the
        // presenter.
        if (presenter != null && presenter.getConfig() != null) {
            PictureSelectUtil.selectVideo(1, false,
                    presenter.getConfig().getMin_video_duration(),
                    presenter.getMaxVideoDuration(),
                    30);
        }
    }

    public List<DialogItem> buildPickMenu() {
        List<DialogItem> items = new ArrayList<>();
        items.add(new DialogItem("拍照", R.color.black_color));
        items.add(new DialogItem("照片", R.color.black_color));
        // Once any image is present the video entry is left out, which shifts cancel to position
        // 2; with a maximum of 15 the entry reads "(小于15s)".
        if (!presenter.hasImages()) {
            items.add(new DialogItem("视频", R.color.black_color, "(小于" + presenter.getMaxVideoDuration() + "s)"));
        }
        items.add(new DialogItem("取消", R.color.other_color));
        return items;
    }


    public final void loadData() {
        if (presenter == null) {
            getPresenter();
        }
        // getPresenter runs first if needed, so loadConfig always has a presenter to run on.
        presenter.loadConfig();
    }
}
