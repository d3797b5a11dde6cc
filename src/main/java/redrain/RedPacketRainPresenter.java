package redrain;

import app.base.BasePresenter;
import app.mvp.BaseView;

import com.app.model.net.HTTPCaller;
import com.app.model.net.NameValuePair;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.RedPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the packets caught during a red packet rain and, when it ends, claims them once and
 * shows what was won.
 */
public class RedPacketRainPresenter extends BasePresenter {
    public static final String OPEN_URL = "/api/red_packets/open";
    public RedPacketRainView view;
    public String redPacketId;
    public int hitCount = 0;
    public boolean finished = false;

    public RedPacketRainPresenter(RedPacketRainView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    /**
     * One more packet caught.
     */
    public synchronized void hitRedPacket() {
        if (!finished) {
            hitCount++;
        }
    }

    /**
     * Ends the rain: the caught count is sent with the rain's id and the result goes to the view
     * (null on failure). Later calls do nothing.
     */
    public synchronized void finishRain() {
        if (finished) {
            return;
        }
        finished = true;
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", redPacketId == null ? "" : redPacketId));
        params.add(new NameValuePair("scene", "red_packet_rain"));
        params.add(new NameValuePair("num", String.valueOf(hitCount)));
        HTTPCaller.Instance().post(RedPacket.class, OPEN_URL, params, new RequestDataCallback<RedPacket>() {
            @Override
            public void dataCallback(RedPacket result) {
                if (view == null) {
                    return;
                }
                if (result != null && result.isSuccess()) {
                    view.showResult(result);
                } else {
                    if (result != null && result.getError_reason() != null) {
                        view.showToast(result.getError_reason());
                    }
                    view.showResult(null);
                }
            }
        });
    }
}
