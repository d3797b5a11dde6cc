/*
 * Lazy singleton, created on the first getInstance call through the holder class. It starts the
 * factory's channel on a new background thread.
 */
package push.channel;

import android.content.Context;

import app.callback3.StringCallback;

/**
 * 推送消息工具类
 */
public class PushManager {


    private PushManager() {
    }

    public static class ManagerHolder {
        public static PushManager instance = new PushManager();
    }


    public static PushManager getInstance() {
        return ManagerHolder.instance;
    }


    public void startPush(final Context context, final StringCallback callback, final PushConfig config) {
        // Without a matching channel nothing starts. The thread's second getChannel call returns
        // the cached instance.
        if (PushChannelFactory.getChannel() != null) {
            // 在后台线程中启动推送通道
            new Thread() {
                @Override
                public void run() {
                    PushChannelFactory.getChannel().start(context, callback, config);
                }
            }.start();
        }
    }


}
