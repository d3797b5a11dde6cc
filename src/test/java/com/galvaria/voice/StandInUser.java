package com.galvaria.voice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import server.AppServer;

/** Another user of the server stand-in, logged in by phone through its HTTP API. */
final class StandInUser {

    final String sid;
    final long id;

    private StandInUser(String sid, long id) {
        this.sid = sid;
        this.id = id;
    }

    static StandInUser login(String mobile) throws Exception {
        AppServer server = Journey.server();
        call(null, "/api/users/send_auth_code", "mobile", mobile);
        JSONObject me = call(null, "/api/users/login", "mobile", mobile, "auth_code", server.authCodeFor(mobile));
        return new StandInUser(me.getString("sid"), me.getLongValue("id"));
    }

    /** Posts the request as this user and gives the answer. */
    JSONObject post(String path, String... params) throws Exception {
        return call(sid, path, params);
    }

    private static JSONObject call(String sid, String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder(sid == null ? "" : "sid=" + sid);
        for (int i = 0; i < params.length; i += 2) {
            form.append(form.length() > 0 ? "&" : "").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(Journey.server().getUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        return JSON.parseObject(body.toString("UTF-8"));
    }
}
