/*
 * Lists SelectNumber entries, each row showing a title and a number, with a divider above every
 * row but the first. Row clicks go to an optional OnNumberClickListener along with the position
 * and the item.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.base.R;
import com.app.model.protocol.bean.SelectNumber;

import java.util.List;

public class SelectNumberAdapter extends RecyclerView.Adapter<SelectNumberAdapter.NumberViewHolder>{

    public Context context;
    public List<SelectNumber> numbers;
    public OnNumberClickListener itemClickListener;

    /**
     * A null list empties the current list in place; otherwise the given list replaces it by
     * reference. Neither path notifies the adapter, so the caller must call notifyDataSetChanged.
     */
    public void setNumbers(List<SelectNumber> numbers){
        if(numbers == null){
            this.numbers.clear();
        }else{
            this.numbers = numbers;
        }

    }

    /**
     * The list is held by reference and must be non-null, since getItemCount calls size on it.
     */
    public SelectNumberAdapter(Context context, List<SelectNumber> numbers){
        this.context = context;
        this.numbers = numbers;
    }

    public void setItemClickListener(OnNumberClickListener clickListener){
        this.itemClickListener = clickListener;
    }

    @Override
    public NumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_number,parent,false);
        return new NumberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NumberViewHolder holder, final int position) {

        final SelectNumber number = numbers.get(position);
        holder.titleView.setText(number.getTitle());
        // Concatenating with "" makes a string, so setText(CharSequence) runs rather than
        // setText(int), which would take the number as a resource id.
        holder.numberView.setText(number.getNum()+"");

        // Both branches are needed because holders are recycled: a holder reused at position 0
        // must hide a divider it showed at an earlier position.
        if(position == 0){
            holder.dividerView.setVisibility(View.GONE);
        }else{
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        // A new listener is made on each bind and captures that bind's position and item; if items
        // move without a rebind, a click reports the old position.
        holder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onNumberClick(position,number);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    public class NumberViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView numberView;
        public View dividerView;

        public NumberViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_content);
            numberView = itemView.findViewById(R.id.tv_number);
            dividerView = itemView.findViewById(R.id.view_line_split);
        }
    }

    public interface OnNumberClickListener{
        void onNumberClick(int position, SelectNumber number);
    }
}
