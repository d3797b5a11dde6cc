/*
 * Adapts OkHttp callbacks into the app's success, failure, stream and progress hooks, and decides
 * how a failed call is retried. Ordinary failures are retried on the same URL a limited number of
 * times. DNS or SSL failures, and 403 or 503 responses, switch to the next of the app's own base
 * URLs through the shared url manager. Every retry goes through tryCall, which rebuilds the
 * request and executes it via HTTPCaller with this same handler.
 */
package com.app.model.net;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.HttpUrl;
import okhttp3.Response;

import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.util.MLog;
import com.app.util.NUtil;
import com.app.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.net.ssl.SSLException;

public abstract class HttpResponseHandler implements Callback {
	public static final int STATUS_NORMAL_ERROR = -1;
	public static final int STATUS_CANCELED = -2;
	public static final int STATUS_HAVE_PROXY = -3;
	private boolean isStream = false;
	private boolean isFail = false;
	private boolean isSuccess = false;
	/**
	 * Headers saved by setRequestCache and sent again with every retry.
	 */
	private Header[] headers = null;

	private int tryTimes = 0;// 已尝试次数
	/**
	 * -1 means undecided until the first failure sets it.
	 */
	private int maxTryTimes = -1;// 最大尝试次数

	/**
	 * Counts host switches for this request, so that changeHost stops after each other base URL
	 * has been tried once.
	 */
	private int tryUrlTimes = 0;// 已尝试域名数
	public String url = null;
	public String requestKey = null;
	private String TAG = "http";

	// 是否自动取消请求
	private boolean autoCancel = false;

	public HttpResponseHandler(boolean isStream, boolean autoCancel, String url) {
		this.url = url;
		this.isStream = isStream;
		this.autoCancel = autoCancel;
	}

	abstract public void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

	/**
	 * 请求重试或切换域名时回调
	 *
	 */
	public void onRetry(boolean isChangeUrl, String url) {

	}

	/**
	 * 返回已经加载了的数据量，以及数据总量
	 *
	 */
	public void onProgress(long length, long total, float bytesPerSecond, float timeLeftSeconds) {

	}

	public void onFailure(int statusCode, byte[] responseBody) {
		HTTPCaller.Instance().addError(url, statusCode, responseBody);
	}

	public void onStream(int statusCode, InputStream stream) {

	}

	public Header[] getHeaders(Headers headers) {
		Header[] headerS = new Header[headers.size()];
		for (int i = 0; i < headers.size(); i++) {
			headerS[i] = new Header(headers.name(i), headers.value(i));
		}

		return headerS;
	}

