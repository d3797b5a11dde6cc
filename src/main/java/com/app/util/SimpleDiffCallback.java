/*
 * Supplies DiffUtil with two snapshot lists and hands the item identity and content checks to a
 * pluggable callback. The constructor copies both input lists into its own ArrayLists and treats
 * null as an empty list, so adding or removing entries in the caller's lists later does not change
 * the sizes DiffUtil sees. If no callback is set through setOutCallback, every comparison returns
 * false, so DiffUtil matches no items between the two lists.
 */
package com.app.util;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

public final class SimpleDiffCallback<T> extends DiffUtil.Callback {

    private final List<T> oldList = new ArrayList<>();
    private final List<T> newList = new ArrayList<>();
    /**
     * 暴露出来的回调接口
     */
    private Callback<T> outCallback = null;

    public SimpleDiffCallback(List<? extends T> oldList, List<? extends T> newList) {
        this.oldList.clear();
        if (oldList != null) {
            this.oldList.addAll(oldList);
        }
        this.newList.clear();
        if (newList != null) {
            this.newList.addAll(newList);
        }
    }

    /**
     * Returns false when no callback is set, so DiffUtil treats every matched pair as changed.
     */
    private boolean isSameContent(T oldDataItem, T newDataItem) {
        if (this.outCallback != null) {
            return outCallback.isSameContent(oldDataItem, newDataItem);
        }
        return false;
    }

    /**
     * Returns false when no callback is set, so no old item is paired with any new item.
     */
    private boolean isSameItem(T oldDataItem, T newDataItem) {
        if (this.outCallback != null) {
            return outCallback.isSameItem(oldDataItem, newDataItem);
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil passes positions in the range zero to the matching list size minus one, so get
        // never goes out of range here.
        return isSameContent(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }


    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return isSameItem(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    @Override
    public int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public int getOldListSize() {
        return this.oldList.size();
    }

    public final Callback<T> getOutCallback() {
        return this.outCallback;
    }

    /**
     * Set this before the diff is calculated, because each comparison reads the field at the
     * moment it is called.
     */
    public final void setOutCallback(Callback<T> outCallback) {
        this.outCallback = outCallback;
    }

    public interface Callback<T> {
        boolean isSameContent(T oldItem, T newItem);

        boolean isSameItem(T oldItem, T newItem);
    }

}
