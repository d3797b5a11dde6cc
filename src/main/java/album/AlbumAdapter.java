package album;

import android.text.TextUtils;
import android.view.View;

import com.app.model.protocol.bean.Album;
import com.cyretor.album.R;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.recycler.drag.ItemMoveListener;
import drag.ItemDragCallback;

/**
 * The album grid: the pictures (draggable), then an "add" cell while more may be added.
 */
public class AlbumAdapter extends BaseRecyclerAdapter<BaseViewHolder> implements ItemMoveListener {
    public static final int TYPE_PICTURE = 0;

    public AlbumPresenter presenter;

    public AlbumAdapter(AlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        int count = presenter.getAlbums().size();
        return count < presenter.getMaxCount() ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        return position == presenter.getAlbums().size() ? ItemDragCallback.TYPE_FIXED : TYPE_PICTURE;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_my_album;
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_my_album;
    }

    @Override
    public void bindItem(final BaseViewHolder holder, final int position) {
        boolean isAddCell = position == presenter.getAlbums().size();
        holder.setVisible(R.id.iv_add, isAddCell);
        holder.setVisible(R.id.iv_image, !isAddCell);
        if (!isAddCell) {
            Album album = presenter.getAlbum(position);
            String url = !TextUtils.isEmpty(album.getPreview_url()) ? album.getPreview_url() : album.getFile_url();
            holder.loadImage(R.id.iv_image, url);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The place now, which differs from position once cells were dragged.
                presenter.view.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public void onItemMoved(int oldPosition, int newPosition) {
        presenter.moveAlbum(oldPosition, newPosition);
        notifyItemMoved(oldPosition, newPosition);
    }
}
