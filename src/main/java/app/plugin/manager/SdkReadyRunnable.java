/*
 * Delivers the loaded plugin to the task's callback; LoadCallback posts it to the main thread
 * after a successful load.
 */
package app.plugin.manager;

public class SdkReadyRunnable implements Runnable {

    public final LoadCallback loadCallback;

    public SdkReadyRunnable(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void run() {
        loadCallback.loadTask.callback.dataCallback(loadCallback.loadTask.plugin);
    }
}
