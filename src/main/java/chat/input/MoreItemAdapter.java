/*
 * Grid adapter for the chat input's extra actions. Each ChatExtension becomes a cell with an icon
 * and text. A red dot marks the love_flower entry until a stored flag says it was clicked. A click
 * on a cell's root reports the extension's type to a single listener.
 */
package chat.input;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletia.chatinput.R;
import com.app.util.SPManager;

import com.app.model.ChatExtension;

import java.util.List;

public class MoreItemAdapter extends BaseAdapter {

    public List<ChatExtension> items;
    public LayoutInflater inflater;

    public OnItemClickListener itemClickListener;

    public class ItemViewHolder {
        public ViewGroup root;
        public ImageView icon;
        public TextView text;
        /**
         * Red dot shown on an entry that has not been seen yet; it is found by the av_point id.
         */
        public View redPoint;

        public ItemViewHolder(View v) {
            icon = v.findViewById(R.id.iv_image);
            root = v.findViewById(R.id.root_view);
            text = v.findViewById(R.id.tv_content);
            redPoint = v.findViewById(R.id.av_point);
        }

        public View getRedPoint() {
            return redPoint;
        }
    }

    public MoreItemAdapter(Context context, List<ChatExtension> items) {
        super();
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chat_input_more, null);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        final ChatExtension item = items.get(position);
        // A resource id of 0 skips the setter, so a recycled view keeps its previous icon or text.
        if (item.getIconRes() != 0) {
            holder.icon.setImageResource(item.getIconRes());
        }
        if (item.getTextRes() != 0) {
            holder.text.setText(item.getTextRes());
        }
        // The flag is read from SPManager on every bind, so the dot disappears only once the
        // stored value becomes true and the cell is bound again. INVISIBLE keeps the dot's space
        // in the layout.
        if ("love_flower".equals(item.getType()) && !isLoveFlowerClicked()) {
            holder.getRedPoint().setVisibility(View.VISIBLE);
        } else {
            holder.getRedPoint().setVisibility(View.INVISIBLE);
        }

        // The listener is set again on each bind, so a recycled view reports its current item.
        holder.root.setOnClickListener((v) -> onItemClick(item, v));
        return convertView;
    }

    private void onItemClick(ChatExtension item, View v) {
        // With no listener set, clicks are ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item.getType());
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * love_flower 项是否已被点击过
     */
    public boolean isLoveFlowerClicked() {
        // Returns false until a value has been stored under love_flower_click.
        return SPManager.getInstance().getBoolean("love_flower_click", false);
    }

    /*INNER CLASSES*/
    public interface OnItemClickListener {
        void onItemClick(String type);
    }
}
