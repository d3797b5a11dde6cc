package com.app.model.net;

import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Pings the host of a url with the system ping tool on a background thread. Each reply line is
 * reported as dataCallback(n, line) with n counting replies from 1; the end is reported once as
 * dataCallback(-1, summary) (the statistics lines, or the reason it failed).
 */
public class Ping {
    private volatile Process process;
    private volatile Thread thread;
    private volatile boolean stopped;

    public void ping(final String url, final int count, final RequestDataCallback<String> callback) {
        stop();
        stopped = false;
        final String host = hostOf(url);
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                pingHost(host, count, callback);
            }
        }, "ping-" + host);
        thread.start();
    }

    private void pingHost(String host, int count, RequestDataCallback<String> callback) {
        if (TextUtils.isEmpty(host)) {
            deliver(callback, -1, "ping: no host");
            return;
        }
        StringBuilder summary = new StringBuilder();
        int replies = 0;
        try {
            process = new ProcessBuilder("ping", "-c", String.valueOf(Math.max(1, count)), host)
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            boolean inSummary = false;
            String line;
            while (!stopped && (line = reader.readLine()) != null) {
                if (line.startsWith("---")) {
                    inSummary = true;
                }
                if (inSummary) {
                    summary.append(line).append("\n");
                } else if (line.contains("time=") || line.contains("bytes from")) {
                    replies++;
                    deliver(callback, replies, line);
                } else if (!TextUtils.isEmpty(line)) {
                    summary.append(line).append("\n");
                }
            }
            reader.close();
            if (!stopped) {
                process.waitFor();
            }
        } catch (Exception e) {
            summary.append("ping ").append(host).append(" failed: ").append(e.getMessage());
        } finally {
            Process p = process;
            if (p != null) {
                p.destroy();
            }
            process = null;
        }
        if (!stopped) {
            deliver(callback, -1, summary.length() == 0 ? ("ping " + host + ": no reply") : summary.toString().trim());
        }
    }

    private static void deliver(RequestDataCallback<String> callback, int code, String text) {
        if (callback != null) {
            callback.dataCallback(code, text);
        }
    }

    private static String hostOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("://")) {
            String host = Uri.parse(url).getHost();
            return host == null ? "" : host;
        }
        int slash = url.indexOf('/');
        return slash >= 0 ? url.substring(0, slash) : url;
    }

    public void stop() {
        stopped = true;
        Process p = process;
        if (p != null) {
            p.destroy();
        }
        Thread t = thread;
        if (t != null) {
            t.interrupt();
        }
        thread = null;
    }
}
