/*
 * Shows album photos in a grid of three per row. Each image is loaded without cache, and the cell
 * is sized once its bitmap arrives. Each holder gets one click handler when it is created. At
 * click time, that handler reports the holder's current adapter position to the registered
 * AlbumClickListener.
 */
package app.userdetail.dynamic;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;
import app.ui.NormalClickListener;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import c.m.m.au.userdetail.R;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Album;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class AlbumAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public List<Album> albums;
    public AlbumClickListener listener;
    public ImagePresenter imageLoader;

    public interface AlbumClickListener {
        void onAlbumClick(int position);
    }

    public void setListener(AlbumClickListener listener) {
        this.listener = listener;
    }

    public AlbumAdapter(List<Album> albums) {
        this.albums = albums;
        imageLoader = new ImagePresenter(-1);
    }

    @Override
    public void onViewHolderCreated(final BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        // The handler is attached once per holder, not per bind. It reads the position when
        // clicked, so it stays correct after the holder is rebound to another album.
        View imageView = holder.findView(R.id.iv_image);
        imageView.setOnClickListener(new AlbumClickHandler(holder));
    }

    public class AlbumClickHandler extends NormalClickListener {
        public BaseViewHolder holder;

        public AlbumClickHandler(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View view) {
            MLog.i("kpw", holder.getAdapterPosition() + ":" + holder.getLayoutPosition());
            // The listener field is read at click time, so setListener may be called after holders
            // already exist.
            listener.onAlbumClick(holder.getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_user_detail_dynamic_album_cmm_auth;
    }

    @Override
    public void bindItem(final BaseViewHolder holder, int position) {
        final Album album = albums.get(position);
        // Tagging the view with the album lets the async callback tell whether this holder still
        // shows the same album.
        holder.findView(R.id.iv_image).setTag(R.id.iv_image, album);
        imageLoader.loadBitmapNoCache(album.getImage_url(), new RequestDataCallback<Bitmap>() {
            @Override
            public void dataCallback(final Bitmap obj) {
                super.dataCallback(obj);
                // The bitmap is applied only if the tag still points to this album. A recycled
                // holder rebound to another album in the meantime is skipped, so it never shows a
                // stale image.
                if (obj != null && holder.findView(R.id.iv_image).getTag(R.id.iv_image) == album) {
                    RoundedImageView i = holder.findView(R.id.iv_image);
                    i.setImageBitmap(obj);
                    ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                    // Example: a 1080 px wide screen at density 3 gives (1080 - 60) / 3 = 340 px
                    // width. The height is 340 * 153 / 110 = 472 px after integer division.
                    lp.width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(20)) / 3;//每行三张，高度按110:153的比例计算
                    lp.height = ((DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(20)) / 3) * 153 / 110;
                    holder.itemView.setLayoutParams(lp);
                }
            }
        });
    }
}
