/*
 * Drives the red-packet flow for a RedPacketView: refreshing a packet's status, grabbing it,
 * sending a new one and cancelling one. Every request reads the redPacket field, so setRedPacket
 * must be called before any of them. refreshRedPacket also replaces that field when the server
 * accepts the returned packet. Replies go to different view callbacks depending on whether
 * handleProtocol accepts them.
 */
package app.presenter;

import app.api.ApiFactory;
import app.api.ConfigApi;
import app.base.BasePresenter;
import app.callback.RedPacketView;
import app.mvp.BaseView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.RedPacket;
import com.app.util.MLog;

/**
 * 红包presenter
 */
public class RedPacketPresenter extends BasePresenter {
    public RedPacketView view;//view
    public ConfigApi redPacketService;//网络接口

    public RedPacket redPacket;//红包类
    /**
     * Passed unchanged as the type argument of send; it stays 0 unless setType is called.
     */
    public int type = 0;//拼手气类型

    public RedPacketPresenter(RedPacketView iView) {
        view = iView;
        redPacketService = ApiFactory.getConfigApi();
        ApiFactory.init();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * 更新红包，刷新红包状态
     */
    public void refreshRedPacket() {
        // Sends the stored packet's id as a string.
        redPacketService.fetchRedPacket(String.valueOf(redPacket.getId()), new RequestDataCallback<RedPacket>() {
            @Override
            public void dataCallback(RedPacket updatedPacket) {
                // There are three outcomes. An accepted packet replaces the stored one and goes to
                // onRedPacketExpired. A packet that handleProtocol rejects goes to
                // onRedPacketUpdated. A null reply also goes to onRedPacketUpdated, as null.
                if (updatedPacket != null) {//红包存在，有时已经被领取
                    if (handleProtocol(updatedPacket, false)) {//抢过红包
                        // The reply's id is overwritten with the current id before storing, so
                        // later refresh and cancel calls keep using the same id.
                        updatedPacket.setId(redPacket.getId());
                        setRedPacket(updatedPacket);
                        view.onRedPacketExpired(updatedPacket);
                    } else {//没有抢过红包
                        view.onRedPacketUpdated(updatedPacket);
                    }
                } else {//红包过期或者被抢光
                    view.onRedPacketUpdated(updatedPacket);
                }
            }

            @Override
            public void dataCallback(int status, RedPacket updatedPacket) {
                // The base behaviour is kept; on top of it, a status of -1 is reported to the view
                // as a null packet.
                super.dataCallback(status, updatedPacket);
                MLog.e("RedPacketDialog","RedPacketDialog status : "+status);
                //请求失败，红包被抢光或过期
                if (status == -1) {
                    view.onRedPacketUpdated(null);
                }
            }
        });
    }

    /**
     * 设置红包
     * @param redPacket
     */
    public void setRedPacket(RedPacket redPacket) {
        this.redPacket = redPacket;
    }

    /**
     * 获取红包内容
     * @return
     */
    public RedPacket getRedPacket() {
        return redPacket;
    }

    /**
     * 抢红包
     */
    public void openRedPacket() {
        // Grabbing sends the stored packet's scene and from values, not its id.
        redPacketService.open(redPacket.getScene(), redPacket.getFrom(), new RequestDataCallback<RedPacket>() {
            @Override
            public void dataCallback(RedPacket redPacket) {
                // A null reply produces no view callback at all.
                if (redPacket != null) {
                    if (handleProtocol(redPacket, false)) {//抢红包成功
                        view.onRedPacketSent(redPacket);
                    }else {//抢红包失败 或者没有红包了
                        // A rejected reply is reported through onLoadStart, not through a separate
                        // failure callback.
                        view.onLoadStart();
                    }
                }
            }
        });
    }

    /**
     * 设置是否拼手气红包
     * @param type 是否拼手气红包
     */
    public void setType(int type) {
        this.type = type;
    }


    /**
     * 发送红包
     * @param numbers 发送红包数量
     * @param amount 红包总额
     * @param title 红包祝福语
     */
    public void sendRedPacket(int numbers, int amount, String title) {
        // The count and total are sent as strings, so 5 packets worth 100 go as "5" and "100". The
        // stored packet supplies the scene, scene id and sender.
        redPacketService.send(redPacket.getScene(),
                redPacket.getScene_id(), redPacket.getFrom(),
                String.valueOf(amount), String.valueOf(numbers), title, type,
                new RequestDataCallback<RedPacket>() {
                    @Override
                    public void dataCallback(RedPacket redPacket) {

                        if (redPacket != null) {
                            if (handleProtocol(redPacket, false)) {
                                view.onRedPacketGrabbed(redPacket);
                            }
                            // The error reason is shown whether or not handleProtocol accepted the
                            // reply.
                            view.showToast(redPacket.getError_reason());
                        }
                        // onLoadFinish runs even when the reply is null.
                        view.onLoadFinish();
                    }
                });
    }

    /**
     * 取消红包
     */
    public void cancelRedPacket() {
        // The reply is ignored; nothing reaches the view.
        redPacketService.cancel(String.valueOf(redPacket.getId()), new RequestDataCallback<RedPacket>() {
            @Override
            public void dataCallback(RedPacket updatedPacket) {

            }
        });
    }


}
