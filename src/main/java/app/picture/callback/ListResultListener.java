/*
 * Generic listener that returns a list result, or signals a cancel instead.
 */
package app.picture.callback;

import java.util.List;

public interface ListResultListener<T> {

    void onCancel();

    void onListResult(List<T> result);
}
