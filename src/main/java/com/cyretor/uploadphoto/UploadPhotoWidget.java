/*
 * Lets the user build a set of photos in a four-column grid, add photos from the camera or the
 * image picker, preview or delete existing ones, and then save. The widget acts as the PhotoView
 * for a PhotoPresenter that holds the photo list. The adapter is built from that presenter and is
 * refreshed through onPhotosChanged. Each tap goes through onPhotoClick, which stores the tapped
 * index in position and opens one of two action menus; their listeners later act on that stored
 * index. Save uploads the pending photos through the presenter, and a successful upload ends in
 * finish, which sets the activity result.
 */
package com.cyretor.uploadphoto;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Photo;
import com.app.util.PictureSelectUtil;
import com.cyretor.newssteward.R;
import com.luck.picture.lib.entity.LocalMedia;

import fl.Presenter;

import listener.OnViewClickListener;

import java.util.ArrayList;
import java.util.List;

import photo.PhotoAdapter;
import photo.PhotoPresenter;
import photo.PhotoView;

import dialog.ActionMenuDialog;
import com.app.dialog.ConfirmDialog;

import menu.DialogItem;

import app.permission2.PermissionCallback;
import app.permission2.PermissionItem;
import permission.PermissionManager;

import config.ConfigManager;

/*
 * 相册修改
 *
 * */
public class UploadPhotoWidget extends BaseWidget implements PhotoView {


