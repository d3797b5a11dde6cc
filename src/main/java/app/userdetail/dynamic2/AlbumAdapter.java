/*
 * Shows a list of Album objects in a RecyclerView, loading each image without a cache and resizing
 * its cell once the bitmap arrives. One click handler is attached per view holder when it is
 * created. It reads the holder's adapter position at click time and passes it to the
 * AlbumClickListener, so setListener must be called before any click. A lone album is sized by its
 * orientation; several albums share one square size.
 */
package app.userdetail.dynamic2;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Album;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;
import app.ui.NormalClickListener;
import peltelor.userdetail.R;

/**
 * 专辑
 */
public class AlbumAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public ImagePresenter imageLoader;

    public AlbumClickListener listener;

    /**
     * The list is stored as passed in. getItemCount, bindItem and the image callback all read it
     * at the moment they run.
     */
    public List<Album> albums;

    public AlbumAdapter(List<Album> albums) {
        this.albums = albums;
        imageLoader = new ImagePresenter(-1);
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder vh) {
        super.onViewHolderCreated(vh);
        // Attaching here rather than in bindItem gives each holder one handler. Because the
        // position is looked up on click, a recycled holder reports its current item.
        vh.findView(R.id.iv_image).setOnClickListener(new AlbumClickHandler(vh));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_user_detail_dynamic_album;
    }

    @Override
    public void bindItem(final BaseViewHolder holder, int position) {
        final Album model = albums.get(position);
        imageLoader.loadBitmapNoCache(model.getImage_url(), new RequestDataCallback<Bitmap>() {

            @Override
            public void dataCallback(Bitmap bitmap) {
                super.dataCallback(bitmap);
                // On a null bitmap, or once the holder shows another album, the image and the
                // previous size are both kept.
                int current = holder.getAdapterPosition();
                if (bitmap != null && current >= 0 && current < albums.size() && albums.get(current) == model) {
                    ((RoundedImageView) holder.findView(R.id.iv_image)).setImageBitmap(bitmap);
                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                    // For a single album, a 300x400 bitmap is taller than wide, so the cell
                    // becomes 152x204 dp. A 400x300 bitmap gives 200x150 dp, and a square one
                    // takes half the screen width in both directions.
                    if (albums.size() == 1) {
                        if (bitmap.getWidth() < bitmap.getHeight()) {
                            layoutParams.width = DisplayHelper.dp2px(152);
                            layoutParams.height = DisplayHelper.dp2px(204);
                        } else if (bitmap.getWidth() > bitmap.getHeight()) {
                            layoutParams.width = DisplayHelper.dp2px(200);
                            layoutParams.height = DisplayHelper.dp2px(150);
                        } else {
                            layoutParams.width = DisplayHelper.getWidthPixels() / 2;
                            layoutParams.height = DisplayHelper.getWidthPixels() / 2;
                        }
                    } else {
                        // With several albums, each cell is a square of (screen width minus 5 dp)
                        // divided by 4. For example, a 1080 px screen where 5 dp is 15 px gives
                        // (1080 - 15) / 4 = 266 px after integer division.
                        layoutParams.width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(5)) / 4;
                        layoutParams.height = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(5))/4;
                    }
                    // Setting the params back is what makes the changed width and height take
                    // effect in layout.
                    holder.itemView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    public void setListener(AlbumClickListener listener) {
        this.listener = listener;
    }

    public interface AlbumClickListener {
        void onAlbumClick(int position);
    }

    public class AlbumClickHandler extends NormalClickListener {

        public BaseViewHolder holder;

        public AlbumClickHandler(BaseViewHolder vh) {
            this.holder = vh;
        }

        @Override
        public void onNormalClick(View v) {
            MLog.i("dev",holder.getAdapterPosition()+":"+holder.getLayoutPosition());
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the holder is
            // being removed, and that value is passed on unchanged.
            listener.onAlbumClick(holder.getAdapterPosition());
        }
    };
}
