/*
 * Contract for lending reusable objects and taking them back, one or many.
 */
package app.solver;

public interface Pool<T> {

    T acquire();

    boolean release(T instance);

    void releaseAll(T[] instances, int offset);
}
