/*
 * Retries requests that return 403 by sending them again through an app-side retry endpoint, with
 * the failed URL passed as a query parameter. If the retry endpoint itself answers with a code
 * other than 200, 404 or 5xx, failedTry moves the url manager off that host and builds another
 * retry request. This repeats up to five more times, and the last response received is returned.
 */
package com.app.model.net;

import app.api.ServiceLocator;

import okhttp3.Request;
import okhttp3.Interceptor;
import okhttp3.Response;

import android.net.Uri;
import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.util.MLog;

import java.io.IOException;

//功能描述: 图片请求返回403的时候，通过重试接口再请求一遍
public class Img403To302Interceptor implements Interceptor {
	private static final String API_UPLOAD_RETRY = "/upload/retry";

	private Request failedTry(Response originalResponse){
		int code = originalResponse.code();
		// Only 403 and unexpected codes outside 200, 404 and 5xx cause another attempt through the
		// retry endpoint.
		if (code == 200 || code == 404 || code > 499) {
			return null;
		}


		String url = originalResponse.request().url().uri().toString();
		MLog.d("img403", "code:" + code + " url:" + url);

		if(originalResponse.code() == 200){
			return null;
		}

		// 将403的域名替换为好的域名
		if (url.contains(get403Api())) {

			// The original image URL is taken back out of the url parameter, so the rebuilt
			// request carries no num parameter.
			String oldUrl = originalResponse.request().url().queryParameter("url");
			if (RuntimeData.getInstance().urlManager != null) {
				RuntimeData.getInstance().urlManager.getNextUrl(originalResponse.request().url().host());
				String newUrl = RuntimeData.getInstance().getURL(get403Api()) + "?url=" + Uri.encode(oldUrl);
				MLog.d("img403", "url:" + newUrl);
				return originalResponse.request().newBuilder().method(originalResponse.request().method(), originalResponse.request().body()).url(newUrl).build();
			}
		}

		return null;
	}

	/**
	 * The endpoint path comes from a cached setting named image_retry_path, with /upload/retry
	 * used when that setting is empty.
	 */
	private String get403Api() {
		String api = ServiceLocator.getInstance().getCachedString("image_retry_path");
		if (TextUtils.isEmpty(api)) {
			api = API_UPLOAD_RETRY;
		}
		return api;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Response ooriginalResponse = chain.proceed(chain.request());
		if (ooriginalResponse.code() == 403) {
			return processed403(chain, ooriginalResponse);
		} else {
			return ooriginalResponse;
		}
	}

	private Response processed403(Chain chain, Response originalResponse) throws IOException {
		String url = originalResponse.request().url().uri().toString();
		// The failed URL is encoded and appended to the query. If getURL returns something
		// that is not absolute, the original 403 is returned.
		String newUrl = RuntimeData.getInstance().getURL(get403Api()) + "?num=1&url=" + Uri.encode(url);
		MLog.d("Img403To302Interceptor", "processed403 " + url + " url:" + newUrl);
		if (!newUrl.startsWith("http://") && !newUrl.startsWith("https://")) {
			return originalResponse;
		}

		Request.Builder builder = originalResponse.request().newBuilder();

		builder.url(newUrl).method(originalResponse.request().method(), originalResponse.request().body());

		//关闭上一次请求
		originalResponse.close();
		Response afterresponse = chain.proceed(builder.build());
		Request newrequest = failedTry(afterresponse);
		int tryTime = 0;
		final int MAX_TRY = 5;
		// At most 5 more attempts, so one 403 can lead to seven requests in total; each discarded
		// response is closed before the next one is sent.
		while(newrequest!=null && tryTime<MAX_TRY){
			tryTime++;
			afterresponse.close();
			afterresponse = chain.proceed(newrequest);
			newrequest = failedTry(afterresponse);
		}
		return afterresponse;
	}


}
