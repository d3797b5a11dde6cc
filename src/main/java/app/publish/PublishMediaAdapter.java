/*
 * Fills a grid of square cells with the media the presenter has selected, plus a trailing add cell
 * while there is room under the presenter's limit. The adapter keeps no media of its own. Every
 * count and item is read live from the presenter's list, and taps on a cell or its delete icon go
 * back to the presenter, which then drives the view.
 */
package app.publish;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;
import app.media.MediaUtils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import c.m.au.dynamiclist.R;

import com.app.util.DisplayHelper;
import com.luck.picture.lib.entity.LocalMedia;

public class PublishMediaAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public PublishPresenter presenter;
    public ImagePresenter imageLoader;

    public PublishMediaAdapter(PublishPresenter presenter) {
        this.presenter = presenter;
        this.imageLoader = new ImagePresenter();
    }

    @Override
    public int getItemCount() {
        // one extra slot for the add button until the limit is reached
        if (presenter.getSelectedMedia().size() >= presenter.getImageNum()) {
            return presenter.getImageNum();
        }
        return presenter.getSelectedMedia().size() + 1;
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.cmm_item_create_dynamic_auth;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();

        // Each cell is a square one third of the shorter screen side after 30dp is taken off. On a
        // 1080-pixel-wide portrait screen where 30dp is 90 pixels, that is (1080 - 90) / 3 = 330
        // pixels.
        if (DisplayHelper.getWidthPixels() > DisplayHelper.getHeightPixels()) {
            params.width = (DisplayHelper.getHeightPixels() - DisplayHelper.dp2px(30)) / 3;
            params.height = (DisplayHelper.getHeightPixels() - DisplayHelper.dp2px(30)) / 3;
        } else {
            params.width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(30)) / 3;
            params.height = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(30)) / 3;
        }

        holder.itemView.setLayoutParams(params);

        // The cell just past the last item is the add cell. When the list is full the count equals
        // the size, so no position reaches this branch. The image is cleared because a recycled
        // holder can still show an earlier item.
        if (position == presenter.getSelectedMedia().size()) {
            holder.setVisibilityValue(R.id.iv_add, View.VISIBLE);
            holder.getImageView(R.id.iv_image).setImageDrawable(null);
            holder.setVisibilityValue(R.id.iv_delete, View.GONE);
            holder.setVisibilityValue(R.id.iv_play, View.GONE);
        } else {
            holder.setVisibilityValue(R.id.iv_delete, View.VISIBLE);
            holder.setVisibilityValue(R.id.iv_add, View.GONE);

            LocalMedia media = presenter.getMedia(position);
            if (!TextUtils.isEmpty(media.getPath())) {
                imageLoader.loadImageCircle(media.getPath(), (ImageView) holder.findView(R.id.iv_image));
            }

            if (MediaUtils.isVideo(media.getMimeType())) {
                holder.setVisibilityValue(R.id.iv_play, View.VISIBLE);
            } else {
                holder.setVisibilityValue(R.id.iv_play, View.GONE);
            }
        }

        // The whole cell, including the add cell, reports its position to the presenter, and the
        // view decides what the tap means.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PublishMediaAdapter.getPresenter(PublishMediaAdapter.this).previewMedia(position);
            }
        });
        holder.setClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PublishMediaAdapter.getPresenter(PublishMediaAdapter.this).removeMedia(position);
            }
        });
    }

    public static PublishPresenter getPresenter(PublishMediaAdapter adapter) {
        return adapter.presenter;
    }
}
