/*
 * Shows recharge products as selectable cards. A tap calls selectProduct, which leaves only that
 * product flagged and redraws the list. getSelectedProduct returns the first flagged product, or
 * null when none is flagged. The card width depends on how many products there are.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

import com.app.model.protocol.bean.Product;
import com.app.util.DisplayHelper;
import com.bravatro.kiwi.R;

import java.util.List;

/**
 * 充值项适配器
 */
public class ProductAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public List<Product> products;

    public ProductAdapter(Context context, List<Product> products ){
        this.products = products;
    }

    public void setKeyword(String keyword){

    }

    /**
     * Scans in list order and returns the first flagged product, or null if none is flagged.
     */
    public Product getSelectedProduct() {
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).isIs_selected()) {
                return products.get(i);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_product;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        Product product = products.get(position);

        //按商品数量调整宽度
        LinearLayout ll_content = holder.findView(R.id.ll_content);
        ViewGroup.LayoutParams contentParams = ll_content.getLayoutParams();
        // More than two products gives 80 dp cards, otherwise 105 dp; with 3 products each card is
        // 80 dp wide.
        contentParams.width = DisplayHelper.dp2px(products.size() > 2 ? 80 : 105);
        ll_content.setLayoutParams(contentParams);

        // The amount is followed by the word for diamonds, and the price gets a currency sign in
        // front.
        holder.setText(R.id.tv_diamonds, product.getAmount() + "钻石");
        holder.setText(R.id.tv_money, "¥" + product.getPrice());

        // The bonus label shows only for a positive bonus amount; INVISIBLE instead of GONE keeps
        // its space in the layout.
        if (product.getGive_diamond_amount() > 0) {
            holder.setVisibilityValue(R.id.tv_give, View.VISIBLE);
            holder.setText(R.id.tv_give, "限时多送" + product.getGive_diamond_amount());
        } else {
            holder.setVisibilityValue(R.id.tv_give, View.INVISIBLE);
        }

        // The tag label follows the same rule: it is hidden, with its space kept, when the tag
        // text is empty or null.
        if (TextUtils.isEmpty(product.getTag_text())) {
            holder.setVisibilityValue(R.id.tv_give_phone_bill, View.INVISIBLE);
        } else {
            holder.setVisibilityValue(R.id.tv_give_phone_bill, View.VISIBLE);
            holder.setText(R.id.tv_give_phone_bill, product.getTag_text());
        }

        // The card's selected state mirrors the product's flag, and it is set on every bind
        // because holders are reused.
        holder.setSelected(R.id.root_item, product.isIs_selected());
        holder.setItemClick(selectListener, position);
    }

    public View.OnClickListener selectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(v.getId());
            selectProduct(position);
        }
    };

    /**
     * Tapping the already selected product returns early with no redraw. Otherwise the loop flags
     * the tapped index and clears every other one; tapping index 2 of 4 leaves only index 2
     * flagged, and then the whole list is redrawn.
     */
    public final void selectProduct(int position) {
        if (products.get(position).isIs_selected()) {
            return;
        }
        for (int i = 0; i < products.size(); i++) {
            if (i == position) {
                products.get(i).setIs_selected(true);
            } else {
                products.get(i).setIs_selected(false);
            }
        }
        notifyDataSetChanged();
    }
}
