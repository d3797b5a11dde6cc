/*
 * Fetches a remote image's bytes over HTTP for Glide. loadData builds an OkHttp request from the
 * GlideUrl and its headers and enqueues it with this object as the OkHttp callback. The outcome
 * comes back on OkHttp's thread through onResponse or onFailure, which forward it to the Glide
 * DataCallback stored by loadData. The response body and the stream wrapped around it stay in
 * fields so that cleanup can close them once Glide is done. cancel reaches the in-flight call
 * through the volatile call field.
 */
package data.okhttp;

import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class OkHttpStreamFetcher implements DataFetcher<InputStream>, Callback {
    public final Call.Factory callFactory;
    public final GlideUrl glideUrl;
    /**
     * Wraps the response body's byte stream with its declared length. It is handed to Glide in
     * onResponse and closed in cleanup.
     */
    public InputStream stream;

    /**
     * Body of the last response, kept even when the status is not successful so that cleanup still
     * closes it.
     */
    public ResponseBody response;
    public DataFetcher.DataCallback<? super InputStream> callback;

    /**
     * Volatile because cancel reads it from a thread other than the one that ran loadData.
     */
    public volatile Call call;

    public OkHttpStreamFetcher(Call.Factory client, GlideUrl url) {
        this.callFactory = client;
        this.glideUrl = url;
    }

    @Override
    public void loadData(Priority priority,
                         DataFetcher.DataCallback<? super InputStream> callback) {
        Request.Builder requestBuilder = new Request.Builder().url(glideUrl.toStringUrl());
        // Copies each header the GlideUrl carries onto the request; addHeader appends a value
        // rather than replacing one.
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        // Stored before enqueue so the callback is already set when OkHttp's thread calls
        // onResponse or onFailure.
        this.callback = callback;

        call = callFactory.newCall(request);
        // Returns at once; the result arrives later through onResponse or onFailure on OkHttp's
        // dispatcher thread.
        call.enqueue(this);
    }

    @Override
    public void cleanup() {
        // The stream is closed before the body, and an IOException from it is swallowed so that
        // the body still gets closed.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Ignored.
        }
        if (response != null) {
            response.close();
        }
        callback = null;
    }

    @Override
    public void cancel() {
        // Reads the volatile field once, so the null check and the cancel act on the same call.
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (Log.isLoggable("OkHttpFetcher", Log.DEBUG)) {
            Log.d("OkHttpFetcher", "OkHttp failed to obtain result", e);
        }

        // Only network-level failures come here, where there is no HTTP response at all; they pass
        // straight to Glide.
        callback.onLoadFailed(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The body is saved before the status check so that error responses are closed by cleanup
        // too.
        this.response = response.body();
        if (response.isSuccessful()) {
            // checkNotNull fails at once on a missing body. The length comes from the response
            // headers.
            long contentLength = Preconditions.checkNotNull(this.response).contentLength();
            stream = ContentLengthInputStream.obtain(this.response.byteStream(), contentLength);
            callback.onDataReady(stream);
        } else {
            // Any status outside 200–299 ends up here; for example, a 404 gives an HttpException
            // carrying the status message and code 404.
            callback.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }
}
