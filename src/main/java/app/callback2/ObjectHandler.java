/*
 * Declares a check on an arbitrary object and a separate action to run on it.
 */
package app.callback2;

public interface ObjectHandler {

    boolean test(Object obj);

    void handle(Object obj);
}
