/*
 * Lists invite links as selectable rows, each showing a title, a slogan and an icon loaded through
 * an ImagePresenter, with the row at selectedPosition drawn selected. A row click stores its
 * position and calls notifyDataSetChanged, so every row rebinds against the new choice.
 * PosterShareDialog later reads getSelectedPosition to pick the link it shares.
 */
package app.share;

import android.content.Context;
import android.view.View;

import c.m.m.share.R;

import com.app.model.protocol.bean.InviteShare;

import java.util.List;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;

public class InviteLinkAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    /**
     * Index of the chosen row. It starts at 0, so the first link is selected before any click, and
     * it is not checked against the list size here.
     */
    public int selectedPosition = 0;
    public List<InviteShare> links;
    public ImagePresenter imageLoader;

    public InviteLinkAdapter(Context context, List<InviteShare> links) {
        this.links = links;
        imageLoader = new ImagePresenter();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be built before any data exists.
        return links == null ? 0 : links.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_share_have_content_cmm;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        InviteShare link = links.get(position);
        holder.setText(R.id.tv_share_title_item, link.getTitle());
        holder.setText(R.id.tv_share_content_item, link.getSlogan());
        holder.findView(R.id.share_item_root).setSelected(selectedPosition == position);
        holder.setClickListener(R.id.share_item_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                link.setSelect(false);
                holder.findView(R.id.share_item_root).setSelected(false);
                selectedPosition = position;
                link.setSelect(true);
                holder.findView(R.id.share_item_root).setSelected(true);
                // Rebinds all rows so the previously selected row is redrawn unselected; the
                // direct setSelected calls above only touch this row.
                notifyDataSetChanged();
            }
        });
        imageLoader.loadImageSimple(links.get(position).getIcon_url(),  holder.getImageView(R.id.tv_share_img_item) );
    }
}
