/*
 * A thread pool that tracks each task it runs and interrupts those running longer than their time
 * limit. Submission stores a TaskRecord keyed by the Runnable, lists the task under a name, and
 * lazily starts a checker thread. beforeExecute stamps the start time and worker thread, while
 * afterExecute and remove drop the record. The checker scans the records, sleeps a second after
 * scans that find nothing overdue, and interrupts the worker of each overdue task. Changes to both
 * maps and to the checker thread field are made while holding the runningTasks lock.
 */
package app.thread;

import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.util.MLog;
import com.umeng.analytics.MobclickAgent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TimedThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * Default limit in milliseconds used by execute; the constructor overwrites this initial
     * value.
     */
    public long timeoutMillis = 5000L;
    public String tag = "threadpool";
    public HashMap<Runnable, TaskRecord> runningTasks;
    public HashMap<String, List<Runnable>> tasksByName;
    public Thread timerThread;
    /**
     * Filled under the lock during a scan and emptied by checkTimeoutsLoop after the overdue
     * workers are interrupted.
     */
    public List<TaskRecord> timedOutTasks;

    public TimedThreadPoolExecutor(int corePoolSize,
                                   int maximumPoolSize,
                                   long keepAliveTime,
                                   long timeoutMillis,
                                   TimeUnit unit,
                                   BlockingQueue<Runnable> workQueue,
                                   ThreadFactory threadFactory,
                                   RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        this.runningTasks = new HashMap<>();
        this.tasksByName = new HashMap<>();
        this.timedOutTasks = new ArrayList<>();
        this.timeoutMillis = timeoutMillis;
    }

    public static void runTimerCheck(TimedThreadPoolExecutor executor) {
        executor.checkTimeoutsLoop();
    }

    @Override
    public void execute(Runnable command) {
        // Every plain execute, including those from schedule and the AppExecutors helpers, is
        // tracked under the name "default" with the pool's limit.
        this.scheduleWithTimeout(command, this.timeoutMillis);
    }

    /**
     * Runs the task on this pool after delayMillis; the wait is kept by the main thread's handler.
     */
    public void schedule(final Runnable command, long delayMillis) {
        // The timeout clock starts only when a worker begins the task, so the delay does not count
        // against its limit.
        AppExecutors.getInstance().getMainExecutor().executeDelayed(new Runnable() {
            @Override
            public void run() {
                execute(command);
            }
        }, delayMillis);
    }

    public void scheduleWithTimeout(Runnable command, long timeoutMillis) {
        this.executeNamed("default", command, timeoutMillis);
    }

    public void executeNamed(String name, Runnable command, long timeoutMillis) {
        if (TextUtils.isEmpty(name)) {
            name = "default";
        }

        TimedThreadPoolExecutor.TaskRecord record = new TimedThreadPoolExecutor.TaskRecord(name, timeoutMillis);
        synchronized (this.runningTasks) {
            // Keyed by the Runnable itself, the same object that ThreadPoolExecutor later passes
            // to beforeExecute and afterExecute.
            this.runningTasks.put(command, record);
            List<Runnable> tasks = this.tasksByName.get(name);
            if (tasks == null) {
                tasks = new ArrayList<>();
                this.tasksByName.put(name, tasks);
            }

            tasks.add(command);
        }

        synchronized (this.runningTasks) {
            // Checked and set under the same lock, so two submitters cannot both start a checker.
            if (this.timerThread == null || !this.timerThread.isAlive()) {
                this.timerThread = new Thread("threadPoolTimerCheck") {
                    @Override
                    public void run() {
                        TimedThreadPoolExecutor.this.checkTimeoutsLoop();
                    }
                };
                this.timerThread.start();
            }
        }

        // Registration has to come first, because a worker may start the task at once and
        // beforeExecute must find its record.
        super.execute(command);
    }

    @Override
    public void beforeExecute(Thread thread, Runnable runnable) {
        synchronized (this.runningTasks) {
            // A record found here gets its start time; tasks still queued keep startTime 0 and
            // cannot time out.
            TimedThreadPoolExecutor.TaskRecord record = this.runningTasks.get(runnable);
            if (record != null) {
                record.markStarted(thread);
            }
        }
    }

    @Override
    public void afterExecute(Runnable runnable, Throwable throwable) {
        synchronized (this.runningTasks) {
            // Elapsed time is logged for each finished task. A name whose list becomes empty is
            // removed, so names with no pending task do not linger.
            TimedThreadPoolExecutor.TaskRecord record = this.runningTasks.remove(runnable);
            if (record != null) {
                MLog.i(tag, "execute time:" + record.getElapsedTime() + " maxTime:" + record.maxTime);
                record.clearThread();
                List<Runnable> tasks = this.tasksByName.get(TaskRecord.getName(record));
                if (tasks != null) {
                    tasks.remove(runnable);
                    if (tasks.size() == 0) {
                        this.tasksByName.remove(TaskRecord.getName(record));
                    }
                }
            }
        }

        // Only logged; the error is not rethrown here.
        if (throwable != null) {
            MLog.e(tag, throwable.getMessage(), throwable);
        }

    }

    @Override
    public boolean remove(Runnable task) {
        synchronized (this.runningTasks) {
            // Clears the same tracking afterExecute would, since a task removed from the queue
            // never reaches afterExecute.
            TimedThreadPoolExecutor.TaskRecord record = this.runningTasks.remove(task);
            if (record != null) {
                record.clearThread();
                List<Runnable> tasks = this.tasksByName.get(TaskRecord.getName(record));
                if (tasks != null) {
                    tasks.remove(task);
                    if (tasks.size() == 0) {
                        this.tasksByName.remove(TaskRecord.getName(record));
                    }
                }
            }
        }

        return super.remove(task);
    }

    /**
     * The loop has no exit. Every Exception, including an InterruptedException from sleep, is
     * reported and the loop goes on.
     */
    public final void checkTimeoutsLoop() {
        while (true) {
            try {
                if (this.runningTasks.size() == 0) {
                    Thread.sleep(1000L);
                    continue;
                }

                Iterator<TaskRecord> iter;
                synchronized (this.runningTasks) {
                    // Overdue records are gathered under the lock and interrupted after it is
                    // released, so the lock is held only for the scan. With a 5000 ms limit, a
                    // task started at 10 000 ms is flagged on the first scan after 15 000 ms.
                    iter = this.runningTasks.values().iterator();

                    while (true) {
                        if (!iter.hasNext()) {
                            break;
                        }

                        TimedThreadPoolExecutor.TaskRecord task = iter.next();
                        if (task.isTimedOut()) {
                            this.timedOutTasks.add(task);
                        }
                    }
                }

                if (this.timedOutTasks.size() == 0) {
                    Thread.sleep(1000L);
                    continue;
                }

                iter = this.timedOutTasks.iterator();

                while (iter.hasNext()) {
                    TaskRecord record = iter.next();
                    Thread thread = TaskRecord.getThread(record);
                    if (thread != null) {
                        // Interrupting only asks the task to stop. Its record stays in
                        // runningTasks until afterExecute, so a task that keeps running is found
                        // again on the next pass.
                        thread.interrupt();
                    }
                }

                this.timedOutTasks.clear();
            } catch (Exception ex) {
                ex.printStackTrace();
                reportTimeoutError(ex);
            }
        }
    }

    public final void reportTimeoutError(Exception ex) {
        if (ex == null) {
            return;
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        StringBuilder sb = new StringBuilder();
        sb.append("超时线程-->").append(sw.toString());
        // Nothing is sent to the analytics service or logged until hasShownPrivacyPolicyDialog
        // reports true. This is called only from the checker loop's catch.
        if (!RuntimeData.getInstance().hasShownPrivacyPolicyDialog()) {
            return;
        }
        MobclickAgent.reportError(RuntimeData.getInstance().getContext(), sb.toString());
        MLog.e(tag, sb.toString());
    }

    /**
     * Per-task timing: maxTime is the limit in milliseconds, and thread is set while the task runs
     * and cleared when it ends or is removed.
     */
    public class TaskRecord {
        public String name;
        public long startTime;
        public long maxTime;
        public Thread thread;

        public TaskRecord(String name, long maxTime) {
            this.name = name;
            this.maxTime = maxTime;
        }

        public static Thread getThread(TaskRecord record) {
            return record.thread;
        }

        public static String getName(TaskRecord record) {
            return record.name;
        }

        public static long getMaxTime(TaskRecord record) {
            return record.maxTime;
        }

        public void markStarted(Thread thread) {
            this.thread = thread;
            this.startTime = System.currentTimeMillis();
        }

        public boolean isTimedOut() {
            // A startTime of 0 means the task has not started yet, so it is never overdue.
            if (startTime == 0)
                return false;
            else
                return getElapsedTime() > maxTime;
        }

        public long getElapsedTime() {
            return System.currentTimeMillis() - startTime;
        }

        public void clearThread() {
            thread = null;
        }

    }
}
