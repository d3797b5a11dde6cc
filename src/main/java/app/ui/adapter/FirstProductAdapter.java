/*
 * Lays out product guide entries whose widths split a fixed 260dp span evenly. Each entry shows a
 * title and, when their URLs are non-empty, a rounded product image and a rounded tag image.
 * setGuideInfos swaps the list and redraws every row.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import com.app.model.protocol.bean.Product;
import com.app.util.DisplayHelper;
import com.bravatro.kiwi.R;

import java.util.List;

public class FirstProductAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public List<Product.GuideInfo> guideInfos;

    public FirstProductAdapter(Context context, List<Product.GuideInfo> guideInfos) {
        this.guideInfos = guideInfos;
    }

    @Override
    public int getItemCount() {
        if (guideInfos == null) {
            return 0;
        }
        return guideInfos.size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_first_product;
    }

    public void setGuideInfos(List<Product.GuideInfo> guideInfos) {
        this.guideInfos = guideInfos;
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, int position) {
        if (guideInfos == null) {
            return;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView
                .getLayoutParams();
        layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        // The width is dp2px(260) divided by the item count, minus dp2px(10), and the 5dp left and
        // right margins add that 10dp back, so n items fill the span. Example with dp2px(260) =
        // 260 and dp2px(10) = 10 for 3 items: 260 / 3 = 86 (integer division), and 86 - 10 = 76 px
        // wide. The margins add 10 px, giving 86 each and 258 in total. An empty list gives no
        // binds, so size() is never zero here.
        layoutParams.width = DisplayHelper.dp2px(260) / guideInfos.size() - DisplayHelper
                .dp2px(10);
        layoutParams.setMargins(DisplayHelper.dp2px(5), 0, DisplayHelper.dp2px(5), 0);
        viewHolder.itemView.setLayoutParams(layoutParams);
        Product.GuideInfo data = guideInfos.get(position);
        // Both images are hidden first because holders are recycled. Without this, a row with an
        // empty URL would still show the previous item's image.
        viewHolder.setVisibilityValue(R.id.iv_tag, View.INVISIBLE);
        viewHolder.setVisibilityValue(R.id.iv_product, View.INVISIBLE);
        if (!TextUtils.isEmpty(data.getImage_url())) {
            viewHolder.loadImageAsRound(R.id.iv_product, data.getImage_url());
            viewHolder.setVisibilityValue(R.id.iv_product, View.VISIBLE);
        }

        if (!TextUtils.isEmpty(data.getTag_url())) {
            viewHolder.loadImageAsRound(R.id.iv_tag, data.getTag_url());
            viewHolder.setVisibilityValue(R.id.iv_tag, View.VISIBLE);
        }
        viewHolder.setText(R.id.tv_title, data.getName());
    }
}
