/*
 * Grid adapter for the report screen's picked images, reading everything from a ReportPresenter.
 * Item count and binding both depend on the presenter's media list and max count: each picked item
 * gets a tile with a delete button, and while there is room one extra tile follows at index equal
 * to the list size. Clicks are passed back to the presenter, which removes or previews media and
 * tells the view.
 */
package report;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;

import app.ui.NormalClickListener;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.util.DisplayHelper;
import com.luck.picture.lib.entity.LocalMedia;
import com.dordabex.report.R;

public class ReportImageAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public ReportPresenter presenter;
    public ImagePresenter imageLoader;

    public ReportImageAdapter(ReportPresenter presenter) {
        this.presenter = presenter;
        imageLoader = new ImagePresenter(R.mipmap.icon_home_default);
    }

    @Override
    public int getItemCount() {
        // With max 4: two picked items give 3 tiles (the last is the add slot); four give 4 tiles
        // and no add slot. If the list ever grows past max, the extras are not shown.
        if (presenter.getMediaList().size() >= presenter.getMaxCount())
            return presenter.getMaxCount();
        else
            return presenter.getMediaList().size() + 1;
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_report_cmm;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {

        final ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Four square tiles per row after 29dp of spacing; e.g. on a 1080px screen at density 3,
        // (1080 - 87) / 4 = 248px per side.
        params.width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(29)) / 4;
        params.height = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(29)) / 4;
        holder.itemView.setLayoutParams(params);

        ImageView imageView = holder.getImageView(R.id.iv_image);
        //多选
        if (position == presenter.getMediaList().size()) {
            // The add slot hides both the image and the delete button, leaving only the layout's
            // own background.
            imageView.setVisibility(View.GONE);
            holder.setVisibilityValue(R.id.iv_delete, View.GONE);
        } else {
            holder.setVisibilityValue(R.id.iv_delete, View.VISIBLE);
            //显示图片
            imageView.setVisibility(View.VISIBLE);
            LocalMedia media = presenter.getMedia(position);
            if (!TextUtils.isEmpty(media.getPath())) {
                imageLoader.loadImageCircle(media.getPath(), imageView);
            }
        }

        holder.setItemClick(clickListener, position);
        holder.setClickListenerWithTag(R.id.iv_delete, clickListener, position);
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            // The position is the tag stored under the clicked view's own id; if no tag was set
            // there, unboxing null throws a NullPointerException.
            int position = (int) view.getTag(view.getId());
            int id = view.getId();
            if (id == R.id.iv_delete) {//删除
                presenter.removeMedia(position);
            } else {//其它一律显示成图片
                presenter.previewMedia(position);
            }
        }
    };
}
