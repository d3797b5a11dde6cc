/*
 * Shows gifts as cells with a price and an image, and reports a tapped gift to
 * OnGiftClickListener. The list is supplied only through setGifts, which also refreshes the view.
 */
package app.ui.adapter;

import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;

import com.app.model.protocol.bean.Gift;
import com.bravatro.kiwi.R;

import java.util.List;

public class GiftAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public List<Gift> gifts;
    public OnGiftClickListener listener;

    public void setListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_medal_detail;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        final Gift gift = gifts.get(position);
        if (gift != null) {
            holder.setText(R.id.tv_diamonds, String.valueOf(gift.getPrice()));
            holder.loadImage(R.id.iv_medal, gift.getImage_url());
            // A new listener is attached on each bind and captures this gift, so a reused view
            // always reports the gift it currently shows.
            holder.itemView.setOnClickListener(new NormalClickListener() {
                @Override
                public void onNormalClick(View v) {
                    // With no listener set, the tap does nothing.
                    if (listener != null) {
                        listener.onGiftClick(gift);
                    }
                }
            });
        }
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    public interface OnGiftClickListener {
        void onGiftClick(Gift gift);
    }
}
