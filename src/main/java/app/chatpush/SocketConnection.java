/*
 * Contract for a socket client: listener, url, connect, reconnect, stop, send and status checks.
 */
package app.chatpush;

public interface SocketConnection {

    void setListener(WebSocketCallback listener);

    boolean connect();

    boolean isConnected();

    boolean isRunning();

    void reconnect();

    void stop();

    boolean send(String message);

    void setUrl(String url);
}
