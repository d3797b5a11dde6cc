/*
 * Answers GET requests from the local API cache when it holds bytes for the full request url, and
 * otherwise passes the request on through the chain. A cached answer is built locally as a JSON
 * response, so it never reaches the network.
 */
package com.app.model.net;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class ApiCacheInterceptor implements Interceptor {

    private Response processed(final byte[] data, Request request) {
        //用缓存的数据构造响应
        final Source source = Okio.source(new ByteArrayInputStream(data));
        ResponseBody responseBody =  new ResponseBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/json");
            }
            @Override
            public long contentLength() {
                return data.length;
            }
            @Override
            public BufferedSource source() {
                return Okio.buffer(source);
            }
        };
        Response.Builder builder = new Response.Builder();
        // 299 stays inside the 2xx range, so OkHttp's isSuccessful still holds, while the code and
        // the "cache" message differ from a network reply.
        builder.code(299);
        builder.request(request);
        builder.body(responseBody);
        builder.protocol(Protocol.HTTP_1_1);
        builder.message("cache");
        return builder.build();
    }

    @Override public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (request.method().equals("GET")) {
            try {
                byte[] data = HttpCacheModel.getInstance().hit(request.url().uri().toString());
                if (data  != null){
                    return processed(data,request);
                }
            } catch (Exception e) {
                // A failing cache lookup is only printed; the request then goes to the network as
                // on a miss.
                e.printStackTrace();
            }
        }
        return chain.proceed(request);
    }
}
