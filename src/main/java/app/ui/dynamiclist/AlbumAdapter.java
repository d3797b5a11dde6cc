/*
 * Shows a post's album images in a RecyclerView and sizes each cell from the loaded bitmap.
 * bindItem tags the item view with its Album and loads the image asynchronously. The result is
 * applied only if the view still carries that album. Clicks on the image go through
 * AlbumClickListener to the adapter's OnItemClickListener, with the holder's current position.
 */
package app.ui.dynamiclist;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;
import app.ui.NormalClickListener;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Album;
import com.app.util.DisplayHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.module.dynamiclist.R;

import java.util.List;

public class AlbumAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public OnItemClickListener clickListener;
    public List<Album> albums;
    public ImagePresenter imageLoader;

    public AlbumAdapter(List<Album> albums) {
        this.albums = albums;
        imageLoader = new ImagePresenter(-1);
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        // Attached once per holder rather than per bind, so rebinding a recycled holder adds no
        // extra listener.
        holder.findView(R.id.iv_image).setOnClickListener(new AlbumClickListener(holder));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.cmm_item_dynamic_album;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        Album album=albums.get(position);
        // The tag marks which album this recycled view now shows. The callback compares it by
        // reference and drops bitmaps that arrive after the view was rebound to another item.
        holder.itemView.setTag(R.id.iv_image, album);
        imageLoader.loadBitmapNoCache(album.getImage_url(), new RequestDataCallback<Bitmap>() {
            @Override
            public void dataCallback(Bitmap bitmap) {
                super.dataCallback(bitmap);
                if(bitmap!=null && holder.itemView.getTag(R.id.iv_image)==album) {
                    RoundedImageView imageView=holder.findView(R.id.iv_image);
                    imageView.setImageBitmap(bitmap);

                    ViewGroup.LayoutParams params=holder.itemView.getLayoutParams();
                    // A lone image gets a fixed size by orientation: portrait 152x204 dp,
                    // landscape 200x150 dp, and square half the screen width on each side.
                    if(albums.size()==1){
                        if(bitmap.getWidth()<bitmap.getHeight()){

                            params.width=DisplayHelper.dp2px(152);
                            params.height=DisplayHelper.dp2px(204);

                        }else if(bitmap.getWidth()>bitmap.getHeight()){

                            params.width=DisplayHelper.dp2px(200);
                            params.height=DisplayHelper.dp2px(150);

                        }else{

                            params.width=DisplayHelper.getWidthPixels()/2;
                            params.height=DisplayHelper.getWidthPixels()/2;
                        }

                    }else{
                        // With several images, each cell is a square whose side is a quarter of
                        // the screen width less 5 dp. For a 1080 px width where dp2px(5) gives 15
                        // px, (1080 - 15) / 4 = 266 px after integer division.
                        params.width=(DisplayHelper.getWidthPixels()-DisplayHelper.dp2px(5))/4;
                        params.height=(DisplayHelper.getWidthPixels()-DisplayHelper.dp2px(5))/4;
                    }
                    holder.itemView.setLayoutParams(params);

                }
            }
        });
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class AlbumClickListener extends NormalClickListener {

        public BaseViewHolder holder;

        public AlbumClickListener(BaseViewHolder viewHolder) {
            this.holder = viewHolder;
        }

        @Override
        public void onNormalClick(View v) {
            // Reads the position at click time, so it follows moves made since binding;
            // clickListener must be set before any click.
            clickListener.onItemClick(holder.getAdapterPosition());
        }
    }
}
