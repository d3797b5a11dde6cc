/*
 * Thread factory whose threads all carry one name and set their own Android scheduling priority
 * when they start.
 */
package app.thread;

import android.text.TextUtils;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {

    public final int priority;
    public String threadName = "my-pool-thread";

    public PriorityThreadFactory(int priority, String threadName) {
        this.priority = priority;
        // A null or empty name keeps the default thread name.
        if (!TextUtils.isEmpty(threadName))
            this.threadName = threadName;
    }

    public static int getPriority(PriorityThreadFactory factory) {
        return factory.priority;
    }

    /**
     * 创建线程 不是重复使用
     *
     * @param runnable runnable
     * @return Thread
     */
    @Override
    public Thread newThread(Runnable runnable) {
        return new PriorityThread(runnable, threadName);
    }

    public class PriorityThread extends Thread {
        public PriorityThread(Runnable runnable, String name) {
            super(runnable, name);
        }

        @Override
        public void run() {
            // The one-argument setThreadPriority changes the calling thread, so it must run here,
            // on the new thread, not in newThread.
            android.os.Process.setThreadPriority(priority);
            super.run();
        }
    }
}
