package com.app.util;

import java.util.LinkedList;

/**
 * Linked list with moves relative to other items. Items that implement {@link IMLinkedListNode}
 * carry their own key, so a keyed container can drop them from its map when they leave the list.
 */
public class MLinkedList<T> extends LinkedList<T> {

    public interface IMLinkedListNode {
        String key();
    }

    /**
     * Inserts t just before anchor; when anchor is not in the list t goes to the end.
     */
    public synchronized void addBefore(T t, T anchor) {
        int index = indexOf(anchor);
        if (index < 0) {
            addLast(t);
        } else {
            add(index, t);
        }
    }

    /**
     * Moves t (if present) to just before anchor.
     */
    public synchronized void moveToBefore(T t, T anchor) {
        if (t == anchor || !remove(t)) {
            return;
        }
        addBefore(t, anchor);
    }

    /**
     * Moves t to the head of the list; an item not in the list is added there.
     */
    public synchronized void moveToFirst(T t) {
        remove(t);
        addFirst(t);
    }

    /**
     * Removes item and every item after it; nothing happens when item is not in the list.
     */
    public synchronized void removeAfter(Object item) {
        int index = indexOf(item);
        if (index < 0) {
            return;
        }
        while (size() > index) {
            removeLast();
        }
    }
}
