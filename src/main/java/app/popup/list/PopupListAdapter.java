/*
 * Binds PopupItems to rows holding a text and a divider, and relays row taps to a listener by
 * position. EasyPopupWindow passes its own item list, so both work on the same list.
 */
package app.popup.list;

import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

import com.app.base.R;

import java.util.ArrayList;
import java.util.List;

public class PopupListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public List<PopupItem> items = new ArrayList<>();
    public int layoutRes = R.layout.item_easy_popu;
    public AdapterItemClickListener listener;

    public interface AdapterItemClickListener {
        void onItemClick(View view, int position);
    }

    public PopupListAdapter(List<PopupItem> items, AdapterItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    @Override public int getItemCount() {
        return items.size();
    }

    @Override public int getDefaultLayoutId() {
        return getLayoutRes();
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        PopupItem item;
        try {
            // An out-of-range position leaves the row unbound instead of throwing.
            item = items.get(position);
        } catch (Exception e) {
            return;
        }
        // Whether the divider is shown depends on whether this is the last row.
        holder.setInvisible(R.id.v_line, !isLastPosition(position));
        holder.setText(R.id.tv_text, item.getText());
        holder.setItemClick(itemClickHandler, position);
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public View.OnClickListener itemClickHandler = new View.OnClickListener() {
        public void onClick(View v) {
            // The position comes from the tag stored under the clicked view's own id; without that
            // tag, the Integer unboxing fails.
            int position = (Integer) v.getTag(v.getId());
            listener.onItemClick(v, position);
        }
    };

}
