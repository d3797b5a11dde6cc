/*
 * Shows room modes as tiles with single selection, keeping the choice in each RoomMode's
 * is_selected flag. bindItem styles a tile from that flag. A tap clears the flag on every mode,
 * sets it on the tapped one and reports that mode through ModeSelectListener. The adapter does not
 * redraw after a tap; the listener has to call notifyDataSetChanged, as the purchase dialog does.
 */
package lantaren.purchase;

import android.view.View;

import com.braletia.shape.AnsenRelativeLayout;
import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.RoomMode;
import com.module.lantaren.R;

import java.util.List;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;

public class RoomModeAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    private List<RoomMode> modes;

    private RoomModeAdapter.ModeSelectListener selectListener;

    public void setSelectListener(ModeSelectListener selectListener) {
        this.selectListener = selectListener;
    }


    @Override
    public int getItemCount() {
        // With no list yet set, no tiles are shown.
        return modes == null ? 0 : modes.size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_lantaren_room_buy_mode;
    }


    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        RoomMode item = modes.get(position);
        // Null entries are left unbound.
        if (item == null) {
            return;
        }
        AnsenTextView tvTitle = holder.findView(R.id.tv_title);
        AnsenTextView tvPrice = holder.findView(R.id.tv_price);
        AnsenRelativeLayout container = holder.findView(R.id.container);
        tvPrice.setText(String.valueOf(item.getPrice()));
        tvTitle.setText(item.getTitle());
        if (item.isIs_selected()) {
            tvTitle.setSelected(true, true);
            tvPrice.setSelected(true, true);
            container.setSelected(true);
        } else {
            tvTitle.setSelected(false, true);
            tvPrice.setSelected(false, true);
            container.setSelected(false);
        }

        //Item 点击事件
        holder.setItemClick(itemClickListener, position);

    }


    public void setModes(List<RoomMode> modes) {
        this.modes = modes;
        // Keeps the given list itself, so flag changes made on tap are seen by any other holder of
        // that list.
        notifyDataSetChanged();
    }

    public interface ModeSelectListener {

         void onModeSelected(RoomMode mode);

    }


    NormalClickListener itemClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            // The position is read from the tapped view's tag keyed by its own id; with modes A, B
            // and C and a tap at position 1, A and C end unselected and B selected.
            int position = (int) v.getTag(v.getId());
            RoomMode mode = modes.get(position);
            for (RoomMode mode1 : modes) {
                mode1.setIs_selected(false);
            }
            mode.setIs_selected(true);
            if (selectListener != null) {
                selectListener.onModeSelected(mode);
            }
        }
    };

}
