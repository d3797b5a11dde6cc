// Stands in for com.heytap.msp.push.callback.ICallBackResultService (OPPO / HeyTap push SDK),
// which no registry here serves: results of the push manager's calls.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);

    void onUnRegister(int responseCode);

    void onSetPushTime(int responseCode, String pushTime);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);
}
