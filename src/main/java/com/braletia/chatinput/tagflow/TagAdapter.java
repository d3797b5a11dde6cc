package com.braletia.chatinput.tagflow;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Supplies the tag views of a {@link UsefulExpressionsLayout}; notifyDataChanged rebuilds them.
 */
public abstract class TagAdapter<T> {
    public List<T> datas;
    public OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        this.datas = datas != null ? datas : new ArrayList<T>();
    }

    public TagAdapter(T[] datas) {
        this.datas = new ArrayList<>(Arrays.asList(datas));
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    public interface OnDataChangedListener {
        void onChanged();
    }
}
