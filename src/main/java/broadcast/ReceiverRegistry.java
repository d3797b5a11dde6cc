package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Broadcasts inside the app only: receivers registered here hear intents sent through
 * sendBroadcast whose action their filter matches, on the main thread. Nothing leaves the
 * process.
 */
public class ReceiverRegistry {
    private static ReceiverRegistry instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Entry> entries = new ArrayList<>();

    private static final class Entry {
        final BroadcastReceiver receiver;
        final IntentFilter filter;

        Entry(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }

    private ReceiverRegistry(Context context) {
        this.context = context;
    }

    public static synchronized ReceiverRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ReceiverRegistry(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        if (receiver == null || filter == null) {
            return;
        }
        synchronized (entries) {
            entries.add(new Entry(receiver, filter));
        }
    }

    public void unregister(BroadcastReceiver receiver) {
        synchronized (entries) {
            for (int i = entries.size() - 1; i >= 0; i--) {
                if (entries.get(i).receiver == receiver) {
                    entries.remove(i);
                }
            }
        }
    }

    /**
     * Delivers the intent to every receiver whose filter has its action; true when one matched.
     */
    public boolean sendBroadcast(final Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return false;
        }
        final List<BroadcastReceiver> targets = new ArrayList<>();
        synchronized (entries) {
            for (Entry entry : entries) {
                if (entry.filter.hasAction(intent.getAction())) {
                    targets.add(entry.receiver);
                }
            }
        }
        if (targets.isEmpty()) {
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BroadcastReceiver receiver : targets) {
                    receiver.onReceive(context, intent);
                }
            }
        });
        return true;
    }
}
