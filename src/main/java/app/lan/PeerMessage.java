package app.lan;

import android.text.TextUtils;

import com.be.a.Abc;

import app.log.ChatView;
import app.log.DynamicDataSource;

public class PeerMessage {
    public String deviceId;
    public String userName;
    public int port;
    public long timestamp;


    /**
     * getData9 transforms the buffer in place before decoding, so data no longer holds the
     * received bytes afterwards.
     */
    public boolean parsePacket(byte[] data, int length) {
        Abc.getData9(data, length);
        return parseMessage(new String(data, 0, length));
    }

    /**
     * Comma-separated fields: marker, deviceId, userName, port, timestamp; a comma inside a name
     * would shift the fields and break parsing.
     */
    public byte[] encode() {
        byte[] data = ("SayHello2022,"
                + deviceId + ","
                + userName + ","
                + port + ","
                + timestamp).getBytes();
        // Encoded in place after building, matching the transform applied in parsePacket.
        Abc.getData9(data, data.length);
        ChatView.debug(DynamicDataSource.TAG, "send:" + new String(data));
        return data;
    }

    public boolean isResponse() {
        return deviceId.equals("-1");
    }

    public static boolean isSameDevice(PeerMessage me, PeerMessage other) {
        return me.deviceId.equals(other.deviceId) && me.userName.equals(other.userName);
    }

    public static boolean isOlderThan(PeerMessage me, PeerMessage other) {
        ChatView.info(DynamicDataSource.TAG, me.timestamp + " " + other.timestamp);
        // Equal timestamps count as not older, so two peers with the same timestamp both keep
        // their state.
        if (me.timestamp <= other.timestamp) {
            ChatView.debug(DynamicDataSource.TAG, "me before");
            return false;
        }
        ChatView.debug(DynamicDataSource.TAG, "other before");
        return true;
    }

    public boolean parseMessage(String data) {
        ChatView.info(DynamicDataSource.TAG, "receive:" + data);
        if (!data.startsWith("SayHello2022")) {
            return false;
        }
        // A negative limit keeps trailing empty strings, so the reply "SayHello2022,-1,,," yields
        // 5 fields.
        String[] infos = data.split(",", -1);
        if (infos.length == 5) {
            deviceId = infos[1];
            userName = infos[2];
            String portStr = infos[3];
            // Non-numeric port or timestamp leaves the previous value in place, since this object
            // is reused across packets.
            if (!TextUtils.isEmpty(portStr) && TextUtils.isDigitsOnly(portStr)) {
                port = Integer.parseInt(portStr);
            }
            String ts = infos[4];
            if (!TextUtils.isEmpty(ts) && TextUtils.isDigitsOnly(ts)) {
                timestamp = Long.parseLong(ts);
            }
            return true;
        }
        return false;
    }

    public static byte[] createReplyPayload() {
        byte[] data = "SayHello2022,-1,,,".getBytes();
        Abc.getData9(data, data.length);
        return data;
    }
}
