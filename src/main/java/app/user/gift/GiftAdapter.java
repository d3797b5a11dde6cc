/*
 * Shows a list of Gift entries in a RecyclerView, each with its name, its count prefixed by "x",
 * and an icon. A null list becomes an empty one; otherwise the caller's list is held by reference.
 * Each bind resets the icon to the default image before loading the gift's image URL, if it has
 * one, through ImageLoader.
 */
package app.user.gift;

import app.base.ImageLoader;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.m.m.au.userdetail.R;

import com.app.model.protocol.bean.Gift;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物列表适配器
 */
public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {

    public List<Gift> gifts;
    public Context context;
    public ImageLoader imageLoader;

    public GiftAdapter(Context context, List<Gift> list) {
        this.context = context;
        this.gifts = list;
        if (this.gifts == null) {
            this.gifts = new ArrayList<>();
        }
        this.imageLoader = new ImageLoader(R.mipmap.icon_gift_default);
    }


    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the inflated root's layout parameters from XML are not applied, so
        // the item takes RecyclerView's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_detail_gift_cmm_auth, null);
        return new GiftViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        Gift gift = gifts.get(position);
        if(gift == null){
            // A null entry returns before any view is set, so the holder keeps whatever an earlier
            // bind showed.
            return;
        }
        holder.nameView.setText(gift.getName());
        // The count is joined as text; e.g. a num of 3 shows "x3".
        holder.numberView.setText("x" + gift.getNum());
        // Resetting first keeps a recycled holder from showing the previous gift's icon while the
        // load runs, and leaves the default for gifts with no URL.
        holder.icon.setImageResource(R.mipmap.icon_gift_default);
        if(!TextUtils.isEmpty(gift.getImage_url())) {
            imageLoader.loadImageSimple(gift.getImage_url(), holder.icon);
        }
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameView;
        public TextView numberView;
        public GiftViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.iv_image);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.numberView = itemView.findViewById(R.id.tv_number);
        }
    }



}
