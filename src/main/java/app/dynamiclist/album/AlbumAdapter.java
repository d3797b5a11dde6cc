/*
 * Binds a list of Album items to a grid-like RecyclerView, loading each album's image without
 * cache and sizing its cell only once a matching bitmap arrives. Each image view is tagged with
 * the album it was last bound to, so a bitmap that arrives late for a reused holder is ignored.
 * Clicks on the image go to the AlbumClickListener given to setListener, which must be set before
 * the first click because the field is used without a check.
 */
package app.dynamiclist.album;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImageLoader;
import app.ui.NormalClickListener;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import c.m.au.dynamiclist.R;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Album;
import com.app.util.DisplayHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 专辑列表适配器
 */

public class AlbumAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    /**
     * Held by reference, not copied, so getItemCount and bindItem always see the caller's current
     * list.
     */
    public List<Album> albums;
    public AlbumClickListener listener;
    public ImageLoader imageLoader;

    public AlbumAdapter(List<Album> albumList) {
        this.albums = albumList;
        this.imageLoader = new ImageLoader(-1);
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        // The click listener is attached once per holder, not per bind; it asks for the position
        // at click time, so a reused holder reports the item it now shows.
        super.onViewHolderCreated(holder);
        // 图片点击事件
        holder.findView(R.id.iv_image).setOnClickListener(
                new AlbumItemClickListener(holder));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.cmm_item_dynamic_album_auth;
    }

    @Override
    public void bindItem(final BaseViewHolder holder, int position) {
        Album album = albums.get(position);
        // The album object itself is the tag, and the callback compares it by reference to detect
        // that the holder has since been bound to another album.
        holder.findView(R.id.iv_image).setTag(R.id.iv_image, album);
        // The load is asynchronous and uncached, so the holder may be rebound before the bitmap
        // arrives; a late bitmap for another album is dropped.
        imageLoader.loadBitmapNoCache(album.getImage_url(), new RequestDataCallback<Bitmap>(){
            @Override
            public void dataCallback(Bitmap bitmap) {
                super.dataCallback(bitmap);
                if(bitmap != null && holder.findView(R.id.iv_image).getTag(R.id.iv_image) == album){
                    RoundedImageView roundedImageView = holder.findView(R.id.iv_image);
                    roundedImageView.setImageBitmap(bitmap);
                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                    // Three cells share the screen width minus 20dp, and the height keeps a
                    // 110:153 ratio in integer math; e.g. with a 1080px screen and dp2px(20) of
                    // 60, the width is 1020 / 3 = 340 and the height is 340 * 153 / 110 = 472.
                    layoutParams.width  = (DisplayHelper.getWidthPixels()  - DisplayHelper.dp2px(20)) / 3;
                    layoutParams.height = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(20)) / 3 * 153 / 110;
                    holder.itemView.setLayoutParams(layoutParams);
                }
            }
        });
    }


    public class AlbumItemClickListener extends NormalClickListener{

        public BaseViewHolder holder;

        public AlbumItemClickListener(BaseViewHolder holder){
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            // The position is read from the holder when the click happens and passed through
            // unchanged.
            listener.onAlbumClick(holder.getAdapterPosition());
        }
    }

    public void setListener(AlbumClickListener listener){
        this.listener = listener;
    }

    public interface AlbumClickListener {
        void onAlbumClick(int position);
    }
}
