package com.app.util;

import android.text.TextUtils;

import com.app.model.net.DownloadFileHandler;
import com.app.model.net.HTTPCaller;
import com.app.model.net.Header;

import download.DownloadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Resolves a media link to a local file path and downloads it into the cache when needed,
 * reporting the result through the callback: "" on empty input or failure, otherwise the path.
 */
public class DownloadUtil {

    private static List<String> cache = new ArrayList();

    private static String getPathByUrl(String str) {
        return FileUtil.getCacheFilePath(str);
    }

    /**
     * Strings that do not start with "http" but start with "/" are treated as local paths and
     * returned unchanged, without any download.
     */
    public static void load(final String str, final DownloadCallback downloadCallback) {
        if (TextUtils.isEmpty(str)) {
            if (downloadCallback != null) {
                downloadCallback.onResult("", null);
            }
        } else if (!str.startsWith("http") && str.startsWith("/")) {
            if (downloadCallback != null) {
                downloadCallback.onResult(str, null);
            }
        } else {
            final String pathByUrl = getPathByUrl(str);
            File file = new File(pathByUrl);
            // A zero-length file counts as missing, so an interrupted earlier download is fetched
            // again.
            if (!file.exists() || !file.isFile() || file.length() <= 0) {
                DownloadFileHandler downloadFileHandler = new DownloadFileHandler(str, pathByUrl, 0L, false) {

                    @Override
                    public void onFailure(int i, byte[] bArr) {
                        super.onFailure(i, bArr);
                        synchronized (DownloadUtil.cache) {
                            // Removing the link on failure as well as on success lets a later call
                            // retry it.
                            DownloadUtil.cache.remove(url);
                        }
                        DownloadCallback callback = downloadCallback;
                        if (callback != null) {
                            callback.onResult("", null);
                        }
                    }

                    @Override
                    public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
                        synchronized (DownloadUtil.cache) {
                            DownloadUtil.cache.remove(url);
                        }
                        DownloadCallback callback = downloadCallback;
                        if (callback != null) {
                            callback.onResult(pathByUrl, null);
                        }
                    }
                };
                // The cache list holds links whose download is in flight; a second call for the
                // same link returns here without ever invoking its callback.
                synchronized (cache) {
                    if (cache == null) {
                        cache = new ArrayList();
                    }
                    if (cache.contains(str)) {
                        return;
                    }
                    cache.add(str);
                }
                HTTPCaller.Instance().downloadFile(str, downloadFileHandler);
                return;
            }

            if (downloadCallback != null) {
                downloadCallback.onResult(pathByUrl, null);
            }
        }
    }
}
