package app.chatpush;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.util.MLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Collects the messages of one topic and hands them to the topic's observers. In batch mode the
 * items are kept until the oldest waited maxAge ms (flushIfStale, driven by a timer); otherwise
 * every message is handed over at once. Receipt keys go back to the converter when needReport
 * is set and the converter is also the socket callback.
 */
public class BatchSubscriber {

    public boolean batch;
    public boolean needReport;
    /** The topic this subscriber collects. */
    public String modelName;
    public ItemConverter itemConverter;

    private final List<BatchObserver> listeners = new CopyOnWriteArrayList<>();
    private final List<Object> pending = new ArrayList<>();
    private long firstPendingTime = 0;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BatchSubscriber(boolean batch, boolean needReport) {
        this.batch = batch;
        this.needReport = needReport;
    }

    public void addListener(BatchObserver observer) {
        if (observer != null && !listeners.contains(observer)) {
            listeners.add(observer);
        }
    }

    public void removeListener(BatchObserver observer) {
        listeners.remove(observer);
    }

    /**
     * Adds the items of one message. In batch mode they are delivered once they are older than
     * maxAge ms (or right away when the previous ones already are).
     */
    public void enqueue(Object message, int maxAge) {
        if (message == null) {
            return;
        }
        if (needReport && itemConverter != null) {
            String key = itemConverter.encodeItem(message);
            if (!TextUtils.isEmpty(key) && itemConverter instanceof WebSocketCallback) {
                ((WebSocketCallback) itemConverter).onCachedItems(Collections.singletonList(key));
            }
        }
        Object items = itemConverter == null ? message : itemConverter.transformItem(message);
        synchronized (pending) {
            if (pending.isEmpty()) {
                firstPendingTime = System.currentTimeMillis();
            }
            if (items instanceof Collection) {
                pending.addAll((Collection<?>) items);
            } else if (items != null) {
                pending.add(items);
            }
        }
        if (batch) {
            flushIfStale(maxAge);
        } else {
            flush();
        }
    }

    /** Delivers the waiting items when the oldest has waited at least maxAge ms. */
    public void flushIfStale(int maxAge) {
        synchronized (pending) {
            if (pending.isEmpty() || System.currentTimeMillis() - firstPendingTime < maxAge) {
                return;
            }
        }
        flush();
    }

    /**
     * Delivers all waiting items on the main thread, where the converter's list events, dialogs
     * and screens touch views: converter first, then observers.
     */
    public void flush() {
        final List<Object> items;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            items = new ArrayList<>(pending);
            pending.clear();
            firstPendingTime = 0;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (itemConverter != null) {
                        itemConverter.deliverBatch(modelName, items);
                    }
                } catch (Exception e) {
                    MLog.e("ws", "deliverBatch " + modelName + ": " + e.getMessage());
                }
                for (BatchObserver observer : listeners) {
                    try {
                        observer.onBatch(modelName, items);
                    } catch (Exception e) {
                        MLog.e("ws", "onBatch " + modelName + ": " + e.getMessage());
                    }
                }
            }
        });
    }
}
