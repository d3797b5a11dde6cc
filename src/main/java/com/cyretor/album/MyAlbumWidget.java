/*
 * Shows the user's album in a four-column grid whose items can be dragged, and manages it through
 * an AlbumPresenter. Tapping the slot one past the last album opens the image picker. Tapping a
 * real album opens a preview/delete/cancel menu. Picked images come back through onActivityResult
 * with request code 188 and are appended to the presenter's list as selected albums. selectedIndex
 * is shared state: onItemClick sets it, and the preview and delete-confirm handlers read it later.
 * The save button saves when the presenter reports selected albums and otherwise just finishes.
 */
package com.cyretor.album;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import album.AlbumAdapter;
import album.AlbumView;
import album.AlbumPresenter;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Album;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import drag.ItemDragCallback;

import fl.Presenter;

import listener.OnViewClickListener;

import java.util.ArrayList;
import java.util.List;

import dialog.ActionMenuDialog;
import com.app.dialog.ConfirmDialog;

import menu.DialogItem;

/**
 * 我的相册 逻辑处理器
 */
public class MyAlbumWidget extends BaseWidget implements AlbumView {
    public AlbumPresenter presenter;
    public RecyclerView recyclerView;
    public AlbumAdapter adapter;
    /**
     * Index of the last tapped item, set in onItemClick and read later by previewImage and the
     * delete confirm, after the dialogs close.
     */
    public int selectedIndex;

    public MyAlbumWidget(Context context) {
        super(context);
    }

    public MyAlbumWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAlbumWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void addViewAction() {
        setViewOnClick(findViewById(R.id.tv_save), saveClickListener);
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new AlbumPresenter(this);
        }
        return presenter;
    }


    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Needs recyclerView from onCreateContent and presenter from getPresenter; the adapter is
        // kept so onAlbumChanged can refresh it.
        recyclerView.setAdapter(adapter = new AlbumAdapter(presenter));
        presenter.loadAlbums();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_my_album);
        recyclerView = findViewById(R.id.recyclerview);
        // Four columns per row, scrolling vertically and not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));

        // Dragging is enabled for every item unconditionally.
        ItemDragCallback callback = new ItemDragCallback() {
            @Override
            public boolean isDragEnabled() {
                return true;
            }

        };
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);
    }


    @Override
    public void onItemClick(int index) {
        this.selectedIndex = index;
        // With 3 albums, indices 0 to 2 are albums and index 3 opens the picker; any smaller index
        // gets the action menu.
        if (index == this.presenter.getAlbums().size()) {
            selectImages();
        } else {
            // Menu order matters: popupItemListener maps position 0 to preview and 1 to delete,
            // and position 2 (cancel) does nothing.
            List<DialogItem> array = new ArrayList<>();
            array.add(new DialogItem(getString(R.string.find_big_image)));
            array.add(new DialogItem(getString(R.string.delete_image)));
            array.add(new DialogItem(getString(R.string.cancel)));
            ActionMenuDialog dialog = new ActionMenuDialog(getContext(), array);
            dialog.setActionMenuListener(popupItemListener);
            dialog.show();
        }
    }


    @Override
    public void onAlbumChanged(boolean delete) {
        List<Album> selectedList = presenter.getSelectedAlbums();
        // The lookup is null-checked before the save view is marked; its selected state is true
        // only when at least one selected album exists.
        if (findViewById(R.id.tv_save) != null) {
            if (selectedList != null && selectedList.size() > 0) {
                findViewById(R.id.tv_save).setSelected(true);
            } else {
                findViewById(R.id.tv_save).setSelected(false);
            }
        }
        // The whole grid is redrawn because items may have been added or removed anywhere.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 188 is the request code that selectImages passes to the picker, so only picker results
        // are handled here.
        if (requestCode == 188) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);

            // Each picked item becomes an Album with the compressed path as preview and the
            // original path as file, marked selected; the grid is refreshed after every single
            // addition.
            for (LocalMedia item : selectList) {
                Album image = new Album();
                image.setPreview_url(item.getCompressPath());
                image.setFile_url(item.getPath());
                image.setSelected(true);
                presenter.getAlbums().add(image);
                onAlbumChanged(presenter.getAlbums().isEmpty());
            }
        }
    }

    public final void selectImages() {
        // Requests only the remaining capacity, e.g. a max count of 8 with 3 albums lets the user
        // pick up to 5.
        int size = presenter.getMaxCount() - presenter.getAlbums().size();
        PictureSelectUtil.selectImage(size, true, false, true, 188);
    }

    public final void previewImage() {
        PictureSelectUtil.preview(presenter.getAlbum(selectedIndex).getFile_url());
    }

    @Override
    public void onSaveSuccess() {
        finish();
    }

    @Override
    public void finish() {
        // Closing here goes through mActivity.setResult() instead of the base finish, so
        // onSaveSuccess and the save button both end up here.
        mActivity.setResult();
    }


    public ActionMenuDialog.ActionMenuListener popupItemListener = new ActionMenuDialog.ActionMenuListener() {
        @Override
        public void onMenuItemClick(int index, DialogItem item) {
            if (index == 0) {
                previewImage();
            } else if (index == 1) {
                showDeleteConfirm();
            }
        }
    };

    public final void showDeleteConfirm() {
        new ConfirmDialog(getContext(), getString(R.string.confirm_delete_this_image), "delete", deleteListener).show();
    }

    public ConfirmDialog.DialogListener deleteListener = new ConfirmDialog.DialogListener() {
        @Override
        public void onConfirm(String tag, String content) {
            // Shows progress first, then deletes the album at selectedIndex, the item tapped
            // before the menu opened.
            showProgress();
            presenter.deleteAlbum(selectedIndex);
        }

        @Override
        public void onCancel(String tag) {

        }
    };


    public OnViewClickListener saveClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_save) {
                List<Album> selectedList = presenter.getSelectedAlbums();
                // With selected albums the presenter saves and onSaveSuccess closes the screen
                // later; with none the screen closes straight away.
                if (selectedList != null && selectedList.size() > 0) {
                    presenter.saveAlbums();
                } else {
                    finish();
                }
            }
        }
    };

}
