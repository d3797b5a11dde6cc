/*
 * Callback for a component that can retry a failed load.
 */
package app.adapter;

public interface Refreshable {
	void onRetry();
}
