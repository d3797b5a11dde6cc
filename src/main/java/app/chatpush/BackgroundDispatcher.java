/*
 * Runs DataSink callbacks on two paths. One path posts messages to an Android Handler, which calls
 * accept with the message's what code on the handler's thread. The other path puts sinks in a
 * queue that a background thread drains, calling accept(-1, null) for each one. start() creates
 * the handler and the queue, so it has to run before anything is posted or enqueued. Starting the
 * shared instance also builds the worker instance's handler.
 */
package app.chatpush;

import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;

public class BackgroundDispatcher {

    /**
     * Built by initHandler with the no-argument Handler constructor, so it is bound to the Looper
     * of the thread that calls start().
     */
    public Handler handler;
    //后台线程
    public Thread workerThread;
    /**
     * FIFO of sinks waiting for the worker. It is the lock for every add and removal, and it holds
     * each sink at most once.
     */
    public LinkedList<DataSink> taskQueue;
    public int pendingCount;


    /**
     * Two eagerly built singletons. The worker instance gets its handler whenever the main
     * instance builds its own.
     */
    public static class InstanceHolder {
        public static BackgroundDispatcher instance = new BackgroundDispatcher();
        public static BackgroundDispatcher workerInstance = new BackgroundDispatcher();

        public static BackgroundDispatcher getWorker() {
            return workerInstance;
        }

        public static BackgroundDispatcher getInstance() {
            return instance;
        }
    }

    /**
     * Synchronized on this object, so concurrent callers each get a distinct value.
     */
    public synchronized int decrementAndGet() {
        return --pendingCount;
    }

    public void start() {
        initHandler();
        taskQueue = new LinkedList<>();
        startWorker();
    }

    public static BackgroundDispatcher getWorkerInstance() {
        return InstanceHolder.getWorker();
    }

    public static BackgroundDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Only negative {@code what} values are accepted; others are reported and dropped.
     */
    public void postDelayed(final int what, final long delayMill,
            final DataSink messageMixin) {

        // Example: postNow(-5, sink) sends at once, and sink.accept(-5, sink) later runs on the
        // handler's thread; a what of 3 only prints a stack trace.
        if (what <= -1) {
            Message msg = handler.obtainMessage(what);
            msg.obj = messageMixin;
            if (delayMill > 0) {
                handler.sendMessageDelayed(msg, delayMill);
            } else {
                handler.sendMessage(msg);
            }
        } else {
            try {
                throw new Exception("what(" + what + ") is not generated  obtainWhat()");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void postNow(final int what, final DataSink messageMixin) {
        postDelayed(what, 0, messageMixin);
    }

    /**
     * With immediate true, the sink goes through the handler with what 0, a code postDelayed would
     * refuse. Otherwise it is queued once for the worker, and the worker thread is restarted if it
     * has ended.
     */
    public void enqueue(DataSink target, boolean immediate) {

        if (immediate) {//是否立即发送
            Message msg = handler.obtainMessage(0);
            msg.obj = target;
            handler.sendMessage(msg);
        } else {
            synchronized (taskQueue) {
                if (!taskQueue.contains(target)) {
                    taskQueue.add(target);
                }
                startWorker();
            }
        }
    }

    public final void initHandler() {
        if (this == getInstance()) {
            getWorkerInstance().initHandler();
        }

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Object object = msg.obj;
                // The sink receives itself as the data argument; any other object is ignored.
                if (object instanceof DataSink) {
                    ((DataSink) object).accept(msg.what, object);
                }
            }
        };
    }

    /**
     * Checks only handler messages, not the worker queue.
     */
    public boolean hasMessage(int what) {
        return handler.hasMessages(what);
    }

    /**
     * enqueue calls this while holding the queue lock, so two enqueues cannot each start a thread.
     */
    public final void startWorker() {
        if (workerThread != null && workerThread.isAlive()) {
            return;
        }

        workerThread = new Thread("NotifyThread") {
            public void run() {
                runLoop(BackgroundDispatcher.this);
            }
        };
        workerThread.start();
    }

    public static void runLoop(BackgroundDispatcher runnable) {
        runnable.processQueue();
    }

    /**
     * Polls every 10 ms while the queue is empty. Any exception is printed and the loop restarts
     * in place, so repeated failures do not deepen the stack.
     */
    public final void processQueue() {
        while (true) {
        try {
            while (true) {
                DataSink target;
                // Reading the size outside the lock is only a hint. The locked check below
                // decides, and when it finds nothing, continue goes back to the sleep.
                if (taskQueue.size() == 0) {
                    Thread.sleep(10L);
                }
                synchronized (taskQueue) {
                    if (taskQueue.size() > 0) {
                        target = taskQueue.removeFirst();
                    } else {
                        continue;
                    }
                }
                // Runs outside the lock, so a slow sink does not block enqueue.
                target.accept(-1, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        }
    }

}