	/**
	 * 流程：
	 * <ul>
	 * <li>判断当前失败是否是域名错误或SSL错误, 若是则调用changeHost更换域名</li>
	 * <li>否则, 若重试次数未达到最大, 则sleep(500),并调用tryCall重试</li>
	 * <li>若重试次数达到最大, 则最后调用一次changeHost, 若域名不用更换, 则取消该请求并加入失败队列</li>
	 * </ul>
	 */
	@Override
	public void onFailure(Call call, IOException e) {
		// The call is over either way, so it leaves the auto-cancel registry first.
		removeFromAutoCancelMap();
		if (call.isCanceled()) {
			MLog.i(TAG, "请求取消 canceled");
			setCall(null);
			return;
		}
		MLog.i(TAG, "请求失败:" + url);
		if (maxTryTimes == -1) {// 算一次属性控制最多尝试次数
			maxTryTimes = 2;
			// When other base URLs exist to fall back on, only one same-URL retry is allowed
			// before changeHost is tried.
			if(RuntimeData.getInstance().urlManager.isOurUrl(url)&& RuntimeData.getInstance().urlManager.urlCount()>1) {
				maxTryTimes = 1;
			}

			MLog.i(TAG, "tryTimes:" + maxTryTimes);
		}
		if (e instanceof UnknownHostException) {// 当域名解析错误// 或无网络时
			if (changeHost(call, e)) {
				return;
			}
		} else if (e instanceof SSLException) {
			if (changeHost(call, e)) {
				return;
			}
		} else {// 若不是SSL、域名错误，容许tryTimes次重试
			if (tryTimes < maxTryTimes) {
				if (MLog.debug) {
					e.printStackTrace();
				}
				try {
					// The pause blocks the callback thread before the request is reissued; passing
					// an empty url to tryCall keeps the original URL.
					Thread.sleep(500);
				} catch (Exception e2) {
					e2.printStackTrace();
				}


				tryTimes++;

				onRetry(false, RuntimeData.getInstance().urlManager.currentUrl);// 尝试重试

				MLog.i(TAG, "出错了,重试:" + tryTimes + " ;" + RuntimeData.getInstance().urlManager.currentUrl
						+ " reason:" + e.getMessage());
				tryCall(call, "", headers);
				return;
			} else {
				if (changeHost(call, e)) {
					// A new host gets the full number of same-URL retries again.
					tryTimes = 0;
					return;
				}
			}
		}

		/**如果超过了重试次数并且没有新的域名能用，那么request请求取消掉,并添加到失败的匹配**/
		isFail = true;
		// Reached once retries and hosts are used up, or when changeHost declines because the
		// network is down or the host is not one of ours.
		call.cancel();
		if (e == null) {
			onFailure(STATUS_NORMAL_ERROR, new byte[0]);

		} else {
			int statusCode = STATUS_NORMAL_ERROR;
			byte[] buffer = new byte[0];
			if (e.getMessage() != null) {
				buffer = e.getMessage().getBytes();
				String error = e.getMessage();
				// A message of exactly Canceled maps to STATUS_CANCELED; any other message keeps
				// STATUS_NORMAL_ERROR, and its bytes are passed on as the body.
				if (error.equals("Canceled")) {
					statusCode = STATUS_CANCELED;

				}
				MLog.i(TAG, "请求失败:" + "code=" + statusCode + " " + e.getMessage());
			}
			onFailure(statusCode, buffer);
		}
		setCall(null);
	}

	public void setCall(Call call) {
	}

	@Override
	synchronized public void onResponse(Call call, Response response) throws IOException {
		removeFromAutoCancelMap();
		// 403 and 503 are treated like an unreachable host; if a switch happens, this response is
		// dropped and the retry's response arrives at this handler later.
		if (response.code() == 503 || response.code() == 403) {// 服务器繁忙
			if (changeHost(call, new UnknownHostException(url + ": unknown error " + response.code()))) {
				response.close();
				return;
			}
		}

		// Responses that come in after a final failure or a delivered success are closed and
		// ignored.
		if (isFail || isSuccess) {
			response.close();
			return;
		}
		isSuccess = true;
		int code = response.code();
		// In stream mode the body is left open for onStream to read. A 200 first gets onSuccess
		// with no headers or body, and codes above 299 go to onFailure with a null body.
		if (isStream) {
			if (code == 200) {
				onSuccess(code, null, null);
			}
			if (code > 299) {
				onFailure(response.code(), null);
			} else {
				onStream(code, response.body().byteStream());
			}
		} else {
			byte[] btData = null;
			btData = response.body().bytes();

			if (code > 299) {
				onFailure(response.code(), btData);
			} else {
				onSuccess(code, getHeaders(response.headers()), btData);
			}
		}
		setCall(null);
	}

	// 找到的是否是自己域名导致的上网异常，若是则切换到下一个域名并重试
	public boolean changeHost(Call call, IOException e) {
		// Without a network a switch would not help, so the caller falls back to its own handling.
		if (!Util.isNetworkAvailable()) {// 在无法获取到网络的情况下，不进行切换
			MLog.i(TAG, "网络不可用，不切换域名");
			return false;
		}

		HttpUrl url = call.request().url();
		String host = url.host();
		String method = call.request().method();
		if (!RuntimeData.getInstance().urlManager.isOurHost(host)) {// 不是我方的域名，没必要切换
			return false;
		}
		// 回调当前的出错域名
		onRetry(true, url.scheme() + "://" + host);

		// 记录下当前的出错域名
		if (e != null && !TextUtils.isEmpty(e.getMessage())) {

			HTTPCaller.Instance().addError(url.uri().toString(), STATUS_NORMAL_ERROR, e.getMessage().getBytes());
		}

		// With 3 base URLs, tryUrlTimes can reach 2, so at most two switches happen per handler.
		if (tryUrlTimes < RuntimeData.getInstance().urlManager.urlCount() - 1) {// 还有未尝试的域名时，切换到下一个域名
			tryUrlTimes++;
			RuntimeData.getInstance().urlManager.getNextUrl(host);
			MLog.e(TAG, "域名出错了,老域名:" + host + " 重试域名:" + RuntimeData.getInstance().urlManager.currentUrl);
			// The new URL keeps the failed request's path and query but uses the url manager's
			// current base, read after getNextUrl is called with the failing host.
			this.url = RuntimeData.getInstance().urlManager.currentUrl + url.uri().getPath();
			String query = url.uri().getQuery();
			if (!TextUtils.isEmpty(query)) {
				this.url += "?" + query;
			}

			tryCall(call, this.url, headers);
			return true;
		}

		return false;
	}

