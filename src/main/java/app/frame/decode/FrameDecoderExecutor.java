/*
 * Hands out Looper threads for frame decoding from a pool of at most four HandlerThreads, which
 * are created lazily and shared through a singleton.
 */
package app.frame.decode;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class FrameDecoderExecutor {

    private static int maxThreads = 4;

    private ArrayList<HandlerThread> threads;
    private AtomicInteger counter;

    private FrameDecoderExecutor() {
        this.threads = new ArrayList<>();
        counter = new AtomicInteger(0);
    }

    private static class InstanceHolder {
        static final FrameDecoderExecutor INSTANCE = new FrameDecoderExecutor();
    }

    public static FrameDecoderExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // 按索引取模复用解码线程,拿不到 Looper 时回退到主线程
    public synchronized Looper getLooper2(int index) {
        // Callers pass nextIndex values, which wrap onto pool slots, e.g. index 9 maps to slot 1.
        index = index % maxThreads;

        if (index >= threads.size()) {
            HandlerThread thread = new HandlerThread("FrameDecoderExecutor-" + index);
            thread.start();
            threads.add(thread);
            // getLooper waits for the started thread to prepare its Looper and returns null only
            // if the thread is not alive, in which case the main Looper is used.
            Looper looper = thread.getLooper();
            if (looper != null) {
                return looper;
            }
            return Looper.getMainLooper();
        } else if (threads.get(index) != null) {
            Looper looper = threads.get(index).getLooper();
            if (looper != null) {
                return looper;
            }
            return Looper.getMainLooper();
        } else {
            return Looper.getMainLooper();
        }
    }

    public int nextIndex() {
        return counter.getAndIncrement();
    }
}
