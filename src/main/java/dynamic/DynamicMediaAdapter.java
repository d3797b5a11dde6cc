package dynamic;

import android.view.View;

import com.cyretor.dynamiclist.R;
import com.luck.picture.lib.entity.LocalMedia;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.media.MediaUtils;

/**
 * The picked pictures or video of the new post, then an "add" cell while more may be added (a
 * video stands alone).
 */
public class DynamicMediaAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public CreateDynamicPresenter presenter;

    public DynamicMediaAdapter(CreateDynamicPresenter presenter) {
        this.presenter = presenter;
    }

    private boolean canAdd() {
        int count = presenter.getMediaList().size();
        if (count == 0) {
            return true;
        }
        return presenter.hasImages() && count < presenter.getMaxImageCount();
    }

    @Override
    public int getItemCount() {
        int count = presenter.getMediaList().size();
        return canAdd() ? count + 1 : count;
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_dynamic_media;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        boolean isAddCell = position == presenter.getMediaList().size();
        holder.setVisible(R.id.iv_add, isAddCell);
        holder.setVisible(R.id.iv_media, !isAddCell);
        holder.setVisible(R.id.iv_delete, !isAddCell);
        if (!isAddCell) {
            LocalMedia media = presenter.getMedia(position);
            holder.loadImage(R.id.iv_media, media.isCompressed() ? media.getCompressPath() : media.getPath());
            holder.setVisible(R.id.iv_play, MediaUtils.isVideo(media.getMimeType()));
            holder.setClickListener(R.id.iv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.removeMedia(position);
                }
            });
        } else {
            holder.setVisible(R.id.iv_play, false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.view.onItemClick(position);
            }
        });
    }
}
