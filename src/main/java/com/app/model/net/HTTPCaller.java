package com.app.model.net;

import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.util.JsonUtil;
import com.app.util.MLog;
import com.app.util.NUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app's HTTP client over OkHttp. Every request goes to the app's server: a path such as
 * "/api/users/login" is joined to the server address in use (RuntimeData's UrlManager, filled from
 * AppConfig.urls), a full "http(s)://" address is used as it is.
 * <p>
 * The common fields (session id, language, ...) set through {@link #updateCommonField} travel
 * with every request: in the query of a GET, in the form of a POST. Answers are JSON and are
 * parsed into the bean class given with the request, then handed to the RequestDataCallback:
 * see {@link RequestDataCallback} for the error path.
 */
public class HTTPCaller {
    private static final String TAG = "http";
    private static final int MAX_ERRORS = 50;

    private static HTTPCaller instance = null;

    private final OkHttpClient client;
    private final Map<String, String> commonFields = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private final Map<String, Call> autoCancelCalls = new HashMap<String, Call>();
    private final LinkedList<HttpLog> errors = new LinkedList<HttpLog>();
    private volatile String baseUrl = null;

    public static synchronized HTTPCaller Instance() {
        if (instance == null) {
            instance = new HTTPCaller();
        }
        return instance;
    }

    private HTTPCaller() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new ApiCacheInterceptor())
                .eventListenerFactory(HttpEventListener.getFactory(new Flow("http")))
                .build();
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Points every relative request at this server address (scheme, host and port), ahead of the
     * configured one. Null goes back to the configured address.
     */
    public void setBaseUrl(String url) {
        if (url != null && url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        this.baseUrl = url;
    }

    /**
     * The server address relative paths are joined to.
     */
    public String getBaseUrl() {
        if (!TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        RuntimeData runtimeData = RuntimeData.getInstance();
        if (runtimeData != null && runtimeData.urlManager != null
                && !TextUtils.isEmpty(runtimeData.urlManager.currentUrl)) {
            String url = runtimeData.urlManager.currentUrl;
            return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        }
        return "";
    }

    /**
     * Turns a path into the full address on the server in use; full addresses stay as they are.
     */
    public String getUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return getBaseUrl();
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        if (!url.startsWith("/")) {
            url = "/" + url;
        }
        return getBaseUrl() + url;
    }

    /**
     * Sets a field sent with every request; an empty value removes it.
     */
    public void updateCommonField(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            commonFields.remove(key);
        } else {
            commonFields.put(key, value);
        }
    }

    public String getCommonField(String key) {
        return commonFields.get(key);
    }

    private List<NameValuePair> withCommonFields(List<NameValuePair> params) {
        List<NameValuePair> all = new ArrayList<NameValuePair>();
        synchronized (commonFields) {
            for (Map.Entry<String, String> e : commonFields.entrySet()) {
                all.add(new NameValuePair(e.getKey(), e.getValue()));
            }
        }
        if (params != null) {
            for (NameValuePair p : params) {
                if (p != null && p.getName() != null && p.getValue() != null) {
                    all.add(p);
                }
            }
        }
        return all;
    }

    /**
     * Adds the parameters (and, when asked, the common fields) to the query of the url, for pages
     * opened outside this client such as web views.
     */
    public static String checkRequest(String url, List<NameValuePair> params, boolean withCommonFields, HTTPCaller caller) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (caller == null) {
            caller = Instance();
        }
        List<NameValuePair> all = withCommonFields ? caller.withCommonFields(params)
                : (params == null ? new ArrayList<NameValuePair>() : params);
        StringBuilder builder = new StringBuilder(caller.getUrl(url));
        boolean hasQuery = builder.indexOf("?") >= 0;
        for (NameValuePair p : all) {
            if (p == null || p.getName() == null || p.getValue() == null) {
                continue;
            }
            builder.append(hasQuery ? '&' : '?');
            hasQuery = true;
            builder.append(encode(p.getName())).append('=').append(encode(p.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * GET of url with params in the query; the answer is parsed into clazz.
     */
    public <T> void get(Class<T> clazz, String url, List<NameValuePair> params, RequestDataCallback<T> callback) {
        String fullUrl = checkRequest(url, params, true, this);
        HttpUrl httpUrl = HttpUrl.parse(fullUrl);
        if (httpUrl == null) {
            failNow(fullUrl, callback);
            return;
        }
        Request.Builder builder = new Request.Builder().url(httpUrl).get();
        execute(builder, null, new ApiResponseHandler<T>(clazz, fullUrl, true, callback));
    }

    /**
     * POST of params as a form to url; the answer is parsed into clazz. A null callback sends the
     * request and drops the answer.
     */
    public <T> void post(Class<T> clazz, String url, List<NameValuePair> params, RequestDataCallback<T> callback) {
        String fullUrl = getUrl(url);
        HttpUrl httpUrl = HttpUrl.parse(fullUrl);
        if (httpUrl == null) {
            failNow(fullUrl, callback);
            return;
        }
        List<NameValuePair> all = withCommonFields(params);
        try {
            // The native library adds its signing fields; where it is not loaded, none are added.
            NUtil.post(all);
        } catch (Throwable e) {
            MLog.i(TAG, "no request signing: " + e);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (NameValuePair p : all) {
            if (p.getValue() != null) {
                form.add(p.getName(), p.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(httpUrl).post(form.build());
        execute(builder, null, new ApiResponseHandler<T>(clazz, fullUrl, false, callback));
    }

    /**
     * POST of params with one file as multipart form data; the answer is parsed into clazz.
     */
    public <T> void upload(Class<T> clazz, String url, List<NameValuePair> params, String fileField, File file,
                           RequestDataCallback<T> callback) {
        String fullUrl = getUrl(url);
        HttpUrl httpUrl = HttpUrl.parse(fullUrl);
        if (httpUrl == null || file == null || !file.exists()) {
            failNow(fullUrl, callback);
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (NameValuePair p : withCommonFields(params)) {
            body.addFormDataPart(p.getName(), p.getValue());
        }
        body.addFormDataPart(TextUtils.isEmpty(fileField) ? "file" : fileField, file.getName(),
                RequestBody.create(file, MediaType.parse("application/octet-stream")));
        Request.Builder builder = new Request.Builder().url(httpUrl).post(body.build());
        execute(builder, null, new ApiResponseHandler<T>(clazz, fullUrl, false, callback));
    }

    /**
     * Like upload, but waits for the answer: call it off the main thread. Null when the request
     * failed or the answer could not be read.
     */
    public <T> T uploadSync(Class<T> clazz, String url, List<NameValuePair> params, String fileField, File file) {
        String fullUrl = getUrl(url);
        HttpUrl httpUrl = HttpUrl.parse(fullUrl);
        if (httpUrl == null || file == null || !file.exists()) {
            addError(fullUrl, HttpResponseHandler.STATUS_NORMAL_ERROR, "bad upload".getBytes());
            return null;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (NameValuePair p : withCommonFields(params)) {
            body.addFormDataPart(p.getName(), p.getValue());
        }
        body.addFormDataPart(TextUtils.isEmpty(fileField) ? "file" : fileField, file.getName(),
                RequestBody.create(file, MediaType.parse("application/octet-stream")));
        Request request = new Request.Builder().url(httpUrl).post(body.build()).build();
        try (okhttp3.Response response = client.newCall(request).execute()) {
            byte[] bytes = response.body() == null ? null : response.body().bytes();
            if (!response.isSuccessful()) {
                addError(fullUrl, response.code(), bytes);
            }
            return bytes == null ? null : JsonUtil.parseObject(bytes, clazz);
        } catch (java.io.IOException e) {
            addError(fullUrl, HttpResponseHandler.STATUS_NORMAL_ERROR, String.valueOf(e.getMessage()).getBytes());
            return null;
        }
    }

    /**
     * Downloads url into the handler's file, going on from the bytes already there when the
     * handler appends.
     */
    public void downloadFile(String url, DownloadFileHandler handler) {
        if (handler == null) {
            return;
        }
        String fullUrl = getUrl(url);
        HttpUrl httpUrl = HttpUrl.parse(fullUrl);
        if (httpUrl == null) {
            handler.onFailure(HttpResponseHandler.STATUS_NORMAL_ERROR, ("bad url:" + url).getBytes());
            return;
        }
        Request.Builder builder = new Request.Builder().url(httpUrl).get();
        if (handler.isAppend() && handler.getFile() != null && handler.getFileLength() > 0) {
            builder.header("Range", "bytes=" + handler.getFileLength() + "-");
        }
        execute(builder, null, handler);
    }

    /**
     * Sends the request with the given headers; the handler receives the answer. Used for the
     * first try and again by the handler for retries.
     */
    public void execute(Request.Builder builder, Header[] headers, HttpResponseHandler handler) {
        if (headers != null) {
            for (Header header : headers) {
                if (header != null && header.getName() != null && header.getValue() != null) {
                    builder.header(header.getName(), header.getValue());
                }
            }
        }
        Call call = client.newCall(builder.build());
        if (handler == null) {
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call c, java.io.IOException e) {
                }

                @Override
                public void onResponse(Call c, okhttp3.Response response) {
                    response.close();
                }
            });
            return;
        }
        handler.setRequestCache(headers);
        handler.setCall(call);
        if (handler.requestKey == null) {
            handler.requestKey = handler.url;
        }
        handler.addAutoCancelMap(call);
        call.enqueue(handler);
    }

    /**
     * Keeps the call of an auto-cancel request under its key; an older call under the same key is
     * cancelled, so only the latest of repeated requests answers.
     */
    public void add(String key, Call call) {
        if (key == null || call == null) {
            return;
        }
        Call old;
        synchronized (autoCancelCalls) {
            old = autoCancelCalls.put(key, call);
        }
        if (old != null && old != call && !old.isCanceled()) {
            old.cancel();
        }
    }

    public void removeRequest(String key) {
        if (key == null) {
            return;
        }
        synchronized (autoCancelCalls) {
            autoCancelCalls.remove(key);
        }
    }

    /**
     * Cancels the auto-cancel request kept under key.
     */
    public void cancel(String key) {
        Call call;
        synchronized (autoCancelCalls) {
            call = autoCancelCalls.remove(key);
        }
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Remembers a failed request (the latest ones) for the network report.
     */
    public void addError(String url, int statusCode, byte[] responseBody) {
        HttpLog log = new HttpLog();
        log.url = url;
        log.callStartAt = (int) (System.currentTimeMillis() / 1000);
        String body = responseBody == null ? "" : new String(responseBody);
        if (body.length() > 200) {
            body = body.substring(0, 200);
        }
        log.error = statusCode + " " + body;
        synchronized (errors) {
            errors.add(log);
            while (errors.size() > MAX_ERRORS) {
                errors.removeFirst();
            }
        }
        MLog.i(TAG, "error " + url + " code:" + statusCode);
    }

    public List<HttpLog> getErrors() {
        synchronized (errors) {
            return new ArrayList<HttpLog>(errors);
        }
    }

    public int queuedCallsCount() {
        return client.dispatcher().queuedCallsCount();
    }

    public int runningCallsCount() {
        return client.dispatcher().runningCallsCount();
    }

    private <T> void failNow(String url, RequestDataCallback<T> callback) {
        addError(url, HttpResponseHandler.STATUS_NORMAL_ERROR, "bad url".getBytes());
        if (callback != null) {
            callback.deliver(HttpResponseHandler.STATUS_NORMAL_ERROR, null);
        }
    }

    /**
     * Parses the JSON answer into the bean class and hands it to the callback. A failed request
     * whose body is still a JSON answer (an error the server explains) is parsed as well;
     * otherwise the callback gets null.
     */
    static class ApiResponseHandler<T> extends HttpResponseHandler {
        private final Class<T> clazz;
        private final boolean cacheable;
        private final RequestDataCallback<T> callback;

        ApiResponseHandler(Class<T> clazz, String url, boolean cacheable, RequestDataCallback<T> callback) {
            super(false, false, url);
            this.clazz = clazz;
            this.cacheable = cacheable;
            this.callback = callback;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            T bean = parse(responseBody);
            if (bean == null) {
                HTTPCaller.Instance().addError(url, statusCode, responseBody);
            } else if (cacheable && statusCode == 200) {
                try {
                    HttpCacheModel.getInstance().cache(url, bean, new String(responseBody, "UTF-8"));
                } catch (Exception e) {
                    MLog.i(TAG, "cache " + e);
                }
            }
            if (callback != null) {
                callback.deliver(statusCode, bean);
            }
        }

        @Override
        public void onFailure(int statusCode, byte[] responseBody) {
            super.onFailure(statusCode, responseBody);
            if (callback != null) {
                callback.deliver(statusCode, parse(responseBody));
            }
        }

        @Override
        public void onRetry(boolean isChangeUrl, String url) {
            if (callback != null) {
                callback.onRetry(isChangeUrl, url);
            }
        }

        private T parse(byte[] body) {
            if (clazz == null || body == null || body.length == 0) {
                return null;
            }
            String text;
            try {
                text = new String(body, "UTF-8").trim();
            } catch (UnsupportedEncodingException e) {
                return null;
            }
            if (clazz == String.class) {
                return clazz.cast(text);
            }
            if (!text.startsWith("{")) {
                return null;
            }
            return JsonUtil.parseObject(text, clazz);
        }
    }
}
