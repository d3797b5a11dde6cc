package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.base.R;
import com.app.model.protocol.bean.Gift;
import com.app.svga.SVGAImageView;

import java.util.ArrayList;
import java.util.List;

import app.base.ImageLoader;
import presenter.GiftPresenter;

/**
 * One page of the gift panel's grid: icon, name and price of each gift (the count left for bag
 * items), the selected one marked. A tap hands the gift and its cell to the listener.
 */
public class GiftAdapter extends BaseAdapter {

    public interface OnGiftClickListener {
        void onGiftClick(int position, Gift item, ViewHolder viewHolder);
    }

    /**
     * Views of one grid cell.
     */
    public static class ViewHolder {
        public View itemView;
        public ImageView iconView;
        public SVGAImageView animationView;
        public TextView nameView;
        public TextView priceView;
        public View selectView;
        public int position;
    }

    public Context context;
    public List<Gift> gifts;
    public boolean vipGifts;
    public GiftPresenter presenter;
    public ImageLoader imageLoader = new ImageLoader(-1);
    public OnGiftClickListener onGiftClickListener;

    public GiftAdapter(Context context, ArrayList<Gift> gifts, boolean vipGifts, GiftPresenter presenter) {
        this.context = context;
        this.gifts = gifts == null ? new ArrayList<Gift>() : gifts;
        this.vipGifts = vipGifts;
        this.presenter = presenter;
    }

    public void setOnGiftClickListener(OnGiftClickListener onGiftClickListener) {
        this.onGiftClickListener = onGiftClickListener;
    }

    public boolean isVipGifts() {
        return vipGifts;
    }

    /** True when the tab shown is the bag, whose items show how many are left. */
    public boolean isBag() {
        return presenter != null && presenter.getCurrentTab() != null && presenter.getCurrentTab().isBag();
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Gift getItem(int position) {
        if (position < 0 || position >= gifts.size()) {
            return null;
        }
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_grid, parent, false);
            holder = new ViewHolder();
            holder.itemView = convertView;
            holder.iconView = convertView.findViewById(R.id.iv_gift);
            holder.animationView = convertView.findViewById(R.id.svga_gift);
            holder.nameView = convertView.findViewById(R.id.tv_gift_name);
            holder.priceView = convertView.findViewById(R.id.tv_gift_price);
            holder.selectView = convertView.findViewById(R.id.rl_gift_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.position = position;
        Gift gift = getItem(position);
        if (gift == null) {
            return convertView;
        }
        if (holder.iconView != null) {
            imageLoader.displayImage(gift.getImage_url(), holder.iconView);
        }
        if (holder.animationView != null && !gift.isSelect()) {
            holder.animationView.setVisibility(View.GONE);
        }
        if (holder.nameView != null) {
            holder.nameView.setText(gift.getName());
        }
        if (holder.priceView != null) {
            if (isBag()) {
                holder.priceView.setText("x" + gift.getNum());
            } else {
                holder.priceView.setText(TextUtils.isEmpty(gift.getPrice()) ? "" : gift.getPrice());
            }
        }
        if (holder.selectView != null) {
            holder.selectView.setSelected(gift.isSelect());
        }
        convertView.setOnClickListener(clickListener);
        return convertView;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (!(tag instanceof ViewHolder)) {
                return;
            }
            ViewHolder holder = (ViewHolder) tag;
            Gift gift = getItem(holder.position);
            if (gift == null || onGiftClickListener == null) {
                return;
            }
            onGiftClickListener.onGiftClick(holder.position, gift, holder);
        }
    };
}
