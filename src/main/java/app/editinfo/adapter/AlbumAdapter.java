/*
 * Shows the presenter's album photos as a row of thumbnails, each with a review badge. The
 * presenter's album list is the only data source and is read again for the count and on every
 * bind. Tapping any thumbnail calls presenter.selectIndex with the same position given at
 * construction.
 */
package app.editinfo.adapter;

import app.base.ImagePresenter;

import android.view.View;
import android.widget.ImageView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

import c.m.editinfo.R;

import com.app.model.protocol.bean.Album;

public class AlbumAdapter extends BaseRecyclerAdapter {
    public EditInfoPresenter presenter;
    /**
     * Position of the enclosing row in the edit list, sent back on every thumbnail tap.
     */
    public int position;
    public ImagePresenter imageLoader;

    public AlbumAdapter(EditInfoPresenter presenter, int position) {
        super();
        this.presenter = presenter;
        this.position = position;
        imageLoader = new ImagePresenter(R.mipmap.icon_home_default);
    }

    @Override
    public int getItemCount() {
        // A null album list counts as empty, so no thumbnails are laid out.
        if (null == presenter.getAlbumList()) return 0;
        return presenter.getAlbumList().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_edit_album;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int index) {
        if (null == presenter.getAlbumList()) return;
        Album album = presenter.getAlbumList().get(index);
        ImageView imageView = holder.findView(R.id.iv_image);
        // 非网络地址按本地图片加载
        if (!album.getFile_url().startsWith("http://") && !album.getFile_url().startsWith("https://")) {
            imageLoader.loadLocalImage(album.getPreview_url(), imageView);
        } else {
            imageLoader.loadImageSimple(album.getPreview_url(), imageView);
        }
        holder.setVisibilityValue(R.id.iv_image, View.VISIBLE);
        // Status 0 shows the badge and statuses 1 and 2 hide it; any other value leaves the
        // recycled view's visibility as it was.
        if (album.getStatus() == 0) {//审核中
            holder.setVisibilityValue(R.id.iv_image_in_review, View.VISIBLE);
        } else if (album.getStatus() == 1) {
            holder.setVisibilityValue(R.id.iv_image_in_review, View.GONE);
        } else if (album.getStatus() == 2) {
            holder.setVisibilityValue(R.id.iv_image_in_review, View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectIndex(position);
            }
        });
    }
}
