/*
 * Holds one call's URL, its phase times in milliseconds (the start time in seconds) and its error
 * text, and formats them as one comma-separated line.
 */
package com.app.model.net;

import android.text.TextUtils;

public class HttpLog {
	public String url;
	public int callStartAt;
	public int callTime;
	public int dnsTime;
	public int connectTime;
	public String error;

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(url);
		builder.append(",start:").append(callStartAt);
		builder.append(",dns:").append(dnsTime);
		builder.append(",connect:").append(connectTime);
		builder.append(",total:").append(callTime);

		if (!TextUtils.isEmpty(error)) {
			builder.append(",error:").append(error);
		}

		// The queue and running counts are read from HTTPCaller when the string is built, not when
		// the call ran.
		builder.append(",poolsize: queuedCalls=").append(HTTPCaller.Instance().queuedCallsCount());
		builder.append("callcount=").append(HTTPCaller.Instance().runningCallsCount());
		return builder.toString();
	}
}
