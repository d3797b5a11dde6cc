/*
 * Renders the media grid of the post-creation screen: one square cell per picked media item, plus
 * a trailing add cell while the list is below the presenter's limit. Item count, item data and the
 * limit are all read from the presenter on each bind. Cell taps and delete taps are passed back to
 * the presenter by position. Thumbnails are loaded through the adapter's own ImagePresenter.
 */
package app.dynamic.create;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.util.DisplayHelper;
import com.luck.picture.lib.entity.LocalMedia;
import com.module.dynamiclist.R;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;
import app.media.MediaUtils;

public class DynamicCreateAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public ImagePresenter imagePresenter;

    public DynamicCreatePresenter presenter;

    public DynamicCreateAdapter(DynamicCreatePresenter dynamicCreatePresenter) {
        this.presenter = dynamicCreatePresenter;
        this.imagePresenter = new ImagePresenter();
    }

    /**
     * With a limit of 6, four items give 5 cells (four items plus the add cell). Six or more items
     * give exactly 6, so there is no add cell and items past the limit are not shown.
     */
    @Override
    public int getItemCount() {
        // One extra slot for the add button while below the limit
        if (this.presenter.getMediaList().size() >= this.presenter.getMaxImageNum()) {
            return this.presenter.getMaxImageNum();
        }
        return this.presenter.getMediaList().size() + 1;
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.cmm_item_create_dynamic;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, final int position) {
        // Each cell is a third of the shorter screen side minus 30dp, so three columns fit in
        // either orientation. For example, if the shorter side is 1080px and dp2px(30) is 90, then
        // (1080 - 90) / 3 = 330px square.
        ViewGroup.LayoutParams layoutParams = baseViewHolder.itemView.getLayoutParams();
        if (DisplayHelper.getWidthPixels() > DisplayHelper.getHeightPixels()) {
            layoutParams.width = (DisplayHelper.getHeightPixels() - DisplayHelper.dp2px(30)) / 3;
            layoutParams.height = (DisplayHelper.getHeightPixels() - DisplayHelper.dp2px(30)) / 3;
        } else {
            layoutParams.width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(30)) / 3;
            layoutParams.height = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(30)) / 3;
        }
        baseViewHolder.itemView.setLayoutParams(layoutParams);
        // The position equal to the list size is the add cell. Its image is cleared because a
        // recycled holder may still show an earlier item's thumbnail.
        if (position == this.presenter.getMediaList().size()) {
            baseViewHolder.setVisibilityValue(R.id.tv_add, View.VISIBLE);
            baseViewHolder.getImageView(R.id.iv_image).setImageDrawable(null);
            baseViewHolder.setVisibilityValue(R.id.iv_delete, View.GONE);
            baseViewHolder.setVisibilityValue(R.id.iv_play, View.GONE);
        } else {
            baseViewHolder.setVisibilityValue(R.id.iv_delete, View.VISIBLE);
            baseViewHolder.setVisibilityValue(R.id.tv_add, View.GONE);
            LocalMedia media = this.presenter.getMedia(position);
            // getMedia returns null for an out-of-range index. The early return also skips
            // attaching the click listeners below for this holder.
            if (media == null) {
                return;
            }
            // A thumbnail is requested only when the media has a non-empty path.
            if (!TextUtils.isEmpty(media.getPath())) {
                this.imagePresenter.loadImageCircle(media.getPath(), (ImageView) baseViewHolder.findView(R.id.iv_image));
            }
            if (MediaUtils.isVideo(media.getMimeType())) {
                baseViewHolder.setVisibilityValue(R.id.iv_play, View.VISIBLE);
            } else {
                baseViewHolder.setVisibilityValue(R.id.iv_play, View.GONE);
            }
        }
        // Both listeners capture the position at bind time. Tapping the add cell therefore passes
        // mediaList.size() to onItemClick.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DynamicCreateAdapter.this.presenter.onItemClick(position);
            }
        });
        // The delete icon is GONE on the add cell, so in normal use removeMedia is only reached
        // for real items.
        baseViewHolder.setClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DynamicCreateAdapter.this.presenter.removeMedia(position);
            }
        });
    }
}
