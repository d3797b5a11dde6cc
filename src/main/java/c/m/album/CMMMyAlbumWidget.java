/*
 * Shows the user's album photos in a 4-column grid that can be reordered by long-press dragging,
 * backed by an AlbumSelectPresenter that holds the album list and selection. Every cell tap goes
 * through openPreview. The slot just past the last album opens the image picker for the remaining
 * capacity, and any other cell opens a menu to preview or delete it, with delete asking for
 * confirmation first. Picked images come back in onActivityResult under request code 188 and are
 * appended as selected albums. The save button uploads those albums, submits changed ids, or
 * closes. finish is overridden to call setResult on the hosting activity.
 */
package c.m.album;

import menu.CategoryItem;

import app.album.select.AlbumGridAdapter;
import app.album.select.AlbumSelectPresenter;
import app.album.select.AlbumSelectView;
import app.base.BasePresenter;
import app.chat.ui.ChatViewUtil;
import app.recycler.drag.DragItemTouchCallback;
import app.ui.NormalClickListener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.dialog.DialogNotifier;
import com.app.dialog.GeneralDialog;
import com.app.dialog.MenuDialog;
import com.app.model.protocol.bean.Album;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class CMMMyAlbumWidget extends BaseWidget implements AlbumSelectView {

    public RecyclerView recyclerView;
    public AlbumSelectPresenter presenter;
    public AlbumGridAdapter adapter;
    /**
     * Index of the last tapped cell; the preview and delete handlers read it later, so menu
     * actions apply to that cell.
     */
    public int position;

    public CMMMyAlbumWidget(Context context) {
        super(context);
    }

    public CMMMyAlbumWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMMMyAlbumWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_my_album);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
        DragItemTouchCallback dragHelperCallback = new DragItemTouchCallback() {
            @Override
            public boolean isLongPressDragEnabled() {
                // Returning true lets a long press start dragging a grid cell.
                return true;
            }
        };
        final ItemTouchHelper touchHelper = new ItemTouchHelper(dragHelperCallback);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The adapter and the load both use presenter directly, so getPresenter must already have
        // set it.
        recyclerView.setAdapter(adapter = new AlbumGridAdapter(presenter));
        presenter.loadAlbums();
        setText(R.id.tv_example_title,
                ChatViewUtil.buildPlainColoredText("示例",
                        "\t\t照片高清,背景明亮,本人靓照", "#FF333333",
                        "#FFAE795F", 15, 11));
    }

    @Override
    public void setEmptyState(boolean clear) {
        List<Album> selectedPhotos = presenter.getSelectedAlbums();
        if (findViewById(R.id.tv_save) != null) {
            // The save button looks selected only when at least one album is selected; a null or
            // empty selection unselects it.
            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                findViewById(R.id.tv_save).setSelected(true);
            } else {
                findViewById(R.id.tv_save).setSelected(false);
            }
        }
        // The adapter is null until onAfterCreate, so earlier calls skip the grid refresh.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


    @Override
    public void openPreview(int position) {
        this.position = position;
        // The slot after the last album is the "add" item
        if (position == presenter.getAlbums().size()) {
            // With 3 albums, cells 0 to 2 open the menu and position 3 opens the picker.
            openImagePicker();
        } else {
            // The order of these items must match the indexes in imageMenuListener: 0 previews, 1
            // deletes, 2 cancels.
            List<CategoryItem> list = new ArrayList<>();
            list.add(new CategoryItem(getString(R.string.find_big_image)));
            list.add(new CategoryItem(getString(R.string.delete_image)));
            list.add(new CategoryItem(getString(R.string.cancel)));
            MenuDialog dialog = new MenuDialog(getContext(), list);
            dialog.setListener(imageMenuListener);
            dialog.show();
        }
    }

    public MenuDialog.MenuDialogListener imageMenuListener = new MenuDialog.MenuDialogListener() {
        @Override
        public void onItemClick(int position, CategoryItem item) {
            // Index 2 (cancel) matches neither branch, so only the dialog closes.
            if (position == 0) {
                previewImage();
            } else if (position == 1) {
                showDeleteConfirm();
            }
        }
    };


    public final void previewImage() {
        PictureSelectUtil.preview(presenter.getAlbum(position).getFile_url());
    }

    public final void showDeleteConfirm() {
        // The "delete" tag is handed back in each callback of deleteConfirmListener.
        new GeneralDialog(getContext(), getString(R.string.confirm_delete_this_image), "delete", deleteConfirmListener).show();
    }


    public GeneralDialog.GeneralDialogListener deleteConfirmListener = new GeneralDialog.GeneralDialogListener() {
        @Override
        public void onCancel(String tag) {
        }

        @Override
        public void onConfirm(String tag, String content) {
            // The removal uses the position stored by the last openPreview call.
            showProgress();
            presenter.removeAlbum(position);
        }

        @Override
        public void onDismiss(String tag) {
            // The dismiss event is passed on to DialogNotifier together with its tag.
            DialogNotifier.notifyDismiss(this, tag);
        }
    };


    @Override
    public BasePresenter getPresenter() {
        if (null == presenter) {
            presenter = new AlbumSelectPresenter(this);
        }
        return presenter;
    }

    public final void openImagePicker() {
        // 188 is the request code checked in onActivityResult
        PictureSelectUtil.selectImage(presenter.getMaxAlbumNum() - presenter.getAlbums().size(), true, false, true, 188);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(findViewById(R.id.tv_save), saveClickListener);
    }

    public NormalClickListener saveClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.tv_save) {
                // Upload newly picked images first; otherwise submit a changed selection
                List<Album> list = presenter.getSelectedAlbums();
                if (list != null && list.size() > 0) {
                    presenter.uploadSelectedImages();
                } else {
                    // With nothing newly picked, the screen just closes when nothing changed or no
                    // ids are selected, so no request is sent.
                    if (!presenter.hasChanged() || TextUtils.isEmpty(presenter.getSelectedIds())) {
                        finish();
                    } else {
                        presenter.submitSelectedIds();
                    }
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 188) {
            List<LocalMedia> selectMedia = PictureSelectUtil.getSelectResult(data);
            // Each picked file becomes an album, with its compressed path as the preview and its
            // original path as the file, and is marked selected so that save uploads it.
            for (LocalMedia media : selectMedia) {
                Album album = new Album();
                album.setPreview_url(media.getCompressPath());
                album.setFile_url(media.getPath());
                album.setSelected(true);
                presenter.getAlbums().add(album);
                // Calling this after each append refreshes the grid and turns the save button
                // selected.
                setEmptyState(presenter.getAlbums().isEmpty());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through the overridden finish and consumes the event.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // This does not call super.finish; closing depends on the hosting activity's setResult.
        mActivity.setResult();
    }
}
