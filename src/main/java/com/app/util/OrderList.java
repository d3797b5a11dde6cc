package com.app.util;

import android.util.LongSparseArray;

/**
 * Keeps items sorted by a long key using LongSparseArray, which holds its keys in ascending order.
 * Index-based methods work by position in that order, and ltPos finds the first position whose key
 * is not below a given key.
 */
public class OrderList<E> {
    private LongSparseArray<E> list;

    public OrderList() {
        list = new LongSparseArray<>();
    }

    // Halving scan toward an index whose key is >= the given key; returns size() when none is met.
    private int binarySearch(long key) {
        int low = 0;
        int hight = size();
        int mid;
        while (low < hight) {
            mid = (low + hight) >>> 1;
            // Example with keys 10, 20, 30 and key 25: mid 1 (20 < 25) gives low 2, then mid 2 (30
            // >= 25) gives high 2, so the result is 2. A key of 40 gives 3.
            if (list.keyAt(mid) >= key) {
                hight = mid;
            } else {
                low = mid + 1;
            }
        }
        return low;
    }

    public void add(long key, E item) {
        list.put(key, item);
    }

    public void clear() {
        list.clear();
    }

    /**
     * Out-of-range indexes give null instead of throwing.
     */
    public E get(int index) {
        if (index >= 0 && index < list.size()) {
            return list.valueAt(index);
        }
        return null;
    }

    public boolean isEmpty() {
        return list.size() == 0;
    }

    public int ltPos(long key) {
        return binarySearch(key);
    }

    /**
     * Removes by key alone; the item argument is not checked.
     */
    public synchronized void remove(long key, E item) {
        list.remove(key);
    }

    public void remove(int index) {
        list.removeAt(index);
    }

    public int size() {
        return list.size();
    }

    /**
     * The item is stored again under its new key, so its index can change afterward.
     */
    public void update(int index, long leftStart, E item) {
        list.removeAt(index);
        list.put(leftStart, item);
    }

    /**
     * If oldStartL is absent, nothing is removed and the item is still added under leftStart.
     */
    public void update(long oldStartL, long leftStart, E item) {
        list.remove(oldStartL);
        list.put(leftStart, item);
    }

}
