package com.module.voiceroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.app.model.protocol.bean.RoomMode;
import com.module.voiceroom.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;

/**
 * Room modes (backgrounds) of a voice room, one row each: picture, name, price or expiry, a
 * preview button and, for modes not owned yet, a buy button. The is_selected flag on each
 * RoomMode is the selection; a tap moves it before the listener hears of it.
 */
public class VoiceRoomModeAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    /**
     * Mode dialog callbacks.
     */
    public interface OnModeActionListener {
        void onSelect(RoomMode mode);

        void onPreview(RoomMode mode);
    }

    /**
     * Background page callbacks; adds buying.
     */
    public interface ItemListener extends OnModeActionListener {
        void onBuy(RoomMode mode);
    }

    private final List<RoomMode> modes = new ArrayList<>();
    /**
     * Tab the list belongs to; "general" modes are free and have no buy button.
     */
    private String tabType = "";
    private OnModeActionListener listener;

    public VoiceRoomModeAdapter(Context context) {
        this.context = context;
    }

    public void setOnModeActionListener(OnModeActionListener listener) {
        this.listener = listener;
    }

    public void setItemListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the rows; a null list empties them.
     */
    public void setData(List<RoomMode> list, String tabType) {
        this.tabType = tabType == null ? "" : tabType;
        modes.clear();
        if (list != null) {
            modes.addAll(list);
        }
        notifyDataSetChanged();
    }

    public RoomMode getItem(int position) {
        if (position < 0 || position >= modes.size()) {
            return null;
        }
        return modes.get(position);
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_voice_room_mode;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        RoomMode mode = getItem(position);
        if (mode == null) {
            return;
        }
        holder.loadImage(R.id.iv_mode, mode.getImage_url());
        holder.setText(R.id.tv_name, TextUtils.isEmpty(mode.getTitle()) ? mode.getName() : mode.getTitle());
        boolean free = mode.isGeneralMode() || TextUtils.equals(tabType, "general");
        if (!TextUtils.isEmpty(mode.getExpire_text())) {
            holder.setText(R.id.tv_price, mode.getExpire_text());
        } else if (free) {
            holder.setText(R.id.tv_price, "");
        } else {
            holder.setText(R.id.tv_price, String.valueOf(mode.getPrice()));
        }
        holder.setSelected(R.id.rl_container, mode.isIs_selected());
        holder.setVisible(R.id.iv_selected, mode.isIs_selected());
        // Buying is offered only on pages that handle it, and never for free modes.
        boolean canBuy = !free && listener instanceof ItemListener && TextUtils.isEmpty(mode.getExpire_text());
        holder.setVisible(R.id.tv_buy, canBuy);
        holder.setClickListenerWithTag(R.id.tv_buy, clickListener, position);
        holder.setClickListenerWithTag(R.id.tv_preview, clickListener, position);
        holder.setItemClick(clickListener, position);
    }

    private final NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            Object tag = view.getTag(view.getId());
            if (tag == null) {
                tag = view.getTag();
            }
            if (!(tag instanceof Integer)) {
                return;
            }
            RoomMode mode = getItem((Integer) tag);
            if (mode == null || listener == null) {
                return;
            }
            if (view.getId() == R.id.tv_preview) {
                listener.onPreview(mode);
            } else if (view.getId() == R.id.tv_buy) {
                if (listener instanceof ItemListener) {
                    ((ItemListener) listener).onBuy(mode);
                }
            } else {
                // Exactly one mode stays selected.
                for (RoomMode other : modes) {
                    other.setIs_selected(false);
                }
                mode.setIs_selected(true);
                listener.onSelect(mode);
            }
        }
    };
}
