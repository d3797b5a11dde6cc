package com.bravatro.giftview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.protocol.bean.Gift;
import com.app.svga.SVGAImageView;
import com.y.c.m.giftview.R;

import java.util.List;

import app.base.ImagePresenter;
import app.base.BasePresenter;
import app.ui.NormalClickListener;

/**
 * One page of the gift panel's grid: icon, name and price of each gift (the count for bag
 * items), the selected one marked. A tap hands the gift and its cell to the listener, which
 * plays the cell's animation.
 */
public class GiftListAdapter extends BaseAdapter {

    public interface GiftSelectListener {
        void onGiftSelect(int position, Gift gift, ChatView holder);
    }

    /**
     * Views of one grid cell.
     */
    public static class ChatView {
        public View itemView;
        public ImageView iconView;
        public SVGAImageView animationView;
        /**
         * Same views as animationView and iconView, under the names the room panel uses.
         */
        public SVGAImageView svga;
        public ImageView placeholder;
        public TextView nameView;
        public TextView priceView;
        public View selectView;
        public int position;
    }

    private final Context context;
    private final List<Gift> gifts;
    private final boolean vipGifts;
    private final BasePresenter presenter;
    private final boolean bag;
    private final ImagePresenter imageLoader = new ImagePresenter(-1);
    private GiftSelectListener giftSelectListener;

    public GiftListAdapter(Context context, List<Gift> gifts, boolean vipGifts, BasePresenter presenter, boolean bag) {
        this.context = context;
        this.gifts = gifts;
        this.vipGifts = vipGifts;
        this.presenter = presenter;
        this.bag = bag;
    }

    public void setGiftSelectListener(GiftSelectListener giftSelectListener) {
        this.giftSelectListener = giftSelectListener;
    }

    public void setOnGiftSelectedListener(GiftSelectListener giftSelectListener) {
        setGiftSelectListener(giftSelectListener);
    }

    public boolean isVipGifts() {
        return vipGifts;
    }

    public boolean isBag() {
        return bag;
    }

    @Override
    public int getCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public Gift getItem(int position) {
        if (gifts == null || position < 0 || position >= gifts.size()) {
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
        ChatView holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_grid, parent, false);
            holder = new ChatView();
            holder.itemView = convertView;
            holder.iconView = convertView.findViewById(R.id.iv_gift);
            holder.animationView = convertView.findViewById(R.id.svga_gift);
            holder.nameView = convertView.findViewById(R.id.tv_gift_name);
            holder.priceView = convertView.findViewById(R.id.tv_gift_price);
            holder.selectView = convertView.findViewById(R.id.rl_gift_item);
            holder.svga = holder.animationView;
            holder.placeholder = holder.iconView;
            convertView.setTag(holder);
        } else {
            holder = (ChatView) convertView.getTag();
        }
        holder.position = position;
        Gift gift = getItem(position);
        if (gift == null) {
            return convertView;
        }
        if (holder.iconView != null) {
            imageLoader.loadImageSimple(gift.getImage_url(), holder.iconView);
            holder.iconView.setVisibility(View.VISIBLE);
        }
        if (holder.animationView != null && !gift.isSelect()) {
            holder.animationView.setVisibility(View.GONE);
        }
        if (holder.nameView != null) {
            holder.nameView.setText(gift.getName());
        }
        if (holder.priceView != null) {
            // Bag items show how many are left; gifts show their price.
            if (bag) {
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

    private final NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            Object tag = v.getTag();
            if (!(tag instanceof ChatView)) {
                return;
            }
            ChatView holder = (ChatView) tag;
            Gift gift = getItem(holder.position);
            if (gift == null || giftSelectListener == null) {
                return;
            }
            if (holder.animationView != null && !TextUtils.isEmpty(gift.getAnimation_url())) {
                holder.animationView.setVisibility(View.VISIBLE);
            }
            giftSelectListener.onGiftSelect(holder.position, gift, holder);
        }
    };
}
