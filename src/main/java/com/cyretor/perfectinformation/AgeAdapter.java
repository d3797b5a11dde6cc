package com.cyretor.perfectinformation;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The ages of the horizontal age picker, one text per item; a tap asks to move to that age.
 */
public class AgeAdapter extends RecyclerView.Adapter<AgeAdapter.AgeHolder> {

    public interface OnAgeSelectedListener {
        void onSelected(int position);
    }

    public Context context;
    public List<String> ages;
    public OnAgeSelectedListener listener;
    public int selectedPosition = -1;

    public AgeAdapter(Context context, List<String> ages) {
        this.context = context;
        this.ages = ages;
    }

    public void setOnAgeSelectedListener(OnAgeSelectedListener listener) {
        this.listener = listener;
    }

    /** The age at the middle of the picker, drawn as selected. */
    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public AgeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        int width = (int) (context.getResources().getDisplayMetrics().density * 56);
        textView.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        return new AgeHolder(textView);
    }

    @Override
    public void onBindViewHolder(AgeHolder holder, final int position) {
        holder.textView.setText(ages.get(position));
        boolean selected = position == selectedPosition;
        holder.textView.setSelected(selected);
        holder.textView.setTextSize(selected ? 20 : 15);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ages == null ? 0 : ages.size();
    }

    public static class AgeHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public AgeHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
