package feedback;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.FeedBackType;
import com.app.util.Util;

/**
 * 意见反馈: the feedback kinds as a grid of labels; the chosen one is selected.
 */
public class ChatPresenter extends RecyclerView.Adapter<ChatPresenter.TypeHolder> {

    public AudioRecorder presenter;

    public ChatPresenter(AudioRecorder presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public TypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = Util.dip2px(8);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TypeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TypeHolder holder, int position) {
        FeedBackType type = presenter.getFeedBackTypes().get(position);
        boolean selected = type == presenter.getSelectedType();
        holder.textView.setText(type.getName());
        holder.textView.setSelected(selected);
        holder.textView.setTextColor(selected ? 0xFFFF792E : 0xFF666666);
        holder.textView.setBackgroundColor(selected ? 0x1AFF792E : Color.TRANSPARENT);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos >= 0 && pos < presenter.getFeedBackTypes().size()) {
                    presenter.setSelectedType(presenter.getFeedBackTypes().get(pos));
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return presenter.getFeedBackTypes().size();
    }

    public static class TypeHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public TypeHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
