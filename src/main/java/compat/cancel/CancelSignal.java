/*
 * Thread-safe cancellation flag that notifies one listener and, from Jelly Bean on, passes the
 * cancel to a lazily created platform CancellationSignal. cancel2 sets the flag under the lock but
 * runs the callbacks outside it, marking cancelling while they run. setListener waits for that
 * mark to clear, so a listener swap never overlaps a running callback.
 */
package compat.cancel;

import android.os.Build;
import android.os.CancellationSignal;

public final class CancelSignal {

    public interface CancelListener {

        void onCancel();

    }

    public boolean cancelling;
    public boolean canceled;
    public Object signal;
    public CancelListener listener;

    /**
     * The caller must hold this object's lock. wait() releases the lock until cancel2 clears
     * cancelling and calls notifyAll, and an interrupt just re-checks the flag.
     */
    public final void awaitCancelDone() {
        while (this.cancelling) {
            try {
                wait();
            }
            catch (InterruptedException ex) {
                // Ignore
            }
        }
    }

    public boolean isCanceled() {
        synchronized (this) {
            return this.canceled;
        }
    }

    public void throwIfCanceled() {
        if (isCanceled()) {
            throw new CancelledException();
        }
    }

    /**
     * Setting the same listener again does nothing. A listener set after cancellation is called at
     * once, outside the lock.
     */
    public void setListener(CancelListener listener) {
        synchronized (this) {
            awaitCancelDone();
            if (this.listener == listener) return;
            this.listener = listener;
            if (!this.canceled || this.listener == null) return;
        }
        listener.onCancel();
    }

    public Object getSignal() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) return null;
        synchronized (this) {
            if (this.signal == null) {
                this.signal = new CancellationSignal();
                // A signal created after cancellation is canceled right away, so late callers
                // still see the cancel.
                if (this.canceled) {
                    ((CancellationSignal) this.signal).cancel();
                }
            }
            return this.signal;
        }
    }

    public void cancel2() {
        CancelListener listener;
        Object signal;
        synchronized (this) {
            // Only the first call fires the callbacks.
            if (this.canceled) return;
            this.canceled = true;
            this.cancelling = true;
            listener = this.listener;
            signal = this.signal;
        }
        try {
            if (listener != null) listener.onCancel();
            if (signal != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ((CancellationSignal) signal).cancel();
            }
        }
        finally {
            // This runs even if onCancel throws, so threads waiting in awaitCancelDone are
            // released.
            synchronized (this) {
                this.cancelling = false;
                notifyAll();
            }
        }
    }
}
