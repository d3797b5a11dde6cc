package push.epsilon;

import android.content.Context;

import app.callback3.StringCallback;
import push.channel.BasePushChannel;
import push.channel.PushConfig;

/**
 * Push channel "epsilon": this build carries no maker SDK for it, so connecting only reports that and
 * no registration id is ever delivered.
 */
public class EpsilonPushChannel extends BasePushChannel {

    @Override
    public void connect(Context context, PushConfig config) {
        reportError("epsilon push: no SDK in this build");
    }

    @Override
    public void bindCallback(Context context, StringCallback callback) {
    }
}
