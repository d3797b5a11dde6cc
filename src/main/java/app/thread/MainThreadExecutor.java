/*
 * Executor that hands each task to the main thread's message queue, either now or after a delay.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
    public final Handler mainHandler;  // 主线程的 Handler

    {
        // Bound to the main Looper, so the instance may be constructed on any thread.
        mainHandler = new Handler(Looper.getMainLooper());  // 在主线程中创建 Handler
    }

    @Override
    public void execute(Runnable command) {
        mainHandler.post(command);  // 将任务发送到主线程执行
    }

    public void executeDelayed(Runnable command, long delayMillis) {
        mainHandler.postDelayed(command, delayMillis);
    }

    /**
     * Same as executeDelayed and schedule; delays are in milliseconds.
     */
    public void postDelayed(Runnable command, long delayMillis) {
        mainHandler.postDelayed(command, delayMillis);
    }

    public void schedule(Runnable command, long delayMillis) {
        mainHandler.postDelayed(command, delayMillis);
    }
}
