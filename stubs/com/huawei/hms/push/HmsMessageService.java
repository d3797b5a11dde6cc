// Stands in for com.huawei.hms.push.HmsMessageService (Huawei HMS Core push), which no registry
// here serves: the service HMS Core calls with a new push token.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }
}
