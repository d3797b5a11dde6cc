/*
 * Builds a small JSON string with a status and a message field. errorJson always sets the status
 * to -1, while resultJson takes the status from the caller.
 */
package app.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResults {
    public static String errorJson(String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", -1);
            json.put("message", msg);
        } catch (JSONException e) {
        }
        return json.toString();
    }

    public static String resultJson(int status, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("message", msg);
        } catch (JSONException e) {
        }
        return json.toString();
    }
}
