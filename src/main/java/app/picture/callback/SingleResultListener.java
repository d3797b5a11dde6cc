/*
 * Generic listener that receives a single result of type T.
 */
package app.picture.callback;

public interface SingleResultListener<T> {

    void onSingleResult(T result);
}
