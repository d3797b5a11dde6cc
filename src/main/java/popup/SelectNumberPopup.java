package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.base.R;
import com.app.model.protocol.bean.SelectNumber;
import com.app.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

import app.adapter.SelectNumberAdapter;

/**
 * The list of numbers a gift can be sent in, shown above the number button of the gift panel,
 * with a last row to type a number of one's own.
 */
public class SelectNumberPopup extends PopupWindow {

    public interface OnCustomNumberListener {
        void onCustomNumber();
    }

    public Context context;
    public View contentView;
    public RecyclerView recyclerView;
    public SelectNumberAdapter adapter;
    public TextView customView;
    public OnCustomNumberListener customNumberListener;

    public SelectNumberPopup(Context context, List<SelectNumber> numbers) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_select_number, null);
        setContentView(contentView);
        setWidth(DisplayHelper.dp2px(132));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new GradientDrawable());
        recyclerView = contentView.findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list is the presenter's own, so numbers that arrive after the popup was made show
        // on the next opening.
        adapter = new SelectNumberAdapter(context, numbers == null ? new ArrayList<SelectNumber>() : numbers);
        recyclerView.setAdapter(adapter);

        customView = new TextView(context);
        customView.setText("自定义");
        customView.setTextColor(Color.parseColor("#333333"));
        customView.setTextSize(14);
        customView.setGravity(Gravity.CENTER);
        customView.setPadding(0, DisplayHelper.dp2px(10), 0, DisplayHelper.dp2px(10));
        customView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customNumberListener != null) {
                    customNumberListener.onCustomNumber();
                }
            }
        });
        if (contentView instanceof ViewGroup) {
            ((ViewGroup) contentView).addView(customView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnItemClickListener(SelectNumberAdapter.OnNumberClickListener listener) {
        adapter.setItemClickListener(listener);
    }

    public void setOnCustomNumberListener(OnCustomNumberListener listener) {
        this.customNumberListener = listener;
    }

    /**
     * Shows the list right above the anchor, its right edges aligned.
     */
    public void showAt(View anchor) {
        adapter.notifyDataSetChanged();
        contentView.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int xOff = anchor.getWidth() - getWidth();
        int yOff = -(anchor.getHeight() + contentView.getMeasuredHeight());
        showAsDropDown(anchor, xOff, yOff);
    }
}
