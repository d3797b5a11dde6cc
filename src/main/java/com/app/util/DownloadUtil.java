/*
 * Resolves a link to a local file path and reports it through DownloadCallback.onResult, with null
 * as the second argument in every call here. An empty link gives "", and an absolute local path
 * comes back unchanged. Any other link maps through FileUtil.getCacheFilePath to a cache file,
 * which HTTPCaller downloads unless it is already there. The cache list and the waiting map, both
 * guarded by the cache list's lock, let concurrent requests for one link share a single download:
 * the first caller starts it, later callers queue, and the handler's success or failure clears
 * both entries and answers everyone.
 */
package com.app.util;

import android.text.TextUtils;

import com.app.model.net.DownloadFileHandler;
import com.app.model.net.HTTPCaller;
import com.app.model.net.Header;

import download.DownloadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadUtil {

    /**
     * Links whose download is in flight; this list is also the lock that guards waiting.
     */
    private static List<String> cache = new ArrayList();

    /**
     * Callbacks queued per link while its download runs; they are answered and removed together
     * with that link's cache entry.
     */
    private static final Map<String, List<DownloadCallback>> waiting = new HashMap<>();

    /**
     * A null list means nobody queued for that link. The list is already detached from waiting
     * when this runs, outside the lock.
     */
    private static void notifyWaiting(List<DownloadCallback> waiters, String path) {
        if (waiters != null) {
            for (DownloadCallback waiter : waiters) {
                waiter.onResult(path, null);
            }
        }
    }

    private static String getPathByUrl(String url) {
        return FileUtil.getCacheFilePath(url);
    }

    public static void load(final String link, final DownloadCallback downloadCallback) {
        if (TextUtils.isEmpty(link)) {
            if (downloadCallback != null) {
                downloadCallback.onResult("", null);
            }
        } else if (!link.startsWith("http") && link.startsWith("/")) {
            if (downloadCallback != null) {
                downloadCallback.onResult(link, null);
            }
        } else {
            final String pathByUrl = getPathByUrl(link);
            File file = new File(pathByUrl);
            // A file that exists, is a regular file and has at least one byte counts as cached and
            // is reported at once below.
            if (!file.exists() || !file.isFile() || file.length() <= 0) {
                // The cache list holds links whose download is in flight; a second call for the
                // same link queues its callback to be told the result of that download. This runs
                // before the handler is built, as building one empties the file being fetched.
                synchronized (cache) {
                    if (cache == null) {
                        cache = new ArrayList();
                    }
                    if (cache.contains(link)) {
                        if (downloadCallback != null) {
                            List<DownloadCallback> waiters = waiting.get(link);
                            if (waiters == null) {
                                waiters = new ArrayList<>();
                                waiting.put(link, waiters);
                            }
                            waiters.add(downloadCallback);
                        }
                        return;
                    }
                    cache.add(link);
                }
                DownloadFileHandler downloadFileHandler = new DownloadFileHandler(link, pathByUrl, 0L, false) {

                    @Override
                    public void onFailure(int statusCode, byte[] responseBody) {
                        super.onFailure(statusCode, responseBody);
                        List<DownloadCallback> waiters;
                        synchronized (DownloadUtil.cache) {
                            // Keyed by the handler's url, which must equal the link added above
                            // for the in-flight entry and its waiters to be cleared; both go
                            // before any callback runs, so a call made from a callback starts a
                            // fresh download.
                            DownloadUtil.cache.remove(url);
                            waiters = DownloadUtil.waiting.remove(url);
                        }
                        DownloadCallback callback = downloadCallback;
                        if (callback != null) {
                            callback.onResult("", null);
                        }
                        // On failure the first caller and every waiter all get "".
                        notifyWaiting(waiters, "");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        List<DownloadCallback> waiters;
                        synchronized (DownloadUtil.cache) {
                            DownloadUtil.cache.remove(url);
                            waiters = DownloadUtil.waiting.remove(url);
                        }
                        DownloadCallback callback = downloadCallback;
                        if (callback != null) {
                            callback.onResult(pathByUrl, null);
                        }
                        // Waiters get the same cache path as the first caller.
                        notifyWaiting(waiters, pathByUrl);
                    }
                };
                HTTPCaller.Instance().downloadFile(link, downloadFileHandler);
                return;
            }

            // Already cached, so no network call is made.
            if (downloadCallback != null) {
                downloadCallback.onResult(pathByUrl, null);
            }
        }
    }
}
