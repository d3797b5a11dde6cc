/*
 * Renders popup menu items as one block with rounded outer corners. Only the top corners of the
 * first item and the bottom corners of the last item are rounded, and divider lines separate the
 * items. Taps are reported through an AdapterView.OnItemClickListener with no parent view.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

import com.braletia.shape.AnsenLinearLayout;
import com.app.model.protocol.bean.PopupList;
import com.app.util.DisplayHelper;
import com.bravatro.kiwi.R;

import java.util.List;

/**
 * 提示窗口列表
 */
public class PopupListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public List<PopupList> items;
    public AdapterView.OnItemClickListener itemClickListener;
    /**
     * Corner radius in pixels, converted once from 3 dp.
     */
    public int radius;

    public PopupListAdapter(List<PopupList> items, AdapterView.OnItemClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
        radius = DisplayHelper.dp2px(3);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_popup_list;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        PopupList item = items.get(position);
        holder.setText(R.id.tv_text, item.getText());

        AnsenLinearLayout ll_item = holder.findView(R.id.ll_item);
        // The first check wins, so a one-item list gets rounded top corners only and keeps its
        // divider. Every branch sets all four radii and the divider, because holders are reused.
        if (position == 0) {
            holder.setVisibilityValue(R.id.view_line, View.VISIBLE);
            ll_item.setTopLeftRadius(radius);
            ll_item.setTopRightRadius(radius);
            ll_item.setBottomLeftRadius(0);
            ll_item.setBottomRightRadius(0);
        } else if (position == items.size() - 1) {
            // The last item hides its divider so no line shows below the block.
            holder.setVisibilityValue(R.id.view_line, View.GONE);
            ll_item.setTopLeftRadius(0);
            ll_item.setTopRightRadius(0);
            ll_item.setBottomLeftRadius(radius);
            ll_item.setBottomRightRadius(radius);
        } else {
            holder.setVisibilityValue(R.id.view_line, View.VISIBLE);
            ll_item.setTopLeftRadius(0);
            ll_item.setTopRightRadius(0);
            ll_item.setBottomLeftRadius(0);
            ll_item.setBottomRightRadius(0);
        }
        // Called after all four radii are set, so the background is rebuilt once with the new
        // corners.
        ll_item.resetBackground();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent is null, and the position is passed as both the position and the id.
                itemClickListener.onItemClick(null, v, position, position);
            }
        });
    }
}
