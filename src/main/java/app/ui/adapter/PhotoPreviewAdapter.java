/*
 * Pages through preview images from either a list of Album entries or an array of URLs. Each
 * constructor sets one source and leaves the other null. Each page loads its image into a
 * PhotoView, and a click on that view is forwarded to the optional PreviewClickListener.
 */
package app.ui.adapter;

import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;
import app.ui.NormalClickListener;
import com.app.model.protocol.bean.Album;
import com.luck.picture.lib.photoview.PhotoView;
import com.bravatro.kiwi.R;

import java.util.List;

/**
 * 相册图片预览
 */
public class PhotoPreviewAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public PreviewClickListener previewListener;
    public ImagePresenter imageLoader;
    public List<com.app.model.protocol.bean.Album> albums;

    public PhotoPreviewAdapter(List<Album> albums, PreviewClickListener previewListener) {
        this.previewListener = previewListener;
        this.albums = albums;
        imageLoader = new ImagePresenter();
    }


    public String[] urls;

    public PhotoPreviewAdapter(String[] urls, PreviewClickListener previewListener) {
        this.previewListener = previewListener;
        this.urls = urls;
        imageLoader = new ImagePresenter();
    }

    public interface PreviewClickListener {
        void onPreviewClick();
    }

    /**
     * True only for a non-null, non-empty album list; hasUrls applies the same rule to the URL
     * array.
     */
    public final boolean hasAlbums() {
        return albums != null && !albums.isEmpty();
    }

    public final boolean hasUrls() {
        return urls != null && urls.length > 0;
    }

    @Override
    public int getItemCount() {
        // Albums win here when both sources have items. With neither source set, or with both
        // empty, the pager has no pages.
        if (hasAlbums()) {
            return albums.size();
        } else if (hasUrls()) {
            return urls.length;
        }

        return 0;
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_preview;
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, int position) {
        if (hasUrls()) {
            imageLoader.loadImageSimple(urls[position],
                    viewHolder.getImageView(R.id.preview_image));
        } else if (hasAlbums()) {
            imageLoader.loadImageSimple(albums.get(position).getFile_url(),
                    viewHolder.getImageView(R.id.preview_image));
        }
        PhotoView photoView = viewHolder.findView(R.id.preview_image);
        ((PhotoView) viewHolder.findView(R.id.preview_image)).setOnClickListener(clickListener);
    }


    /**
     * One click handler is shared by every page, and a null previewListener makes clicks do
     * nothing.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (previewListener != null) {
                previewListener.onPreviewClick();
            }
        }
    };
}
