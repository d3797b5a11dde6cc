package app.lan;

import app.log.ChatView;
import app.log.DynamicDataSource;

public class PeerService implements MessageHandler {
    public BroadcastSender sender;
    public BroadcastReceiver2 receiver;
    public PeerMessage self = new PeerMessage();
    public app.detect.DetectCallback reporter;

    public PeerService(app.detect.DetectCallback callback) {
        this.reporter = callback;
    }

    public final void startSender() {
        sender = new BroadcastSender(this);
        sender.start();
    }

    @Override
    public void onPortBound(int port) {
        ChatView.debug(DynamicDataSource.TAG, "service port:" + port);
        // Timestamp is refreshed at bind time; isOlderThan compares these to decide which peer
        // answers.
        self.timestamp = System.currentTimeMillis();
        self.port = port;
        // Restarts broadcasting so the payload carries the newly bound port.
        stopSender();
        startSender();
    }


    @Override
    public byte[] getMessageBytes() {
        return self.encode();
    }

    public final void stopSender() {
        if (sender != null) {
            ChatView.debug(DynamicDataSource.TAG, "stopSend");
            sender.setRunning(false);
        }
    }

    public void setLocalInfo(String deviceId, String userName) {

        if (receiver != null && receiver.isAlive()) {
            // interrupt does not unblock a DatagramSocket receive, so the old receiver can keep
            // its port.
            receiver.interrupt();
        }
        receiver = new BroadcastReceiver2(this);
        receiver.start();
        // Fields are set after the receiver starts, so an early packet may be handled while
        // deviceId is still null.
        self.deviceId = deviceId;
        self.userName = userName;

    }

    @Override
    public byte[] handleMessage(PeerMessage message) {
        // Filters this device's own broadcasts, which arrive via the broadcast address.
        if (PeerMessage.isSameDevice(self, message)) {
            ChatView.debug(DynamicDataSource.TAG, "self send");
            return null;
        }

        if (message.isResponse()) {
            ChatView.debug(DynamicDataSource.TAG, "response msg");
            stopSender();
            return null;
        }
        // When this device's timestamp is later, it stops broadcasting and answers with its own
        // details.
        if (PeerMessage.isOlderThan(self, message)) {
            ChatView.debug(DynamicDataSource.TAG, "msg before Me:" + self.timestamp + " " + message.timestamp);
            stopSender();
            return self.encode();
        }
        // Otherwise the peer is reported and a reply marked "-1" is returned, which makes the
        // sender stop.
        reporter.reportScan(message.deviceId, message.userName);
        return PeerMessage.createReplyPayload();
    }

}
