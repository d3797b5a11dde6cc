package app.chatpush;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * SocketConnection over an OkHttp WebSocket. While running it reconnects on its own after a
 * failure or a close by the server; after MAX_RETRIES failed attempts in a row it stops and
 * reports status 2, so the owner fetches a fresh socket address.
 */
public class WebSocketClient implements SocketConnection {

    public static final int STATUS_DISCONNECTED = 0;
    public static final int STATUS_CONNECTED = 1;
    public static final int STATUS_NEED_NEW_URL = 2;

    private static final int MAX_RETRIES = 3;
    private static final long RETRY_DELAY_MS = 3000;

    private static OkHttpClient httpClient;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebSocketCallback listener;
    private String url;
    private WebSocket webSocket;
    private volatile boolean running;
    private volatile boolean connected;
    private int failures;

    private static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .pingInterval(30, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    @Override
    public void setListener(WebSocketCallback listener) {
        this.listener = listener;
    }

    /** Address (ws:// or wss://) used by the next connect. */
    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    /** Opens the socket unless it is already open or opening; false without an address. */
    @Override
    public synchronized boolean connect() {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (webSocket != null && running) {
            return true;
        }
        running = true;
        log("connect " + url);
        try {
            Request request = new Request.Builder().url(url).build();
            webSocket = getHttpClient().newWebSocket(request, new Listener());
            return true;
        } catch (IllegalArgumentException e) {
            running = false;
            log("bad url " + url + ": " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public synchronized void reconnect() {
        closeSocket();
        running = false;
        connect();
    }

    @Override
    public synchronized void stop() {
        running = false;
        handler.removeCallbacksAndMessages(null);
        closeSocket();
    }

    /** Sends one text frame; false when the socket is not open. */
    @Override
    public boolean send(String message) {
        WebSocket socket = webSocket;
        if (socket == null || !connected || message == null) {
            return false;
        }
        return socket.send(message);
    }

    private void closeSocket() {
        WebSocket socket = webSocket;
        webSocket = null;
        connected = false;
        if (socket != null) {
            socket.close(1000, "close");
        }
    }

    private void log(String message) {
        WebSocketCallback l = listener;
        if (l != null) {
            l.onLog(message);
        }
    }

    private void status(int status) {
        WebSocketCallback l = listener;
        if (l != null) {
            l.onStatus(status);
        }
    }

    private synchronized void onLost(WebSocket socket, String reason) {
        if (socket != webSocket) {
            return;
        }
        webSocket = null;
        connected = false;
        log(reason);
        status(STATUS_DISCONNECTED);
        if (!running) {
            return;
        }
        failures++;
        if (failures > MAX_RETRIES) {
            failures = 0;
            running = false;
            status(STATUS_NEED_NEW_URL);
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        }, RETRY_DELAY_MS);
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            if (socket != webSocket) {
                return;
            }
            connected = true;
            failures = 0;
            log("open");
            status(STATUS_CONNECTED);
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            WebSocketCallback l = listener;
            if (l != null) {
                l.onMessage(text);
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            onLost(socket, "closed " + code + " " + reason);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            onLost(socket, "failure " + t.getMessage());
        }
    }
}
