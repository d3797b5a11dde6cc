/*
 * Shows a small popup list of selectable gift quantities near the bottom-right of a parent view,
 * using a RecyclerView fed by SelectNumberAdapter. The constructor builds the view and adapter
 * from the full list. updateAndShow then narrows the list to the entries the current count allows,
 * pushes it into the adapter and shows the popup, or dismisses it when there is nothing to show.
 * Every close goes through dismiss, which then notifies the optional DismissListener.
 */
package com.app.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SelectNumberAdapter;

import com.app.base.R;
import com.app.model.protocol.bean.SelectNumber;
import com.app.util.DisplayHelper;
import com.app.util.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class GiftNumberDialog extends PopupWindow {
    public Context context;
    public View contentView;
    public List<SelectNumber> numbers;
    public SelectNumberAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Upper bound used by getVisibleNumbers; any value below 1 means no limit at all.
     */
    public int count = -1;
    public DismissListener dismissListener;

    public GiftNumberDialog(Context context, List<SelectNumber> list, int count) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_select_number, null);
        setContentView(contentView);
        setWidth(DisplayHelper.dp2px(132));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.context = context;
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new GradientDrawable());
        this.count = count;
        this.numbers = list;
        recyclerView = contentView.findViewById(R.id.recyclerview);
        // With no item animator, notifyDataSetChanged in updateAndShow redraws the rows without
        // change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SelectNumberAdapter(context, this.numbers);
        recyclerView.setAdapter(adapter);
    }

    public void updateAndShow(View parent) {
        if (adapter != null) {
            // The adapter is refreshed before the empty check below, so an empty or missing list
            // clears the shown rows, and getVisibleNumbers has already dismissed the popup.
            adapter.setNumbers(getVisibleNumbers());
            adapter.notifyDataSetChanged();
        }
        if (numbers == null || numbers.isEmpty())
            return;
        showAtBottom(parent);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener != null)
            dismissListener.dismiss();
    }

    public void showAtBottom(View parent) {
        // Offsets count from the bottom-right corner: 10dp from the right edge, and the parent's
        // measured height plus 30dp plus the navigation bar height up from the bottom. An
        // unmeasured parent contributes a height of 0.
        showAtLocation(parent,
                Gravity.BOTTOM | Gravity.RIGHT, DisplayHelper.dp2px(10),
                parent.getMeasuredHeight() + DisplayHelper.dp2px(30)
                        + StatusBarHelper.getNavigationBarHeight(context));
    }

    public void setItemListener(SelectNumberAdapter.OnNumberClickListener itemListener) {
        if (adapter != null)
            adapter.setItemClickListener(itemListener);
    }

    /**
     * Only stores the list; the adapter keeps showing the old rows until updateAndShow runs.
     */
    public void setNumbers(List<SelectNumber> numbers) {
        this.numbers = numbers;
    }

    public List<SelectNumber> getVisibleNumbers() {
        List<SelectNumber> list = new ArrayList<>();
        if (numbers == null || numbers.isEmpty()) {
            dismiss();
            return list;
        }
        // Below 1 the stored list object itself is returned, unfiltered.
        if (getCount() < 1)
            return this.numbers;
        for (SelectNumber n : this.numbers) {
            // The comparison is inclusive: with count 10 and entries of 1, 10 and 99, only 1 and
            // 10 are kept.
            if (getCount() >= n.getNum())
                list.add(n);
        }
        return list;
    }

    public interface DismissListener {
        void dismiss();
    }

    public int getCount() {
        return count;
    }

}
