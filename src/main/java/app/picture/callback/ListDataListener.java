/*
 * Generic list listener: one item changed, the full list loaded, or the list empty.
 */
package app.picture.callback;

import java.util.List;

public interface ListDataListener<T> {

    void onItemChanged(T item, int position);

    void onListLoaded(List<T> list);

    void onEmpty();
}
