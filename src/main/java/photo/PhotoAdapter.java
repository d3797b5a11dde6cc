package photo;

import android.view.View;

import com.app.model.protocol.bean.Photo;
import com.cyretor.newssteward.R;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

/**
 * The photos, then an "add" cell while more may be added.
 */
public class PhotoAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public PhotoPresenter presenter;

    public PhotoAdapter(PhotoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        int count = presenter.getPhotos().size();
        return count < presenter.getMaxCount() ? count + 1 : count;
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_upload_photo;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        boolean isAddCell = position == presenter.getPhotos().size();
        holder.setVisible(R.id.iv_add, isAddCell);
        holder.setVisible(R.id.iv_photo, !isAddCell);
        if (!isAddCell) {
            Photo photo = presenter.getPhoto(position);
            holder.loadImage(R.id.iv_photo, photo.getContent());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.view.onPhotoClick(position);
            }
        });
    }
}
