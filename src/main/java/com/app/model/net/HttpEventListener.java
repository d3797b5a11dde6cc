/*
 * Times OkHttp calls and counts their traffic, one listener instance per call. When logging is on,
 * the call, DNS and connect phases are timed into an HttpLog, which is handed to the
 * HttpLogStatistics singleton when the call ends or fails. Independently of logging, the byte
 * sizes of request and response headers and bodies are added to a shared Flow. Listeners come from
 * the factory that getFactory returns, which gives each new listener the Flow it holds at that
 * moment.
 */
package com.app.model.net;

import okhttp3.EventListener;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Protocol;

import com.app.util.MLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

public class HttpEventListener extends EventListener {
	/**
	 * Static and shared by all listeners; true means timing is off, which is the starting state.
	 */
	private static boolean isLogStop = true;
	private long callStartAt;
	private long lastStepAt;
	private HttpLog log;
	/**
	 * Stays true until request headers start or the call fails; end() discards the log while it is
	 * true, so calls that never sent a request are not recorded.
	 */
	private boolean noRequest = true;
	private Flow flow;

	/**
	 * @param nouseCall
	 *            必须使用Factory的方式进行创建
	 */
	public HttpEventListener(Call nouseCall, Flow flow) {
		this.flow = flow;
		// With logging off, log stays null, so every timing callback skips its work for this
		// listener even if logging is enabled later.
		if (isLogStop) {
			return;
		}
		log = new HttpLog();
		log.url = nouseCall.request().url().uri().toString();
	}

	/**
	 * 开启或关闭log统计功能，默认关闭，需要调试时再打开
	 */
	public static void enable(boolean bln) {
		isLogStop = !bln;
	}

	private void end() {
		if (noRequest) {
			log = null;
			return;
		}
		// Rewinding the mark to the call start makes getTime return the whole call duration
		// instead of the time since the last phase.
		lastStepAt = callStartAt;
		log.callTime = getTime();
		if (MLog.debug) {
			MLog.i("httplog", "request end" + log.toString());
		}
		HttpLogStatistics.instance().add(log);
	}

	private void flow(long len, boolean isup) {
		if (flow == null) {
			return;
		}
		// One Flow may be shared by listeners of concurrent calls, so the counters are updated
		// under its lock.
		synchronized (flow) {
			if (isup) {
				flow.upBytes += len;
			} else {
				flow.downBytes += len;
			}
		}
	}

	public static Factory getFactory(final Flow flow) {
		// The factory keeps its own flow field, set right below and changeable later through
		// setFlow; each listener gets whatever flow the factory holds when create runs.
		XFactory f = new XFactory() {
			private Flow flow;

			@Override
			public EventListener create(Call nouseCall) {
				return new HttpEventListener(nouseCall, flow);
			}

			@Override
			public void setFlow(Flow newFlow) {
				flow = newFlow;
			}
		};
		f.setFlow(flow);
		return f;
	}

	private int getTime() {
		// Returns the milliseconds since the previous mark and moves the mark to now, e.g.
		// dnsStart at 1000 and dnsEnd at 1030 give dnsTime 30.
		int t = (int) (System.currentTimeMillis() - lastStepAt);
		lastStepAt = System.currentTimeMillis();
		return t;
	}

	private String getUrl() {
		if (log != null) {
			return log.url;
		} else {
			return "";
		}
	}

	@Override
	public void callEnd(Call call) {
		if (isLogStop) {
			return;
		}

		if (log != null) {
			end();
		}
	}

	@Override
	public void callFailed(Call call, IOException ioe) {
		if (isLogStop) {
			return;
		}

		if (log != null) {
			// Cancelled calls are neither logged nor counted as failures.
			if (call.isCanceled()) {
				return;
			}
			log.error = ioe.getMessage();
			noRequest = false;
			end();
		}
	}

	@Override
	public void callStart(Call call) {
		if (isLogStop) {
			return;
		}

		if (log != null) {
			callStartAt = System.currentTimeMillis();
			lastStepAt = callStartAt;
			// Stored as whole seconds, while the phase times are milliseconds.
			log.callStartAt = (int) (callStartAt / 1000);
		}
	}

	@Override
	public void connectEnd(Call call, InetSocketAddress socketAddress, Proxy proxy, Protocol protocol) {
		if (isLogStop) {
			return;
		}

		if (log != null) {
			log.connectTime = getTime();
		}
	}

	@Override
	public void connectStart(Call call, InetSocketAddress socketAddress, Proxy proxy) {
		if (isLogStop) {
			return;
		}

		if (log != null) {
			lastStepAt = System.currentTimeMillis();
		}
	}

	@Override
	public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
		if (isLogStop) {
			return;
		}

		if (log != null) {
			log.dnsTime = getTime();
		}
	}

	@Override
	public void dnsStart(Call call, String domainName) {
		if (isLogStop) {
			return;
		}

		if (log != null) {
			lastStepAt = System.currentTimeMillis();
		}
	}

	@Override
	public void requestBodyEnd(Call call, long byteCount) {
		flow(byteCount, true);
	}

	@Override
	public void requestHeadersEnd(Call call, Request request) {
		flow(request.headers().byteCount(), true);
	}

	@Override
	public void requestHeadersStart(Call call) {
		if (MLog.debug) {
			MLog.i("httplog", "requestHeadersStart " + getUrl());
		}
		noRequest = false;
	}

	@Override
	public void responseBodyEnd(Call call, long byteCount) {
		flow(byteCount, false);
	}

	@Override
	public void responseHeadersEnd(Call call, Response response) {
		flow(response.headers().byteCount(), false);
	}

	public interface XFactory extends EventListener.Factory {
		@Override
		public EventListener create(Call nouseCall);

		void setFlow(Flow flow);
	}
}
