package statevent;

import android.content.Context;

import com.tencent.wxop.stat.StatConfig;
import com.tencent.wxop.stat.StatSpecifyReportedInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One statistics event: the fields every event shares, plus what the subclass adds in onEncode.
 */
public abstract class StatEvent {
    public Context context;
    public int sessionId;
    public StatSpecifyReportedInfo reportInfo;
    public long timestamp;
    public String appKey;

    public StatEvent(Context context, int sessionId, StatSpecifyReportedInfo reportInfo) {
        this.context = context;
        this.sessionId = sessionId;
        this.reportInfo = reportInfo;
        this.timestamp = System.currentTimeMillis() / 1000;
        if (reportInfo != null && reportInfo.getAppKey() != null) {
            this.appKey = reportInfo.getAppKey();
        } else {
            this.appKey = StatConfig.getAppKey(context);
        }
    }

    /**
     * The kind of this event.
     */
    public abstract StatEventType getType();

    /**
     * Adds this event's own fields; returns false when the event should not be sent.
     */
    public abstract boolean onEncode(JSONObject jsonObject);

    /**
     * The whole event as JSON, or null when onEncode declines it.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("ky", appKey);
            json.put("et", getType().getCode());
            json.put("si", sessionId);
            json.put("ts", timestamp);
            if (reportInfo != null) {
                if (reportInfo.getInstallChannel() != null) {
                    json.put("ch", reportInfo.getInstallChannel());
                }
                if (reportInfo.getVersion() != null) {
                    json.put("mav", reportInfo.getVersion());
                }
            }
            return onEncode(json) ? json : null;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        JSONObject json = toJson();
        return json == null ? "" : json.toString();
    }
}
