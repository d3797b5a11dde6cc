/*
 * Shows tag cards, each with a description, a background image and a tag image that may be an SVGA
 * animation. Tapping a card opens that tag's click URL. The list is held by reference, and a null
 * list is treated as empty.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.api.ApiFactory;
import app.api.ServiceLocator;
import com.app.model.protocol.bean.TagInfo;
import com.app.svga.AutoSvgaImageView;
import com.app.svga.SVGAImageView;
import com.bravatro.kiwi.R;

import java.util.List;

/***
 * 标签列表
 * */
public class TagCardAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public List<TagInfo> tags;

    public interface TagClickListener {

    }

    public TagCardAdapter(List<TagInfo> tags, TagClickListener listener) {
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_user_label_cards_infos;
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, int position) {
        final TagInfo tag = tags.get(position);
        // A null tag returns before binding, so the recycled card keeps its old text, images and
        // click handler.
        if (tag == null) {
            return;
        }
        viewHolder.setText(R.id.tv_desc, tag.getDescription());
        viewHolder.loadImage(R.id.iv_bg, tag.getBg_url());
        // The view at iv_tags must be an AutoSvgaImageView, or this cast throws
        // ClassCastException.
        SVGAImageView svgaImageView = (AutoSvgaImageView) viewHolder.findView(R.id.iv_tags);
        // Image URLs containing ".svga" are played as animations and all others load as still
        // images; a null image URL takes the still-image path.
        if (tag.getImage_url() != null && tag.getImage_url().contains(".svga")) {
            svgaImageView.applySource(tag.getImage_url());
        } else {
            viewHolder.loadImage(R.id.iv_tags, tag.getImage_url());

        }

        // A new listener is set on each bind and replaces the one from the card's previous item.
        // It captures this tag, and an empty click URL makes the tap do nothing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(tag.getClick_url())) {
                    ServiceLocator.getInstance().openUrl(tag.getClick_url());
                }
            }
        });

    }
}