	public void haveProxy() {
		onFailure(HttpResponseHandler.STATUS_HAVE_PROXY, "have proxy".getBytes());
	}

	public void setMaxTryTimes(int times) {
		maxTryTimes = times;
	}

	private synchronized void tryCall(Call call, String url, Header[] oldheaders) {
		if (call == null) {
			return;
		}
		String method = call.request().method();
		MLog.d("cody", "httpcaller method:" + method+" body:"+call.request().body());
		Request.Builder builder = call.request().newBuilder();
		if (!TextUtils.isEmpty(url)) {
			builder.url(url);
		}

		// Only form-encoded POST bodies are rewritten; other methods and body types are resent
		// unchanged.
		if (TextUtils.equals(method, "POST")){
			if (call.request().body() instanceof FormBody) {
				FormBody body = (FormBody) call.request().body();
				int size = body.size();
				ArrayList<NameValuePair> postParamMap = new ArrayList<NameValuePair>(1);
				String key;
				String value;
				String try_no = "";
				if (size > 0) {

					for (int i = 0; i < size; i++) {
						key = body.name(i);
						value = body.value(i);
						// These fields are left out of the rebuilt body, and try_no is captured so
						// it can be replaced rather than copied.
						if (TextUtils.equals(key,"dno") || TextUtils.equals(key,"dno1") || TextUtils.equals(key,"ckey") || TextUtils.equals(key,"h")|| TextUtils.equals(key,"ts")) {
							continue;
						} else if (TextUtils.equals(key,"try_no")) {
							try_no = value;
							continue;
						}
						if(value == null){
							continue;
						}
						postParamMap.add(new NameValuePair(key, value));
					}
				}
				// try_no counts attempts: a missing or unparsable value becomes 1, otherwise it is
				// incremented, e.g. 2 becomes 3.
				String tryNo = "1";
				if (TextUtils.isEmpty(try_no)) {
					tryNo = "1";
				} else {
					try {
						int 	tryno = Integer.parseInt(try_no);
						tryno++;
						tryNo = String.valueOf(tryno);
					} catch (Exception e) {
						e.printStackTrace();
						tryNo = "1";
					}

				}

				postParamMap.add(new NameValuePair("try_no", tryNo));
				// The list goes to NUtil.post before the body is built from it, so the body
				// reflects the list as it stands after that call.
				NUtil.post(postParamMap);
				FormBody.Builder bodyForBuider = new FormBody.Builder();
				for (NameValuePair p : postParamMap) {
					if(p.getValue() == null){
						continue;
					}
					bodyForBuider.add(p.getName(), p.getValue());
				}

				builder.post(bodyForBuider.build());
				HTTPCaller.Instance().execute(builder, oldheaders, this);
			}else{
				HTTPCaller.Instance().execute(builder, oldheaders, this);
			}
		}else{
			HTTPCaller.Instance().execute(builder, oldheaders, this);
		}
	}

	/**
	 * 加入自动取消的map
	 */
	public void addAutoCancelMap(Call call) {
		if (autoCancel) {
			// Registered under requestKey so that HTTPCaller can cancel the call later.
			HTTPCaller.Instance().add(requestKey, call);
		}
	}

	/**
	 * 从自动取消的map中移除
	 */
	public void removeFromAutoCancelMap() {
		if (autoCancel) {
			HTTPCaller.Instance().removeRequest(url);
		}
	}

	public boolean isAutoCancel() {
		return autoCancel;
	}

	public void setRequestCache(Header[] headers) {
		this.headers = headers;

	}

	public String getUrl() {
		return url;
	}
}
