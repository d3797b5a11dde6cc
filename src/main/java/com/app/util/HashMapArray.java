/*
 * Keeps items both by string key in a HashMap and in order in an MLinkedList, so they can be found
 * by key or by position and reordered. A capacity of -1 means no limit. Otherwise add refuses new
 * items at the limit, while addFirst and addBefore insert and then evict the last item through
 * keepSize. Keys leave the map only through remove, clear, removeAfter and eviction, and eviction
 * drops a key only for items that are IMLinkedListNode.
 */
package com.app.util;

import java.util.HashMap;
import java.util.List;

public class HashMapArray<T> {
    private HashMap<String, T> hashMap = null;
    private MLinkedList<T> list = null;
    private int maxSize;

    public HashMapArray() {
        this(-1);
    }

    public HashMapArray(int capacity) {
        if (capacity == -1) {
            hashMap = new HashMap();
        } else {
            // capacity sizes the HashMap's table and also becomes the item limit.
            hashMap = new HashMap(capacity);
        }
        list = new MLinkedList();
        maxSize = capacity;
    }

    private void keepSize() {
        // At most one item goes per call, which is enough since each caller inserts one.
        if (maxSize > -1 && list.size() > maxSize) {
            T poll = list.removeLast();
            if (poll instanceof MLinkedList.IMLinkedListNode) {
                hashMap.remove(((MLinkedList.IMLinkedListNode) poll).key());
            }
        }
    }

    public synchronized void add(String key, T t) {
        if (maxSize > -1) {
            // add refuses new items once size reaches maxSize; nothing is evicted.
            if (list.size() >= maxSize) {
                return;
            }
        }
        // A repeated key replaces the map entry but appends a second list item, and the earlier
        // item stays in the list.
        hashMap.put(key, t);
        list.addLast(t);
    }

    public synchronized void addBefore(String key, T t, T t2) {
        // Without an anchor nothing is added, not even the map entry.
        if (t2 == null) {
            return;
        }
        hashMap.put(key, t);
        list.addBefore(t, t2);
        keepSize();
    }

    public synchronized void addFirst(String key, T t) {
        hashMap.put(key, t);
        list.addFirst(t);
        keepSize();
    }

    public synchronized void clear() {
        hashMap.clear();
        list.clear();
    }

    public synchronized boolean containsKey(String key) {
        return hashMap.containsKey(key);
    }

    public T first() {
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.getFirst();
    }

    public synchronized T get(int index) {
        // An index outside 0 to size-1 gives null instead of throwing.
        if (list.size() > index) {
            if (index > -1) {
                return list.get(index);
            }
        }
        return null;
    }

    public synchronized T get(String key) {
        return hashMap.get(key);
    }

    public synchronized List<T> getList() {
        // The live list is returned, so later changes show through; snapshot returns list.clone()
        // instead.
        return list;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public boolean isMaxSize() {
        // Never true for an unbounded instance, since a size can't be -1.
        return list.size() == maxSize;
    }

    public T last() {
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.getLast();
    }

    public synchronized void move(int index, String key) {
        T item = hashMap.get(key);
        if (item != null) {
            // The index counts positions after the item is taken out: for [A, B, C], move(0, "C")
            // gives [C, A, B]. An unknown key changes nothing.
            list.remove(item);
            list.add(index, item);
        }
    }

    public synchronized void moveToBefore(T t, T t2) {
        if (t != null) {
            list.moveToBefore(t, t2);
        }
    }

    public synchronized void moveToFirst(String key) {
        T item = hashMap.get(key);
        if (item != null) {
            list.moveToFirst(item);
        }
    }

    public synchronized void moveToFirst(T t) {
        if (t == null) {
            return;
        }
        // Skipped when t is already first.
        if (this.list.size() > 0 && this.list.getFirst() != t) {
            this.list.moveToFirst(t);
        }
    }

    /**
     * Like its neighbours this method is synchronized.
     */
    public synchronized void moveToLast(T t) {
        if (t == null) {
            return;
        }
        if (this.list != null && this.list.isEmpty() != true) {
            // An item not yet in the list is still appended, though it gets no map entry.
            this.list.remove(t);
            this.list.add(t);
        }
    }

    public synchronized boolean remove(String key) {
        Object remove = hashMap.remove(key);
        if (remove != null) {
            // Returns false for an unknown key, and otherwise the result of the list removal.
            return list.remove(remove);
        }
        return false;
    }

    public synchronized void removeAfter(int index) {
        T iMLinkedListNode;
        // list.get(index) throws when index is past the end. Every item from index on must be an
        // IMLinkedListNode for its key to be removed.
        Object item = list.get(index);
        for (int i = index; i < list.size(); i++) {
            iMLinkedListNode = list.get(i);
            if (i == index) {
                item = iMLinkedListNode;
            }
            hashMap.remove(((MLinkedList.IMLinkedListNode) iMLinkedListNode).key());
        }
        // The map keys of every item from index on are dropped first, and then
        // MLinkedList.removeAfter is given the item at index.
        list.removeAfter(item);
    }

    public int size() {
        return list.size();
    }

    public synchronized List<T> snapshot() {
        return list == null ? null : (List) list.clone();
    }
}
