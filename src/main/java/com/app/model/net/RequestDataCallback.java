package com.app.model.net;

import android.os.Handler;
import android.os.Looper;

import app.base.BasePresenter;

/**
 * Result of one request. HTTPCaller hands the parsed bean to {@link #dataCallback(int, Object)}
 * (the HTTP status first), which by default passes it on to {@link #dataCallback(Object)}.
 * <p>
 * Error path: a request that never got an answer (no network, server unreachable, unreadable
 * body) delivers {@code null}; an answer the server refused arrives as the bean with its
 * {@code error_code} set and the text to show in {@code error_reason}.
 * <p>
 * Unless the callback is asynchronous it is delivered on the main thread. A callback made with an
 * owner presenter and {@code autoCancel} is registered with that presenter, so it is dropped when
 * the presenter cancels its callbacks.
 */
public class RequestDataCallback<T> {
    private static Handler mainHandler;

    private boolean isAsyncCallback = false;
    private boolean autoCancel = true;
    private volatile boolean canceled = false;

    public RequestDataCallback() {
    }

    /**
     * @param isAsyncCallback true: called on the network thread; false: on the main thread
     */
    public RequestDataCallback(boolean isAsyncCallback) {
        this.isAsyncCallback = isAsyncCallback;
    }

    /**
     * @param owner the presenter whose lifetime limits this callback
     */
    public RequestDataCallback(Object owner) {
        this(false, true, owner);
    }

    public RequestDataCallback(boolean isAsyncCallback, boolean autoCancel) {
        this.isAsyncCallback = isAsyncCallback;
        this.autoCancel = autoCancel;
    }

    public RequestDataCallback(boolean isAsyncCallback, boolean autoCancel, Object owner) {
        this.isAsyncCallback = isAsyncCallback;
        this.autoCancel = autoCancel;
        if (autoCancel && owner instanceof BasePresenter) {
            ((BasePresenter) owner).addCallback(this);
        }
    }

    /**
     * The parsed answer, or null when the request failed before the server answered.
     */
    public void dataCallback(T obj) {
    }

    /**
     * The parsed answer with the HTTP status (or a negative HttpResponseHandler status when the
     * request failed). By default passes the answer on to {@link #dataCallback(Object)}.
     */
    public void dataCallback(int code, T obj) {
        dataCallback(obj);
    }

    /**
     * Called when the request is tried again, on the same or on another host.
     */
    public void onRetry(boolean changeHost, String url) {
    }

    /**
     * Drops the answer: dataCallback is not called after this.
     */
    public void cancel() {
        canceled = true;
    }

    public boolean isCancel() {
        return canceled;
    }

    public boolean isAsyncCallback() {
        return isAsyncCallback;
    }

    public boolean isAutoCancel() {
        return autoCancel;
    }

    /**
     * Delivers an answer on the thread this callback asks for; nothing is delivered once cancelled.
     */
    public void deliver(final int code, final T obj) {
        if (canceled) {
            return;
        }
        Looper main = Looper.getMainLooper();
        if (isAsyncCallback || main == null || Looper.myLooper() == main) {
            dataCallback(code, obj);
            return;
        }
        synchronized (RequestDataCallback.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(main);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    dataCallback(code, obj);
                }
            }
        });
    }
}
