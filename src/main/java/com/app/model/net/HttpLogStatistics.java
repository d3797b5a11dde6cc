/*
 * Keeps recent call logs in memory for inspection: a rolling list of the last 50 logs of any kind,
 * and a separate list of up to 20 error logs with at most one entry per URL. getDetails dumps both
 * lists as text, and getReport summarizes the general list. Each list is guarded by its own lock,
 * and the URL index is touched only under the error list's lock.
 */
package com.app.model.net;

import android.text.TextUtils;

import com.app.util.MLog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class HttpLogStatistics {
	private LinkedList<HttpLog> logs = new LinkedList<>();
	private LinkedList<HttpLog> errLogs = new LinkedList<>();
	/**
	 * Maps each URL in errLogs to its position there, so a repeated error for the same URL
	 * replaces the old entry instead of adding a new one.
	 */
	private HashMap<String, Integer> errUrlMap = new HashMap<>();

	public static class InstanceHolder {
		/**
		 * InstanceHolder只在instance()里面被引用，首次调用instance()时才会加载并创建实例
		 */
		private static HttpLogStatistics instance = new HttpLogStatistics();

		private InstanceHolder() {

		}
	}

	private HttpLogStatistics() {

	}

	public static HttpLogStatistics instance() {
		return InstanceHolder.instance;
	}

	public void add(HttpLog log) {
		synchronized (logs) {
			// Once 50 entries exist, the oldest one is dropped before the new one is appended.
			if (logs.size() > 50 - 1) {
				logs.removeFirst();
			}
			logs.add(log);

			if (MLog.debug) {
				MLog.i("http", log.toString());
			}
		}

		if (!TextUtils.isEmpty(log.error)) {
			synchronized (errLogs) {
				Integer index = errUrlMap.get(log.url);
				if (index != null) {
					errLogs.set(index, log);
				} else {
					// With 20 entries, the oldest is removed and every stored index drops by one,
					// e.g. a URL at position 5 moves to 4, and the new log lands at 19.
					if (errLogs.size() > 20 - 1) {
						HttpLog removed = errLogs.removeFirst();
						errUrlMap.remove(removed.url);
						// the remaining entries moved one position forward
						for (Map.Entry<String, Integer> entry : errUrlMap.entrySet()) {
							entry.setValue(entry.getValue() - 1);
						}
					}

					errLogs.add(log);
					errUrlMap.put(log.url, errLogs.size() - 1);
				}
			}
		}
	}

	public String getDetails() {
		StringBuilder details = new StringBuilder();
		details.append("=====last errors========================\r\n");
		synchronized (errLogs) {
			for (HttpLog log : errLogs) {
				details.append(log.toString());
				details.append("\r\n");
			}
		}

		details.append("=====last errors end====================\r\n");
		synchronized (logs) {
			for (HttpLog log : logs) {
				details.append(log.toString());
				details.append("\r\n");
			}
		}

		return details.toString();
	}

	public StatisticsReport getReport() {
		StatisticsReport report = new StatisticsReport();
		synchronized (logs) {
			report.callCount = logs.size();
			long totalCallTime = 0;
			for (HttpLog log : logs) {
				if (!TextUtils.isEmpty(log.error)) {
					report.failCount++;
					continue;
				}

				// Zero doubles as the not-yet-set marker for both the minimum and the maximum.
				if (report.minCallTime > log.callTime || report.minCallTime == 0) {
					report.minCallTime = log.callTime;
				}

				if (report.maxCallTime < log.callTime || report.maxCallTime == 0) {
					report.maxCallTime = log.callTime;
				}

				totalCallTime += log.callTime;
			}

			long successCallCount = report.callCount - report.failCount;
			// The divisor is at least 1, so an empty list or a list of only failures yields an
			// average of 0 instead of a division by zero.
			report.avgCallTime = totalCallTime / (successCallCount <= 0 ? 1 : successCallCount);
			return report;
		}
	}

	public class StatisticsReport {
		public int callCount;
		public int failCount;
		public int minCallTime;
		public int maxCallTime;
		public double avgCallTime;

		public String getReport() {
			return "请求次数: " + callCount + "    失败次数: " + failCount + "\r\n" + "最快: " + minCallTime + " ms"
					+ "    最慢: " + maxCallTime + "ms" + "    平均: " + avgCallTime + " ms";
		}
	}
}
