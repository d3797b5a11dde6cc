package jj;

import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;
import com.cyretor.feedback.R;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

/**
 * The pictures picked for the feedback, then an "add" cell while more may be added.
 */
public class ImageAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public FeedBackPresenter presenter;

    public ImageAdapter(FeedBackPresenter presenter) {
        this.presenter = presenter;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = presenter.getImages().size();
        return count < presenter.getMaxImageCount() ? count + 1 : count;
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_feedback_image;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        boolean isAddCell = position == presenter.getImages().size();
        holder.setVisible(R.id.iv_add, isAddCell);
        holder.setVisible(R.id.iv_image, !isAddCell);
        holder.setVisible(R.id.iv_delete, !isAddCell);
        if (!isAddCell) {
            LocalMedia media = presenter.getImages().get(position);
            holder.loadImage(R.id.iv_image, media.isCompressed() ? media.getCompressPath() : media.getPath());
            holder.setClickListener(R.id.iv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.removeImage(position);
                    notifyDataSetChanged();
                }
            });
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.view.onImageClicked(position);
            }
        });
    }
}
