package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.RedPacket;

/**
 * RedPacketApi over HTTP.
 */
public class RedPacketApiImpl extends BaseApiImpl implements RedPacketApi {

    @Override
    public void getRedPacket(String id, RequestDataCallback<RedPacket> callback) {
        get(RedPacket.class, "/api/red_packets/detail", callback, "id", id);
    }

    @Override
    public void openRedPacket(String id, RequestDataCallback<RedPacket> callback) {
        post(RedPacket.class, "/api/red_packets/open", callback, "id", id);
    }

    @Override
    public void robRedPacket(String id, RequestDataCallback<RedPacket> callback) {
        post(RedPacket.class, "/api/red_packets/rob", callback, "id", id);
    }

    @Override
    public void closeRedPacket(String id, RequestDataCallback<RedPacket> callback) {
        post(RedPacket.class, "/api/red_packets/close", callback, "id", id);
    }
}
