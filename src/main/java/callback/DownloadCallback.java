package callback;

import app.weex.WeexCallbackData;

/**
 * Gets the outcome of a client action such as a WeChat sign-in: the client url naming the outcome
 * ("app://relieve/cancellation", "app://users/banned" ... or the request's own id) and the values
 * that come with it.
 */
public interface DownloadCallback {
    void onResult(String type, WeexCallbackData item);
}
