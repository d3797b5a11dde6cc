/*
 * A lazily created singleton that owns three background thread pools and a main-thread executor,
 * all built once in the constructor and shared by every caller. The timed pool adds per-task
 * timeout tracking, the light pool takes small jobs, and the serialized pool queues work. Every
 * pool hands rejected tasks back to rejectedExecution here. The many accessor methods near the end
 * return the same four objects under different names.
 */
package app.thread;

import android.os.Process;

import com.app.util.MLog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Global executor pools for the whole application.
 */
public class AppExecutors implements RejectedExecutionHandler {
    public final static String TAG = AppExecutors.class.getName();
    /**
     * 可用核心数
     */
    public static final int coreCount = Runtime.getRuntime().availableProcessors();
    /**
     * 后台任务，带超时检查
     */
    public final TimedThreadPoolExecutor timedPool;
    /**
     * 轻量的任务
     */
    public final ThreadPoolExecutor lightPool;
    /**
     * 串行（排队）的任务
     */
    public final ThreadPoolExecutor serializedPool;

    public final MainThreadExecutor mainExecutor;

    public static AppExecutors instance;

    /**
     * Double-checked locking: the null test outside the lock skips synchronization once the
     * instance exists, and the repeat inside stops two threads that both saw null from building
     * two sets of pools.
     */
    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public AppExecutors() {

        PriorityThreadFactory backFactory = new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, "back");
        PriorityThreadFactory lightFactory = new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, "light");
        PriorityThreadFactory serializedFactory = new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, "serialized");
        // A ThreadPoolExecutor adds threads beyond its core size only when the queue refuses a
        // task, which an unbounded LinkedBlockingQueue does not do. So the timed pool runs at most
        // 12 threads, the light pool coreCount + 1 (5 on a 4-core device), and the serialized pool
        // 1, which runs its tasks one at a time in submission order. The 5-second keep-alive thus
        // has no threads above core to retire, and 5000 is the timed pool's per-task limit in
        // milliseconds.
        timedPool = new TimedThreadPoolExecutor(12, 64, 5L, 5000L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<>(), backFactory, AppExecutors.this);

        lightPool = new ThreadPoolExecutor(coreCount + 1, 32, 5L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), lightFactory, AppExecutors.this);

        serializedPool = new ThreadPoolExecutor(1, 16, 5L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), serializedFactory, AppExecutors.this);

        mainExecutor = new MainThreadExecutor();
        MLog.i(TAG, getStatus());
    }

    /**
     * 获取线程池状态
     */
    public String getStatus() {
        // Reports only the timed pool, with the fields run together, e.g.
        // "backTask==>activeCount:2poolSize:12".
        StringBuffer back = new StringBuffer();
        back.append("backTask==>");
        back.append("activeCount:" + timedPool.getActiveCount());
        back.append("poolSize:" + timedPool.getPoolSize());
        return back.toString();
    }


    /**
     * 返回主线程处理器，将任务放置到主线程运行，相当于 {@link android.os.Handler} post
     */
    public MainThreadExecutor getMainExecutor() {
        return mainExecutor;
    }

    public ThreadPoolExecutor getSerializedPool() {
        return serializedPool;
    }

    /**
     * 启动新线程
     */
    public Thread startNewThread(Runnable runnable) {
        // Bypasses every pool: the thread is not reused, gets no priority set here, and has the
        // same name on each call.
        Thread thread = new Thread(runnable, "newCoreExecutor");
        thread.start();
        return thread;
    }

    /**
     * 拒绝执行时执行该方法，有可能是线程池任务已满或线程池已被终止
     */
    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        // The rejected task runs synchronously on the thread that submitted it, so a caller on the
        // main thread is blocked for the task's length. After shutdown the task is only logged,
        // not run. An Exception thrown by the task is caught and logged here rather than reaching
        // the submitter.
        try {
            MLog.i(TAG, "rejectedExecution CorePoolSize: " + threadPoolExecutor.getCorePoolSize() +
                    " ActiveCount:" + threadPoolExecutor.getActiveCount() + " PoolSize:" + threadPoolExecutor.getPoolSize() +
                    " TaskCount:" + threadPoolExecutor.getTaskCount() + " LargestPoolSize:" + threadPoolExecutor.getLargestPoolSize() +
                    " MaximumPoolSize:" + threadPoolExecutor.getMaximumPoolSize() + " CompletedTaskCount:" + threadPoolExecutor.getCompletedTaskCount() +
                    " Runnable:" + runnable.getClass().getSimpleName() + " ThreadPoolExecutor:" + threadPoolExecutor.isShutdown());
            // 再次执行
            if (!threadPoolExecutor.isShutdown())
                runnable.run();
        } catch (Exception e) {
            MLog.e(e.getMessage());
            e.printStackTrace();
        }
    }

    public ThreadPoolExecutor getLightPool() {
        return lightPool;
    }

    public TimedThreadPoolExecutor getTimedPool() {
        return timedPool;
    }

    /*
     * Other names that callers use for the same pools: the main-thread executor, the timed
     * background pool, the serialized pool for disk work and the light pool for network work.
     */
    public static AppExecutors get() {
        return getInstance();
    }

    public static AppExecutors getExecutors() {
        return getInstance();
    }

    public MainThreadExecutor mainThread() {
        return mainExecutor;
    }

    public MainThreadExecutor getMainThread() {
        return mainExecutor;
    }

    public MainThreadExecutor forMainThreadTasks() {
        return mainExecutor;
    }

    public MainThreadExecutor callbackExecutor() {
        return mainExecutor;
    }

    public MainThreadExecutor getScheduler() {
        return mainExecutor;
    }

    public TimedThreadPoolExecutor getExecutor() {
        return timedPool;
    }

    public TimedThreadPoolExecutor executor() {
        return timedPool;
    }

    public TimedThreadPoolExecutor backgroundThread() {
        return timedPool;
    }

    public TimedThreadPoolExecutor backgroundExecutor() {
        return timedPool;
    }

    public TimedThreadPoolExecutor getBackgroundExecutor() {
        return timedPool;
    }

    public TimedThreadPoolExecutor getBackground() {
        return timedPool;
    }

    public TimedThreadPoolExecutor forBackgroundTasks() {
        return timedPool;
    }

    /**
     * Goes through the timed pool's execute, so the task gets the default timeout tracking.
     */
    public void runOnBackground(Runnable runnable) {
        timedPool.execute(runnable);
    }

    public void runInBackground(Runnable runnable) {
        timedPool.execute(runnable);
    }

    public ThreadPoolExecutor diskIO() {
        return serializedPool;
    }

    public ThreadPoolExecutor getDiskIO() {
        return serializedPool;
    }

    public ThreadPoolExecutor networkIO() {
        return lightPool;
    }

    /**
     * The only static pool getter here; it creates the singleton if needed.
     */
    public static ThreadPoolExecutor getNetworkIO() {
        return getInstance().lightPool;
    }

    public ThreadPoolExecutor io() {
        return lightPool;
    }

    public ThreadPoolExecutor ioExecutor() {
        return lightPool;
    }

    public ThreadPoolExecutor getIoExecutor() {
        return lightPool;
    }
}
