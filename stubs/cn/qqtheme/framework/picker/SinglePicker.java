// Stands in for cn.qqtheme.framework.picker.SinglePicker of the WheelPicker library (AndroidPicker),
// which no registry here serves: a one-wheel picker that reports the item chosen on submit.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SinglePicker<T> extends WheelPicker {
    private final List<T> items = new ArrayList<>();
    private final List<String> itemStrings = new ArrayList<>();
    private int selectedItemIndex = 0;
    private OnItemPickListener<T> onItemPickListener;
    private OnWheelListener<T> onWheelListener;
    private WheelView wheelView;

    public SinglePicker(Activity activity, T[] items) {
        this(activity, Arrays.asList(items));
    }

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        setItems(items);
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    public interface OnWheelListener<T> {
        void onWheeled(int index, T item);
    }

    public void setItems(List<T> items) {
        this.items.clear();
        this.itemStrings.clear();
        if (items != null) {
            for (T item : items) {
                this.items.add(item);
                this.itemStrings.add(item == null ? "" : item.toString());
            }
        }
        if (wheelView != null) {
            wheelView.setItems(itemStrings, selectedItemIndex);
        }
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedItemIndex = index;
        }
    }

    public void setSelectedItem(T item) {
        setSelectedIndex(items.indexOf(item));
    }

    public int getSelectedIndex() {
        return selectedItemIndex;
    }

    public T getSelectedItem() {
        return items.isEmpty() ? null : items.get(selectedItemIndex);
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.onItemPickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener<T> listener) {
        this.onWheelListener = listener;
    }

    public WheelView getWheelView() {
        return wheelView;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        wheelView = createWheelView();
        layout.addView(wheelView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wheelView.setItems(itemStrings, selectedItemIndex);
        wheelView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedItemIndex = index;
                if (onWheelListener != null && index < items.size()) {
                    onWheelListener.onWheeled(index, items.get(index));
                }
            }
        });
        return layout;
    }

    @Override
    protected void onSubmit() {
        if (wheelView != null) {
            selectedItemIndex = wheelView.getSelectedIndex();
        }
        if (onItemPickListener != null && selectedItemIndex < items.size()) {
            onItemPickListener.onItemPicked(selectedItemIndex, items.get(selectedItemIndex));
        }
    }
}
