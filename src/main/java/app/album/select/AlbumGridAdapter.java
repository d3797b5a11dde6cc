/*
 * Shows the presenter's album list as a grid of square cells, plus one trailing add cell while the
 * list is below the presenter's maximum. Every bind reads the list through the presenter, so the
 * presenter's list is the one shared source of truth for this grid. Taps on any cell, the add cell
 * included, call presenter.openPreview with the cell position. Dragging reorders that same list in
 * place and then rebuilds the presenter's id string.
 */
package app.album.select;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;
import app.recycler.drag.ItemMoveListener;

import c.m.album.R;

import com.app.model.protocol.bean.Album;
import com.app.util.DisplayHelper;

/**
 * 相册九宫格的适配器
 */
public class AlbumGridAdapter extends BaseRecyclerAdapter<BaseViewHolder> implements ItemMoveListener {
    public static int TYPE_ITEM = 0;
    public static int TYPE_ADD = 1;

    public ImagePresenter imageLoader;
    public AlbumSelectPresenter presenter;

    public AlbumGridAdapter(AlbumSelectPresenter presenter) {
        this.presenter = presenter;
        imageLoader = new ImagePresenter(R.mipmap.icon_home_default);
    }

    /**
     * Example with a maximum of 6: 3 albums give 4 cells (3 images plus the add cell), and 6
     * albums give 6 cells. If the list ever grows past the maximum, only the first maximum-many
     * albums are shown.
     */
    @Override
    public int getItemCount() {
        // 图片数量达到上限，则不显示添加按钮
        return presenter.getAlbums().size() >= presenter.getMaxAlbumNum() ? presenter.getMaxAlbumNum()
            : presenter.getAlbums().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (presenter.getAlbums().size() >= presenter.getMaxAlbumNum()) {
            return TYPE_ITEM;
        }
        // Below the maximum, the add cell sits at the index equal to the list size, just past the
        // last album.
        return (position == presenter.getAlbums().size()) ? TYPE_ADD : TYPE_ITEM;
    }

    @Override public int getDefaultLayoutId() {
        return R.layout.item_my_album;
    }

    @Override
    public void bindItem(BaseViewHolder hold, final int position) {
        //当前类，设置GridLayoutManager是针对于四列，显示宽度固定时，根据需求进行设置即可
        ViewGroup.LayoutParams params = hold.itemView.getLayoutParams();
        // Each side is a quarter of the screen width minus 20dp. For example, at density 3 on a
        // 1080px screen, (1080 - 60) / 4 = 255px.
        params.width = params.height = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(20)) / 4;
        hold.itemView.setLayoutParams(params);

        // The add cell has no album behind it, so both the image and the review badge are hidden.
        if (position == presenter.getAlbums().size()) {
            hold.setVisibilityValue(R.id.iv_image, View.INVISIBLE);
            hold.setVisibilityValue(R.id.iv_image_in_review, View.INVISIBLE);
        } else {
            // Remote albums (an http or https file_url) load preview_url as a plain image. Local
            // picks load it cropped to a circle.
            Album albumBean = presenter.getAlbum(position);
            ImageView imager = hold.findView(R.id.iv_image);
            //判断文件路径是否是http://格式，如果是就走原先逻辑
            if (albumBean.getFile_url().startsWith("http://") || albumBean.getFile_url().startsWith("https://")) {
                imageLoader.loadImageSimple(albumBean.getPreview_url(), imager);
            } else {
                //否则就加载文件图片
                imageLoader.loadImageCircle(albumBean.getPreview_url(), imager);
            }
            hold.setVisibilityValue(R.id.iv_image, View.VISIBLE);
            // Status 0 shows the in-review badge. uploadAlbum sets status 0 on freshly uploaded
            // images, so they show the badge right away.
            if (albumBean.getStatus() == 0) {
                hold.setVisibilityValue(R.id.iv_image_in_review, View.VISIBLE);
            } else {
                hold.setVisibilityValue(R.id.iv_image_in_review, View.GONE);
            }
        }
        // The listener captures this bind's position. After a drag, that position stays stale
        // until the cell is bound again.
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter.openPreview(position);
            }
        });
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Removing and then inserting keeps the list in step with notifyItemMoved. The delayed
        // full refresh rebinds every cell, so click listeners pick up their new positions.
        Album album = presenter.getAlbum(fromPosition);
        presenter.getAlbums().remove(fromPosition);
        presenter.getAlbums().add(toPosition, album);
        this.notifyItemMoved(fromPosition, toPosition);
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                AlbumGridAdapter.this.notifyDataSetChanged();
            }
        }, 300);
        // Refreshes selectedIds so hasChanged sees the new order.
        presenter.buildSelectedIds();
    }
}
