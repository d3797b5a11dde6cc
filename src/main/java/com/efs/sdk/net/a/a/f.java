/*
 * Declares a contract with no code of its own: one method takes a c_2, one takes an a, one maps
 * three strings and an InputStream to an InputStream, and the nested interfaces group string, int
 * and byte-array accessors.
 */
package com.efs.sdk.net.a.a;

import java.io.IOException;
import java.io.InputStream;

public interface f {
    String b();

    void a(c_2 requestInfo);

    void a();

    void a(a responseBody);

    InputStream a(String str, String str2, String str3, InputStream inputStream);

    interface b {
        String a();
    }

    interface c_2 extends d {
    }

    interface a extends b {
        String b();

        String c();

        /**
         * The only accessor here declared to throw IOException, so callers of d() must handle a
         * failed read.
         */
        byte[] d() throws IOException;
    }

    interface d {
        String a();

        int b();
    }
}
