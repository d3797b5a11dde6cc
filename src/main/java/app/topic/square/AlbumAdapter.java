/*
 * Shows album images in a RecyclerView and reports taps on them by adapter position. Each bound
 * holder's image view is tagged with its album before an uncached bitmap load starts. When the
 * load returns, the bitmap is applied only if the tag still holds that album, and then the whole
 * item is resized by how many albums the list holds.
 */
package app.topic.square;

import app.base.ImagePresenter;
import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import c.m.m.topic_square.R;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Album;
import com.app.util.DisplayHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class AlbumAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    private List<Album> albums;
    private OnAlbumClickListener listener;
    private ImagePresenter imageLoader;

    public AlbumAdapter(List<Album> albums) {
        this.albums = albums;
        // The -1 is passed through to ImagePresenter unchanged.
        imageLoader = new ImagePresenter(-1);
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder viewHolder) {
        super.onViewHolderCreated(viewHolder);
        // The click listener is attached once per holder and reads the position only at click
        // time, so it stays correct when the holder is rebound to another item.
        viewHolder.findView(R.id.iv_image).setOnClickListener(new AlbumClickListener(viewHolder));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_topic_album_kiwi;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        Album album = albums.get(position);
        // The album is stored as a tag so the asynchronous callback can tell whether this view was
        // recycled for another album before the bitmap arrived.
        holder.findView(R.id.iv_image).setTag(R.id.iv_image, album);
        imageLoader.loadBitmapNoCache(album.getImage_url(), new RequestDataCallback<Bitmap>(){
            @Override
            public void dataCallback(Bitmap result) {
                super.dataCallback(result);
                if(result != null && holder.findView(R.id.iv_image).getTag(R.id.iv_image) == album){
                    ((RoundedImageView)holder.findView(R.id.iv_image)).setImageBitmap(result);
                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                    // For example, on a 1080-pixel-wide screen where dp2px(15) is 45, the width is
                    // 1080*296/375 = 852 after integer division, minus 45, giving 807.
                    int initWidth = DisplayHelper.getWidthPixels() * 296/375 - DisplayHelper.dp2px(15);
                    int initHeight = DisplayHelper.getWidthPixels() * 221/375 - DisplayHelper.dp2px(15);
                    if(albums.size() == 1){
                        layoutParams.width = initWidth;
                        layoutParams.height = initHeight;
                    } else if(albums.size() == 2 || albums.size() == 4){
                        layoutParams.width = (initWidth - DisplayHelper.dp2px(5))/2;
                        layoutParams.height = (initWidth - DisplayHelper.dp2px(5))/2;
                    } else {
                        layoutParams.width = (initWidth - DisplayHelper.dp2px(5))/3;
                        layoutParams.height = (initWidth - DisplayHelper.dp2px(5))/3;
                    }
                    holder.itemView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    public void setListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    public interface OnAlbumClickListener {
        void onAlbumClick(int position);
    }

    private class AlbumClickListener extends NormalClickListener {
        BaseViewHolder holder;
        public AlbumClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            // The listener field is read at click time, so setListener may be called after holders
            // exist. It must be set before the first click arrives.
            listener.onAlbumClick(holder.getAdapterPosition());
        }
    }
}
