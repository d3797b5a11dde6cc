/*
 * A Runnable subtype that adds no members beyond run.
 */
package app.task;

public interface ActionTask extends Runnable {


}
