package k.i.w.i.m.upgrade_remind;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;

/**
 * Dialog 消失时的请求回调
 */
public final class FortuneOrCharmUpgradeCallback extends RequestDataCallback<GeneralResultP> {
}