    public RecyclerView recyclerView;
    public PhotoAdapter adapter;
    public PhotoPresenter presenter;
    /**
     * Index of the last tapped grid cell. previewPhoto and the delete confirmation read it after
     * their dialogs close, so onPhotoClick must set it first.
     */
    public int position;

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        // Needs recyclerView from onCreateContent and a presenter already made by getPresenter.
        // The adapter is handed the presenter itself, and later changes to the photos appear after
        // notifyDataSetChanged.
        recyclerView.setAdapter(adapter = new PhotoAdapter(presenter));
        presenter.loadPhotos();


    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_upload_photo);

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));

    }

    @Override
    public void finish() {
        mActivity.setResult();
    }

    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.tv_save) {

                // When no photos are pending upload, save skips the presenter and calls finish
                // directly.
                List<Photo> list = presenter.getUploadPhotos();
                if (list != null && list.size() > 0) {
                    presenter.uploadPhotos();
                } else {
                    finish();
                }
            }
        }
    };


    @Override
    public void addViewAction() {
        setViewOnClick(findViewById(R.id.tv_save), clickListener);
    }

    @Override
    public Presenter getPresenter() {
        // Created on the first request and reused afterwards, so every caller shares one
        // presenter.
        if (null == presenter) {
            presenter = new PhotoPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onPhotosChanged(boolean empty) {
        // The empty flag is ignored. The adapter is null if photos change before onAfterCreate has
        // built it.
        if (null != adapter)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadSuccess() {
        finish();
    }

    public List<DialogItem> buildCameraOptions() {
        List<DialogItem> list = new ArrayList<>();
        list.add(new DialogItem("拍照", R.color.black_color));
        list.add(new DialogItem("照片", R.color.black_color));
        list.add(new DialogItem("取消", R.color.other_color));
        return list;
    }

    public ActionMenuDialog.ActionMenuListener photoOptionsListener = new ActionMenuDialog.ActionMenuListener() {
        @Override
        public void onItemClick(int pos, DialogItem dialogItem) {
            // Index 0 takes a photo and index 1 picks from the album. Index 2 (cancel) falls
            // through and does nothing.
            if (pos == 0) {
                // Taking a photo is skipped while the shared config reports busy.
                if (ConfigManager.getInstance().isBusy()) {
                    return;
                }
                PermissionManager.getInstance().checkCameraPermission(new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(int resultCode) {
                        openCamera();
                    }

                    // A denied or force-denied camera permission leaves the widget unchanged.
                    @Override
                    public void onPermissionsDenied(int resultCode, List<PermissionItem> deniedList) {

                    }

                    @Override
                    public void onForceDenied(int resultCode) {

                    }
                }, true);
            } else if (pos == 1) {
                selectImages();
            }
        }
    };

    @Override
    public void onPhotoClick(int position) {
        this.position = position;
        // The grid has one cell past the last photo. A tap there (position equal to the photo
        // count, e.g. 3 with three photos) opens the add menu. Any lower index opens the
        // preview/delete menu for that photo.
        if (position == presenter.getPhotos().size()) {
            ActionMenuDialog dialog = new ActionMenuDialog(getContext(), buildCameraOptions());
            dialog.setListener(photoOptionsListener);
            dialog.show();
        } else {
            ActionMenuDialog dialog = new ActionMenuDialog(getContext(), buildDeleteOptions());
            dialog.setListener(deleteOptionsListener);
            dialog.show();
        }


    }

    private List<DialogItem> buildDeleteOptions() {
        List<DialogItem> list = new ArrayList<>();
        list.add(new DialogItem(getString(R.string.find_big_image)));
        list.add(new DialogItem(getString(R.string.delete_image)));
        list.add(new DialogItem(getString(R.string.cancel)));
        return list;
    }

    public ActionMenuDialog.ActionMenuListener deleteOptionsListener = new ActionMenuDialog.ActionMenuListener() {
        @Override
        public void onItemClick(int pos, DialogItem dialogItem) {
            // Index 0 previews, index 1 asks for delete confirmation, and index 2 (cancel) does
            // nothing.
            if (pos == 0) {
                previewPhoto();
            } else if (pos == 1) {
                showDeleteConfirm();
            }
        }
    };

    public final void previewPhoto() {

        // Uses the index stored by onPhotoClick and previews by the photo's content value.
        Photo photo = presenter.getPhoto(position);
        PictureSelectUtil.preview(photo.getContent());

    }



    public void openCamera() {

        PictureSelectUtil.openCamera();

    }


    public final void showDeleteConfirm() {
        ConfirmDialog dialog = new ConfirmDialog(getContext(), getString(R.string.confirm_delete_this_image), "delete",
                confirmDeleteListener);
        dialog.show();
    }

    public ConfirmDialog.DialogListener confirmDeleteListener = new ConfirmDialog.DialogListener() {
        @Override
        public void onConfirm(String tab, String content) {
            showProgress();
            // Deletes the photo at the index saved by onPhotoClick after the progress indicator is
            // shown.
            presenter.deletePhoto(position);
        }

        @Override
        public void onCancel(String tab) {
        }

        @Override
        public void onDismiss(String tab) {
            super.onDismiss(tab);
        }
    };




    public final void selectImages() {

        // Limits the pick to the free slots: a maximum of 9 with 4 photos present allows 5 more.
        // Request code 188 must match the check in onActivityResult.
        PictureSelectUtil.selectImage(presenter.getMaxCount() - presenter.getPhotos().size(), true, false, true,
                188);

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Album results add every picked image. Camera results add only the first item, and when
        // nothing came back they return early and skip the refresh.
        if (requestCode == 188) {
            List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
            for (LocalMedia media : selectList) {
                Photo photo = new Photo();
                photo.setContent(media.getPath());
                photo.setSelected(true);
                presenter.getPhotos().add(photo);
            }
        } else if (requestCode == PictureSelectUtil.REQUEST_CAMERA) {
            List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
            if (null == selectList || selectList.size() <= 0)
                return;
            LocalMedia media = selectList.get(0);
            Photo photo = new Photo();
            photo.setContent(media.getPath());
            photo.setSelected(true);
            presenter.getPhotos().add(photo);
        }
        // Refreshes the grid for any request code, including codes not handled above.
        onPhotosChanged(presenter.getPhotos().isEmpty());
    }

    public UploadPhotoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UploadPhotoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UploadPhotoWidget(Context context) {
        super(context);
    }


}
