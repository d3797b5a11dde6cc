package redrain;

import app.mvp.BaseView;

import com.app.model.protocol.bean.RedPacket;

/**
 * The red packet rain screen.
 */
public interface RedPacketRainView extends BaseView {

    /**
     * The rain is over; redPacket is what was won, or null when the result could not be fetched.
     */
    void showResult(RedPacket redPacket);
}
