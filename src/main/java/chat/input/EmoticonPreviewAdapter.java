/*
 * RecyclerView adapter that puts each string from items into the tv_item text of
 * item_useful_expressions_preview_item. It gives every tv_item the same click listener, and that
 * listener receives the clicked view, not a position.
 */
package chat.input;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braletia.chatinput.R;
import com.braletia.shape.AnsenTextView;

import java.util.List;

public class EmoticonPreviewAdapter extends RecyclerView.Adapter<EmoticonPreviewAdapter.PreviewHolder> {

    public List<String> items;
    public Context context;
    public View.OnClickListener clickListener;

    public EmoticonPreviewAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public class PreviewHolder extends RecyclerView.ViewHolder {

        public PreviewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public PreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_useful_expressions_preview_item, parent, false);
        return new PreviewHolder(v);
    }

    @Override
    public void onBindViewHolder(EmoticonPreviewAdapter.PreviewHolder holder, int position) {
        String label = items.get(position);
        ((AnsenTextView)holder.itemView.findViewById(R.id.tv_item)).setText(label);
        // The listener is read at bind time, so rows that are already bound keep the old listener
        // until they are bound again.
        holder.itemView.findViewById(R.id.tv_item).setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public void setItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
