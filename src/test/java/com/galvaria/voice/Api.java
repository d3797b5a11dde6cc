package com.galvaria.voice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Another user of the server stand-in, logged in by phone through its HTTP API (no app screens). */
public final class Api {

    public final String sid;
    public final long id;

    private Api(String sid, long id) {
        this.sid = sid;
        this.id = id;
    }

    /** Logs the mobile in as the app's phone login does: a code sent, then the code given back. */
    public static Api login(String mobile) throws Exception {
        call(null, "/api/users/send_auth_code", "mobile", mobile);
        JSONObject user = call(null, "/api/users/login", "mobile", mobile, "auth_code", Journey.server().authCodeFor(mobile));
        return new Api(user.getString("sid"), user.getLongValue("id"));
    }

    /** A request of this user: path and name/value pairs, sent as a form; the answer as JSON. */
    public JSONObject post(String path, Object... nameValues) throws Exception {
        return call(sid, path, nameValues);
    }

    private static JSONObject call(String sid, String path, Object... nameValues) throws Exception {
        StringBuilder form = new StringBuilder(sid == null ? "" : "sid=" + sid);
        for (int i = 0; i < nameValues.length; i += 2) {
            form.append(form.length() > 0 ? "&" : "").append(nameValues[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(nameValues[i + 1]), "UTF-8"));
        }
        return JSON.parseObject(send(path, form.toString()));
    }

    /** Posts the encoded form to the stand-in; the answer's text. */
    public static String send(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Journey.server().getUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            body.write(buf, 0, n);
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }
}
