/*
 * Generic listener that receives a single value of type T.
 */
package app.picture.callback;

public interface ValueListener<T> {

    void onValueResult(T value);
}
