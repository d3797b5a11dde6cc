/*
 * Filters incoming push messages and forwards data messages to the supplied callback service,
 * running that processing on the shared background executor instead of the calling thread.
 */
package app.push;

import app.thread.AppExecutors;

import android.content.Context;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.BaseMode;
import com.heytap.msp.push.mode.DataMessage;

public class PushMessageHandler implements PushMessageListener {

    @Override
    public void onMessage(final Context context, BaseMode baseMode, final IDataMessageCallBackService iDataMessageCallBackService) {
        // A null message is dropped without any callback.
        if (baseMode == null) {
            return;
        }
        // 4103: data message type
        if (baseMode.getType() == 4103) {
            // The cast relies on type 4103 always arriving as a DataMessage.
            final DataMessage dataMessage = (DataMessage) baseMode;
            if (iDataMessageCallBackService != null) {
                // Processing runs later on another thread, so the context and message are captured
                // as final.
                AppExecutors.getInstance().runOnBackground(new Runnable() {
                    @Override
                    public void run() {
                        iDataMessageCallBackService.processMessage(context, dataMessage);
                    }
                });
            }
        }
    }
}
