package com.app.model.net;

import Md635.Yf15_2;
import Md635.Yj27_2;
import Md635.lx6_2;

import Zx621.GK32_2;
import Zx621.VL31_2;
import Zx621.VY29_2;
import Zx621.kb28_2;
import Zx621.rJ25_2;
import Zx621.wY24_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Answers GET requests from HttpCacheModel when a cached body exists, otherwise passes the request
 * on.
 */
public class ApiCacheInterceptor implements wY24_2 {

    /**
     * Builds a response from cached bytes with status 299 and message "cache", so it can be told
     * apart from a network 200.
     */
    private VL31_2 processed(final byte[] data, VY29_2 request) {
        //用缓存的数据构造响应
        final Yj27_2 source = Yf15_2.bK9(new ByteArrayInputStream(data));
        GK32_2 responseBody =  new GK32_2() {
            @Override
            public rJ25_2 contentType() {
                return rJ25_2.ij4("application/json");
            }
            @Override
            public long contentLength() {
                return data.length;
            }
            @Override
            public lx6_2 source() {
                return Yf15_2.tJ1(source);
            }
        };
        VL31_2.wd0_2 builder = new VL31_2.wd0_2();
        builder.lx6(299);
        builder.En17(request);
        builder.tJ1(responseBody);
        builder.Yf15(kb28_2.HTTP_1_1);
        builder.ea12("cache");
        return builder.UL2();
    }

    @Override public VL31_2 intercept(wY24_2.wd0_2 chain) throws IOException {
        VY29_2 request = chain.tJ1();
        if (request.lx6().equals("GET")) {
            try {
                // The cache key comes from the full url string; any error in the lookup falls
                // through to the network.
                byte[] data = HttpCacheModel.getInstance().hit(request.Mk8().tp18().toString());
                if (data  != null){
                    return processed(data,request);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return chain.UL2(request);
    }
}
