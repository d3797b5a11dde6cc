package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.RedPacket;

/**
 * 红包相关接口
 */
public interface RedPacketApi {

    /**
     * Loads a red packet by id; the result arrives through the callback.
     */
    void getRedPacket(String id, RequestDataCallback<RedPacket> callback);

    /** Opens the red packet: the answer is the packet as the user sees it (status 0: it can be taken). */
    void openRedPacket(String id, RequestDataCallback<RedPacket> callback);

    /** Takes a share of the red packet; the answer is the packet with what the user got. */
    void robRedPacket(String id, RequestDataCallback<RedPacket> callback);

    /** Closes the red packet without opening it. */
    void closeRedPacket(String id, RequestDataCallback<RedPacket> callback);
}
