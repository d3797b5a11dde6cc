package hr;

import com.app.model.protocol.bean.Gift;
import com.cyretor.userdetail.R;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

/**
 * The gifts of the wall: picture, name and how many were received.
 */
public class GiftWallAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public GiftWallPresenter presenter;

    public GiftWallAdapter(GiftWallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getGifts().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_gift_wall;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        Gift gift = presenter.getGifts().get(position);
        holder.loadImage(R.id.iv_gift, gift.getImage_url());
        holder.setText(R.id.tv_name, gift.getName());
        holder.setText(R.id.tv_num, "x" + gift.getNum());
        // A gift not received yet is shown greyed.
        holder.setSelected(R.id.iv_gift, gift.getNum() > 0);
    }
}
