/*
 * View callbacks for red-packet events (sent, grabbed, updated and expired), plus signals for the
 * start and finish of loading.
 */
package app.callback;

import com.app.model.protocol.bean.RedPacket;

import app.mvp.BaseView;

public interface RedPacketView extends BaseView {

    void onRedPacketSent(RedPacket redPacket);

    void onRedPacketGrabbed(RedPacket redPacket);

    void onRedPacketUpdated(RedPacket redPacket);

    void onRedPacketExpired(RedPacket redPacket);

    void onLoadStart();

    void onLoadFinish();
}
